/*
 * Spring Data JPA repository for CouCrCouInfo rows keyed by String, with one native listing.
 */
package com.nt.smthk.voucher.repository;

import com.nt.smthk.voucher.domain.CouCrCouInfo;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;

public interface CouCrCouInfoRepository extends JpaRepository<CouCrCouInfo, String>, JpaSpecificationExecutor<CouCrCouInfo> {
	/**
	 * Loads the whole table at once, with no paging, ordered by cou_count from lowest up.
	 */
	@Query(value = "SELECT * FROM cou_cr_cou_info ORDER BY cou_count ASC", nativeQuery = true)
	public List<CouCrCouInfo> getCouCrCouInfos();
}
