/*
 * JPA entity over e_coupon_range whose key is the pair of range columns, resolved through
 * CouponRangeIdClass, plus a last-update timestamp.
 */
package com.nt.smthk.voucher.domain;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@Entity
@Table(name = "e_coupon_range")
@IdClass(CouponRangeIdClass.class)
public class ECouponRange extends BaseCouponEntity<String> {

	private static final long serialVersionUID = -666570965888403163L;
	
	@Id
	@Column(name = "range_start")
	private String rangeStart;
	
	@Id
	@Column(name = "range_end")
	private String rangeEnd;
	
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "last_update")
	private Date lastUpdate;
	
	/**
	 * Returns a display string such as "100 - 199", not the composite id object.
	 */
	@Override
	public String getPrimaryKey() {
		return rangeStart + " - " + rangeEnd;
	}
}
