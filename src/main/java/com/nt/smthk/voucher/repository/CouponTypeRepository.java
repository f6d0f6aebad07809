package com.nt.smthk.voucher.repository;

import com.nt.smthk.voucher.domain.CouponType;

import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;
import org.springframework.stereotype.Repository;

@Repository
public interface CouponTypeRepository extends JpaRepository<CouponType, Integer>, JpaSpecificationExecutor<Integer>  {
	
	/**
	 * Returns only the coupon types whose cou_type also appears in e_coupon_type.
	 */
	@Query(value="select * from coupon_type c where c.cou_type in (select cou_type from e_coupon_type)",nativeQuery=true)
	List<CouponType> findECouponType();

	@Override
	List<CouponType> findAll();

	/**
	 * Looks up the coupon type by its id property couponType. It gives an empty Optional when no
	 * row matches.
	 */
	@Query("select c from CouponType c where c.couponType = ?1")
	Optional<CouponType> findOneByCouType(Integer couType);
}
