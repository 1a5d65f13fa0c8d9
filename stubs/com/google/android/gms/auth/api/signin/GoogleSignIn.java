package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;

/**
 * Stand-in for Google sign-in. The sign-in screen's result carries "id", "email", "display_name"
 * and "id_token", or a "status_code" of failure; a cancelled one carries nothing (status 12501).
 */
public class GoogleSignIn {
    public static final int SIGN_IN_CANCELLED = 12501;

    public static GoogleSignInClient getClient(Activity activity) {
        return new GoogleSignInClient(activity);
    }

    public static GoogleSignInAccount getSignedInAccountFromIntent(Intent data) throws ApiException {
        if (data == null || !data.hasExtra("id")) {
            throw new ApiException(data == null ? SIGN_IN_CANCELLED : data.getIntExtra("status_code", SIGN_IN_CANCELLED));
        }
        return new GoogleSignInAccount(data.getStringExtra("id"), data.getStringExtra("email"),
                data.getStringExtra("display_name"), data.getStringExtra("id_token"));
    }
}
