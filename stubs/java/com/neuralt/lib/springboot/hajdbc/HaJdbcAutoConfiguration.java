// Stand-in for the HA-JDBC cluster configuration. The cluster layer is not rebuilt: it holds the
// bound settings and starts nothing.
package com.neuralt.lib.springboot.hajdbc;

import lombok.Getter;

@Getter
public class HaJdbcAutoConfiguration {

	private final HaJdbcProperties properties;

	public HaJdbcAutoConfiguration(HaJdbcProperties properties) {
		this.properties = properties;
	}
}
