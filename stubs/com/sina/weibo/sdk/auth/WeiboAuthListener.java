package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

/**
 * Stand-in for Weibo's listener of a sign-in.
 */
public interface WeiboAuthListener {
	void onComplete(Bundle values);

	void onWeiboException(WeiboException e);

	void onCancel();
}
