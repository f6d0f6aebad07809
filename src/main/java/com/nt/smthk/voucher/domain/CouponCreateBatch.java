/*
 * JPA entity for one row of table cou_cr_batch, with Lombok generating its accessors, equals,
 * hashCode and toString. The generic base class is bound to Integer, and getPrimaryKey hands it
 * recordNo as the key.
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

/**
 * callSuper = true makes equals and hashCode compare the inherited base-class fields as well as
 * these ones.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Entity
@Table(name = "cou_cr_batch")
public class CouponCreateBatch extends BaseCouponEntity<Integer> {
	
	private static final long serialVersionUID = -4713755952361343615L;

	@Column(name = "REC_NO")
	@Id
	private Integer recordNo;
	
	@Column(name = "ST_RANGE")
	private String startRange;
	
	@Column(name = "ED_RANGE")
	private String endRange;
	
	@Column(name = "WAKE_UP_FLAG")
	private Integer wakeUpFlag;
	
	@Column(name = "VOUCHER_TYPE")
	private Integer voucherType;
	
	@Column(name = "TYPE_STATUS")
	private String typeStatus;
	
	@Column(name = "DENO")
	private String deno;
	
	/**
	 * Kept as raw text rather than a mapped date, so no date parsing or validation happens here.
	 */
	@Column(name = "EXP_DATE")
	private String expiryDate;
	
	@Column(name = "USER_ID")
	private String userId;
	
	@Column(name = "SUPERVISOR_ID")
	private String supervisorId;
	
	@Column(name = "VENDOR_ID")
	private String vendorID;
	
	/**
	 * TIMESTAMP keeps both date and time of day, unlike DATE.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "LAST_DATETIME")
	private Date lastDatetime;
	
	@Column(name = "INPUT_KEY_CHECK_SUM")
	private String inputKeyCheckSum;
	
	@Column(name = "ENC_TYPE_STATUS_O")
	private String encTypeStatusO;
	
	@Column(name = "ENC_TYPE_STATUS_C")
	private String encTypeStatusC;
	
	@Column(name = "ENC_KEY")
	private String encKey;
	
	@Column(name = "RAND_KEY")
	private String randKey;
	
	@Column(name = "INPUT_KEY_LEN")
	private Integer inputKeyLen;
	
	@Column(name = "COU_PUBLIC_KEY")
	private String couPublicKey;
	
	@Column(name = "BATCH_STATUS")
	private String batchStatus;
	
	@Column(name = "BATCH_LOG")
	private String batchLog;
	
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "BATCH_START_DATE")
	private Date batchStartDate;
	
	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "BATCH_LAST_UPD_DATE")
	private Date batchLastUpdateDate;

	/**
	 * Returns null until recordNo has been assigned.
	 */
	@Override
	public Integer getPrimaryKey() {
		return recordNo;
	}

}
