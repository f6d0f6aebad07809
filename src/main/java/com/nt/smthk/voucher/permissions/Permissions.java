/*
 * Builds the permission strings for plugin pages: dotted identifiers, display names and
 * descriptions, each made by plain concatenation of a page id with one of four access types. The
 * per-type helpers only fix the access word and delegate to the three general builders, and the
 * scheme constants put everything under one base prefix. Nothing is validated, so a null page id
 * becomes the text "null".
 */
package com.nt.smthk.voucher.permissions;

public abstract class Permissions {
    // Plugin's base ID
    public static final String BASE_ID = "owf-plugin-smthk-voucher";

    // Access types of pages
    public static final String ACCESS_ID_READ = "read";
    public static final String ACCESS_ID_CREATE = "create";
    public static final String ACCESS_ID_UPDATE = "update";
    public static final String ACCESS_ID_DELETE = "delete";

    // Permission Scheme Information
    public static final String SCHEME_ID = BASE_ID + ".permissionScheme";
    public static final String SCHEME_NAME = "Voucher Permission Scheme";
    public static final String SCHEME_DESC = "The permissions controlling Voucher accessibility.";

    
    public static String getReadId(String pageId) {
        return getAccessId(pageId, ACCESS_ID_READ);
    }

    public static String getCreateId(String pageId) {
        return getAccessId(pageId, ACCESS_ID_CREATE);
    }

    public static String getUpdateId(String pageId) {
        return getAccessId(pageId, ACCESS_ID_UPDATE);
    }
    public static String getDeleteId(String pageId) {
        return getAccessId(pageId, ACCESS_ID_DELETE);
    }
    
    /**
     * Joins prefix, page and access with dots; getReadId("coupon") gives
     * "owf-plugin-smthk-voucher.coupon.read".
     */
    public static String getAccessId(String pageId, String accessId) {
        return BASE_ID + "." + pageId + "." + accessId;
    }

    public static String getReadName(String pageId) {
        return getName(pageId, "Read");
    }

    public static String getCreateName(String pageId) {
        return getName(pageId, "Create");
    }

    public static String getUpdateName(String pageId) {
        return getName(pageId, "Update");
    }

    public static String getDeleteName(String pageId) {
        return getName(pageId, "Delete");
    }

    /**
     * The access word comes first: getReadName("coupon") gives "Read coupon Page".
     */
    public static String getName(String pageId, String access) {
        return access + " " + pageId + " Page";
    }

    public static String getReadDesc(String pageId) {
        return getDesc(pageId, ACCESS_ID_READ);
    }

    public static String getCreateDesc(String pageId) {
        return getDesc(pageId, ACCESS_ID_CREATE);
    }

    public static String getUpdateDesc(String pageId) {
        return getDesc(pageId, ACCESS_ID_UPDATE);
    }

    public static String getDeleteDesc(String pageId) {
        return getDesc(pageId, ACCESS_ID_DELETE);
    }

    /**
     * Uses the lowercase access ids: getReadDesc("coupon") gives "coupon page read access right".
     */
    public static String getDesc(String pageId, String access) {
        return pageId + " page "+access+" access right";
    }
}
