/*
 * Abstract serializable base for DTOs: each subclass supplies a typed primary key, and a flag
 * marks unsaved records.
 */
package com.nt.smthk.voucher.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public abstract class BaseDto<ID extends Serializable> implements Serializable {

	private static final long serialVersionUID = 1L;

	public abstract ID getPrimaryKey();

	/**
	 * whether this is a new record
	 */
	private boolean newRecord;

}
