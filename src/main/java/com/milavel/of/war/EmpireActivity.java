/*
 * Connects the game's launcher activity to two services. One is a Weibo share API, kept on the
 * WeiboHelper singleton. The other is the SDK singleton, which onCreate initializes and which then
 * receives the activity's resume, pause, activity-result and permission-result calls. Weibo and
 * the SDK only get their results through these overrides, so each override calls super first and
 * then forwards.
 */
package com.milavel.of.war;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;

import com.milavel.of.notifies.NetworkChangeReceiver;
import com.milavel.of.weibo.WeiboHelper;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.velvonex.sdk.VelvonexSDK;
import com.velvonex.sdk.iapi.callback.ApiCallBack;
import com.velvonex.sdk.iapi.callback.InitResult;

import org.dalvaria.IF.IF;

/**
 * The game's launcher activity.
 */
public class EmpireActivity extends IF {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Manifest receivers get no connectivity broadcasts, so the receiver is registered here.
		registerReceiver(new NetworkChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

		// The share API is stored on the shared helper so that onNewIntent, which fetches the same
		// instance, can hand Weibo responses to it.
		WeiboHelper weiboHelper = WeiboHelper.getInstance(this);
		weiboHelper.mWeiBoShareAPI = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
		weiboHelper.mWeiBoShareAPI.registerApp();

		// init has to run before the SDK's onCreate and every later lifecycle call, because it
		// stores this activity and those calls read it to build their events. The callback only
		// logs the status, which the SDK's init reports as 0.
		VelvonexSDK.newInstance().init(this, new ApiCallBack<InitResult>() {
			@Override
			public void onFinished(int status, InitResult initResult) {
				Log.d("EmpireActivity", "VelvonexSDK init status " + status);
			}
		});
		VelvonexSDK.newInstance().onCreate(savedInstanceState);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A Weibo share comes back here with its response.
		WeiboHelper weiboHelper = WeiboHelper.getInstance(this);
		weiboHelper.mWeiBoShareAPI.handleWeiboResponse(intent, weiboHelper.warzWeiBoShareHandle);
	}

	@Override
	protected void onResume() {
		super.onResume();
		VelvonexSDK.newInstance().onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		VelvonexSDK.newInstance().onPause();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The SSO handler is a static field that may be null, so the result goes to Weibo only
		// when a handler exists.
		if (WeiboHelper.mSsoHandler != null) {
			WeiboHelper.mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		// An account-management result, with request code 10001, reaches the callback that was
		// passed to accountManage only through this call.
		VelvonexSDK.newInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		VelvonexSDK.newInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
