package com.nt.smthk.voucher.dto;

import static com.nt.smthk.voucher.permissions.Permissions.*;

import lombok.Getter;

/**
 * The read, create, update and delete permission ids of one page.
 */
@Getter
public class PermissionSchemeDto {
    private final String read;
    private final String create;
    private final String update;
    private final String delete;

    public PermissionSchemeDto(String pageId) {
        this.read = getReadId(pageId);
        this.create = getCreateId(pageId);
        this.update = getUpdateId(pageId);
        this.delete = getDeleteId(pageId);
    }
}
