/*
 * Holds one permission's name, set once in the constructor and read back through its getter.
 */
package com.velvonex.sdk.permission.entity;

/**
 * One permission to ask for.
 */
public class PermissionParam {
    private String permission;

    public PermissionParam(String permission) {
        this.permission = permission;
    }

    public String getPermission() {
        return permission;
    }
}
