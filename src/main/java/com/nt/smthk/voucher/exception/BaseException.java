/*
 * Checked exception that carries an ExceptionType category alongside a message.
 */
package com.nt.smthk.voucher.exception;

public class BaseException extends Exception {
	private static final long serialVersionUID = 1L;

	public static enum ExceptionType {
		RECORD_NOT_FOUND, RECORD_EXISTS, UNIQUE_CONSTRAINTS, LUA, UNKNOWN
	}

	private final ExceptionType exceptionType;
	/**
	 * The raw text is kept apart from the prefixed superclass message so getMessage can return it
	 * alone.
	 */
	private final String message;

	public BaseException(ExceptionType exceptionType, String message) {
		// The superclass gets the type-prefixed text, such as "RECORD_NOT_FOUND-no coupon"; a null
		// exceptionType throws NullPointerException at name().
		super(exceptionType.name() + "-" + message);
		this.exceptionType = exceptionType;
		this.message = message;
	}

	public BaseException(ExceptionType exceptionType, String message, Throwable t) {
		super(exceptionType.name() + "-" + message, t);
		this.exceptionType = exceptionType;
		this.message = message;
	}

	public ExceptionType getExceptionType() {
		return this.exceptionType;
	}

	@Override
	public String getMessage() {
		return this.message;
	}

}
