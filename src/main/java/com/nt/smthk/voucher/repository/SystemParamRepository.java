/*
 * Spring Data JPA repository for SystemParam rows keyed by Integer, with generated CRUD and
 * specification queries.
 */
package com.nt.smthk.voucher.repository;

import com.nt.smthk.voucher.domain.SystemParam;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface SystemParamRepository extends JpaRepository<SystemParam, Integer>, JpaSpecificationExecutor<SystemParam>{

}
