/*
 * Base for the integration tests. Spring Boot starts MainClass on the test PostgreSQL database and
 * gives each subclass a MockMvc client and a JdbcTemplate. Helpers empty tables and count their
 * rows.
 */
package com.nt.smthk.voucher;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;

/**
 * The plug-in as MainClass starts it, on the test database that stubs/setup-db.sh makes ready.
 */
@SpringBootTest(classes = MainClass.class, properties = PluginTest.TEST_DATABASE)
@AutoConfigureMockMvc
public abstract class PluginTest {

	/**
	 * Written as key=value so that it works both as a test property and, prefixed with --, as a
	 * command-line argument in MainClassTest.
	 */
	public static final String TEST_DATABASE = "smthk-voucher-owf.datasource.url=jdbc:postgresql://localhost:5432/voucher_test";

	@Autowired
	protected MockMvc mvc;

	@Autowired
	protected JdbcTemplate jdbc;

	protected void clear(String... tables) {
		for (String table : tables) {
			jdbc.update("delete from " + table);
		}
	}

	protected int count(String table) {
		return jdbc.queryForObject("select count(*) from " + table, Integer.class);
	}
}
