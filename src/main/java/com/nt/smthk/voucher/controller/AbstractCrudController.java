package com.nt.smthk.voucher.controller;

import com.nt.smthk.voucher.domain.BaseEntity;
import com.nt.smthk.voucher.dto.PermissionDataDto;
import com.nt.smthk.voucher.dto.PermissionSchemeDto;
import com.nt.smthk.voucher.exception.BaseException;
import com.nt.smthk.voucher.service.AbstractCrudService;

import java.io.IOException;
import java.io.Serializable;
import java.util.Optional;

import javax.servlet.http.HttpServletResponse;
import javax.validation.Valid;
import javax.xml.bind.DatatypeConverter;

import optimus.webframework.core.json.DataSourceRequest;
import optimus.webframework.core.json.DataSourceResponse;
import optimus.webframework.core.json.JsonResponse;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.ui.ModelMap;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 *
 * Generic CRUD HTML page request handling
 *
 * REQUEST_MAPPING
 * @GET: to return the index page content
 * /data/{action} @POST
 * {action} = load (mvc="retrieve")
 * {action} = save (mvc is "create /update", depending on data being a new record or not)
 * {action} = delete
 * /dataList @POST: to retrieve the list of data (with request and response handling)
 * /export @POST: to output a file
 *
 * @param <T> entity type
 * @param <K> primary key type
 */
public abstract class AbstractCrudController<T extends BaseEntity<K>, K extends Serializable> extends PluginBaseController {

	private static final Logger log = Logger.getLogger(AbstractCrudController.class);
	
	
	@Autowired
	private MessageSource messageSource;

	abstract protected String getEntityName();
    abstract protected String getBasePath();
    /**
     * Get Service for the crud controller
     * @return the service
     */
    abstract protected AbstractCrudService<T,K> getService();

    protected PermissionSchemeDto getPermissionScheme()  {
        return new PermissionSchemeDto(getEntityName()) ;
    }
    
    protected PermissionDataDto getPermission() {
        return new PermissionDataDto(
                hasPermission(getPermissionScheme().getRead()) ,
                hasPermission(getPermissionScheme().getCreate()),
                hasPermission(getPermissionScheme().getUpdate()),
                hasPermission(getPermissionScheme().getDelete()) );
    }


    /**
     * Return main page HTML (and handle the check permission for the page)
     * @param model
     * @return the HTML page
     */
	@GetMapping
	public String getPage(ModelMap model) {
	    log.info("getPage");
		log.info("getPermissionScheme:getRead():"+getPermissionScheme().getRead());
		log.info("entityName:"+getEntityName());
		log.info("hasPermission:"+getPermission());
		log.info("path:"+getBasePath()+"/index");

		checkPermission(getPermissionScheme().getRead());
		
		model.addAttribute("entityName", getEntityName());
		model.addAttribute("hasPermission", getPermission());
		
		mainPageModelMap(model);

		return getBasePath() + "/index";
	}
	
	/**
	 * overwritable function
	 * @param model
	 */
	protected void mainPageModelMap(ModelMap model) {
		
	}


    /**
     * Output file
     *
     * @param fileName output file name e.g. "abcd.json"
     * @param base64 base 64 encoded data
     * @param contentType content type  "application/json"  "application/vnd.ms-excel"  "text/csv"
     * @param response http servlet response
     * @throws IOException
     */
	@PostMapping("/export")
	@ResponseBody
	public void export(String fileName, String base64, String contentType, HttpServletResponse response) throws IOException {
		checkPermission(getPermissionScheme().getRead());
	    response.setHeader("Content-Disposition", "attachment;filename=" + fileName);
		response.setContentType(contentType);
		byte[] data = DatatypeConverter.parseBase64Binary(base64);
		response.setContentLength(data.length);
		response.getOutputStream().write(data);
		response.flushBuffer();
	}

	/**
	 * Get Data grid data
	 * @param request
	 * @return the data list
	 */
	@PostMapping("/dataList")
	@ResponseBody
	public DataSourceResponse getDataList(@RequestBody DataSourceRequest request) {
        log.info("getDataList request["+request+"]");
		checkPermission(getPermissionScheme().getRead());
		return getService().getDataList(request);
	}


    /**
     * @param dataAction load|save|delete
     * @param data
     * @param bindingResult
     * @return json response
     */
	@PostMapping("/data/{dataAction}")
	@ResponseBody
	public JsonResponse dataAction(@PathVariable String dataAction, @Valid @ModelAttribute T data, BindingResult bindingResult){
	    log.info("dataAction :"+dataAction +", data="+data+", BindingResult="+bindingResult);

		checkDataActionPermission(dataAction, data);
		JsonResponse response = new JsonResponse();

		try {
            if ("save".equals(dataAction)&& bindingResult.hasErrors()) {
                response.setErrors(bindingResult.getAllErrors(),messageSource);
                return response;
            }

			switch(dataAction) {
				case "load":
					Optional<T> result = getService().loadData(data.getPrimaryKey());
					data = result.orElse(null);
					response.setSuccess(data);
					break;

				case "save":
					data = getService().saveData(data);
					response.setSuccess(data);
					break;

				case "delete":
					getService().deleteData(data.getPrimaryKey());
					response.setSuccess(Boolean.TRUE);
					break;
				default:
                    log.error("Invalid dataAction:"+dataAction);
					response.setError("Invalid dataAction:"+dataAction);
					break;
			}

		} catch (BaseException e) {
			log.error("dataAction BaseException : "+e.getMessage());
			response.setError(e.getMessage());
		} catch (Throwable x) {
			log.error("dataAction Failed to handle data", x);
			response.setError(x);
		}
		return response;
	}

    /**
     * check the permission required by the action
     * @param action load|save|delete
     * @param data
     */
    private void checkDataActionPermission(String action, T data) {
        switch(action) {
            case "save":
                if (data.isNewRecord()) {
                    checkPermission(getPermissionScheme().getCreate());
                } else {
                    checkPermission(getPermissionScheme().getUpdate());
                }
                break;
            case "delete":
                checkPermission(getPermissionScheme().getDelete());
                break;
            case "load":
            default:
                checkPermission(getPermissionScheme().getRead());
                break;
        }
    }
}
