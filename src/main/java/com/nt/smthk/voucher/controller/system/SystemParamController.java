/*
 * Exposes JSON endpoints that list, fetch, create, update and delete system parameters. Each
 * handler hands its work to SystemParamService and turns the service result into an HTTP status.
 * Lookups and deletes report a missing id as 404. A null from create is reported as 409, and a
 * null from update as 404. Entities are wrapped in SystemParamModel before they are returned,
 * except in the list endpoint, which returns the raw entities.
 */
package com.nt.smthk.voucher.controller.system;

import com.nt.smthk.voucher.controller.PluginBaseController;
import com.nt.smthk.voucher.domain.SystemParam;
import com.nt.smthk.voucher.model.SystemParamModel;
import com.nt.smthk.voucher.service.SystemParamService;

import java.util.List;
import java.util.Optional;

import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping(value = SystemParamController.BASE_PATH)
public class SystemParamController extends PluginBaseController {
	public static final String BASE_PATH = "com/nt/smthk/voucher/systemParam";

	/**
	 * This is the only collaborator, and every endpoint goes through it.
	 */
	@Autowired
	private SystemParamService systemParamService;
	
    @GetMapping(value = "/findAll")
    public ResponseEntity<List<SystemParam>> findAllSystemParam() {
        return new ResponseEntity<List<SystemParam>>(systemParamService.getAllSystemParam(), HttpStatus.OK);
    }
    
    /**
     * Converts the Optional into a status: an empty result gives 404 with no body, and a present
     * one is wrapped in a SystemParamModel with 200.
     */
    @GetMapping(value = "/search/{paraId}")
    public ResponseEntity<SystemParamModel> searchSystemParam(@Valid @PathVariable Integer paraId) {
    	Optional<SystemParam> systemParam = systemParamService.searchSystemParam(paraId);
    	if (!systemParam.isPresent()) {
            return new ResponseEntity<SystemParamModel>((SystemParamModel) null, HttpStatus.NOT_FOUND);
        }
    	SystemParamModel result = new SystemParamModel(systemParam.get());
    	return new ResponseEntity<SystemParamModel>(result, HttpStatus.OK);
    }
    
    @PostMapping("/create")
    public ResponseEntity<SystemParamModel> createSystemParam(@Valid @RequestBody SystemParamModel systemParamModel) {
    	SystemParam created = systemParamService.createSystemParam(systemParamModel);
    	// A null from the service is taken to mean the record could not be created because of a
    	// clash, so the response is 409 rather than 200.
    	if (created == null) {
            return new ResponseEntity<SystemParamModel>((SystemParamModel) null, HttpStatus.CONFLICT);
        }
        return new ResponseEntity<SystemParamModel>(new SystemParamModel(created), HttpStatus.OK);
    }
    
    @PutMapping("/update")
    public ResponseEntity<SystemParamModel> updateSystemParam(@Valid @RequestBody SystemParamModel systemParamModel) {
    	SystemParam updated = systemParamService.updateSystemParam(systemParamModel);
    	// A null here is reported as 404. The service is therefore expected to return null when
    	// the parameter to update does not exist.
    	if (updated == null) {
    		return new ResponseEntity<SystemParamModel>((SystemParamModel) null, HttpStatus.NOT_FOUND);
    	}
    	return new ResponseEntity<SystemParamModel>(new SystemParamModel(updated), HttpStatus.OK);
    }
    
    @DeleteMapping("/delete/{paraId}")
    public ResponseEntity<Void> deleteSystemParam(@Valid @PathVariable Integer paraId) {
    	// The service returns a boolean: true gives 200 with an empty body, and false gives 404.
    	if(systemParamService.deleteSystemParam(paraId)) {
    		return new ResponseEntity<Void>(HttpStatus.OK);
    	}
    	return new ResponseEntity<Void>((Void) null, HttpStatus.NOT_FOUND);
    }
}
