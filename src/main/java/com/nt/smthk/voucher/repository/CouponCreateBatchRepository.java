/*
 * Spring Data JPA repository for CouponCreateBatch rows keyed by Integer; Spring generates the
 * CRUD, paging and specification queries.
 */
package com.nt.smthk.voucher.repository;

import com.nt.smthk.voucher.domain.CouponCreateBatch;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface CouponCreateBatchRepository extends JpaRepository<CouponCreateBatch, Integer>, JpaSpecificationExecutor<CouponCreateBatch> {
}
