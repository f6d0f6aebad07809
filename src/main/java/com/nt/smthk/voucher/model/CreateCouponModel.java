/*
 * Request model for creating coupons over a start-to-end range, holding every value as a String
 * except the e-coupon flag; Lombok generates accessors, and equals/hashCode ignore BaseModel's
 * fields.
 */
package com.nt.smthk.voucher.model;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class CreateCouponModel extends BaseModel {

	private static final long serialVersionUID = -8052945598969135561L;

	private String startRange;

	private String endRange;

	private String key;

	private String couponType;

	private String expiryDate;

	private String deno;

	private String vendorId;

	/**
	 * For a boolean named this way, Lombok generates isECoupon() and setECoupon().
	 */
	private boolean isECoupon;

	/**
	 * Hand-written, so the output names the flag isECoupon and leaves out BaseModel's fields.
	 */
	@Override
	public String toString() {
		return "CreateCouponModel [startRange=" + startRange + ", endRange=" + endRange + ", key=" + key
				+ ", couponType=" + couponType + ", expiryDate=" + expiryDate + ", deno=" + deno + ", vendorId="
				+ vendorId + ", isECoupon=" + isECoupon + "]";
	}

}
