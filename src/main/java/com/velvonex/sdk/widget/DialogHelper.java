/*
 * Static show and hide calls around a single shared field, so one screen can close a dialog that
 * another opened.
 */
package com.velvonex.sdk.widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one progress dialog the SDK's screens show while a request runs.
 */
public class DialogHelper {
    private static ProgressDialog mProgressDialog;

    public static void showProgressDialog(Context context, String msg) {
        // Closing the previous dialog first keeps at most one on screen and releases its
        // reference.
        hideProgressDialog();
        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setMessage(msg);
        // Not cancelable, so the back key leaves it up until hideProgressDialog is called.
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    public static void showProgressDialog(Context context, int resourceId) {
        showProgressDialog(context, context.getString(resourceId));
    }

    public static void hideProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }
}
