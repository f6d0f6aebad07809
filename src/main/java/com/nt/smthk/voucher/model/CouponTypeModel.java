/*
 * Plain mutable holder for coupon type settings (type, denomination, extension days and class),
 * with getters and setters. It can be filled field by field, from four values, or by copying a
 * CouponType entity, where the entity's expiry date value lands in couExtDays.
 */
package com.nt.smthk.voucher.model;

import com.nt.smthk.voucher.domain.CouponType;

public class CouponTypeModel {
	
    private Integer couType;
    private Long couDeno;
    private Integer couExtDays;
    private Integer couClass;
    
    public CouponTypeModel() {
	}

    
    /**
     * Assigns the arguments as given, nulls included, with no checks.
     */
    public CouponTypeModel(Integer couType, Long couDeno, Integer couExtDays, Integer couClass) {
		super();
		this.couType = couType;
		this.couDeno = couDeno;
		this.couExtDays = couExtDays;
		this.couClass = couClass;
	}




	/**
	 * Maps getCouponExpiryDate onto couExtDays, so that field takes whatever Integer the entity
	 * stores as its expiry value; a null couponType throws NullPointerException.
	 */
	public CouponTypeModel(CouponType couponType) {
		this.couType = couponType.getCouponType();
		this.couDeno = couponType.getCouponDeno();
		this.couExtDays = couponType.getCouponExpiryDate();
		this.couClass = couponType.getCouponClass();
	}




	public Integer getCouType() {
        return couType;
    }
    public void setCouType(Integer couType) {
        this.couType = couType;
    }
    public Long getCouDeno() {
        return couDeno;
    }
    public void setCouDeno(Long couDeno) {
        this.couDeno = couDeno;
    }
    public Integer getCouExtDays() {
        return couExtDays;
    }
    public void setCouExtDays(Integer couExtDays) {
        this.couExtDays = couExtDays;
    }
    public Integer getCouClass() {
        return couClass;
    }
    public void setCouClass(Integer couClass) {
        this.couClass = couClass;
    }
    
}
