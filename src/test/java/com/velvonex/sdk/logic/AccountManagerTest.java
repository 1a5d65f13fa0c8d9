/*
 * Robolectric tests of AccountManager's save, reload and clear, run against a started game. Each
 * save is awaited through its success log before the next step. Reloading must then bring back the
 * account saved last. An empty store must give an account with null fields. Clearing must drop the
 * user type and the Facebook token.
 */
package com.velvonex.sdk.logic;

import static com.milavel.of.war.GameTestSupport.await;
import static com.milavel.of.war.GameTestSupport.logs;
import static com.milavel.of.war.GameTestSupport.startGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.facebook.AccessToken;
import com.milavel.of.war.EmpireActivity;
import com.velvonex.sdk.database.entity.Account;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountManagerTest {
	private final AccountManager manager = AccountManager.newInstance();

	private static Account account(String uid, int userType, boolean bindGoogle) {
		Account account = new Account();
		account.setUid(uid);
		// The token is derived from the uid, so the reload can be checked for the matching pair.
		account.setTempToken("token-" + uid);
		account.setUserType(userType);
		account.setIsBindGoogle(bindGoogle);
		return account;
	}

	private void save(Account account, EmpireActivity activity, int saves) throws Exception {
		manager.saveAccount(account, activity);
		// The count is cumulative over the test, so the second save waits for 2; waiting for 1
		// again would return at once.
		await(() -> Collections.frequency(logs("VelvonexSDK"), "save account into db success == true") == saves);
	}

	@Test
	public void freshLoadGivesTheAccountSavedLast() throws Exception {
		EmpireActivity activity = startGame();
		save(account("1001", 1, false), activity, 1);
		save(account("1002", 2, true), activity, 2);
		manager.clearAllUserInfo();
		// Clearing first means the account read afterwards comes from what was saved, not from
		// memory.
		manager.initLastLoginAccount(activity);
		await(() -> manager.getAccount() != null);
		assertEquals("1002", manager.getAccount().getUid());
		assertEquals("token-1002", manager.getAccount().getTempToken());
		assertEquals(2, manager.getUserType());
		assertTrue(manager.getAccount().getIsBindGoogle());
		assertTrue(manager.judgeAccountAvailable(activity));
	}

	@Test
	public void nothingStoredGivesAnEmptyAccount() throws Exception {
		EmpireActivity activity = startGame();
		assertNull(manager.getAccount().getUid());
		assertNull(manager.getAccount().getUserType());
		assertFalse(manager.judgeAccountAvailable(activity));
	}

	@Test
	public void clearingDropsTheAccountAndTheFacebookToken() throws Exception {
		startGame();
		AccessToken.setCurrentAccessToken(new AccessToken("fb-token", "fb-user"));
		manager.clearAllUserInfo();
		// With no account, the manager reports user type -1, while an empty loaded account's own
		// user type is null.
		assertEquals(-1, manager.getUserType());
		assertNull(AccessToken.getCurrentAccessToken());
	}
}
