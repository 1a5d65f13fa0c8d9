package com.velvonex.sdk.iapi.account;

import android.content.Context;
import android.content.Intent;

import com.velvonex.sdk.http.Model;
import com.velvonex.sdk.iapi.callback.ApiCallBack;
import com.velvonex.sdk.iapi.callback.LoginResult;

/**
 * A platform sign-in. Its result comes back through onActivityResult, which the activity that
 * started it must forward.
 */
public interface ILogin {
    void login(Context mContext, Model mModel, ApiCallBack<LoginResult> apiCallBack);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void signOut(Context context);
}
