/*
 * Base for the coupon JPA entities. It exposes each entity's key through getPrimaryKey and carries
 * a newRecord flag that is not persisted.
 */
package com.nt.smthk.voucher.domain;

import java.io.Serializable;

import javax.persistence.Transient;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@ToString
@EqualsAndHashCode
public abstract class BaseCouponEntity<ID extends Serializable> implements Serializable {
	private static final long serialVersionUID = -8760134485607948297L;

	public static final String DATE_FORMAT_FULL_DATE_TIME = "yyyy-MM-dd HH:mm:ss";

	public abstract ID getPrimaryKey();

	/**
	 * This field is excluded from the table mapping, but Lombok equality still compares it,
	 * because only the transient keyword makes Lombok skip a field.
	 */
	@Transient
	@Getter
	@Setter
	private boolean newRecord;
}
