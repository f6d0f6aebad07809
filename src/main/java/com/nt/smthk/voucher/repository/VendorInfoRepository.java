/*
 * Spring Data JPA repository for VendorInfo rows keyed by Integer, with generated CRUD and
 * specification queries.
 */
package com.nt.smthk.voucher.repository;

import com.nt.smthk.voucher.domain.VendorInfo;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface VendorInfoRepository extends JpaRepository<VendorInfo, Integer>, JpaSpecificationExecutor<VendorInfo> {

}
