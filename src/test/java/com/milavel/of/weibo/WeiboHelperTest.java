/*
 * Robolectric tests of WeiboHelper's sign-in, sign-out and share, driven from a started game.
 * Sign-in runs by starting the sign-in screen and feeding its result back to the activity. The
 * token is then checked in the "com_weibo_sdk_android" preferences. Reports to the engine are
 * checked in the Native log, where each entry is a message name, a space and a JSON payload.
 */
package com.milavel.of.weibo;

import static com.milavel.of.war.GameTestSupport.game;
import static com.milavel.of.war.GameTestSupport.logs;
import static com.milavel.of.war.GameTestSupport.startGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.milavel.of.war.EmpireActivity;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeiboHelperTest {

	private static SharedPreferences tokens(Context context) {
		return context.getSharedPreferences("com_weibo_sdk_android", Context.MODE_PRIVATE);
	}

	/** Starts the sign-in from the game and hands the sign-in screen's result back to the game. */
	private static void login(EmpireActivity activity, int resultCode, Intent result) {
		WeiboHelper.getInstance(activity).doLogin();
		// The helper must have started an activity from the game for this to find it;
		// receiveResult then routes the result through the activity's onActivityResult.
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), resultCode, result);
	}

	@Test
	public void loginStoresTheTokenAndTellsTheEngine() throws Exception {
		EmpireActivity activity = startGame();
		login(activity, Activity.RESULT_OK, new Intent().putExtra("uid", "2001").putExtra("access_token", "tok-1").putExtra("expires_in", "3600"));
		assertEquals("tok-1", tokens(activity).getString("access_token", null));
		// A successful sign-in produces two engine messages in this order: the login data first
		// and the loading notice second.
		assertEquals(Arrays.asList("onResponsed3rdPlatform", "onResponsed3rdPlatformLoading"),
				Arrays.asList(logs("Native").get(0).split(" ")[0], logs("Native").get(1).split(" ")[0]));
		// The limit 2 splits only at the first space, so spaces inside the JSON payload stay
		// intact.
		JSONObject data = new JSONObject(logs("Native").get(0).split(" ", 2)[1]);
		assertEquals("2001", data.getString("userId"));
		assertEquals("tok-1", data.getString("accessToken"));
		assertEquals("weibo", data.getString("platform"));
	}

	@Test
	public void invalidTokenCancelAndErrorEachReportOnlyAFailure() throws Exception {
		EmpireActivity activity = startGame();
		// A result with a uid and a code but no access token counts as a failure.
		login(activity, Activity.RESULT_OK, new Intent().putExtra("uid", "2001").putExtra("code", "21327"));
		login(activity, Activity.RESULT_CANCELED, null);
		login(activity, Activity.RESULT_OK, new Intent().putExtra("error", "network"));
		String failed = "onResponsed3rdPlatform {\"msgId\":\"login_failed_weibo\"}";
		// Each of the three attempts logs exactly the one failure message and no loading notice,
		// and none of them stores a token.
		assertEquals(Collections.nCopies(3, failed), logs("Native"));
		assertNull(tokens(activity).getString("access_token", null));
	}

	@Test
	public void logoutAndTheLogoutResponseClearTheToken() throws Exception {
		EmpireActivity activity = startGame();
		login(activity, Activity.RESULT_OK, new Intent().putExtra("uid", "2001").putExtra("access_token", "tok-1").putExtra("expires_in", "3600"));
		WeiboHelper.getInstance(activity).doLogout();
		assertNull(tokens(activity).getString("access_token", null));

		// commit writes synchronously, so tok-2 is in the file before the listener is called.
		tokens(activity).edit().putString("access_token", "tok-2").commit();
		WeiboHelper.getInstance(activity).mLogoutListener.onComplete("{\"result\":\"false\"}");
		assertEquals("tok-2", tokens(activity).getString("access_token", null));
		WeiboHelper.getInstance(activity).mLogoutListener.onComplete("{\"result\":\"TRUE\"}");
		assertNull(tokens(activity).getString("access_token", null));
	}

	@Test
	public void shareSendsTheImageAndItsResponseReachesTheHandler() throws Exception {
		EmpireActivity activity = startGame();
		File image = new File(activity.getCacheDir(), "share.png");
		FileOutputStream out = new FileOutputStream(image);
		Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		WeiboHelper.getInstance(activity).doWeiBoShare("My empire", image.getPath());
		// The share is logged with the decoded image's width and height, here the 4x3 bitmap
		// written above.
		assertTrue(logs("WeiboShare").get(0).endsWith(" image 4x3"));

		// The share response comes back to the game as a new intent, and error code 1 is expected
		// to be logged as ERR_CANCEL.
		game.newIntent(new Intent().putExtra(WeiboShareSDK.EXTRA_RESP_ERRCODE, 1));
		assertTrue(logs("WeiboHelper").contains("weibo share ERR_CANCEL"));
	}
}
