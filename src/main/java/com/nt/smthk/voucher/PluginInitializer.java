/*
 * Registers the plug-in with the web framework as Spring beans: a message source for menu labels,
 * a tenant filter, the navigation menu tree and the permission scheme. The message source bean
 * stores itself in the source field, and the menu methods read labels from that field, so
 * messageSource() must run before voucherMenu() and the newSubMenu helpers. Menu items and
 * permissions share page keys: each page item is guarded by getReadId of a key that
 * permissionScheme() also registers.
 */
package com.nt.smthk.voucher;

import static com.nt.smthk.voucher.permissions.Permissions.*;

import java.util.Locale;

import optimus.webframework.core.extension.NavigationMenu;
import optimus.webframework.core.multitenant.MultiTenantSupport;
import optimus.webframework.core.permission.PermissionScheme;

import org.apache.commons.lang3.StringUtils;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.support.ResourceBundleMessageSource;

@Configuration
public class PluginInitializer {


	public static final String PLUGIN_ID = "owf-plugin-smthk-voucher";
	
	/**
	 * Ids are built by concatenation and double as message keys, so COUPON_CREATE is
	 * "owf-plugin-smthk-voucher.menu.coupon.create".
	 */
	public static class NavigationMenuId {
		public static final String MAIN_ID = PLUGIN_ID + ".menu";
		public static final String COUPON = MAIN_ID + ".coupon";
		public static final String COUPON_CREATE = COUPON + ".create";
		public static final String STATUS_CHECKING_EXTRACT = COUPON + ".statusCheckingAndExtract";
		public static final String REPORT = MAIN_ID + ".report";
		public static final String REPORT_COUPON = REPORT + ".coupon";
	}
	
	/**
	 * Only messageSource() assigns this field, so until that bean is created it is null and every
	 * getMessage call below would throw a NullPointerException.
	 */
	private ResourceBundleMessageSource source;

	/**
	 * Set up a message source by specifying a resource bundle that contains
	 * navigation menu names and descriptions for all navigation menu items
	 * used by the plug-in, registered under the bean name "tmpMessageSource".
	 * <p>
	 * 给插件提供本地化语言信息
	 */
	@Bean("tmpMessageSource")
	public ResourceBundleMessageSource messageSource() {
		source = new ResourceBundleMessageSource();
		source.setBasename("i18n/com/nt/smthk/voucher/messages");
		// 如果messages.properties里面找不到key,直接返回key值本身
		source.setUseCodeAsDefaultMessage(true);
		return source;
	}

	/**
	 * Customize how multi-tenant support should be performed.
	 */
	@Bean
	public MultiTenantSupport tenantSupport() {
		return new MultiTenantSupport() {
			@Override
			public boolean supportsTenant(String tenantId) {
				// Accepts every tenant id without inspecting it, including null or empty ones.
				return true;
			}
		};
	}


	/**
	 * Define the basic navigation menu structure of this plug-in.
	 */
	@Bean
	public NavigationMenu voucherMenu() {
		// One counter numbers items across all levels in creation order: main menu 0, coupon group
		// 1, create page 2, status page 3, report group 4, report download 5.
		int order = 0;
		
		// Group entries pass null where page items pass a permission id, and each label is looked
		// up with the entry's own id as the message key.
		NavigationMenu menu = new NavigationMenu(NavigationMenuId.MAIN_ID,
				source.getMessage(NavigationMenuId.MAIN_ID, null, Locale.getDefault()), "fas fa-barcode", null);
		menu.setOrder(order);

		NavigationMenu couponMenu = new NavigationMenu(NavigationMenuId.COUPON, 
				source.getMessage(NavigationMenuId.COUPON, null, Locale.getDefault()), "", null);
		
		couponMenu.setOrder(++order);
		menu.addItem(couponMenu);
		
		couponMenu.addItem(
				newSubMenu(NavigationMenuId.COUPON_CREATE, "com/nt/smthk/voucher/createCoupon", "coupon.create", ++order));
		
		// The third argument is the same key registered in permissionScheme(), so the item's read
		// permission is one that the scheme defines.
		couponMenu.addItem(
				newSubMenu(NavigationMenuId.STATUS_CHECKING_EXTRACT, "com/nt/smthk/voucher/statusCheckingAndExtract", 
						"coupon.statusCheckingAndExtract", ++order));

		NavigationMenu reportMenu = new NavigationMenu(NavigationMenuId.REPORT, 
				source.getMessage(NavigationMenuId.REPORT, null, Locale.getDefault()), "", null);
		
		reportMenu.setOrder(++order);
		menu.addItem(reportMenu);
		
		reportMenu.addItem(
				newSubMenu(NavigationMenuId.REPORT_COUPON, 
						"com/nt/smthk/voucher/report/download", 
						"report.download", ++order));

		return menu;
	}

	/**
	 * Define all permissions required for the plug-in.
	 */
	@Bean
	public PermissionScheme permissionScheme() {
		// Each of the four keys gets a read permission with create, update and delete children.
		// Every child ends with done(), and the extra done() after the third child closes the read
		// permission so the next addPermission starts a new top-level entry. The "urlexpose" key
		// has no menu item in voucherMenu().
		return PermissionScheme.create(SCHEME_ID, SCHEME_NAME, SCHEME_DESC)
				.addPermission(getReadId("urlexpose"), getReadName("urlexpose"), getReadDesc("urlexpose"))
				.addChildPermission(getCreateId("urlexpose"), getCreateName("urlexpose"),
						getCreateDesc("urlexpose"))
				.done()
				.addChildPermission(getUpdateId("urlexpose"), getUpdateName("urlexpose"),
						getUpdateDesc("urlexpose"))
				.done()
				.addChildPermission(getDeleteId("urlexpose"), getDeleteName("urlexpose"),
						getDeleteDesc("urlexpose"))
				.done()
				.done()

				.addPermission(getReadId("coupon.create"), getReadName("coupon.create"),
						getReadDesc("coupon.create"))
				.addChildPermission(getCreateId("coupon.create"), getCreateName("coupon.create"),
						getCreateDesc("coupon.create"))
				.done()
				.addChildPermission(getUpdateId("coupon.create"), getUpdateName("coupon.create"),
						getUpdateDesc("coupon.create"))
				.done()
				.addChildPermission(getDeleteId("coupon.create"), getDeleteName("coupon.create"),
						getDeleteDesc("coupon.create"))
				.done()
			    .done()
			    
			    .addPermission(getReadId("coupon.statusCheckingAndExtract"), getReadName("coupon.statusCheckingAndExtract"),
						getReadDesc("coupon.statusCheckingAndExtract"))
				.addChildPermission(getCreateId("coupon.statusCheckingAndExtract"), getCreateName("coupon.statusCheckingAndExtract"),
						getCreateDesc("coupon.statusCheckingAndExtract"))
				.done()
				.addChildPermission(getUpdateId("coupon.statusCheckingAndExtract"), getUpdateName("coupon.statusCheckingAndExtract"),
						getUpdateDesc("coupon.statusCheckingAndExtract"))
				.done()
				.addChildPermission(getDeleteId("coupon.statusCheckingAndExtract"), getDeleteName("coupon.statusCheckingAndExtract"),
						getDeleteDesc("coupon.statusCheckingAndExtract"))
				.done()
				.done()
				
				.addPermission(getReadId("report.download"), getReadName("report.download"),
						getReadDesc("report.download"))
				.addChildPermission(getCreateId("report.download"), getCreateName("report.download"),
						getCreateDesc("report.download"))
				.done()
				.addChildPermission(getUpdateId("report.download"), getUpdateName("report.download"),
						getUpdateDesc("report.download"))
				.done()
				.addChildPermission(getDeleteId("report.download"), getDeleteName("report.download"),
						getDeleteDesc("report.download"))
				.done()
				.done()
				.build();
	}

	/**
	 * Helper method for instantiating a navigation menu item representing a page
	 */
	private NavigationMenu newSubMenu(String id, String path, String pageName,int order) {
		// The label comes from the message source keyed by the menu id. Access is gated by the
		// read permission id derived from pageName, for example "coupon.create".
		NavigationMenu item = new NavigationMenu(id, path, 
				source.getMessage(id, null, Locale.getDefault()),
				"", getReadId(pageName));
		item.setOrder(order);
		return item;
	}

	/**
	 * Helper method for instantiating a navigation menu item representing a page
	 */
	private NavigationMenu newSubMenu(Class<?> pageClass, int order) {		
		// Id, path and label key all use the simple name with its first letter lowered.
		// CreateCoupon gives id "owf-plugin-smthk-voucher.menu.createCoupon", path
		// "com/nt/smthk/voucher/createCoupon" and label key
		// "owf-plugin-smthk-voucher.title.createCoupon". The permission id, by contrast, is built
		// from the unchanged simple name.
		String fixPageName = toLowerCase(pageClass.getSimpleName());
		NavigationMenu item = new NavigationMenu(NavigationMenuId.MAIN_ID + "." + fixPageName,
				"com/nt/smthk/voucher/" + fixPageName,
				source.getMessage(PLUGIN_ID + ".title." + fixPageName, null, Locale.getDefault()), 
				null, getReadId(pageClass.getSimpleName()));
		item.setOrder(order);
		return item;
	}
	
	private String toLowerCase(String input) {
		// isNotBlank guarantees at least one character, so c[0] exists. Only the first character
		// changes, so "ReportDownload" becomes "reportDownload". Null, empty or whitespace-only
		// input is returned as is.
		if (StringUtils.isNotBlank(input)) {
			char[] c = input.toCharArray();
			c[0] = Character.toLowerCase(c[0]);
			return new String(c);
		} else {
			return input;
		}		
	}
}
