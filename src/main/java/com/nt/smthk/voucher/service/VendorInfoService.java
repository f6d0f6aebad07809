/*
 * Provides create, read, update and delete for vendors keyed by vendorKey, in the same way as the
 * system parameter service. Models become entities before saving. Create and update return null
 * when the key's existence is wrong for the action, and delete returns false when nothing matches.
 */
package com.nt.smthk.voucher.service;

import com.nt.smthk.voucher.domain.VendorInfo;
import com.nt.smthk.voucher.model.VendorInfoModel;
import com.nt.smthk.voucher.repository.VendorInfoRepository;

import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class VendorInfoService {
	
	@Autowired
	private VendorInfoRepository vendorInfoRepository;

	public List<VendorInfo> getAllVendorInfo() {
		return vendorInfoRepository.findAll();

	}

	public Optional<VendorInfo> searchVendor(Integer vendorKey) {
		return vendorInfoRepository.findById(vendorKey);

	}

	public VendorInfo createVendorInfo(VendorInfoModel vendorInfo) {

		// An existing vendorKey makes create return null without saving anything.
		Optional<VendorInfo> vendorInfoResult = vendorInfoRepository.findById(vendorInfo.getVendorKey());
		if (vendorInfoResult.isPresent()) {
			return null;
		}

		VendorInfo result = new VendorInfo(vendorInfo);
		return vendorInfoRepository.save(result);

	}

	public VendorInfo updateVendorInfo(VendorInfoModel vendorInfo) {
		Optional<VendorInfo> vendorInfoResult = vendorInfoRepository.findById(vendorInfo.getVendorKey());
		if (!vendorInfoResult.isPresent()) {
			return null;
		}

		// Builds a new entity from the model instead of changing the loaded row, so all fields
		// come from the model and save writes them under the same key.
		VendorInfo result = new VendorInfo(vendorInfo);
		return vendorInfoRepository.save(result);

	}

	public boolean deleteVendorInfo(Integer vendorKey) {
		// Looks the vendor up first, so a missing key returns false instead of reaching delete.
		Optional<VendorInfo> vendorInfoResult = vendorInfoRepository.findById(vendorKey);
		if (!vendorInfoResult.isPresent()) {
			return false;
		}

		vendorInfoRepository.delete(vendorInfoResult.get());

		return true;

	}

}
