/*
 * Starts the whole application through its main method on a free port against the test database,
 * then calls the system-parameter endpoints over real HTTP. It creates parameter 69 and checks
 * that a search answers 200 with exactly that parameter's JSON.
 */
package com.nt.smthk.voucher;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.ServerSocket;

import com.nt.smthk.voucher.model.SystemParamModel;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

class MainClassTest {

	@Test
	void mainStartsThePlugInAndItsPagesAnswer() throws Exception {
		int port;
		// Port 0 asks the system for an unused port, which is read and released so that the server
		// can bind it.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		MainClass.main(new String[] { "--server.port=" + port,
				"--" + PluginTest.TEST_DATABASE });

		String systemParam = "http://localhost:" + port + "/com/nt/smthk/voucher/systemParam/";
		TestRestTemplate rest = new TestRestTemplate();
		// Deleting first lets the create succeed even when an earlier run left id 69 behind; the
		// answer to the delete is not checked.
		rest.delete(systemParam + "delete/69");
		rest.postForEntity(systemParam + "create", new SystemParamModel(69, 852, "serial prefix"), String.class);
		ResponseEntity<String> found = rest.getForEntity(systemParam + "search/69", String.class);

		assertEquals(HttpStatus.OK, found.getStatusCode());
		assertEquals("{\"paraId\":69,\"paraValue\":852,\"paraDesc\":\"serial prefix\"}", found.getBody());
	}
}
