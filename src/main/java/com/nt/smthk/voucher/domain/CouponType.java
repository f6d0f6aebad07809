/*
 * JPA entity for one coupon_type row, keyed by the Integer cou_type column, with Lombok accessors
 * and equality that includes BaseCouponEntity state.
 */
package com.nt.smthk.voucher.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@Entity
@Table(name = "coupon_type")
public class CouponType extends BaseCouponEntity<Integer> {

	private static final long serialVersionUID = -660378740782179107L;

	@Id
	@Column(name = "cou_type")
	private Integer couponType;
	
	@Column(name = "cou_deno")
	private Long couponDeno;
	
	/**
	 * Holds the Integer from cou_ext_days under the field name couponExpiryDate.
	 */
	@Column(name = "cou_ext_days")
	private Integer couponExpiryDate;
	
	@Column(name = "cou_class")
	private Integer couponClass;
	
	@Override
	public Integer getPrimaryKey() {
		return couponType;
	}
}
