package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

/**
 * Stand-in for Facebook's callback manager: hands the sign-in result that comes back to the
 * activity on to the registered callback. A result carries "access_token" and "user_id" (and
 * "name" for the profile), or "error"; a cancelled one carries nothing. A success becomes the
 * current AccessToken.
 */
public class CallbackManager {
    private FacebookCallback<LoginResult> loginCallback;

    public void setLoginCallback(FacebookCallback<LoginResult> callback) {
        loginCallback = callback;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != LoginManager.REQUEST_CODE || loginCallback == null) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            loginCallback.onCancel();
        } else if (data.hasExtra("error")) {
            loginCallback.onError(new FacebookException(data.getStringExtra("error")));
        } else {
            AccessToken accessToken = new AccessToken(data.getStringExtra("access_token"), data.getStringExtra("user_id"));
            AccessToken.setCurrentAccessToken(accessToken);
            Profile.setCurrentProfile(data.hasExtra("name") ? new Profile(data.getStringExtra("name")) : null);
            loginCallback.onSuccess(new LoginResult(accessToken));
        }
        return true;
    }

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
