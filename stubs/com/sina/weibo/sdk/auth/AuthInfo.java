package com.sina.weibo.sdk.auth;

import android.content.Context;

/**
 * Stand-in for Weibo's app details of a sign-in.
 */
public class AuthInfo {
	public final String appKey;
	public final String scope;

	public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
		this.appKey = appKey;
		this.scope = scope;
	}
}
