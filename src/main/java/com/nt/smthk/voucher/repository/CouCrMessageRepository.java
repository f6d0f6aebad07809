/*
 * Spring Data JPA repository for CouCrMessage rows, whose key is the composite
 * CouCrMessageIdClass; Spring generates CRUD and specification queries at runtime.
 */
package com.nt.smthk.voucher.repository;

import com.nt.smthk.voucher.domain.CouCrMessage;
import com.nt.smthk.voucher.domain.CouCrMessageIdClass;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

public interface CouCrMessageRepository extends JpaRepository<CouCrMessage, CouCrMessageIdClass>, JpaSpecificationExecutor<CouCrMessage> {

}
