/*
 * Wraps the Facebook Android login flow behind the ILogin contract. login sets up the shared
 * LoginManager and one CallbackManager, and logs out any current token first. It then starts a
 * read-permission login for public_profile and email and registers a callback. The outcome reaches
 * that callback only after the host forwards onActivityResult here. A successful login becomes an
 * Account carrying the Facebook user id and token, reported with code 16. Cancel and error both
 * report code 17.
 */
package com.velvonex.sdk.logic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.login.DefaultAudience;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.velvonex.sdk.database.entity.Account;
import com.velvonex.sdk.http.Model;
import com.velvonex.sdk.iapi.account.ILogin;
import com.velvonex.sdk.iapi.callback.ApiCallBack;
import com.velvonex.sdk.iapi.callback.LoginResult;
import com.velvonex.sdk.utils.Log;

import java.util.Arrays;

public class FacebookLogin implements ILogin {

    /**
     * Token read at the most recent initFacebook, used only to decide whether to log out before a
     * new login.
     */
    private AccessToken mAccessToken;
    private CallbackManager mCallbackManager;
    private LoginManager mLoginManager;

    /**
     * The callback manager is created by login, so a result that comes before any login is dropped.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mCallbackManager != null)
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void login(Context mContext, Model mModel, final ApiCallBack<LoginResult> apiCallBack) {
        // Must run first: it creates mLoginManager and mCallbackManager, which the following lines
        // use.
        initFacebook();

        if (mAccessToken != null) {
            // Logs out a current session so every login call goes through the Facebook flow again
            // rather than reusing it.
            mLoginManager.logOut();
        }

        mLoginManager.setDefaultAudience(DefaultAudience.FRIENDS);
        mLoginManager.setLoginBehavior(LoginBehavior.NATIVE_WITH_FALLBACK);
        // The Context must be an Activity, or this cast throws before any callback is registered.
        mLoginManager.logInWithReadPermissions((Activity) mContext, Arrays.asList("public_profile", "email"));
        // Registered after the login starts; the result is only delivered once onActivityResult
        // feeds mCallbackManager, which happens after this method returns.
        mLoginManager.registerCallback(mCallbackManager, new FacebookCallback<com.facebook.login.LoginResult>() {
            @Override
            public void onSuccess(com.facebook.login.LoginResult loginResult) {
                Log.d("accessToken = " + loginResult.getAccessToken().getToken());

                Account facebookAccount = new Account();

                String facebookName = null;

                // The profile may not be loaded right after login, so the user id stands in as the
                // display name in that case.
                if (Profile.getCurrentProfile() == null) {

                    facebookName = loginResult.getAccessToken().getUserId();

                } else {

                    facebookName = Profile.getCurrentProfile().getName();

                }

                facebookAccount.setNickName(facebookName);
                facebookAccount.setUserName(facebookName);
                // The Facebook user id becomes the openId and the access token becomes the
                // tempToken that the caller receives.
                facebookAccount.setOpenId(loginResult.getAccessToken().getUserId());
                facebookAccount.setTempToken(loginResult.getAccessToken().getToken());

                // Code 16 means success; the message is empty.
                apiCallBack.onFinished(16, new LoginResult(facebookAccount,""));

            }

            @Override
            public void onCancel() {
                Log.d("facebook login cancel");

                // Cancel and error share code 17 and carry an empty Account; only the message
                // tells them apart.
                apiCallBack.onFinished(17, new LoginResult(new Account(), "facebook login cancel"));

            }

            @Override
            public void onError(FacebookException e) {
                Log.e("facebook login error, the reason is " + e.getMessage());
                apiCallBack.onFinished(17, new LoginResult(new Account(), e.getMessage()));
            }
        });
    }

    @Override
    public void signOut(Context context) {
        // LoginManager.getInstance is a singleton, so this logs out the same manager that login
        // uses.
        LoginManager.getInstance().logOut();
    }

    /**
     * Both managers are created once and reused across logins; the token is re-read on every call.
     */
    private void initFacebook() {
        if (mCallbackManager == null) {
            mCallbackManager = CallbackManager.Factory.create();
        }

        if (mLoginManager == null) {
            mLoginManager = LoginManager.getInstance();
        }

        mAccessToken = AccessToken.getCurrentAccessToken();
    }
}
