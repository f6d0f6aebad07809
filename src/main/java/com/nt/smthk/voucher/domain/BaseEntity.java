package com.nt.smthk.voucher.domain;

import java.io.Serializable;

import javax.persistence.Transient;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * A coupon entity that also carries the users who created and last updated it. Like newRecord,
 * these live only on the instance.
 */
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = true)
@Getter
@Setter
public abstract class BaseEntity<ID extends Serializable> extends BaseCouponEntity<ID> {
	private static final long serialVersionUID = 1L;

	@Transient
	private String created;

	@Transient
	private String updated;
}
