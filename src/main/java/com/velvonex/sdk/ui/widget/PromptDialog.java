/*
 * Shows a message dialog whose icon and title follow a type code, with one OK button.
 */
package com.velvonex.sdk.ui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.velvonex.sdk.fanti.R;

/**
 * Shows a message: type 0 as a success, 1 as a failure.
 */
public class PromptDialog extends AlertDialog {
    public PromptDialog(Context context, int type, String msg) {
        super(context);
        // Only 0 counts as success; any other type, not just 1, gets the alert icon and the
        // failure title.
        setIcon(type == 0 ? android.R.drawable.ic_dialog_info : android.R.drawable.ic_dialog_alert);
        setTitle(type == 0 ? R.string.velvonex_success : R.string.velvonex_fail);
        setMessage(msg);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), (DialogInterface.OnClickListener) null);
    }
}
