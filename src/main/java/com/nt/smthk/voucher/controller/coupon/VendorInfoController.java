/*
 * Exposes REST-style endpoints for vendor records and maps the results of VendorInfoService to
 * HTTP statuses. Entities are wrapped in VendorInfoModel for responses, and a null or false result
 * from the service becomes an error status with no body.
 */
package com.nt.smthk.voucher.controller.coupon;

import com.nt.smthk.voucher.controller.PluginBaseController;
import com.nt.smthk.voucher.domain.VendorInfo;
import com.nt.smthk.voucher.model.VendorInfoModel;
import com.nt.smthk.voucher.service.VendorInfoService;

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
@RequestMapping("com/nt/smthk/voucher/vendorInfo")
public class VendorInfoController extends PluginBaseController {
    public static final String BASE_PATH = "com/nt/smthk/voucher/vendorInfo";

    @Autowired
    private VendorInfoService vendorInfoService;

    // 取得所有 Vendor info
    @GetMapping("/findAll")
    public ResponseEntity<List<VendorInfo>> findAllVendorInfo() {
        // Returns the service's list as it stands, with status 200.
        return new ResponseEntity<>(vendorInfoService.getAllVendorInfo(), HttpStatus.OK);
    }

    // 搜尋單一廠商(PK值)
    @GetMapping("/search/{vendorKey}")
    public ResponseEntity<VendorInfoModel> searchVendor(@Valid @PathVariable Integer vendorKey) {
        // An empty Optional means no vendor with this key, answered with 404 and no body.
        Optional<VendorInfo> vendorInfo = vendorInfoService.searchVendor(vendorKey);
        if(vendorInfo.isPresent()) {
            VendorInfoModel result = new VendorInfoModel(vendorInfo.get());
            return new ResponseEntity<>(result, HttpStatus.OK);
        }
        return new ResponseEntity<>(null, HttpStatus.NOT_FOUND);
    }

    // 廠商新增 (PK值重複回報ERROR)
    @PostMapping("/create")
    public ResponseEntity<VendorInfoModel> createVendor(@Valid @RequestBody VendorInfoModel vendorInfoInput) {
        VendorInfo created = vendorInfoService.createVendorInfo(vendorInfoInput);
        // The service signals a rejected create by returning null, which becomes 409 CONFLICT.
        if (created == null) {
            return new ResponseEntity<>(null, HttpStatus.CONFLICT);
        }
        return new ResponseEntity<>(
                new VendorInfoModel(created), HttpStatus.OK);
    }

    // 更新廠商資料 ( 給PK值更新 )
    @PutMapping("/update")
    public ResponseEntity<VendorInfoModel> updateVendor(@Valid @RequestBody VendorInfoModel vendorInfoInput) {
        VendorInfo updated = vendorInfoService.updateVendorInfo(vendorInfoInput);
        // A null result from the service becomes 404 with no body.
        if(updated==null) {
            return new ResponseEntity<>(null, HttpStatus.NOT_FOUND);
        }
        return new ResponseEntity<>(
                new VendorInfoModel(updated), HttpStatus.OK);
    }

    // 根據id刪除廠商 (找不到回報NOT_FOUND)
    @DeleteMapping(value = "/delete/{vendorKey}")
    public ResponseEntity<Void> deleteVendor(@Valid @PathVariable Integer vendorKey) {
        // The service reports whether a vendor was deleted; false becomes 404.
        if(vendorInfoService.deleteVendorInfo(vendorKey)){
            return new ResponseEntity<>(HttpStatus.OK);
        }
        return new ResponseEntity<>(null, HttpStatus.NOT_FOUND);
    }
}
