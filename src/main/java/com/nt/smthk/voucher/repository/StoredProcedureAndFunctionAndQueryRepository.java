/*
 * Exposes native database calls: four pkg_ipsp_cou text functions and one table truncate, declared
 * over CouponType though none of its queries read that entity.
 */
package com.nt.smthk.voucher.repository;

import com.nt.smthk.voucher.domain.CouponType;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;
import org.springframework.transaction.annotation.Transactional;

public interface StoredProcedureAndFunctionAndQueryRepository extends JpaRepository<CouponType, Integer> {

	/**
	 * Selects the function's result from dual, so each call is one round trip that returns one
	 * string.
	 */
	@Query(nativeQuery = true, value = "select pkg_ipsp_cou.Encrypt_aes256(:text) from dual")
	String encrypt(@Param("text") String text);

	@Query(nativeQuery = true, value = "select pkg_ipsp_cou.Decrypt_aes256(:text) from dual")
	String decrypt(@Param("text") String text);
	
	/**
	 * Same shape as encrypt, but the caller also supplies the key argument.
	 */
	@Query(nativeQuery = true, value = "select pkg_ipsp_cou.Encrypt_aes256_cus_key(:text, :key) from dual")
	String encryptCusKey(@Param("text") String text, @Param("key") String key);

	@Query(nativeQuery = true, value = "select pkg_ipsp_cou.Decrypt_aes256_cus_key(:text, :key) from dual")
	String decryptCusKey(@Param("text") String text, @Param("key") String key);
	
	@Transactional
	@Modifying
	@Query(nativeQuery = true, value = "truncate table COU_CR_COU_INFO")
	void truncateCouponCreateCouponInfo();
	
}
