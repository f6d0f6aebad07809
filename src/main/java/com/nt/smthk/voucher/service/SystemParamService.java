/*
 * Provides plain create, read, update and delete for system parameters keyed by paraId, converting
 * incoming models to entities before saving. Create and update first check whether the id exists
 * and signal the wrong case with null, while delete signals it with false.
 */
package com.nt.smthk.voucher.service;

import com.nt.smthk.voucher.domain.SystemParam;
import com.nt.smthk.voucher.model.SystemParamModel;
import com.nt.smthk.voucher.repository.SystemParamRepository;

import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SystemParamService {
	
	@Autowired
	private SystemParamRepository systemParamRepository;

	public List<SystemParam> getAllSystemParam() {

		return systemParamRepository.findAll();

	}

	public Optional<SystemParam> searchSystemParam(Integer paraId) {

		return systemParamRepository.findById(paraId);

	}

	public SystemParam createSystemParam(SystemParamModel systemParam) {

		// Refuses duplicates: an existing paraId makes this return null, and nothing is saved.
		Optional<SystemParam> systemParamResult = systemParamRepository.findById(systemParam.getParaId());
		if (systemParamResult.isPresent()) {
			return null;
		}

		SystemParam result = new SystemParam(systemParam);
		return systemParamRepository.save(result);

	}

	public SystemParam updateSystemParam(SystemParamModel systemParam) {

		Optional<SystemParam> systemParamResult = systemParamRepository.findById(systemParam.getParaId());
		if (!systemParamResult.isPresent()) {
			return null;
		}

		// Builds a fresh entity from the model rather than editing the loaded one, so every field
		// is taken from the model.
		SystemParam result = new SystemParam(systemParam);
		return systemParamRepository.save(result);

	}

	public boolean deleteSystemParam(Integer paraId) {

		Optional<SystemParam> systemParamResult = systemParamRepository.findById(paraId);
		if (!systemParamResult.isPresent()) {
			return false;
		}

		systemParamRepository.delete(systemParamResult.get());

		return true;
	}

}
