package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

/**
 * Stand-in for Weibo's sign-in: starts the sign-in screen for a result from the activity, which
 * hands the result to authorizeCallBack. A result carries the sign-in's values as extras, or an
 * "error"; a cancelled one carries nothing.
 */
public class SsoHandler {
	public static final int REQUEST_CODE = 7101;
	private final Activity activity;
	private final AuthInfo authInfo;
	private WeiboAuthListener listener;

	public SsoHandler(Activity activity, AuthInfo authInfo) {
		this.activity = activity;
		this.authInfo = authInfo;
	}

	public void authorize(WeiboAuthListener listener) {
		this.listener = listener;
		Intent intent = new Intent(activity, SsoActivity.class);
		intent.putExtra("appKey", authInfo.appKey);
		intent.putExtra("scope", authInfo.scope);
		activity.startActivityForResult(intent, REQUEST_CODE);
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_CODE || listener == null) {
			return;
		}
		if (resultCode != Activity.RESULT_OK || data == null) {
			listener.onCancel();
		} else if (data.hasExtra("error")) {
			listener.onWeiboException(new WeiboException(data.getStringExtra("error")));
		} else {
			listener.onComplete(data.getExtras());
		}
	}
}
