/*
 * Posts EventMessages to the shared EventObservable and checks what the SDK's observers sent on to
 * the AppsFlyer and Facebook app-event stubs. Those stubs log each call under their tag, and
 * logs(tag) reads the lines back. The last test instead follows a permission request through the
 * activity's onRequestPermissionsResult to the SDK's callback.
 */
package com.velvonex.sdk.observer;

import static com.milavel.of.war.GameTestSupport.game;
import static com.milavel.of.war.GameTestSupport.logs;
import static com.milavel.of.war.GameTestSupport.startGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.milavel.of.war.EmpireActivity;
import com.velvonex.sdk.VelvonexSDK;
import com.velvonex.sdk.bean.PayInfo;
import com.velvonex.sdk.bean.User;
import com.velvonex.sdk.event.EventObservable;
import com.velvonex.sdk.logic.AccountManager;
import com.velvonex.sdk.permission.entity.PermissionParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SdkEventsTest {

	/**
	 * The assertions read the logs right after this returns, so they rely on the observers
	 * reacting during notifyObservers.
	 */
	private static void notify(int what, Object obj) {
		EventObservable.getInstance().notifyObservers(new EventMessage(what, obj));
	}

	private static String last(String tag) {
		return logs(tag).get(logs(tag).size() - 1);
	}

	/**
	 * Puts the context under "context", then reads keyValues as key, value pairs. For example,
	 * params(ctx, "amount", "499") gives {context=ctx, amount=499}. An odd count throws at the
	 * last key, because i + 1 runs past the array.
	 */
	private static HashMap<String, Object> params(Context context, String... keyValues) {
		HashMap<String, Object> params = new HashMap<>();
		params.put("context", context);
		for (int i = 0; i < keyValues.length; i += 2) {
			params.put(keyValues[i], keyValues[i + 1]);
		}
		return params;
	}

	@Test
	public void startStartsTrackingAndTheLifecycleReachesFacebook() throws Exception {
		EmpireActivity activity = startGame();
		SharedPreferences prefs = activity.getSharedPreferences("velvonex_file", Context.MODE_PRIVATE);
		// The customer user id given to AppsFlyer must equal the device_uuid kept in
		// velvonex_file, and appsflyer_uid must be saved there as well.
		assertTrue(logs("AppsFlyer").contains("startTracking YOUR_APPSFLYER_KEY customerUserId=" + prefs.getString("device_uuid", null)));
		assertTrue(prefs.contains("appsflyer_uid"));
		game.pause().resume();
		// Start-up logs one fb_mobile_activate_app event and one activateApp. Pause then adds
		// deactivateApp and resume adds activateApp, in that order.
		assertEquals(Arrays.asList("logEvent fb_mobile_activate_app", "activateApp", "deactivateApp", "activateApp"), logs("AppEventsLogger"));
	}

	@Test
	public void paySuccessReachesAppsFlyerAndFacebook() throws Exception {
		EmpireActivity activity = startGame();
		notify(4, params(activity, "amount", "499", "product_name", "Gold pack", "product_id", "gold_500", "currency_code", "USD"));
		String purchase = last("AppsFlyer");
		assertTrue(purchase.startsWith("trackEvent af_purchase "));
		// The amount string "499" reaches both AppsFlyer and Facebook as 4.99, that is, divided by
		// 100.
		assertTrue(purchase.contains("af_revenue=4.99"));
		assertTrue(last("AppEventsLogger").startsWith("logPurchase 4.99 USD "));
	}

	@Test
	public void traceDropsPurchasesAndLoginSendsTheHashedUid() throws Exception {
		EmpireActivity activity = startGame();
		// Only the lines added after start-up are compared, so the tracking done at start-up does
		// not count.
		int before = logs("AppsFlyer").size();
		notify(11, params(activity, "event_name", "af_purchase"));
		notify(11, params(activity, "event_name", "level_up"));
		AccountManager.newInstance().setUser(new User("abc"));
		notify(5, activity);
		List<String> sent = logs("AppsFlyer").subList(before, logs("AppsFlyer").size());
		// Event 11 with af_purchase sends nothing, and level_up passes with null values. af_login
		// carries a fixed hex content id for the uid "abc".
		assertEquals(Arrays.asList("trackEvent level_up null", "trackEvent af_login {af_content_id=900150983cd24fb0d6963f7d28e17f72}"), sent);
	}

	@Test
	public void addToCartReachesBoth() throws Exception {
		EmpireActivity activity = startGame();
		HashMap<String, Object> params = params(activity);
		params.put("pay_info", new PayInfo("499", "Gold pack", "USD"));
		notify(17, params);
		assertTrue(last("AppsFlyer").startsWith("trackEvent af_add_to_cart "));
		assertTrue(last("AppEventsLogger").startsWith("logEvent fb_mobile_add_to_cart "));
	}

	@Test
	public void permissionResultsReachTheAction() throws Exception {
		EmpireActivity activity = startGame();
		// CAMERA is granted beforehand, so only READ_CONTACTS may be asked of the system, yet the
		// callback still lists CAMERA as granted.
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		List<List<String>> told = new ArrayList<>();
		VelvonexSDK.newInstance().requestPermission(activity, Arrays.asList(new PermissionParam(Manifest.permission.CAMERA),
				new PermissionParam(Manifest.permission.READ_CONTACTS)), (granted, denied) -> {
			told.add(granted);
			told.add(denied);
		});
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		assertEquals(Collections.singletonList(Manifest.permission.READ_CONTACTS), Arrays.asList(request.requestedPermissions));
		// Denying the one requested permission must call the callback once, with granted [CAMERA]
		// and denied [READ_CONTACTS].
		activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
		assertEquals(Arrays.asList(Collections.singletonList(Manifest.permission.CAMERA),
				Collections.singletonList(Manifest.permission.READ_CONTACTS)), told);
	}
}
