/*
 * Serves the coupon-creation screens. It plugs the coupon batch repository into the shared CRUD
 * base class and gathers read-only lookups over coupon types, vendors, system parameters, e-coupon
 * ranges and used coupons. Encryption, decryption and the truncate step are passed straight to the
 * stored procedure and query repository, so their behaviour lives there. The methods keep no state
 * of their own between calls, and each one reads or writes through a single injected repository.
 */
package com.nt.smthk.voucher.service;

import com.nt.smthk.voucher.domain.CouponCreateBatch;
import com.nt.smthk.voucher.domain.CouponType;
import com.nt.smthk.voucher.domain.ECouponRange;
import com.nt.smthk.voucher.domain.SystemParam;
import com.nt.smthk.voucher.domain.UsedCoupon;
import com.nt.smthk.voucher.domain.VendorInfo;
import com.nt.smthk.voucher.exception.BaseException;
import com.nt.smthk.voucher.repository.CouponCreateBatchRepository;
import com.nt.smthk.voucher.repository.CouponTypeRepository;
import com.nt.smthk.voucher.repository.ECouponRangeRepository;
import com.nt.smthk.voucher.repository.StoredProcedureAndFunctionAndQueryRepository;
import com.nt.smthk.voucher.repository.SystemParamRepository;
import com.nt.smthk.voucher.repository.UsedCouponRepository;
import com.nt.smthk.voucher.repository.VendorInfoRepository;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Example;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.stereotype.Service;

@Service
public class CreateCouponService extends AbstractCouponCrudService<CouponCreateBatch, Integer> {

	/**
	 * The same batch repository is handed to the base class as both its specification executor and
	 * its JPA repository.
	 */
	@Autowired
	CouponCreateBatchRepository repository;
	@Autowired
	CouponTypeRepository couponTypeRepository;
	@Autowired
	VendorInfoRepository vendorInfoRepository;
	@Autowired
	SystemParamRepository systemParamRepository;
	@Autowired
	ECouponRangeRepository eCouponRangeRepository;
	@Autowired
	UsedCouponRepository usedCouponRepository;
	@Autowired
	StoredProcedureAndFunctionAndQueryRepository storedProcedureAndFunctionAndQueryRepository;

	@Override
	protected JpaSpecificationExecutor<CouponCreateBatch> getJpaSpecificationExecutor() {
		return repository;
	}

	@Override
	protected JpaRepository<CouponCreateBatch, Integer> getJpaRepository() {
		return repository;
	}

	@Override
	protected Class<?> getBeanClass() {
		return CouponCreateBatch.class;
	}

	/**
	 * Hands the batch back as given; no fields are filled in or checked here.
	 */
	@Override
	protected CouponCreateBatch create(CouponCreateBatch data) throws BaseException {
		return data;
	}

	/**
	 * Like create, returns the batch exactly as passed in, with no changes.
	 */
	@Override
	protected CouponCreateBatch update(CouponCreateBatch data) throws BaseException {
		return data;
	}

	public List<CouponType> GetCouponTypeList() throws BaseException {

		return this.couponTypeRepository.findAll();
	}

	public List<VendorInfo> GetVendorInfo() throws BaseException {

		return this.vendorInfoRepository.findAll();
	}

	public List<VendorInfo> GetOnlineVendorInfo() throws BaseException {
		// Only vendorId is set on the probe. The default example matcher skips null fields and
		// compares strings exactly, case included, so only vendors whose id is "Online" match.
		VendorInfo vendorInfo = new VendorInfo();
		vendorInfo.setVendorId("Online");

		Example<VendorInfo> example = Example.of(vendorInfo);

		return vendorInfoRepository.findAll(example);
	};

	public List<CouponType> GetECouponType() throws BaseException {

		return this.couponTypeRepository.findECouponType();
	}

	/**
	 * Looks up a system parameter by its id and returns only its value, or null when no parameter
	 * has that id.
	 */
	public Integer getSysParam(int id) {
		// Only paraId is set on the probe, so the match rests on the id alone as long as the other
		// fields stay null.
		SystemParam systemParam = new SystemParam();
		systemParam.setParaId(id);

		Example<SystemParam> example = Example.of(systemParam);

		// findOne fails when the probe matches more than one row.
		return systemParamRepository.findOne(example).map(SystemParam::getParaValue).orElse(null);
	};

	public List<ECouponRange> getECouponRanges() {
		return eCouponRangeRepository.findAll();
	}

	public List<UsedCoupon> getUsedCoupons() {
		return usedCouponRepository.findAll();
	}

	/**
	 * Passes both range bounds to the repository query as strings and returns its Integer result
	 * unchanged.
	 */
	public Integer checkOverlap(String rangeStart, String rangeEnd) {
		return usedCouponRepository.checkOverlap(rangeStart, rangeEnd);
	}

	public String encrypt(String text) {
		return storedProcedureAndFunctionAndQueryRepository.encrypt(text);
	}

	public String decrypt(String text) {
		return storedProcedureAndFunctionAndQueryRepository.decrypt(text);
	}

	/**
	 * Delegates the truncate to the repository; no rows are read or checked here first.
	 */
	public void truncateCouponCreateCouponInfo() {
		storedProcedureAndFunctionAndQueryRepository.truncateCouponCreateCouponInfo();
	}

}
