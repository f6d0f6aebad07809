// Stand-in for the host framework's navigation menu: a plain holder of what a plug-in registers.
package optimus.webframework.core.extension;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
public class NavigationMenu {

	private final String id;
	private final String path;
	private final String name;
	private final String icon;
	private final String permission;
	@Setter
	private int order;
	private final List<NavigationMenu> items = new ArrayList<>();

	public NavigationMenu(String id, String name, String icon, String permission) {
		this(id, null, name, icon, permission);
	}

	public NavigationMenu(String id, String path, String name, String icon, String permission) {
		this.id = id;
		this.path = path;
		this.name = name;
		this.icon = icon;
		this.permission = permission;
	}

	public void addItem(NavigationMenu item) {
		items.add(item);
	}
}
