package com.velvonex.sdk.logic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.velvonex.sdk.database.entity.Account;
import com.velvonex.sdk.http.Model;
import com.velvonex.sdk.iapi.account.ILogin;
import com.velvonex.sdk.iapi.callback.ApiCallBack;
import com.velvonex.sdk.iapi.callback.LoginResult;
import com.velvonex.sdk.utils.Log;

/**
 * Google login behind ILogin. The login result only comes back if the host forwards
 * onActivityResult here.
 */
public class GoogleLogin implements ILogin {

    private static final int REQUEST_CODE_SIGN_IN = 9001;
    private ApiCallBack<LoginResult> mApiCallBack;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_SIGN_IN) {
            return;
        }
        try {
            GoogleSignInAccount googleAccount = GoogleSignIn.getSignedInAccountFromIntent(data);

            Account googleLoginAccount = new Account();
            googleLoginAccount.setOpenId(googleAccount.getId());
            googleLoginAccount.setUserName(googleAccount.getEmail());
            googleLoginAccount.setNickName(googleAccount.getDisplayName());
            googleLoginAccount.setTempToken(googleAccount.getIdToken());

            // Code 18 marks success. Cancel and failure both report 19 with an empty Account and
            // a message.
            mApiCallBack.onFinished(18, new LoginResult(googleLoginAccount, ""));
        } catch (ApiException e) {
            Log.e("google login error, the status code is " + e.getStatusCode());
            mApiCallBack.onFinished(19, new LoginResult(new Account(), "google login fail, status code " + e.getStatusCode()));
        }
    }

    /**
     * The context must be an Activity: the sign-in is started for a result from it.
     */
    @Override
    public void login(Context mContext, Model mModel, ApiCallBack<LoginResult> apiCallBack) {
        mApiCallBack = apiCallBack;
        ((Activity) mContext).startActivityForResult(GoogleSignIn.getClient((Activity) mContext).getSignInIntent(), REQUEST_CODE_SIGN_IN);
    }

    @Override
    public void signOut(Context context) {
        GoogleSignIn.getClient((Activity) context).signOut();
    }
}
