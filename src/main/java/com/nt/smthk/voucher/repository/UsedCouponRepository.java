/*
 * Spring Data JPA repository for UsedCoupon rows keyed by String, plus an overlap check.
 */
package com.nt.smthk.voucher.repository;

import com.nt.smthk.voucher.domain.UsedCoupon;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;

public interface UsedCouponRepository extends JpaRepository<UsedCoupon, String>, JpaSpecificationExecutor<String>{
	
	/**
	 * Counts stored ranges that share any value with [rangeStart, rangeEnd], ends inclusive. The
	 * four tests catch either range holding an end of the other, so a stored 100-200 against a new
	 * 150-300 matches the first test. Zero means no overlap.
	 */
	@Query("select count(*) from UsedCoupon u where (?1 BETWEEN u.rangeStart AND u.rangeEnd) OR (?2 BETWEEN u.rangeStart AND u.rangeEnd) OR (u.rangeStart BETWEEN ?1 AND ?2) OR (u.rangeEnd BETWEEN ?1 AND ?2)")
	public int checkOverlap(String rangeStart, String rangeEnd);
}
