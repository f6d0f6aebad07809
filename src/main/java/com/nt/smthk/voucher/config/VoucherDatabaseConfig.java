/*
 * Builds the plug-in's own persistence stack: a tenant-routing data source, a Hibernate entity
 * manager factory over the domain package and a JPA transaction manager. These use fixed bean
 * names, and @EnableJpaRepositories points the repository package at them. The beans chain by
 * qualifier: the data source feeds the factory, and the factory feeds the transaction manager.
 * Hibernate settings are merged from global spring.jpa keys and from keys under the plug-in
 * prefix.
 */
package com.nt.smthk.voucher.config;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.persistence.EntityManagerFactory;
import javax.sql.DataSource;

import optimus.webframework.core.multitenant.datasource.TenantRoutingDataSourceBuilder;
import optimus.webframework.core.utils.PropertyUtils;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.boot.orm.jpa.EntityManagerFactoryBuilder;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.DependsOn;
import org.springframework.context.annotation.PropertySource;
import org.springframework.core.env.Environment;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;
import org.springframework.orm.jpa.JpaTransactionManager;
import org.springframework.orm.jpa.LocalContainerEntityManagerFactoryBean;
import org.springframework.orm.jpa.vendor.HibernateJpaVendorAdapter;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.annotation.EnableTransactionManagement;
import org.springframework.util.StringUtils;

@PropertySource("classpath:smthk-voucher-owf.properties")
@Configuration
@EnableTransactionManagement
@EnableJpaRepositories(entityManagerFactoryRef = VoucherDatabaseConfig.ENTITY_MANAGER_FACTORY, transactionManagerRef = VoucherDatabaseConfig.TRANSACTION_MANAGER, basePackages = {
		VoucherDatabaseConfig.PACKAGE_REPOSITORY })
public class VoucherDatabaseConfig {

	public static final String CONFIG_PREFIX = "smthk-voucher-owf";

	public static final String ENTITY_MANAGER_FACTORY = "smthkVoucherOwfEntityManagerFactory";

	public static final String TRANSACTION_MANAGER = "smthkVoucherOwfTransactionManager";

	public static final String DATASOURCE = "smthkVoucherOwfDataSource";

	public static final String PACKAGE_DOMAIN = "com.nt.smthk.voucher.domain";

	public static final String PACKAGE_REPOSITORY = "com.nt.smthk.voucher.repository";

	@Autowired
	private Environment environment;

	@DependsOn(HaJdbcConfiguration.BEAN_NAME_HAJDBC_CONFIG)
	@Bean(name = DATASOURCE)
	@ConfigurationProperties(prefix = CONFIG_PREFIX)
	public DataSource dataSource() {
		// Tenants are read as a comma list, so "t1,t2" gives {t1, t2}, and a missing property
		// gives an empty set. Per-tenant settings come from smthk-voucher-owf.datasources and the
		// default from smthk-voucher-owf.datasource.
		Set<String> supportedTenants = StringUtils.commaDelimitedListToSet(environment.getProperty(CONFIG_PREFIX + ".supportedTenants"));
		return TenantRoutingDataSourceBuilder.create().
				environment(environment).
				supportedTenants(supportedTenants).
				tenantDataSourcePrefix(CONFIG_PREFIX + ".datasources").
				defaultDataSourcePrefix(CONFIG_PREFIX + ".datasource").build();
	}

	/**
	 * 只提供 Hibernate 适配器和空的 JPA 属性的 EntityManagerFactoryBuilder
	 */
	@Bean
	public EntityManagerFactoryBuilder entityManagerFactoryBuilder() {
		// The builder starts with no JPA properties and a null persistence unit manager, so
		// Hibernate settings come only from hibernateProperties() when the factory is built.
		return new EntityManagerFactoryBuilder(new HibernateJpaVendorAdapter(), new HashMap<String, Object>(),
				null);
	}

	@Bean(name=ENTITY_MANAGER_FACTORY)
	public LocalContainerEntityManagerFactoryBean ocmiEntityManagerFactory(
			EntityManagerFactoryBuilder builder, 
			@Qualifier(DATASOURCE)DataSource dataSource) {
		// Entities are scanned from the domain package and the persistence unit is named
		// smthk-voucher-owf. The data source is chosen by qualifier, so the routing one is used.
		return builder.dataSource(dataSource)
				.properties(hibernateProperties(environment, CONFIG_PREFIX))
				.packages(PACKAGE_DOMAIN)
				.persistenceUnit(CONFIG_PREFIX)
				.build();
	}

	@Bean(name = TRANSACTION_MANAGER)
	public PlatformTransactionManager ocmiTransactionManager(
			@Qualifier(ENTITY_MANAGER_FACTORY) EntityManagerFactory entityManagerFactory) {
		// The bean name matches the repositories' transactionManagerRef, so their transactions run
		// on this manager, which is bound to the plug-in's own factory.
		return new JpaTransactionManager(entityManagerFactory);
	}

	/**
	 * 收集全局及带前缀的 JPA hibernate 配置, 统一加上 "hibernate." 前缀
	 */
	protected Map<String, Object> hibernateProperties(Environment environment, String dataSourcePrefix) {

		// Four sources are read in order, and each put overwrites. A name set in a later source
		// therefore wins: prefixed keys override the global spring.jpa ones, and
		// jpa.properties.hibernate overrides jpa.hibernate within each level.
		Map<String, Object> result = new HashMap<String, Object>();

		Map<String, Object> properties = PropertyUtils.getProperties(environment, "spring.jpa.hibernate", true);
		for (String name : properties.keySet()) {
			result.put("hibernate." + name, properties.get(name));
		}
		properties = PropertyUtils.getProperties(environment, "spring.jpa.properties.hibernate", true);
		for (String name : properties.keySet()) {
			result.put("hibernate." + name, properties.get(name));
		}
		// A null or blank prefix turns off the two prefixed lookups. Otherwise a trailing dot is
		// ensured, so "smthk-voucher-owf" reads "smthk-voucher-owf.jpa.hibernate" and
		// "smthk-voucher-owf.jpa.properties.hibernate".
		if (dataSourcePrefix != null) {
			dataSourcePrefix = dataSourcePrefix.trim();
			if (dataSourcePrefix.length() == 0) {
				dataSourcePrefix = null;
			}
		}
		if (dataSourcePrefix != null) {
			if (!dataSourcePrefix.endsWith(".")) {
				dataSourcePrefix = dataSourcePrefix + ".";
			}
			properties = PropertyUtils.getProperties(environment, dataSourcePrefix + "jpa.hibernate", true);
			for (String name : properties.keySet()) {
				result.put("hibernate." + name, properties.get(name));
			}
			properties = PropertyUtils.getProperties(environment, dataSourcePrefix + "jpa.properties.hibernate",
					true);
			for (String name : properties.keySet()) {
				result.put("hibernate." + name, properties.get(name));
			}
		}
		return result;

	}

}
