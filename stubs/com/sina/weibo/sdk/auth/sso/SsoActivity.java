package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for Weibo's sign-in screen: no sign-in can be made here, so it answers cancelled.
 */
public class SsoActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		finish();
	}
}
