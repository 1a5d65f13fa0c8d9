/*
 * Robolectric tests of the game activity's start and of its reaction to connectivity broadcasts.
 * Start must leave the activity as IF's instance, build the Weibo share API, and have the SDK and
 * the app-event logger report through the log. The network tests flip the shadow connectivity
 * state and count the messages logged under the Native tag.
 */
package com.milavel.of.war;

import static com.milavel.of.war.GameTestSupport.logs;
import static com.milavel.of.war.GameTestSupport.setStatic;
import static com.milavel.of.war.GameTestSupport.startGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.milavel.of.weibo.WeiboHelper;

import org.dalvaria.IF.IF;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class EmpireActivityTest {

	@Test
	public void startSetsTheInstanceAndStartsTheSdk() throws Exception {
		EmpireActivity activity = startGame();
		assertSame(activity, IF.getInstance());
		assertNotNull(WeiboHelper.getInstance(activity).mWeiBoShareAPI);
		assertTrue(logs("EmpireActivity").contains("VelvonexSDK init status 0"));
		assertTrue(logs("AppEventsLogger").contains("logEvent fb_mobile_activate_app"));
	}

	@Test
	public void networkBackTellsTheEngine() throws Exception {
		EmpireActivity activity = startGame();
		setOnline(activity, true);
		assertEquals(1, logs("Native").size());
		// The logged text is the notification name followed by a space, which matches the empty
		// payload that IF.networkAvailable posts.
		assertEquals("NetworkAvailable ", logs("Native").get(0));
	}

	@Test
	public void offlineOrWithoutTheGameOnlyLogsLost() throws Exception {
		EmpireActivity activity = startGame();
		setOnline(activity, false);
		setStatic(IF.class, "mInstance", null);
		setOnline(activity, true);
		// One "net state:" log comes from each of the two broadcasts, the offline one and the one
		// with no game instance; neither reaches the engine.
		assertEquals(2, logs("net state:").size());
		assertTrue(logs("Native").isEmpty());
	}

	private static void setOnline(Context context, boolean online) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
		context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// Broadcasts are delivered on the main looper, so idling it makes the receivers run before
		// the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
