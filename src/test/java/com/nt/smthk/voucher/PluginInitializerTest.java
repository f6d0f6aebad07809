/*
 * Checks what the plug-in registers with the host. The menu tree is flattened depth first into
 * "order name path permission" lines. Permission ids are flattened the same way. Each page has a
 * read permission whose three children are create, update and delete, and the pages come in the
 * order urlexpose, coupon.create, coupon.statusCheckingAndExtract, report.download.
 */
package com.nt.smthk.voucher;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.ArrayList;
import java.util.List;

import optimus.webframework.core.extension.NavigationMenu;
import optimus.webframework.core.permission.PermissionScheme;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class PluginInitializerTest extends PluginTest {

	static final String ID = "owf-plugin-smthk-voucher.";

	@Autowired
	NavigationMenu voucherMenu;

	@Autowired
	PermissionScheme permissionScheme;

	/**
	 * Adds a menu before its items and then recurses, so the list is a pre-order walk; group
	 * entries with no page print null for both path and permission.
	 */
	static List<String> describe(NavigationMenu menu, List<String> lines) {
		lines.add(menu.getOrder() + " " + menu.getName() + " " + menu.getPath() + " " + menu.getPermission());
		menu.getItems().forEach(item -> describe(item, lines));
		return lines;
	}

	/**
	 * Pre-order walk over permissions and their children, so each read id is followed by its
	 * create, update and delete ids.
	 */
	static List<String> ids(List<PermissionScheme.Permission<?>> permissions, List<String> ids) {
		for (PermissionScheme.Permission<?> permission : permissions) {
			ids.add(permission.getId());
			ids(permission.getChildren(), ids);
		}
		return ids;
	}

	@Test
	void registersTheMenuWithItsLabelsAndTheSchemeWithEveryPagePermission() {
		assertThat(describe(voucherMenu, new ArrayList<>())).containsExactly(
				"0 Voucher null null",
				"1 Coupon null null",
				"2 Create com/nt/smthk/voucher/createCoupon " + ID + "coupon.create.read",
				"3 Status Checking and Extract com/nt/smthk/voucher/statusCheckingAndExtract " + ID + "coupon.statusCheckingAndExtract.read",
				"4 Report null null",
				"5 Coupon com/nt/smthk/voucher/report/download " + ID + "report.download.read");

		List<String> expected = new ArrayList<>();
		for (String page : List.of("urlexpose", "coupon.create", "coupon.statusCheckingAndExtract", "report.download")) {
			for (String access : List.of("read", "create", "update", "delete")) {
				expected.add(ID + page + "." + access);
			}
		}
		assertThat(ids(permissionScheme.getPermissions(), new ArrayList<>())).containsExactlyElementsOf(expected);
		assertThat(permissionScheme.getPermissions()).allSatisfy(read -> assertThat(read.getChildren()).hasSize(3));
	}
}
