/*
 * Holds the message type and message number, which together make up the composite key for
 * CouCrMessage.
 */
package com.nt.smthk.voucher.domain;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@EqualsAndHashCode
@ToString
public class CouCrMessageIdClass implements Serializable {

	private static final long serialVersionUID = 111314234324325345L;

	private String messType;

	private Integer messNo;

	/**
	 * JPA needs this no-argument constructor so it can create key instances itself.
	 */
	public CouCrMessageIdClass() {
	}

	public CouCrMessageIdClass(String messType, Integer messNo) {
		this.messType = messType;
		this.messNo = messNo;
	}

}
