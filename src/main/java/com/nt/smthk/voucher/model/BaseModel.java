/*
 * Common serializable base for model classes; it declares no state of its own.
 */
package com.nt.smthk.voucher.model;

import java.io.Serializable;

public abstract class BaseModel implements Serializable {

	private static final long serialVersionUID = 1L;

}
