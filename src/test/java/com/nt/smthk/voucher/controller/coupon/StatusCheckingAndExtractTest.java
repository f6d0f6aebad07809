/*
 * Tests the status checking and extract page over seeded batches, coupons and messages. An extract
 * handles only batches with status C. It returns one outfile per such batch, named after the
 * requested file name and the batch number. It also returns a control file and the LOG and RPT
 * messages. It then deletes those batches and all messages and marks each coupon with its batch's
 * completed status. Removal and page rendering are tested by the status word shown for a batch.
 */
package com.nt.smthk.voucher.controller.coupon;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.stringContainsInOrder;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.nt.smthk.voucher.PluginTest;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.springframework.http.MediaType;

class StatusCheckingAndExtractTest extends PluginTest {

	static final String BASE = "/com/nt/smthk/voucher/statusCheckingAndExtract";
	/**
	 * Random key stored in each seeded batch; it reappears, after the key length and checksum, in
	 * the third field of every outfile record.
	 */
	static final String RAND_KEY = "ABCDEF0123456789ABCDEF0123456789ABCDEF0123456789";

	@BeforeEach
	void clearBatches() {
		clear("cou_cr_batch", "cou_cr_cou_info", "coupon_info", "cou_cr_message");
	}

	/** Batch n holds the serials 852000000000(2n-1) to 852000000000(2n), its completed status is 00nC. */
	void batch(int recNo, String status) {
		// The denomination 00010000 is the stored form that the page shows as 100, and the open
		// status is 001O for every batch.
		jdbc.update("insert into cou_cr_batch (rec_no, st_range, ed_range, voucher_type, deno, exp_date, vendor_id,"
				+ " batch_status, user_id, enc_type_status_o, enc_type_status_c, input_key_len, input_key_check_sum, rand_key)"
				+ " values (?, ?, ?, 1, '00010000', '20271231', 'Online', ?, 'clerk',"
				+ " pkg_ipsp_cou.encrypt_aes256('001O'), pkg_ipsp_cou.encrypt_aes256(?), 16, '123', ?)", recNo,
				String.valueOf(8520000000000L + 2 * recNo - 1), String.valueOf(8520000000000L + 2 * recNo), status,
				String.format("%03dC", recNo), RAND_KEY);
	}

	/** A coupon as the coupon generator leaves it: serial, PIN with denomination, and expiry encrypted. */
	void coupon(String serial, String pin, int count) {
		// The PIN is stored with the batch denomination appended and the count as text, while
		// coupon_info gets the count as a number that later tests order by.
		jdbc.update("insert into cou_cr_cou_info (serial_no, act_pin_value, cou_exp_date, cou_count) values"
				+ " (pkg_ipsp_cou.encrypt_aes256(?), pkg_ipsp_cou.encrypt_aes256(?), pkg_ipsp_cou.encrypt_aes256('20271231'), ?)",
				serial, pin + "00010000", String.valueOf(count));
		jdbc.update("insert into coupon_info (serial_no, cou_type_status, cou_count) values (pkg_ipsp_cou.encrypt_aes256(?),"
				+ " pkg_ipsp_cou.encrypt_aes256('001O'), ?)", serial, count);
	}

	String decrypt(String text) {
		return jdbc.queryForObject("select pkg_ipsp_cou.decrypt_aes256(?)", String.class, text);
	}

	/** An outfile line decrypted with the key it starts with, split into its fields. */
	String[] record(String line) {
		// The first 64 characters are the key and the rest is the ciphertext; the decrypted text
		// holds fields separated by colons.
		return jdbc.queryForObject("select pkg_ipsp_cou.decrypt_aes256_cus_key(?, ?)", String.class,
				line.substring(64), line.substring(0, 64)).split(":");
	}

	@SuppressWarnings("unchecked")
	List<String> serials(Map<String, Object> outfile, String name) {
		// The first 13 characters of the first field are the serial.
		return ((List<String>) outfile.get(name)).stream().map(line -> record(line)[0].substring(0, 13)).toList();
	}

	@Test
	@SuppressWarnings("unchecked")
	void extractsTheCompletedBatches() throws Exception {
		batch(1, "C");
		batch(2, "C");
		coupon("8520000000001", "1234567890123456", 1);
		coupon("8520000000002", "6543210987654321", 2);
		coupon("8520000000004", "1111222233334444", 3);
		jdbc.update("insert into cou_cr_message values ('LOG', 1, 'log line'), ('RPT', 1, 'report line')");

		Map<String, Object> answer = new JSONObject(mvc.perform(post(BASE + "/extract")
				.contentType(MediaType.APPLICATION_JSON).content("{\"fileName\":\"PIN\"}"))
				.andReturn().getResponse().getContentAsString()).toMap();

		// In this data the control file has one line per extracted batch, with the PIN replaced by
		// zeros.
		assertThat(answer).containsEntry("message", "success")
				.containsEntry("ctrfile", List.of("8520000000001,0000000000000000,00000100,20271231",
						"8520000000004,0000000000000000,00000100,20271231"))
				.containsEntry("logfile", List.of("log line")).containsEntry("rptfile", List.of("report line"));
		List<Map<String, Object>> outfiles = (List<Map<String, Object>>) answer.get("outfile");
		assertThat(outfiles).hasSize(2);
		// Each outfile lists the coupons of its own batch: serials 1 and 2 for batch 1, serial 4
		// for batch 2.
		assertThat(serials(outfiles.get(0), "PIN.01")).containsExactly("8520000000001", "8520000000002");
		assertThat(serials(outfiles.get(1), "PIN.02")).containsExactly("8520000000004");
		String[] record = record(((List<String>) outfiles.get(0).get("PIN.01")).get(0));
		String plain = "8520000000001,1234567890123456,00000100,20271231,";
		// Field 0 joins serial, PIN, denomination and expiry with commas and ends with three
		// digits: the sum of the character codes of that text, mod 311.
		assertThat(record[0]).isEqualTo(plain + String.format("%03d", plain.chars().sum() % 311));
		assertThat(decrypt(record[1])).isEqualTo("Online");
		// Field 2 decrypts to the batch's key length 16, its checksum 123 and its random key.
		assertThat(decrypt(record[2])).isEqualTo("16123" + RAND_KEY);
		assertThat(count("cou_cr_batch")).isZero();
		assertThat(count("cou_cr_message")).isZero();
		// Counts 1 and 2 are batch 1's coupons and take 001C; count 3 is batch 2's and takes 002C.
		assertThat(jdbc.queryForList("select cou_type_status from coupon_info order by cou_count", String.class)
				.stream().map(this::decrypt)).containsExactly("001C", "001C", "002C");
	}

	@Test
	void extractsNothingButTheMessagesWhenNoBatchIsCompleted() throws Exception {
		batch(1, "A");
		jdbc.update("insert into cou_cr_message values ('LOG', 1, 'log line')");

		// The open batch is not extracted and stays, yet the messages are still returned.
		mvc.perform(post(BASE + "/extract").contentType(MediaType.APPLICATION_JSON).content("{\"fileName\":\"PIN\"}"))
				.andExpect(content().json("{\"message\":\"success\",\"outfile\":[],\"ctrfile\":[],\"logfile\":[\"log line\"],\"rptfile\":[]}", true));
		assertThat(count("cou_cr_batch")).isEqualTo(1);
	}

	/**
	 * Batch 1 is open (A), which the page shows as Waiting. Removal goes ahead only when the
	 * posted word matches, so Completed cancels and keeps the row, and batch 99 is reported as not
	 * found.
	 */
	@ParameterizedTest
	@CsvSource(delimiter = '|', value = {
			"1|Waiting|0|Batch # 1 Has Been Successfully Deleted",
			"1|Completed|1|Remove Batch Process Cancelled ! Batch # 1 Status Has Been Changed, Please Reload The Function For The Latest Status",
			"99|Waiting|1|Batch # 99 delete failed. Reason: [99] Record not found" })
	void removesABatchOnlyWhileItsStatusIsTheOneShown(int recordNo, String status, int left, String message) throws Exception {
		batch(1, "A");

		mvc.perform(post(BASE + "/removeBatch").contentType(MediaType.APPLICATION_JSON)
				.content("{\"recordNo\":" + recordNo + ",\"batchStatus\":\"" + status + "\"}"))
				.andExpect(content().string("{\"response\":{\"message\":\"" + message + "\"}}"));
		assertThat(count("cou_cr_batch")).isEqualTo(left);
	}

	@Test
	void rendersTheBatchesWithTheirStatusWords() throws Exception {
		batch(1, "A");
		batch(2, "C");

		// Status A shows as Waiting and C as Completed, the denomination 00010000 shows as 100,
		// and the completed row also carries its word in a data attribute.
		mvc.perform(get(BASE)).andExpect(view().name(BASE.substring(1) + "/statusCheckingAndExtract"))
				.andExpect(content().string(stringContainsInOrder("<td>1</td>", "<td>100</td>", "<td>Waiting</td>",
						"<td>2</td>", "<td>100</td>", "<td>Completed</td>", "data-batch-status=\"Completed\"")));
	}
}
