/*
 * Spring Data JPA repository for CouponInfo rows keyed by String, with generated CRUD and
 * specification queries.
 */
package com.nt.smthk.voucher.repository;

import com.nt.smthk.voucher.domain.CouponInfo;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface CouponInfoRepository extends JpaRepository<CouponInfo, String>, JpaSpecificationExecutor<CouponInfo> {

}
