package com.velvonex.sdk.permission.api;

import java.util.List;

/**
 * Told which of the asked permissions were granted and which denied.
 */
public interface Action {
    void onAction(List<String> grantedPermissions, List<String> deniedPermissions);
}
