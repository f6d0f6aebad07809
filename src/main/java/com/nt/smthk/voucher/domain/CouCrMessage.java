/*
 * Maps one message row whose key spans two columns, message type and number. These are declared
 * through CouCrMessageIdClass.
 */
package com.nt.smthk.voucher.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.Table;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@EqualsAndHashCode(callSuper = true)
@Entity
@Table(name = "COU_CR_MESSAGE")
@IdClass(CouCrMessageIdClass.class)
public class CouCrMessage extends BaseCouponEntity<CouCrMessageIdClass> {

	private static final long serialVersionUID = -3298118483697927500L;

	@Id
	@Column(name = "MESS_TYPE")
	private String messType;

	@Id
	@Column(name = "MESS_NO")
	private Integer messNo;

	@Column(name = "MESSAGE")
	private String message;

	/**
	 * Builds a new key object on each call. Comparisons must use equals, which Lombok generates on
	 * the key class, not reference identity.
	 */
	@Override
	public CouCrMessageIdClass getPrimaryKey() {
		return new CouCrMessageIdClass(this.getMessType(), this.getMessNo());
	}
}
