/*
 * JPA entity for the used_coupon table, keyed jointly by a start and an end range string through
 * CouponRangeIdClass, recording a user id and a timestamp for each range. getPrimaryKey joins both
 * range ends into a single string to meet the BaseEntity contract.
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

@Entity
@IdClass(CouponRangeIdClass.class)
@Table(name = "used_coupon")
@Data
@EqualsAndHashCode(callSuper = true)
public class UsedCoupon extends BaseEntity<String> {
	
	
	private static final long serialVersionUID = 8062775534000519363L;
	@Id
	@Column(name = "st_range")
	private String rangeStart;
	
	@Id
	@Column(name = "ed_range")
	private String rangeEnd;
	
	@Column(name = "user_id")
	private String userId;
	
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name="last_datetime")
	private Date lastDatetime;

	@Override
	public String getPrimaryKey() {
		// For example, rangeStart "A100" and rangeEnd "A199" give "A100 - A199"; a null end gives
		// the text "null" instead of an exception.
		return rangeStart + " - " + rangeEnd;
	}

}
