// Stand-in for the host framework's multi-tenant hook: the host asks the plug-in which tenants it serves.
package optimus.webframework.core.multitenant;

public interface MultiTenantSupport {

	boolean supportsTenant(String tenantId);
}
