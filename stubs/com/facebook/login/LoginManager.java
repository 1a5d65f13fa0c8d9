package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.Profile;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Stand-in for Facebook's login manager: starts the sign-in screen for a result from the activity,
 * whose result the activity hands to CallbackManager.onActivityResult.
 */
public class LoginManager {
    public static final int REQUEST_CODE = 7001;
    private static LoginManager instance;

    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * The stand-in's sign-in screen offers no audience or behaviour to choose, so these change nothing.
     */
    public void setDefaultAudience(DefaultAudience defaultAudience) {
    }

    public void setLoginBehavior(LoginBehavior loginBehavior) {
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(activity, FacebookActivity.class);
        intent.putStringArrayListExtra("permissions", new ArrayList<String>(permissions));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.setLoginCallback(callback);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }
}
