// Stand-in for the host framework's permission scheme: a plain holder of the permissions a plug-in
// registers, built by create(...).addPermission(...).addChildPermission(...).done()...build().
package optimus.webframework.core.permission;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;

@Getter
public class PermissionScheme {

	private final String id;
	private final String name;
	private final String description;
	private final List<Permission<?>> permissions = new ArrayList<>();

	private PermissionScheme(String id, String name, String description) {
		this.id = id;
		this.name = name;
		this.description = description;
	}

	public static PermissionScheme create(String id, String name, String description) {
		return new PermissionScheme(id, name, description);
	}

	public Permission<PermissionScheme> addPermission(String id, String name, String description) {
		Permission<PermissionScheme> permission = new Permission<>(this, id, name, description);
		permissions.add(permission);
		return permission;
	}

	public PermissionScheme build() {
		return this;
	}

	@Getter
	public static class Permission<P> {
		private final transient P parent;
		private final String id;
		private final String name;
		private final String description;
		private final List<Permission<?>> children = new ArrayList<>();

		Permission(P parent, String id, String name, String description) {
			this.parent = parent;
			this.id = id;
			this.name = name;
			this.description = description;
		}

		public Permission<Permission<P>> addChildPermission(String id, String name, String description) {
			Permission<Permission<P>> child = new Permission<>(this, id, name, description);
			children.add(child);
			return child;
		}

		public P done() {
			return parent;
		}
	}
}
