/*
 * Runs FacebookLogin and GoogleLogin against the stub sign-in libraries. signIn starts the game,
 * calls login, then passes a made-up result to onActivityResult. The callback copies its status
 * and LoginResult into the fields that the assertions read, and each signIn overwrites both
 * fields.
 */
package com.velvonex.sdk.logic;

import static com.milavel.of.war.GameTestSupport.startGame;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.velvonex.sdk.database.entity.Account;
import com.velvonex.sdk.iapi.account.ILogin;
import com.velvonex.sdk.iapi.callback.LoginResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PlatformLoginTest {
	private int status;
	private LoginResult result;

	/** Signs in from the game, and hands the sign-in screen's result on as the activity does. */
	private void signIn(ILogin login, int resultCode, Intent data) throws Exception {
		Activity activity = startGame();
		login.login(activity, null, (status, result) -> {
			this.status = status;
			this.result = result;
		});
		// The request code is taken from the start that Robolectric recorded, so signIn works with
		// either platform's code.
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		login.onActivityResult(started.requestCode, resultCode, data);
	}

	@Test
	public void facebookSignInGivesTheAccount() throws Exception {
		// Without a "name" extra, the nick name and the user name both come out as the user id.
		signIn(new FacebookLogin(), Activity.RESULT_OK, new Intent().putExtra("access_token", "fb-token").putExtra("user_id", "fb-42"));
		assertEquals(16, status);
		Account account = result.getAccount();
		assertEquals("fb-42", account.getOpenId());
		assertEquals("fb-42", account.getNickName());
		assertEquals("fb-42", account.getUserName());
		assertEquals("fb-token", account.getTempToken());

		// Adding "name" makes the stub set a current Profile, and that name becomes the nick name.
		signIn(new FacebookLogin(), Activity.RESULT_OK, new Intent().putExtra("access_token", "fb-token").putExtra("user_id", "fb-42").putExtra("name", "Ann"));
		assertEquals("Ann", result.getAccount().getNickName());
	}

	@Test
	public void facebookCancelAndErrorGive17() throws Exception {
		// A result arrives here with no login pending; the test only needs this call not to throw.
		new FacebookLogin().onActivityResult(1, Activity.RESULT_CANCELED, null);
		signIn(new FacebookLogin(), Activity.RESULT_CANCELED, null);
		assertEquals(17, status);
		assertEquals("facebook login cancel", result.getMessage());
		// RESULT_OK with an "error" extra makes the stub CallbackManager call onError, and the
		// error text becomes the message.
		signIn(new FacebookLogin(), Activity.RESULT_OK, new Intent().putExtra("error", "no network"));
		assertEquals(17, status);
		assertEquals("no network", result.getMessage());
	}

	@Test
	public void googleSignInGivesTheAccount() throws Exception {
		signIn(new GoogleLogin(), Activity.RESULT_OK, new Intent().putExtra("id", "g-7").putExtra("email", "ann@example.com")
				.putExtra("display_name", "Ann").putExtra("id_token", "g-token"));
		assertEquals(18, status);
		assertEquals("g-7", result.getAccount().getOpenId());
		assertEquals("ann@example.com", result.getAccount().getUserName());
		assertEquals("Ann", result.getAccount().getNickName());
		assertEquals("g-token", result.getAccount().getTempToken());
	}

	@Test
	public void googleCancelGives19() throws Exception {
		signIn(new GoogleLogin(), Activity.RESULT_CANCELED, null);
		assertEquals(19, status);
		// A null intent makes the stub GoogleSignIn throw ApiException with SIGN_IN_CANCELLED,
		// 12501, which shows in the message.
		assertEquals("google login fail, status code 12501", result.getMessage());
	}
}
