package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * Stand-in for Weibo's access token, read from what a sign-in returns: "uid", "access_token" and
 * "expires_in" (seconds).
 */
public class Oauth2AccessToken {
	private String uid;
	private String token;
	private long expiresTime;

	public static Oauth2AccessToken parseAccessToken(Bundle bundle) {
		Oauth2AccessToken accessToken = new Oauth2AccessToken();
		accessToken.uid = bundle.getString("uid");
		accessToken.token = bundle.getString("access_token");
		String expiresIn = bundle.getString("expires_in");
		if (!TextUtils.isEmpty(expiresIn)) {
			accessToken.expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
		}
		return accessToken;
	}

	/**
	 * A token is there and not expired.
	 */
	public boolean isSessionValid() {
		return !TextUtils.isEmpty(token) && System.currentTimeMillis() < expiresTime;
	}

	public String getUid() {
		return uid;
	}

	public String getToken() {
		return token;
	}

	public long getExpiresTime() {
		return expiresTime;
	}
}
