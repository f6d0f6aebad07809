/*
 * Exposes coupon types as a JSON REST resource at "/coupon-type", delegating every operation to
 * the constructor-injected CouponTypeService. Reads return CouponTypeModel views, while create and
 * update return the saved CouponType entity; bodies for create and update are bean-validated
 * before the service is called. Each handler answers 200, except a single-type lookup that finds
 * nothing, which answers 404 with an empty body.
 */
package com.nt.smthk.voucher.controller.coupon;

import com.nt.smthk.voucher.domain.CouponType;
import com.nt.smthk.voucher.model.CouponTypeModel;
import com.nt.smthk.voucher.service.CouponTypeService;

import java.util.List;
import java.util.Optional;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/")
public class CouponTypeController {
    private final Logger log = LoggerFactory.getLogger(CouponTypeController.class);
    private final CouponTypeService couponTypeService;

    public CouponTypeController(CouponTypeService couponTypeService) {
        this.couponTypeService = couponTypeService;
    }

    @GetMapping("/coupon-type")
    public ResponseEntity<List<CouponTypeModel>> getAllCouponType() {
        List<CouponTypeModel> couponTypeModels = couponTypeService.getAllCouponType();
        return new ResponseEntity<>(couponTypeModels, HttpStatus.OK);
    }


    /**
     * The path segment is the numeric coupon type key; the Optional from the service decides
     * between 200 with the converted model and 404.
     */
    @GetMapping("/coupon-type/{couponType}")
    public ResponseEntity<CouponTypeModel> getOneCouponType(@PathVariable Integer couponType) {
        Optional<CouponType> oCouponType = couponTypeService.getOneCouponType(couponType);
        if(oCouponType.isPresent())  {
            CouponTypeModel couponTypeModel = new CouponTypeModel(oCouponType.get());
            return new ResponseEntity<>(couponTypeModel, HttpStatus.OK);
        } else
            return new ResponseEntity<>(null, HttpStatus.NOT_FOUND);
    }

    @PostMapping("/coupon-type")
    public ResponseEntity<CouponType> createCouponType(@Valid @RequestBody CouponTypeModel couponTypeModel) {
        log.debug("REST request to create Coupon Type : {}", couponTypeModel);
        CouponType couponType = couponTypeService.createCouponType(couponTypeModel);
        return new ResponseEntity<>(couponType, HttpStatus.OK);
    }

    /**
     * No path key is used here; whatever identifies the row travels inside the model passed to the
     * service.
     */
    @PutMapping("/coupon-type")
    public ResponseEntity<CouponType> updateCouponType(@Valid @RequestBody CouponTypeModel couponTypeModel) {
        log.debug("REST request to update Coupon Type : {}", couponTypeModel);
        CouponType newCouponType = couponTypeService.updateCouponType(couponTypeModel);
        return new ResponseEntity<>(newCouponType, HttpStatus.OK);
    }

    /**
     * Answers 200 with no body as soon as the service call returns; any exception from the service
     * propagates to Spring's handling.
     */
    @DeleteMapping("/coupon-type/{couponType}")
    public ResponseEntity<Void> deleteCouponType(@PathVariable Integer couponType) {
        log.debug("REST request to delete Coupon Type", couponType);
        couponTypeService.deleteCouponType(couponType);
        return new ResponseEntity<>(HttpStatus.OK );
    }


}
