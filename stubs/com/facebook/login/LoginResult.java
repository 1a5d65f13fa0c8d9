package com.facebook.login;

import com.facebook.AccessToken;

/**
 * Stand-in for Facebook's result of a successful sign-in.
 */
public class LoginResult {
    private final AccessToken accessToken;

    public LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
