/*
 * Helpers shared by the game tests. startGame resets singletons, builds EmpireActivity through a
 * full setup and waits for the account to load. await polls a condition while draining the main
 * looper. logs reads Robolectric's log, and setStatic writes private static fields. The controller
 * stays in game so that tests can send new intents later.
 */
package com.milavel.of.war;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.milavel.of.weibo.WeiboHelper;
import com.velvonex.sdk.logic.AccountManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts the game as Android would, and waits for work that answers on the main thread. */
public class GameTestSupport {
	public static ActivityController<EmpireActivity> game;

	/** A fresh start: the process-wide singletons that a new process would not hold are cleared. */
	public static EmpireActivity startGame() throws Exception {
		setStatic(WeiboHelper.class, "mInstance", null);
		AccountManager.newInstance().clearAllUserInfo();
		game = Robolectric.buildActivity(EmpireActivity.class).setup();
		EmpireActivity activity = game.get();
		await(() -> AccountManager.newInstance().getAccount() != null);
		return activity;
	}

	public static void await(Callable<Boolean> condition) throws Exception {
		// At most 500 rounds of 10 ms, about 5 seconds; a condition that is already true returns
		// without sleeping, and one still false fails the assertion below.
		for (int i = 0; i < 500 && !condition.call(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.call());
	}

	public static List<String> logs(String tag) {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	public static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		// A null target works because the field is static, and setAccessible lets private fields
		// such as mInstance be written.
		field.set(null, value);
	}
}
