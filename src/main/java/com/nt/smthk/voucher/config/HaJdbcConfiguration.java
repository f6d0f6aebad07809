/*
 * Binds HA-JDBC settings from smthk-voucher-owf.properties under the prefix
 * hajdbc.smthk.voucher.owf. It then builds the HA-JDBC auto-configuration from them under a fixed
 * bean name, which the data source bean names in @DependsOn so that this bean is created first.
 */
package com.nt.smthk.voucher.config;

import com.neuralt.lib.springboot.hajdbc.HaJdbcAutoConfiguration;
import com.neuralt.lib.springboot.hajdbc.HaJdbcProperties;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;

@Configuration
@PropertySource("classpath:smthk-voucher-owf.properties")
@EnableConfigurationProperties(HaJdbcProperties.class)
public class HaJdbcConfiguration {

	public static final String BEAN_NAME_HAJDBC_CONFIG = "myHaJdbcConfig";

	/**
	 * 明确定义 hajdbc 配置 bean 的名字, 以便其他 bean 依赖它
	 */
	@Bean(BEAN_NAME_HAJDBC_CONFIG)
	public HaJdbcAutoConfiguration myHaJdbcConfig() {
		// Inside a @Configuration class this call returns the container's bound properties bean
		// rather than a fresh, unbound instance.
		return new HaJdbcAutoConfiguration(haJdbcProperties());
	}

	/**
	 * Create HaJdbcProperties bean for the constructor of
	 * HaJdbcAutoConfiguration
	 */
	@Bean
	@ConfigurationProperties(prefix = "hajdbc.smthk.voucher.owf")
	public HaJdbcProperties haJdbcProperties() {
		return new HaJdbcProperties();
	}
}
