/*
 * A single SDK object stores the game's activity in init. Later calls use it: lifecycle calls
 * become event messages for the AppsFlyer and Facebook observers, and account management is
 * started for a result from it. Results return through onActivityResult and
 * onRequestPermissionsResult, which the activity has to forward. The object holds at most one
 * pending account callback and one pending permission action at a time.
 */
package com.velvonex.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.velvonex.sdk.action.AccountAction;
import com.velvonex.sdk.event.EventObservable;
import com.velvonex.sdk.iapi.callback.ApiCallBack;
import com.velvonex.sdk.iapi.callback.InitResult;
import com.velvonex.sdk.iapi.callback.LoginResult;
import com.velvonex.sdk.iapi.common.IObserver;
import com.velvonex.sdk.logic.AccountManager;
import com.velvonex.sdk.observer.AppsFlyerObserver;
import com.velvonex.sdk.observer.EventMessage;
import com.velvonex.sdk.observer.FacebookEventObserver;
import com.velvonex.sdk.permission.api.Action;
import com.velvonex.sdk.permission.entity.PermissionParam;
import com.velvonex.sdk.ui.account.AccountManagerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's entry for the game, as ISDKInterfaces names its calls. The game forwards its
 * activity's lifecycle, activity results and permission results here.
 */
public class VelvonexSDK {
    /**
     * The account screens are started with this code, and onActivityResult acts only on results
     * that carry it.
     */
    public static final int REQUEST_CODE_ACCOUNT_MANAGE = 10001;
    public static final int REQUEST_CODE_PERMISSION = 10002;

    /**
     * Created on the first call. Despite its name, newInstance returns this same object every time
     * after that.
     */
    private static VelvonexSDK mInstance;
    private final IObserver mAppsFlyerObserver = new AppsFlyerObserver();
    private final IObserver mFacebookEventObserver = new FacebookEventObserver();
    /**
     * The game's activity from init. accountManage casts it to Activity, so init must be given an
     * Activity before account management is used.
     */
    private Context mContext;
    /**
     * Set by accountManage and kept afterwards; a second accountManage call replaces it.
     */
    private ApiCallBack<LoginResult> mAccountManageCallBack;
    /**
     * The Action waiting for permission results. It is null when no request is pending, and
     * onRequestPermissionsResult ignores results in that state.
     */
    private Action mPermissionAction;
    /**
     * A new list for each request. It first gets the permissions that were already granted, then
     * the ones the user grants.
     */
    private List<String> mGrantedPermissions;

    public static VelvonexSDK newInstance() {
        if (mInstance == null) {
            mInstance = new VelvonexSDK();
        }
        return mInstance;
    }

    /**
     * Keeps the game's activity, registers the event observers and loads the last login account.
     */
    public void init(Context mContext, ApiCallBack<InitResult> mCallBack) {
        this.mContext = mContext;
        // EventObservable skips an observer it already holds, and these fields belong to the
        // singleton, so calling init again does not register either observer twice.
        EventObservable.getInstance().addObserver(mAppsFlyerObserver);
        EventObservable.getInstance().addObserver(mFacebookEventObserver);
        AccountManager.newInstance().initLastLoginAccount(mContext);
        // The callback runs synchronously with status 0, before init returns.
        mCallBack.onFinished(0, new InitResult());
    }

    public void onCreate(Bundle mSavedInstanceState) {
        // Each lifecycle call sends its own event code (1 here, 2 from onPause, 3 from onResume).
        // Only onCreate passes the activity itself; the other two pass its application context.
        EventObservable.getInstance().notifyObservers(new EventMessage(1, mContext));
    }

    public void onResume() {
        EventObservable.getInstance().notifyObservers(new EventMessage(3, mContext.getApplicationContext()));
    }

    public void onPause() {
        EventObservable.getInstance().notifyObservers(new EventMessage(2, mContext.getApplicationContext()));
    }

    /**
     * Opens account management from the game's activity. The screens' result comes back to the
     * callback through onActivityResult.
     */
    public void accountManage(ApiCallBack<LoginResult> mCallBack) {
        mAccountManageCallBack = mCallBack;
        AccountAction.getInstance().setGameContext(mContext);
        // AccountAction keeps the game activity and the request code so that the account screens
        // can get them through IAction.
        AccountAction.getInstance().setActionRequestCode(REQUEST_CODE_ACCOUNT_MANAGE);
        Intent intent = new Intent(mContext, AccountManagerActivity.class);
        intent.putExtra("action_params", new Bundle());
        ((Activity) mContext).startActivityForResult(intent, REQUEST_CODE_ACCOUNT_MANAGE);
    }

    /**
     * A screen that leaves without a result, to open the next one, hands nothing on.
     */
    public void onActivityResult(int mRequestCode, int mResultCode, Intent mData) {
        // A result is passed on only if all three hold: it has this request code, it carries data,
        // and a callback is pending. A missing status_code extra reports -1.
        if (mRequestCode == REQUEST_CODE_ACCOUNT_MANAGE && mData != null && mAccountManageCallBack != null) {
            mAccountManageCallBack.onFinished(mData.getIntExtra("status_code", -1), (LoginResult) mData.getSerializableExtra("user_info"));
        }
    }

    /**
     * Asks for the permissions not yet granted; the Action hears which were granted and which
     * denied.
     */
    public void requestPermission(Activity mActivity, List<PermissionParam> mPermissionParamList, Action mAction) {
        mPermissionAction = mAction;
        mGrantedPermissions = new ArrayList<String>();
        List<String> asked = new ArrayList<String>();
        for (PermissionParam param : mPermissionParamList) {
            // Already-granted permissions go straight into the granted list, so only the rest are
            // shown to the user.
            if (ContextCompat.checkSelfPermission(mActivity, param.getPermission()) == PackageManager.PERMISSION_GRANTED) {
                mGrantedPermissions.add(param.getPermission());
            } else {
                asked.add(param.getPermission());
            }
        }
        // When nothing needs asking, the result handler is called directly with empty arrays. The
        // Action then still fires: every permission counts as granted and the denied list is
        // empty.
        if (asked.isEmpty()) {
            onRequestPermissionsResult(REQUEST_CODE_PERMISSION, new String[0], new int[0]);
        } else {
            // Example: a list of CAMERA (already granted) and LOCATION (not granted) asks only for
            // LOCATION. If that is refused, the Action receives granted [CAMERA] and denied
            // [LOCATION].
            ActivityCompat.requestPermissions(mActivity, asked.toArray(new String[asked.size()]), REQUEST_CODE_PERMISSION);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results with another request code, or arriving when no Action is pending, are dropped.
        // Clearing the Action below also makes a second delivery of the same result a no-op.
        if (requestCode != REQUEST_CODE_PERMISSION || mPermissionAction == null) {
            return;
        }
        List<String> denied = new ArrayList<String>();
        // Every permission that comes back in the result is sorted by its grant code, one index at
        // a time.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                mGrantedPermissions.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        // The field is cleared before onAction runs. If the Action starts a new request, the new
        // Action stored by requestPermission is not then overwritten with null.
        Action action = mPermissionAction;
        mPermissionAction = null;
        action.onAction(mGrantedPermissions, denied);
    }
}
