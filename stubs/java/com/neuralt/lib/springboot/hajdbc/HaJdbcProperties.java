// Stand-in for the HA-JDBC cluster settings. The cluster layer is not rebuilt: these settings are
// bound and held, and the plug-in's one data source serves alone.
package com.neuralt.lib.springboot.hajdbc;

import org.springframework.boot.context.properties.ConfigurationProperties;

import lombok.Data;

@Data
@ConfigurationProperties(prefix = "hajdbc")
public class HaJdbcProperties {

	private boolean enabled;
}
