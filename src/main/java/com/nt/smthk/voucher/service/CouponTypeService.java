package com.nt.smthk.voucher.service;

import com.nt.smthk.voucher.domain.CouponType;
import com.nt.smthk.voucher.model.CouponTypeModel;
import com.nt.smthk.voucher.repository.CouponTypeRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Coupon Type Service
 *
 */
@Service
@Transactional
public class CouponTypeService {
	
	private final CouponTypeRepository couponTypeRepository;

	public CouponTypeService(CouponTypeRepository couponTypeRepository) {
		this.couponTypeRepository = couponTypeRepository;
	}

	/**
	 * Return all coupon type information
	 * @return List of all coupon type information
	 */
	@Transactional(readOnly = true)
	public List<CouponTypeModel> getAllCouponType() {
		
		List<CouponType> couponTypeList = couponTypeRepository.findAll();
		// Each entity is wrapped in a new model, so callers get a fresh list; an empty table gives
		// an empty list, never null.
		List<CouponTypeModel> couponTypeModels = new ArrayList<>();
		
		for (CouponType couponType : couponTypeList) {
			CouponTypeModel couponTypeModel = new CouponTypeModel(couponType);
			couponTypeModels.add(couponTypeModel);
		}
		
		return couponTypeModels;
		
	}

	/**
	 * Return a coupon type information
	 * @param couponType Coupon Type
	 * @return Coupon Type information with specified coupon type
	 */
	public Optional<CouponType> getOneCouponType(Integer couponType) {
		
		return couponTypeRepository.findOneByCouType(couponType);
	}

	/**
	 * Create new coupon type
	 * @param couponTypeModel Coupon Type Model
	 * @return Newly created coupon type
	 */
	public CouponType createCouponType(CouponTypeModel couponTypeModel) {
		
		CouponType couponType = new CouponType();

		couponType.setCouponType(couponTypeModel.getCouType());
		couponType.setCouponDeno(couponTypeModel.getCouDeno());
		couponType.setCouponExpiryDate(couponTypeModel.getCouExtDays());
		couponType.setCouponClass(couponTypeModel.getCouClass());
		
		couponTypeRepository.save(couponType);
		
		return couponType;
		
	}

	/**
	 * Modify a coupon type
	 * @param couponTypeModel Coupon Type Model
	 * @return Modified coupon type
	 */
	public CouponType updateCouponType(CouponTypeModel couponTypeModel) {
		
		// The coupon type code is the lookup key, so this method can only change the other fields
		// of an existing row.
		Optional<CouponType> oCouponType =
				couponTypeRepository.findOneByCouType(couponTypeModel.getCouType());
		
		if (oCouponType.isPresent()) {
			CouponType couponType = oCouponType.get();
			
			// Writes back the same code that was used for the lookup, so the key itself stays
			// unchanged.
			couponType.setCouponType(couponTypeModel.getCouType());
			couponType.setCouponDeno(couponTypeModel.getCouDeno());
			couponType.setCouponExpiryDate(couponTypeModel.getCouExtDays());
			couponType.setCouponClass(couponTypeModel.getCouClass());
			
			couponTypeRepository.save(couponType);
			
			return couponType;
		}
		
		// No row with that coupon type: nothing is saved and the caller gets null.
		return null;
		
	}

	/**
	 * Delete a coupon type
	 * @param couponType Coupon Type
	 */
	public void deleteCouponType(Integer couponType) {
		
		// An unknown coupon type is ignored silently and no exception reaches the caller.
		couponTypeRepository.findOneByCouType(couponType).ifPresent(type -> {
		    couponTypeRepository.delete(type);
		});
		
	}

}
