/*
 * JPA entity for one sys_param row, keyed by PARA_ID, holding an Integer value and a text
 * description. It can be built empty for JPA or filled from a SystemParamModel, and getPrimaryKey
 * returns the same PARA_ID.
 */
package com.nt.smthk.voucher.domain;

import com.nt.smthk.voucher.model.SystemParamModel;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Entity
@Data
@EqualsAndHashCode(callSuper = true)
@Table(name = "sys_param")
public class SystemParam extends BaseCouponEntity<Integer> {

	private static final long serialVersionUID = 7839581941684390314L;

	@Id
    @Column(name = "PARA_ID")
    private Integer paraId;

    @Column(name = "PARA_VALUE")
    private Integer paraValue;

    @Column(name = "PARA_DESC")
    private String paraDesc;

    public SystemParam() {
    }

    /**
     * Copies the three fields straight from the model; a null model throws NullPointerException.
     */
    public SystemParam(SystemParamModel systemParamModel) {
        this.paraId = systemParamModel.getParaId();
        this.paraValue = systemParamModel.getParaValue();
        this.paraDesc = systemParamModel.getParaDesc();
    }

    @Override
    public Integer getPrimaryKey() {
        return this.paraId;
    }

    public Integer getParaId() {
        return this.paraId;
    }

    public void setParaId(Integer paraId) {
        this.paraId = paraId;
    }

    public Integer getParaValue() {
        return this.paraValue;
    }

    public void setParaValue(Integer paraValue) {
        this.paraValue = paraValue;
    }

    public String getParaDesc() {
        return this.paraDesc;
    }

    public void setParaDesc(String paraDesc) {
        this.paraDesc = paraDesc;
    }


}
