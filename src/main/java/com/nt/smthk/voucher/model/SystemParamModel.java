/*
 * Mutable holder for one system parameter: its id, integer value and description. It can be built
 * empty, from the three values, or by copying them from a SystemParam entity's getters.
 */
package com.nt.smthk.voucher.model;

import com.nt.smthk.voucher.domain.SystemParam;

public class SystemParamModel {

	private Integer paraId;
	private Integer paraValue;
	private String paraDesc;

	public SystemParamModel() {
	}

	public SystemParamModel(Integer paraId, Integer paraValue, String paraDesc) {
		super();
		this.paraId = paraId;
		this.paraValue = paraValue;
		this.paraDesc = paraDesc;
	}

	/**
	 * A null systemParam throws NullPointerException; the values are copied as given, nulls
	 * included.
	 */
	public SystemParamModel(SystemParam systemParam) {
		this.paraId = systemParam.getParaId();
		this.paraValue = systemParam.getParaValue();
		this.paraDesc = systemParam.getParaDesc();
	}

	public Integer getParaId() {
		return paraId;
	}

	public void setParaId(Integer paraId) {
		this.paraId = paraId;
	}

	public Integer getParaValue() {
		return paraValue;
	}

	public void setParaValue(Integer paraValue) {
		this.paraValue = paraValue;
	}

	public String getParaDesc() {
		return paraDesc;
	}

	public void setParaDesc(String paraDesc) {
		this.paraDesc = paraDesc;
	}

}
