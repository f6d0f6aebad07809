/*
 * Drives the reference-data endpoints through MockMvc, and the three tables are emptied before
 * each test. Coupon types use REST verbs on /coupon-type. Vendors and system parameters use
 * create, update, search, findAll and delete paths under their base URLs. Each kind goes through a
 * create, update, read, list and delete cycle. The tests also check that a missing key answers 404
 * and a duplicate create answers 409, and that neither touches existing rows.
 */
package com.nt.smthk.voucher.controller;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.request;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.nt.smthk.voucher.PluginTest;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.ResultActions;

/**
 * The JSON endpoints for coupon types, vendors and system parameters.
 */
class MaintenanceEndpointsTest extends PluginTest {

	static final String VENDOR = "/com/nt/smthk/voucher/vendorInfo/";
	static final String PARAM = "/com/nt/smthk/voucher/systemParam/";

	@BeforeEach
	void clearReferenceData() {
		clear("coupon_type", "vendor_info", "sys_param");
	}

	/**
	 * Builds a request for any HTTP method from its name; a null body is sent as an empty string,
	 * and the JSON content type is set either way.
	 */
	ResultActions call(String method, String url, String body) throws Exception {
		return mvc.perform(request(HttpMethod.valueOf(method), url).contentType(MediaType.APPLICATION_JSON).content(body == null ? "" : body));
	}

	@Test
	void maintainsCouponTypes() throws Exception {
		call("POST", "/coupon-type", "{\"couType\":3,\"couDeno\":100,\"couExtDays\":30,\"couClass\":1}").andExpect(status().isOk());
		call("PUT", "/coupon-type", "{\"couType\":3,\"couDeno\":200,\"couExtDays\":60,\"couClass\":2}").andExpect(status().isOk());
		// Strict comparison: the answer must hold exactly these four fields, with the values from
		// the update.
		call("GET", "/coupon-type/3", null).andExpect(content().json("{\"couType\":3,\"couDeno\":200,\"couExtDays\":60,\"couClass\":2}", true));
		call("GET", "/coupon-type", null).andExpect(content().json("[{\"couType\":3}]"));

		call("DELETE", "/coupon-type/3", null).andExpect(status().isOk());
		call("GET", "/coupon-type/3", null).andExpect(status().isNotFound());
		// Deleting a coupon type that is already gone still answers 200, unlike vendors and
		// parameters, which answer 404 for a missing key.
		call("DELETE", "/coupon-type/3", null).andExpect(status().isOk());
	}

	/**
	 * Each row gives a base URL, a key, the JSON to create and the JSON to update under the same
	 * key; the later search must match the updated JSON strictly.
	 */
	@ParameterizedTest
	@CsvSource(delimiter = '|', value = {
			VENDOR + "|5|{\"vendorKey\":5,\"vendorId\":\"Online\",\"accessCode\":\"A1\"}|{\"vendorKey\":5,\"vendorId\":\"Shop\",\"accessCode\":\"B2\"}",
			PARAM + "|65|{\"paraId\":65,\"paraValue\":1000,\"paraDesc\":\"max. created\"}|{\"paraId\":65,\"paraValue\":2000,\"paraDesc\":\"max. created\"}" })
	void maintainsVendorsByTheirKeyAndSystemParameters(String base, int key, String created, String updated) throws Exception {
		call("POST", base + "create", created).andExpect(status().isOk());
		call("PUT", base + "update", updated).andExpect(status().isOk());
		call("GET", base + "search/" + key, null).andExpect(content().json(updated, true));
		call("GET", base + "findAll", null).andExpect(content().json("[" + updated + "]"));

		call("DELETE", base + "delete/" + key, null).andExpect(status().isOk());
		call("GET", base + "search/" + key, null).andExpect(status().isNotFound());
	}

	@ParameterizedTest
	@CsvSource(delimiter = '|', value = {
			"GET|" + VENDOR + "search/9||404",
			"POST|" + VENDOR + "create|{\"vendorKey\":1,\"vendorId\":\"Other\"}|409",
			"PUT|" + VENDOR + "update|{\"vendorKey\":9,\"vendorId\":\"Other\"}|404",
			"DELETE|" + VENDOR + "delete/9||404",
			"GET|" + PARAM + "search/9||404",
			"POST|" + PARAM + "create|{\"paraId\":1,\"paraValue\":7}|409",
			"PUT|" + PARAM + "update|{\"paraId\":9,\"paraValue\":7}|404",
			"DELETE|" + PARAM + "delete/9||404" })
	void answersNotFoundAndConflict(String method, String url, String body, int status) throws Exception {
		// Rows with key 1 exist in both tables, so creating key 1 conflicts, while key 9 is
		// missing from both.
		jdbc.update("insert into vendor_info (vendor_key, vendor_id) values (1, 'Online')");
		jdbc.update("insert into sys_param (para_id, para_value) values (1, 1)");

		call(method, url, body).andExpect(status().is(status));
		// After every failing call, the key-1 rows must still read back unchanged.
		call("GET", VENDOR + "search/1", null).andExpect(content().json("{\"vendorKey\":1,\"vendorId\":\"Online\"}"));
		call("GET", PARAM + "search/1", null).andExpect(content().json("{\"paraId\":1,\"paraValue\":1}"));
	}
}
