/*
 * Bridges Weibo SDK login and image sharing to the native game layer. doLogin wipes any stored
 * token, builds AuthInfo and an SsoHandler on the hosting EmpireActivity, and passes AuthListener
 * to authorize. The listener saves a valid token and reports the outcome as JSON through
 * Native.postNotification, with msgId set to the success or failed constant. doWeiBoShare sends an
 * image-only message through mWeiBoShareAPI, which is never assigned here and must be set from
 * outside before sharing does anything. warzWeiBoShareHandle only logs the share result.
 */
package com.milavel.of.weibo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.milavel.of.war.EmpireActivity;

import org.cocos2dx.ext.Native;
import org.dalvaria.IF.IF;
import org.json.JSONException;
import org.json.JSONObject;

public class WeiboHelper {
	public static final String TAG = "WeiboHelper";
	private Context mContext;
	private static WeiboHelper mInstance = null;
	public AuthListener mAuthListener;
	public static SsoHandler mSsoHandler = null;
	public static AuthInfo mAuthInfo = null;
	public IWeiboShareAPI mWeiBoShareAPI;
	public static final String LOGIN_SUCCESS = "login_success_weibo";
	public static final String LOGOUT_SUCCESS = "logout_success_weibo";
	public static final String LOGIN_FAILED = "login_failed_weibo";

	private WeiboHelper(Context context) {
		mContext = context;
	}

	/**
	 * Only the context from the first call is kept, and later arguments are ignored. That context
	 * must be an EmpireActivity, or the casts in doLogin and doWeiBoShare throw
	 * ClassCastException.
	 */
	public static WeiboHelper getInstance(Context context) {
		if (null == mInstance) {
			synchronized (WeiboHelper.class) {
				mInstance = new WeiboHelper(context);
			}
		}
		return mInstance;
	}

	public void doLogin() {
		Log.d("WeiboHelper", "weibo login...");
		// Clearing before authorizing means a cancelled or failed login leaves no token from an
		// earlier session behind.
		AccessTokenKeeper.clear(mContext);
		mAuthInfo = new AuthInfo(mContext,
				"YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
		mAuthListener = new AuthListener();
		// The handler and auth info go into static fields, so each login replaces the previous
		// ones.
		mSsoHandler = new SsoHandler((EmpireActivity) mContext, mAuthInfo);
		mSsoHandler.authorize(mAuthListener);
	}

	public void doLogout() {
		AccessTokenKeeper.clear(mContext);
	}

	public class AuthListener implements WeiboAuthListener {
		@Override
		public void onComplete(Bundle values) {
			Log.d("WeiboHelper","AuthListener onComplete");
			Oauth2AccessToken accessToken = Oauth2AccessToken
					.parseAccessToken(values);
			Log.d("weibo","login onComplete");
			// Only a valid session is saved and reported as success. An invalid one falls to the
			// failure branch, which sends just msgId.
			if (accessToken.isSessionValid()) {
				Log.d("WeiboHelper","AuthListener "+accessToken.getUid());
				Log.d("weibo","login isSessionValid");
				AccessTokenKeeper.writeAccessToken(mContext, accessToken);
				try {
					JSONObject loginData = new JSONObject();
					loginData.put("msgId", LOGIN_SUCCESS);
					// If the bundle has no userName, getString returns null, and org.json's put
					// with a null value drops the key, so the payload then has no userName.
					loginData.put("userName", values.getString("userName"));
					loginData.put("platform", "weibo");
					loginData.put("userId", accessToken.getUid());
					loginData.put("accessToken", accessToken.getToken());
					// The success payload goes to two notification names, while every failure path
					// posts only to onResponsed3rdPlatform.
					Native.postNotification("onResponsed3rdPlatform",loginData.toString());
					Native.postNotification("onResponsed3rdPlatformLoading",loginData.toString());
					Log.d("weibo", "login data posted");
				} catch (JSONException je) {
					je.printStackTrace();
				}
			} else {
				// The error code is only logged and is not forwarded to the native side.
				String code = values.getString("code");
				Log.d("WeiboHelper","AuthListener failed. code:"+code);
				try {
					JSONObject loginData = new JSONObject();
					loginData.put("msgId", LOGIN_FAILED);
					Native.postNotification("onResponsed3rdPlatform",loginData.toString());
				} catch (JSONException je) {
					je.printStackTrace();
				}
			}
		}

		@Override
		public void onWeiboException(WeiboException e) {
			Log.d("WeiboHelper","AuthListener onWeiboException");
			try {
				JSONObject loginData = new JSONObject();
				loginData.put("msgId", LOGIN_FAILED);
				Native.postNotification("onResponsed3rdPlatform",loginData.toString());
			} catch (JSONException je) {
				je.printStackTrace();
			}
		}

		@Override
		public void onCancel() {
			Log.d("WeiboHelper","AuthListener onCancel");
			try {
				JSONObject loginData = new JSONObject();
				loginData.put("msgId", LOGIN_FAILED);
				Native.postNotification("onResponsed3rdPlatform",loginData.toString());
			} catch (JSONException je) {
				je.printStackTrace();
			}
		}
	}

	/**
	 * The stored token is cleared only when the response parses as JSON and its "result" field
	 * equals "true", ignoring case. An empty body does nothing, and a missing field throws
	 * JSONException, which is caught and printed. Errors reported through onWeiboException are
	 * ignored.
	 */
	public RequestListener mLogoutListener = new RequestListener() {

		@Override
		public void onWeiboException(WeiboException error) {
		}

		@Override
		public void onComplete(String json) {
			if (!TextUtils.isEmpty(json)) {
				try {
					JSONObject object = new JSONObject(json);
					final String result = object.getString("result");
					if ("true".equalsIgnoreCase(result)) {
						AccessTokenKeeper.clear(IF.getInstance());
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	};

	/**
	 * The text argument is only logged. The outgoing message carries just the image.
	 */
	public void doWeiBoShare(final String text, final String imagePath) {
		Log.d(TAG, "weibo share text : " + text + " imagePath : " + imagePath);
		if (null == mWeiBoShareAPI) {
			Log.d(TAG, "weibo share mWeiBoShareAPI is null ");
			return;
		}
		try {
			Log.d(TAG, "weibo share mWeiBoShareAPI start ");
			WeiboMessage weiboMessage = new WeiboMessage();

			ImageObject imageObject = new ImageObject();
			// decodeFile returns null for a missing or undecodable file, and that null is still
			// passed to the image object.
			Bitmap bitmap = BitmapFactory.decodeFile(imagePath, null);
			imageObject.setImageObject(bitmap);
			weiboMessage.mediaObject = imageObject;

			SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
			// The current time in milliseconds, for example "1700000000000", serves as the
			// transaction id of the request.
			request.transaction = String.valueOf(System.currentTimeMillis());
			request.message = weiboMessage;
			// A false return is only logged, so callers get no signal that the share was not sent.
			if (mWeiBoShareAPI.sendRequest((EmpireActivity) mContext, request)) {
				Log.d(TAG, "weibo share mWeiBoShareAPI end ");
			} else {
				Log.d(TAG, "weibo share mWeiBoShareAPI fail ");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public IWeiboHandler.Response warzWeiBoShareHandle = new IWeiboHandler.Response() {
		@Override
		public void onResponse(BaseResponse baseResp) {
			// 0 = ok, 1 = cancelled, 2 = failed
			switch (baseResp.errCode) {
			case 0:
				Log.d(TAG, "weibo share ERR_OK");
				break;
			case 1:
				Log.d(TAG, "weibo share ERR_CANCEL");
				break;
			case 2:
				Log.d(TAG, "weibo share ERR_FAIL");
				break;
			}
		}
	};

}
