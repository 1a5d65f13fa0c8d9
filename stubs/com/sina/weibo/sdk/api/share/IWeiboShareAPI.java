package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for Weibo's share API.
 */
public interface IWeiboShareAPI {
	boolean registerApp();

	boolean sendRequest(Activity activity, SendMessageToWeiboRequest request);

	/**
	 * Hands the share response that an intent carries to the handler; false when it carries none.
	 */
	boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);
}
