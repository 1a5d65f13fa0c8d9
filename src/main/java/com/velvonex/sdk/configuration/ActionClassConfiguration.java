/*
 * A singleton whose getAccountAction ignores the activity passed in and always returns the
 * AccountAction singleton. Every screen therefore sees the game context and request code that
 * accountManage set.
 */
package com.velvonex.sdk.configuration;

import android.app.Activity;

import com.velvonex.sdk.action.AccountAction;
import com.velvonex.sdk.iapi.IAction;

/**
 * Gives the SDK's screens the action they belong to.
 */
public class ActionClassConfiguration {
    private static ActionClassConfiguration mInstance;

    public static ActionClassConfiguration newInstance() {
        if (mInstance == null) {
            mInstance = new ActionClassConfiguration();
        }
        return mInstance;
    }

    public IAction getAccountAction(Activity activity) {
        return AccountAction.getInstance();
    }
}
