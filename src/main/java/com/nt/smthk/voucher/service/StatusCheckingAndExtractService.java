/*
 * Backs batch status checking and extraction. It reads coupon creation batches, vendors,
 * created-coupon info rows and messages, and updates a coupon's type status. Like the creation
 * service, it wires the batch repository into the shared CRUD base class, and its create and
 * update hooks return the batch untouched. Encryption, with either the built-in key or a key the
 * caller gives, is delegated to the stored procedure and query repository. Lookups by id call get
 * on the Optional, so a missing row surfaces as NoSuchElementException rather than null.
 */
package com.nt.smthk.voucher.service;

import com.nt.smthk.voucher.domain.CouCrCouInfo;
import com.nt.smthk.voucher.domain.CouCrMessage;
import com.nt.smthk.voucher.domain.CouponCreateBatch;
import com.nt.smthk.voucher.domain.CouponInfo;
import com.nt.smthk.voucher.domain.VendorInfo;
import com.nt.smthk.voucher.exception.BaseException;
import com.nt.smthk.voucher.repository.CouCrCouInfoRepository;
import com.nt.smthk.voucher.repository.CouCrMessageRepository;
import com.nt.smthk.voucher.repository.CouponCreateBatchRepository;
import com.nt.smthk.voucher.repository.CouponInfoRepository;
import com.nt.smthk.voucher.repository.StoredProcedureAndFunctionAndQueryRepository;
import com.nt.smthk.voucher.repository.VendorInfoRepository;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Example;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.stereotype.Service;

@Service
public class StatusCheckingAndExtractService extends AbstractCouponCrudService<CouponCreateBatch, Integer> {

	@Autowired
	CouponCreateBatchRepository repository;
	@Autowired
	VendorInfoRepository vendorInfoRepository;
	@Autowired
	CouCrCouInfoRepository couCrCouInfoRepository;
	@Autowired
	StoredProcedureAndFunctionAndQueryRepository storedProcedureAndFunctionAndQueryRepository;
	@Autowired
	CouponInfoRepository couponInfoRepository;
	@Autowired
	CouCrMessageRepository couCrMessageRepository;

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

	@Override
	protected CouponCreateBatch create(CouponCreateBatch data) throws BaseException {
		return data;
	}

	@Override
	protected CouponCreateBatch update(CouponCreateBatch data) throws BaseException {
		return data;
	}

	public List<CouponCreateBatch> findAllBatched() throws BaseException {

		return repository.findAll();

	}

	/**
	 * Returns only batches whose status equals "C". Other fields left null on the probe are
	 * skipped by the default matcher.
	 */
	public List<CouponCreateBatch> searchBatchStatusC() throws BaseException {

		CouponCreateBatch couponCreateBatch = new CouponCreateBatch();
		couponCreateBatch.setBatchStatus("C");

		Example<CouponCreateBatch> example = Example.of(couponCreateBatch);

		return repository.findAll(example);

	}

	public void deleteBatch(Integer recNo) throws BaseException {

		repository.deleteById(recNo);

	};

	public VendorInfo findVendorInfo(Integer id) throws BaseException {
		// Throws NoSuchElementException when no vendor has this id, instead of returning null.
		return vendorInfoRepository.findById(id).get();
	};

	public List<CouCrCouInfo> findCouCrCouInfos() throws BaseException {
		// Sort.by defaults to ascending order, so rows come back starting from the lowest
		// couCount.
		Sort sort = Sort.by("couCount");
		return couCrCouInfoRepository.findAll(sort);
	}

	public String encrypt(String text) throws BaseException {
		return storedProcedureAndFunctionAndQueryRepository.encrypt(text);
	};

	public String decrypt(String text) throws BaseException {
		return storedProcedureAndFunctionAndQueryRepository.decrypt(text);
	};

	/**
	 * Works like encrypt but with a key the caller supplies; the text and the key both go to the
	 * repository unchanged.
	 */
	public String encryptCusKey(String text, String key) throws BaseException {
		return storedProcedureAndFunctionAndQueryRepository.encryptCusKey(text, key);
	}

	public String decryptCusKey(String text, String key) throws BaseException {
		return storedProcedureAndFunctionAndQueryRepository.decryptCusKey(text, key);
	}

	/**
	 * Loads the coupon, edits it and saves it in three steps. An unknown serial number throws
	 * NoSuchElementException before anything is written.
	 */
	public void updateCouponInfoCouTypeStatus(String serialNo, String couTypeStatus) throws BaseException {
		CouponInfo couponInfo = couponInfoRepository.findById(serialNo).get();
		couponInfo.setCouTypeStatus(couTypeStatus);
		couponInfoRepository.save(couponInfo);
	}

//	CouCrMessage
	public List<CouCrMessage> findCouCrMessages() {
		return couCrMessageRepository.findAll();
	}

	/**
	 * Removes the message entity passed in, for instance one returned by findCouCrMessages.
	 */
	public void deleteCouCrMessage(CouCrMessage entity) {
		couCrMessageRepository.delete(entity);
	}

}
