/*
 * Tests the coupon creation endpoint against seeded reference data. That data is system parameters
 * 65 to 69, coupon types 1 and 7 (7 is also an e-coupon type) and vendor Online. Each request
 * posts a serial range, key, type, expiry, denomination and vendor in one shared mock session. The
 * JSON answer gives a message and the number of batches saved. Successes are checked by the rows
 * written to cou_cr_batch, and every refusal must write none.
 */
package com.nt.smthk.voucher.controller.coupon;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.nt.smthk.voucher.PluginTest;

import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpSession;

class CreateCouponTest extends PluginTest {

	/**
	 * Sixteen upper-case hex digits; the same key in lower case is refused as an invalid PIN file
	 * encryption key.
	 */
	static final String KEY = "0123456789ABCDEF";

	MockHttpSession session = new MockHttpSession();
	String deno = "100";

	@BeforeEach
	void referenceData() {
		clear("cou_cr_batch", "sys_param", "coupon_type", "e_coupon_type", "vendor_info", "e_coupon_range", "used_coupon");
		// Going by the messages and the page test below: 65 is the maximum created count, 66 the
		// maximum usable count, 67 and 68 the current created and usable counts, and 69 the serial
		// prefix 852.
		for (int[] param : new int[][] { { 65, 1000000 }, { 66, 1000000 }, { 67, 0 }, { 68, 0 }, { 69, 852 } }) {
			jdbc.update("insert into sys_param (para_id, para_value) values (?, ?)", param[0], param[1]);
		}
		jdbc.update("insert into coupon_type values (1, 100, 30, 1), (7, 50, 30, 2)");
		jdbc.update("insert into e_coupon_type values (7)");
		jdbc.update("insert into vendor_info (vendor_key, vendor_id, access_code) values (1, 'Online', 'AC1')");
		// Static user id written to batches when the session has no user set through urlexpose; it
		// is set again before each test because a static field outlives the test instance.
		CreateCouponController.USER_ID = "clerk";
	}

	String create(String start, String end, String key, boolean eCoupon) throws Exception {
		String body = "{\"startRange\":\"" + start + "\",\"endRange\":\"" + end + "\",\"key\":\"" + key
				+ "\",\"couponType\":\"1\",\"expiryDate\":\"20271231\",\"deno\":\"" + deno + "\",\"vendorId\":\"Online\",\"ecoupon\":"
				+ eCoupon + "}";
		return mvc.perform(post("/com/nt/smthk/voucher/createCoupon/create").session(session).contentType(MediaType.APPLICATION_JSON).content(body))
				.andReturn().getResponse().getContentAsString();
	}

	static String answer(String message, int batches) {
		return "{\"response\":{\"message\":\"" + message + "\",\"batchNumber\":\"" + batches + "\"}}";
	}

	@Test
	void savesOneBatchPer50000SerialsWithNoSerialTwice() throws Exception {
		// A denomination of 2.10 is stored as 00000210, that is, without the point and zero-padded
		// to eight digits.
		deno = "2.10";
		// 100000 serials at 50000 per batch give two batches with adjoining ranges, numbered from
		// 1.
		assertThat(create("8520000000001", "8520000100000", KEY, false)).isEqualTo(answer("success", 2));

		assertThat(jdbc.queryForList("select rec_no, st_range, ed_range from cou_cr_batch order by rec_no")).containsExactly(
				Map.of("rec_no", 1, "st_range", "8520000000001", "ed_range", "8520000050000"),
				Map.of("rec_no", 2, "st_range", "8520000050001", "ed_range", "8520000100000"));
		Map<String, Object> batch = jdbc.queryForMap("select batch_status, wake_up_flag, type_status, deno, user_id,"
				+ " enc_key, input_key_len, input_key_check_sum, pkg_ipsp_cou.decrypt_aes256(enc_type_status_o) o,"
				+ " pkg_ipsp_cou.decrypt_aes256(enc_type_status_c) c from cou_cr_batch where rec_no = 1");
		// The checksum is the sum of the key's character codes mod 311. For KEY the digits sum to
		// 525 and A to F to 405, so 930 mod 311 gives 308. The two encrypted statuses decrypt to
		// the type code with an O or a C appended.
		assertThat(batch).containsEntry("batch_status", "A").containsEntry("wake_up_flag", 1)
				.containsEntry("type_status", "001").containsEntry("deno", "00000210").containsEntry("user_id", "clerk")
				.containsEntry("input_key_len", 16).containsEntry("input_key_check_sum", String.valueOf(KEY.chars().sum() % 311))
				.containsEntry("o", "001O").containsEntry("c", "001C");
		// The stored key begins with the input key and is extended to 64 upper-case hex
		// characters.
		assertThat((String) batch.get("enc_key")).startsWith(KEY).hasSize(64).matches("[0-9A-F]+");
	}

	/**
	 * Rows cover an end below the start, a 14-digit start, a range one over the limit (serials 1
	 * to 500001 count 500001), an e-coupon request outside the e-coupon range, a range covering
	 * the used serials 1050 to 1060, and a lower-case key.
	 */
	@ParameterizedTest
	@CsvSource(delimiter = '|', value = {
			"8520000000010|8520000000001|" + KEY + "|false|Invalid serial number range",
			"8520000000010|8520000000009|" + KEY + "|false|Invalid serial number range",
			"85200000000010|8520000000020|" + KEY + "|false|Invalid serial number range",
			"8520000000001|8520000500001|" + KEY + "|false|Serial number range too large: 500001, max = 500000",
			"8520000000001|8520000000100|" + KEY + "|true|The input range is not in e-Coupon range",
			"8520000001000|8520000001100|" + KEY + "|false|Creation failed: coupon serial number range overlapped with used range",
			"8520000000001|8520000000100|0123456789abcdef|false|Invalid PIN file encryption key" })
	void refusesABadRequestAndSavesNothing(String start, String end, String key, boolean eCoupon, String message) throws Exception {
		// The only e-coupon range is 8520000200000 to 8520000299999, so an e-coupon request for
		// serials 1 to 100 falls outside it.
		jdbc.update("insert into e_coupon_range values ('8520000200000', '8520000299999', now())");
		jdbc.update("insert into used_coupon values ('8520000001050', '8520000001060', 'clerk', now())");

		assertThat(create(start, end, key, eCoupon)).isEqualTo(answer(message, 0));
		assertThat(count("cou_cr_batch")).isZero();
	}

	/**
	 * A blank value deletes the parameter, which gives a "cannot get" message, and -1 gives an
	 * "invalid" one. The last two rows exceed the limits: 999950 created plus the 100 requested is
	 * 1000050, over one million.
	 */
	@ParameterizedTest
	@CsvSource(delimiter = '|', value = {
			"67||Creation failed: cannot get current number of created coupon(s)",
			"67|-1|Creation failed: invalid current number of created counpon(s)",
			"68|-1|Creation failed: invalid current no. of created coupon(s)",
			"65||Creation failed: cannot get maximum number of created coupon(s)",
			"65|-1|Creation failed: invalid max. no. of created coupon(s)",
			"66||Creation failed: cannot get maximum number of usable coupon(s)",
			"66|-1|Creation failed: invalid max. no. of usable coupon(s)",
			"67|999950|Creation failed: too many coupon(s) to create: current no. of created = 999950, max. created = 1000000",
			"68|1999950|Creation failed: too many coupon(s) to create: current no. of created = 0, current no. of usable = 1999950, max. created = 1000000, max. usable = 1000000" })
	void refusesWhenTheSystemParametersDoNotAllowIt(int paraId, Integer value, String message) throws Exception {
		// CsvSource turns the blank column into null.
		if (value == null) {
			jdbc.update("delete from sys_param where para_id = ?", paraId);
		} else {
			jdbc.update("update sys_param set para_value = ? where para_id = ?", value, paraId);
		}

		assertThat(create("8520000000001", "8520000000100", KEY, false)).isEqualTo(answer(message, 0));
		assertThat(count("cou_cr_batch")).isZero();
	}

	@Test
	void urlExposeOpensTheCreatePageForTheFrontEndUserOfThatSession() throws Exception {
		// urlexpose keeps FESUserID in this session and redirects to the create page; the second
		// call uses another session.
		mvc.perform(get("/com/nt/smthk/voucher/urlexpose?FunctionID=CR_01&FESUserID=u123").session(session))
				.andExpect(redirectedUrl("/com/nt/smthk/voucher/createCoupon"));
		mvc.perform(get("/com/nt/smthk/voucher/urlexpose?FunctionID=CR_01&FESUserID=u456").session(new MockHttpSession()));
		create("8520000000001", "8520000000100", KEY, false);

		// The batch carries the user of the requesting session, not the static clerk id and not
		// the other session's u456.
		assertThat(jdbc.queryForList("select user_id from cou_cr_batch", String.class)).containsExactly("u123");
	}

	@Test
	void rendersThePageWithItsLists() throws Exception {
		// The page shows the 852 prefix, then the type codes as options, with e-coupon types
		// tagged, and then the vendor ids.
		mvc.perform(get("/com/nt/smthk/voucher/createCoupon"))
				.andExpect(view().name("com/nt/smthk/voucher/createCoupon/index"))
				.andExpect(model().attribute("serialPrefix", 852))
				.andExpect(content().string(org.hamcrest.Matchers.stringContainsInOrder(
						"852", "<option value=\"1\">1</option>", "<option value=\"7\">7 (e-coupon)</option>",
						"<option value=\"Online\">Online</option>")));
	}
}
