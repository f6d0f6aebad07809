/*
 * Spring Data JPA repository for ECouponRange rows keyed by String, with the CRUD and paging
 * queries Spring generates.
 */
package com.nt.smthk.voucher.repository;

import com.nt.smthk.voucher.domain.ECouponRange;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface ECouponRangeRepository extends JpaRepository<ECouponRange, String>, JpaSpecificationExecutor<String> {
}
