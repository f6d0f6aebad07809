/*
 * Checks that the report download page is rendered by the plug-in's top-level index view, whose
 * HTML holds the Voucher heading.
 */
package com.nt.smthk.voucher.controller.report;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.nt.smthk.voucher.PluginTest;

import org.hamcrest.Matchers;
import org.junit.jupiter.api.Test;

class ReportDownloadControllerTest extends PluginTest {

	@Test
	void rendersTheReportPage() throws Exception {
		mvc.perform(get("/com/nt/smthk/voucher/report/download"))
				.andExpect(view().name("com/nt/smthk/voucher/index"))
				.andExpect(content().string(Matchers.containsString("<h1>Voucher</h1>")));
	}
}
