/*
 * Shows a dialog with message text or a string resource, or hides it.
 */
package com.velvonex.sdk.iapi.common;

public interface IDialog {
    void showMyDialog(String msg);

    void showMyDialog(int resourceId);

    void hideMyDialog();
}
