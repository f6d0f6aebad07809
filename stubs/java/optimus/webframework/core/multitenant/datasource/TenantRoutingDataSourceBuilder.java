// Stand-in for the host framework's tenant data source builder: one data source per supported
// tenant from "<tenantPrefix>.<tenant>.*" and a default one from "<defaultPrefix>.*", routed by the
// tenant the host signs in (CURRENT_TENANT); with no tenant the default serves.
package optimus.webframework.core.multitenant.datasource;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.sql.DataSource;

import org.springframework.boot.jdbc.DataSourceBuilder;
import org.springframework.core.env.Environment;
import org.springframework.jdbc.datasource.lookup.AbstractRoutingDataSource;

public class TenantRoutingDataSourceBuilder {

	public static final ThreadLocal<String> CURRENT_TENANT = new ThreadLocal<>();

	private Environment environment;
	private Set<String> supportedTenants;
	private String tenantDataSourcePrefix;
	private String defaultDataSourcePrefix;

	public static TenantRoutingDataSourceBuilder create() {
		return new TenantRoutingDataSourceBuilder();
	}

	public TenantRoutingDataSourceBuilder environment(Environment environment) {
		this.environment = environment;
		return this;
	}

	public TenantRoutingDataSourceBuilder supportedTenants(Set<String> supportedTenants) {
		this.supportedTenants = supportedTenants;
		return this;
	}

	public TenantRoutingDataSourceBuilder tenantDataSourcePrefix(String tenantDataSourcePrefix) {
		this.tenantDataSourcePrefix = tenantDataSourcePrefix;
		return this;
	}

	public TenantRoutingDataSourceBuilder defaultDataSourcePrefix(String defaultDataSourcePrefix) {
		this.defaultDataSourcePrefix = defaultDataSourcePrefix;
		return this;
	}

	public DataSource build() {
		AbstractRoutingDataSource routing = new AbstractRoutingDataSource() {
			@Override
			protected Object determineCurrentLookupKey() {
				return CURRENT_TENANT.get();
			}
		};
		Map<Object, Object> tenants = new HashMap<>();
		for (String tenant : supportedTenants) {
			tenants.put(tenant, dataSource(tenantDataSourcePrefix + "." + tenant));
		}
		routing.setTargetDataSources(tenants);
		routing.setDefaultTargetDataSource(dataSource(defaultDataSourcePrefix));
		routing.afterPropertiesSet();
		return routing;
	}

	private DataSource dataSource(String prefix) {
		return DataSourceBuilder.create()
				.url(environment.getProperty(prefix + ".url"))
				.username(environment.getProperty(prefix + ".username"))
				.password(environment.getProperty(prefix + ".password"))
				.driverClassName(environment.getProperty(prefix + ".driver-class-name"))
				.build();
	}
}
