package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

/**
 * Stand-in for Weibo's share SDK (no Weibo app can take a share here): a registered app's share
 * request is logged under the tag "WeiboShare" with its image's size, and a share response comes
 * back to the activity as an intent whose "_weibo_resp_errcode" extra holds the result.
 */
public class WeiboShareSDK {
	public static final String EXTRA_RESP_ERRCODE = "_weibo_resp_errcode";

	public static IWeiboShareAPI createWeiboAPI(Context context, final String appKey) {
		return new IWeiboShareAPI() {
			private boolean registered = false;

			@Override
			public boolean registerApp() {
				registered = true;
				return true;
			}

			@Override
			public boolean sendRequest(Activity activity, SendMessageToWeiboRequest request) {
				Bitmap bitmap = request.message.mediaObject.bitmap;
				Log.d("WeiboShare", "sendRequest " + appKey + " " + request.transaction + " image "
						+ (bitmap == null ? "none" : bitmap.getWidth() + "x" + bitmap.getHeight()));
				return registered;
			}

			@Override
			public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
				if (!intent.hasExtra(EXTRA_RESP_ERRCODE)) {
					return false;
				}
				BaseResponse response = new BaseResponse();
				response.errCode = intent.getIntExtra(EXTRA_RESP_ERRCODE, 2);
				handler.onResponse(response);
				return true;
			}
		};
	}
}
