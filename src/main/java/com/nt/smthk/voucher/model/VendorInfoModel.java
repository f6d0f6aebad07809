/*
 * Mutable holder for a vendor id, access code and integer vendor key that mirrors the VendorInfo
 * entity. The constructor that takes a VendorInfo copies its three fields, and VendorInfo has a
 * constructor that copies them back, so the two convert either way.
 */
package com.nt.smthk.voucher.model;

import com.nt.smthk.voucher.domain.VendorInfo;

public class VendorInfoModel {

	private String vendorId;
	private String accessCode;
	private Integer vendorKey;

	public VendorInfoModel(String vendorId, String accessCode, Integer vendorKey) {
		super();
		this.vendorId = vendorId;
		this.accessCode = accessCode;
		this.vendorKey = vendorKey;
	}

	/**
	 * A null vendorInfo throws NullPointerException.
	 */
	public VendorInfoModel(VendorInfo vendorInfo) {
		this.vendorId = vendorInfo.getVendorId();
		this.accessCode = vendorInfo.getAccessCode();
		this.vendorKey = vendorInfo.getVendorKey();
	}

	/**
	 * Leaves all three fields null until the setters fill them.
	 */
	public VendorInfoModel() {
	}

	public String getVendorId() {
		return vendorId;
	}

	public void setVendorId(String vendorId) {
		this.vendorId = vendorId;
	}

	public String getAccessCode() {
		return accessCode;
	}

	public void setAccessCode(String accessCode) {
		this.accessCode = accessCode;
	}

	public Integer getVendorKey() {
		return vendorKey;
	}

	public void setVendorKey(Integer vendorKey) {
		this.vendorKey = vendorKey;
	}

}
