/*
 * Maps one row of the coupon_info table to a JPA entity keyed by SERIAL_NO. Lombok generates the
 * accessors, and its equals and hashCode also take in the BaseCouponEntity state. Some date-like
 * columns are plain strings, while two are timestamps.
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
@Table(name = "coupon_info")
public class CouponInfo extends BaseCouponEntity<String> {

	private static final long serialVersionUID = -8670968045190412021L;

	@Id
    @Column(name = "SERIAL_NO")
	String serialNo;

    @Column(name = "ACT_PIN_VALUE")
	String actPinValue;

    /**
     * Held as text, so no date parsing or validation happens on load or save.
     */
    @Column(name = "COU_EXP_DATE")
	String couExpDate;

    @Column(name = "COU_CRE_DATE")
	String couCreDate;

    @Column(name = "COU_TYPE_STATUS")
	String couTypeStatus;

	/**
	 * TIMESTAMP keeps both the date and the time of day rather than the date alone.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "COU_DEAL_DATE")
	Date couDealDate;

	@Column(name = "COU_USER_ID")
	String couUserId;

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "COU_LDATETIME")
	Date couLDatetime;

	@Column(name = "COU_DEALER_ID")
	String couDealerId;

	@Column(name = "COU_COUNT")
	Integer couCount;

	@Override
	public String getPrimaryKey() {
		return serialNo;
	}
}
