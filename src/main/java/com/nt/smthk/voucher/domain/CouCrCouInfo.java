/*
 * Maps one row of the coupon info table, keyed by its serial number. It adds the base-class
 * equality and key lookup.
 */
package com.nt.smthk.voucher.domain;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@EqualsAndHashCode(callSuper = true)
@Entity
@Table(name = "cou_cr_cou_info")
public class CouCrCouInfo extends BaseCouponEntity<String> {

	private static final long serialVersionUID = -3637999472581966562L;

	@Id
	@Column(name = "SERIAL_NO")
	private String serialNo;

	@Column(name = "ACT_PIN_VALUE")
	private String actPinValue;

	/**
	 * The expiry and creation dates are kept as raw strings with no date conversion, unlike the
	 * two Date columns below.
	 */
	@Column(name = "COU_EXP_DATE")
	private String couExpiryDate;

	@Column(name = "COU_CRE_DATE")
	private String couCreDate;

	@Column(name = "COU_TYPE_STATUS")
	private String couTypeStatus;

	/**
	 * TemporalType.DATE keeps only the calendar date, so any time of day set on this field is not
	 * stored.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "COU_DEAL_DATE")
	private Date couDealDate;

	@Column(name = "COU_USER_ID")
	private String couUserId;

	/**
	 * This field is also mapped as DATE, so only the day survives a save and reload.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "COU_LDATETIME")
	private Date couLDatetime;

	@Column(name = "COU_DEALER_ID")
	private String couDealerId;

	@Column(name = "COU_COUNT")
	private String couCount;

	/**
	 * Returns the single id column, which is the serial number.
	 */
	@Override
	public String getPrimaryKey() {
		return this.getSerialNo();
	}
}
