package com.nt.smthk.voucher.config;

/**
 * Holds constants only. Result codes are 0 for success and negative for each failure.
 * MAX_COUPON_NUM of 500000 is ten full batches of 50000.
 */
public class Config {

	/**
	 * max coupon number per batch
	 */
	public static final int MAX_COUPON_PER_BATCH = 50000;

	/**
	 * The coupon data length including coupon key length and random length.
	 */
	public static final int COUPON_KEY_LEN = 64;

	/**
	 * The random key length for coupon.
	 */
	public static final int COUPON_RAND_KEY_LEN = 64;

	/**
	 * The coupon data size.
	 */
	public static final int COUPON_DATA_SIZE = 11;

	/**
	 * Valid characters on coupon data, here are 0-9 and comma.
	 */
	public static final String VALID_COUPON_DATA = "0123456789,";

	/**
	 * Hexadecimal source characters.
	 */
	public static final String SOURCE = "ABCDEF0123456789";

	/**
	 * Successful on process coupon data.
	 */
	public static final int SUCCESSFUL = 0;

	/**
	 * Unknown failed reason on process coupon data.
	 */
	public static final int FAIL = -1;

	/**
	 * Data length of coupon is not supported.
	 */
	public static final int ERR_DATA_LEN = -2;

	/**
	 * Data is invalid on process coupon data.
	 */
	public static final int ERR_DATA_SCOPE = -3;

	public static final int DATA_SIZE = 62;

	/**
	 * Maximum coupon number.
	 */
	public static final int MAX_COUPON_NUM = 500000;
}
