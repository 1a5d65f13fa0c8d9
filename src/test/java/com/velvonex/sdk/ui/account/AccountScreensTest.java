/*
 * Walks the account screens the way Android would. Before each test the game starts, a local
 * AccountServer listens on the port of velvonex_server_url, a guest account is saved, and
 * accountManage is called with a callback that fills status and result. next builds the screen the
 * game was asked to start, returnToGame hands a finished screen's result back to the game, and
 * signIn answers a screen's platform sign-in with a made-up result. Tests chain these in the order
 * the screens open.
 */
package com.velvonex.sdk.ui.account;

import static com.milavel.of.war.GameTestSupport.await;
import static com.milavel.of.war.GameTestSupport.logs;
import static com.milavel.of.war.GameTestSupport.startGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.milavel.of.war.EmpireActivity;
import com.velvonex.sdk.VelvonexSDK;
import com.velvonex.sdk.database.entity.Account;
import com.velvonex.sdk.event.EventObservable;
import com.velvonex.sdk.fanti.R;
import com.velvonex.sdk.iapi.callback.LoginResult;
import com.velvonex.sdk.logic.AccountManager;
import com.velvonex.sdk.ui.widget.PromptDialog;
import com.velvonex.server.AccountServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
	private AccountServer server;
	private EmpireActivity game;
	/**
	 * Stays -1 until the accountManage callback runs.
	 */
	private int status = -1;
	private LoginResult result;

	@Before
	public void startGameAndServer() throws Exception {
		game = startGame();
		// Only the port is taken from the configured URL, so requests to that URL reach this local
		// server.
		server = AccountServer.start(Uri.parse(game.getString(R.string.velvonex_server_url)).getPort());
		// guest-1, with token token-guest-1 and user type 1, is the account the screens start
		// from. The switch test checks that the result is no longer this account.
		saveGuest("guest-1");
		VelvonexSDK.newInstance().accountManage((status, result) -> {
			this.status = status;
			this.result = result;
		});
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private static void saveGuest(String uid) {
		Account guest = new Account();
		guest.setUid(uid);
		guest.setTempToken("token-" + uid);
		guest.setUserType(1);
		AccountManager.newInstance().setAccount(guest);
	}

	/** Opens the screen that the game was asked to start. */
	private <T extends Activity> T next(Class<T> screen) {
		Intent intent = shadowOf(game).peekNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// Building the screen from the recorded intent keeps the extras the game put on it.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Hands a closed screen's result to the game, as Android does. */
	private void returnToGame(Activity screen) {
		// Fails if the button pressed did not finish the screen, since an unfinished screen has no
		// result to return.
		assertTrue(screen.isFinishing());
		// receiveResult looks up the request code the game used for this intent, so the game's
		// onActivityResult sees the result code and data the screen set.
		shadowOf(game).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
	}

	/** Signs in on the screen, answered with the sign-in screen's result. */
	private static void signIn(Activity screen, int buttonId, int resultCode, Intent data) throws Exception {
		screen.findViewById(buttonId).performClick();
		// The screen started the sign-in screen, not the game, so the made-up result goes to the
		// screen.
		shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), resultCode, data);
	}

	private static Intent facebookResult(String userId) {
		return new Intent().putExtra("access_token", "fb-token").putExtra("user_id", userId);
	}

	private static String prompt() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void accountManageOpensTheScreensAndCloseReturnsStatus7() {
		AccountManagerActivity manage = next(AccountManagerActivity.class);
		manage.findViewById(R.id.account_btn_close).performClick();
		returnToGame(manage);
		assertEquals(7, status);
		assertEquals(manage.getString(R.string.velvonex_cancel), result.getMessage());
	}

	@Test
	public void bindFacebookDisablesItsButtonAndRefusesASecondUser() throws Exception {
		AccountManagerActivity manage = next(AccountManagerActivity.class);
		manage.findViewById(R.id.bind_btn).performClick();
		returnToGame(manage);
		BindAccountActivity bind = next(BindAccountActivity.class);
		signIn(bind, R.id.facebook_btn, Activity.RESULT_OK, facebookResult("fb-1"));
		// Binding finishes asynchronously, so the test waits for the button to be disabled before
		// it reads the prompt.
		await(() -> !bind.findViewById(R.id.facebook_btn).isEnabled());
		assertEquals("Bound to facebook", prompt());
		assertTrue(AccountManager.newInstance().getAccount().getIsBindFacebook());

		// With guest-2 now current, binding the same fb-1 id must be refused.
		saveGuest("guest-2");
		// Kept so that the wait below can tell the new PromptDialog apart from the earlier "Bound
		// to facebook" one.
		AlertDialog bound = ShadowAlertDialog.getLatestAlertDialog();
		signIn(bind, R.id.facebook_btn, Activity.RESULT_OK, facebookResult("fb-1"));
		await(() -> ShadowAlertDialog.getLatestAlertDialog() instanceof PromptDialog && ShadowAlertDialog.getLatestAlertDialog() != bound);
		assertEquals("This facebook account is already bound to another user", prompt());
	}

	@Test
	public void bindScreenFailedSignInAndBack() throws Exception {
		Bundle fromSwitch = new Bundle();
		// With from_swith_account set, the back button starts SwitchAccountActivity.
		fromSwitch.putBoolean("from_swith_account", true);
		BindAccountActivity bind = Robolectric.buildActivity(BindAccountActivity.class,
				new Intent(game, BindAccountActivity.class).putExtra("action_params", fromSwitch)).setup().get();
		// A cancelled Google sign-in shows velvonex_bind_fail at once and leaves the button
		// enabled for another try.
		signIn(bind, R.id.google_btn, Activity.RESULT_CANCELED, null);
		assertEquals(bind.getString(R.string.velvonex_bind_fail), prompt());
		assertTrue(bind.findViewById(R.id.google_btn).isEnabled());

		bind.findViewById(R.id.account_btn_back).performClick();
		assertTrue(bind.isFinishing());
		next(SwitchAccountActivity.class);
	}

	@Test
	public void continueSwitchWithGoogleLogsInAsThePlatformUser() throws Exception {
		List<Integer> events = new ArrayList<>();
		// Records the what of each event posted, so the test can check later that event 54 was
		// sent during the Google sign-in.
		EventObservable.getInstance().addObserver((o, message) -> events.add(message.what));
		AccountManagerActivity manage = next(AccountManagerActivity.class);
		manage.findViewById(R.id.switch_btn).performClick();
		returnToGame(manage);
		SwitchAccountActivity switchScreen = next(SwitchAccountActivity.class);
		switchScreen.findViewById(R.id.continue_btn).performClick();
		returnToGame(switchScreen);
		ContinueSwitchAccountActivity screen = next(ContinueSwitchAccountActivity.class);

		signIn(screen, R.id.google_btn, Activity.RESULT_CANCELED, null);
		assertEquals(String.format(screen.getString(R.string.velvonex_google_fail), "google"), prompt());

		signIn(screen, R.id.google_btn, Activity.RESULT_OK, new Intent().putExtra("id", "g-9").putExtra("email", "ann@example.com")
				.putExtra("display_name", "Ann").putExtra("id_token", "g-token"));
		assertTrue(events.contains(54));
		// The screen finishes only after the switch completes asynchronously, so its result is
		// handed back only once it has finished.
		await(screen::isFinishing);
		returnToGame(screen);
		assertEquals(6, status);
		assertEquals("g-9", result.getAccount().getOpenId());
		assertEquals("Ann", result.getAccount().getNickName());
		assertFalse(result.getAccount().getUid().equals("guest-1"));
		assertTrue(result.getAccount().getIsBindGoogle());
		// The database save is only seen through its log line under the VelvonexSDK tag, and it
		// may come after the result.
		await(() -> logs("VelvonexSDK").contains("save account into db success == true"));
	}
}
