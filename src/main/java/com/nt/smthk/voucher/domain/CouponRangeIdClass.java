/*
 * Composite key for ECouponRange, whose two @Id fields match these field names and types.
 */
package com.nt.smthk.voucher.domain;

import java.io.Serializable;

public class CouponRangeIdClass implements Serializable {

	private static final long serialVersionUID = -2933241697071842873L;

	private String rangeStart;
	private String rangeEnd;

}
