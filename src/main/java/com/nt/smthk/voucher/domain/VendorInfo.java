/*
 * JPA entity for the vendor_info table, keyed by the integer vendorKey, with vendor id and access
 * code columns. It can be built from a VendorInfoModel by copying the three fields, and
 * VendorInfoModel has a matching constructor for the reverse direction.
 */
package com.nt.smthk.voucher.domain;

import com.nt.smthk.voucher.model.VendorInfoModel;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Entity
@Table(name = "vendor_info")
@Data
@EqualsAndHashCode(callSuper = true)
public class VendorInfo extends BaseCouponEntity<Integer> {

	private static final long serialVersionUID = -2749303246894160611L;

	/**
	 * JPA needs this no-argument constructor to create instances when it loads rows.
	 */
	public VendorInfo() {
	}

	/**
	 * Copies the values straight across; a null model throws NullPointerException, and a null
	 * vendor key leaves the entity without an id.
	 */
	public VendorInfo(VendorInfoModel vendorInfoModel) {
		this.vendorId = vendorInfoModel.getVendorId();
		this.accessCode = vendorInfoModel.getAccessCode();
		this.vendorKey = vendorInfoModel.getVendorKey();
	}

	@Column(name = "vendor_id")
	private String vendorId;

	@Column(name = "access_code")
	private String accessCode;

	@Id
	@Column(name = "vendor_key")
	private Integer vendorKey;

	@Override
	public Integer getPrimaryKey() {
		return vendorKey;
	}

}
