/*
 * A second JPA entity over the e_coupon_range table, holding a range start, a range end and a
 * last-update timestamp, with both range columns marked @Id.
 */
package com.nt.smthk.voucher.domain;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
@Entity
@Table(name = "e_coupon_range")
public class ECouponCreateStatus extends BaseCouponEntity<String> {

	private static final long serialVersionUID = 1L;
	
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
	 * Joins the two ends with " - ", so start 100 and end 199 give "100 - 199".
	 */
	@Override
	public String getPrimaryKey() {
		return rangeStart + " - " + rangeEnd;
	}
}
