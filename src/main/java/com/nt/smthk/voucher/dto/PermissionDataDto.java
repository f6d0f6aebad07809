/*
 * Holds four independent read, create, update and delete permission flags; the no-argument
 * constructor leaves all four false, since Java booleans default to false.
 */
package com.nt.smthk.voucher.dto;

import lombok.Data;

@Data
public class PermissionDataDto {
    private boolean read;
    private boolean create;
    private boolean update;
    private boolean delete;

    public PermissionDataDto(boolean read, boolean create, boolean update, boolean delete) {
        this.read = read;
        this.create = create;
        this.update = update;
        this.delete = delete;
    }

    public PermissionDataDto() {
    }
}
