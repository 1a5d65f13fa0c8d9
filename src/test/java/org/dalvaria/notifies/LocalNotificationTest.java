/*
 * Tests local notifications. An alarm intent sent to LocalBroadcastReceiver posts a notification,
 * styled by the LocalNotificationStylePojo under "alarmdata" in its NOTIFY_POJO bundle. Tapping it
 * starts LocalNotificationIntentService, which stores the tap's data in static fields of
 * LocalNotificationManager. The service starts the game's activity when no foreground process of
 * the app is listed. The tests read back what the NotificationManager and application shadows
 * recorded.
 */
package org.dalvaria.notifies;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocalNotificationTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * The broadcast is delivered on the main looper, so idling it runs the receiver first. Earlier
	 * notifications stay recorded, so the newest one is returned.
	 */
	private Notification fire(Intent alarm) {
		app.sendBroadcast(alarm.setClass(app, LocalBroadcastReceiver.class));
		shadowOf(Looper.getMainLooper()).idle();
		List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		return posted.get(posted.size() - 1);
	}

	/**
	 * A null styleType leaves NOTIFY_POJO as an empty bundle without "alarmdata". The inbox test
	 * shows that this gives an inbox-style notification.
	 */
	private static Intent alarm(String title, String body, String styleType) {
		Intent intent = new Intent().putExtra("NOTIF_TITLE", title).putExtra("NOTIF_BODY", body)
				.putExtra("NOTIF_ICON_RESOURCE", org.dalvaria.IF.R.drawable.notification_icon_new);
		Bundle pojoBundle = new Bundle();
		if (styleType != null) {
			LocalNotificationStylePojo pojo = new LocalNotificationStylePojo();
			pojo.notification_style_type = styleType;
			pojo.title_color = "#FF0000";
			pojo.soundUri = "";
			pojoBundle.putParcelable("alarmdata", pojo);
		}
		return intent.putExtra("NOTIFY_POJO", pojoBundle);
	}

	@Test
	public void alarmPostsANotificationInItsStyle() {
		Notification bigPicture = fire(alarm("Troops ready", "Your army waits", LocalNotificationStyle.NOTIFICATION_STYLE_BIGPICTURESTYLE));
		assertEquals("Troops ready", bigPicture.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Your army waits", bigPicture.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// Only the presence of the picture is checked, not its content.
		assertTrue(bigPicture.extras.containsKey(Notification.EXTRA_PICTURE));

		Notification bigText = fire(alarm("Build done", "The wall is finished", LocalNotificationStyle.NOTIFICATION_STYLE_BIGTEXTSTYLE));
		assertEquals("The wall is finished", bigText.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
	}

	@Test
	public void inboxListsThisAndTheEarlierTexts() {
		// The first alarm has no NOTIFY_POJO at all. The second alarm's inbox still ends with the
		// first text, so texts are kept from one alarm to the next.
		Intent noPojo = alarm("Empire", "first news", null);
		noPojo.removeExtra("NOTIFY_POJO");
		fire(noPojo);
		Notification inbox = fire(alarm("Empire", "second news", null));
		assertEquals("Empire", inbox.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		List<CharSequence> lines = Arrays.asList(inbox.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES));
		assertEquals("second news", lines.get(lines.size() - 1).toString());
		assertEquals("first news", lines.get(lines.size() - 2).toString());
	}

	@Test
	public void alarmWithoutExtrasPostsThePlaceholder() {
		// With no extras at all, the receiver still posts a notification, titled "warz" and with
		// the notification_icon_new small icon.
		Notification notification = fire(new Intent());
		assertEquals("warz", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals(org.dalvaria.IF.R.drawable.notification_icon_new, notification.getSmallIcon().getResId());
	}

	@Test
	public void tapRecordsTheSelectionAndLaunchesTheGameFromTheBackground() throws Exception {
		byte[] data = {1, 2, 3};
		Intent alarm = alarm("Empire", "come back", null).putExtra("NOTIF_HAS_ACTION", true)
				.putExtra("com.milavel.of.mainActivityClassNameKey", "com.milavel.of.war.EmpireActivity")
				.putExtra("com.milavel.of.actionDataKey", data)
				.putExtra("cok_push_click_data", "click-7").putExtra("cok_push_type", "gift").putExtra("goto_type", "mail");
		// Sending the content PendingIntent acts as the tap. With NOTIF_HAS_ACTION set, it starts
		// LocalNotificationIntentService.
		fire(alarm).contentIntent.send();
		Intent tap = shadowOf(app).getNextStartedService();
		assertEquals(LocalNotificationIntentService.class.getName(), tap.getComponent().getClassName());

		// An empty process list means the app is not seen in the foreground, so the activity named
		// under mainActivityClassNameKey must be started.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.emptyList());
		// Calling onHandleIntent directly runs the work on the test thread, not on the service's
		// worker thread.
		Robolectric.setupIntentService(LocalNotificationIntentService.class).onHandleIntent(tap);
		assertTrue(LocalNotificationManager.wasNotificationSelected);
		assertEquals("com.milavel.of.notify", LocalNotificationManager.selectedNotificationCode);
		// The byte array and the click, push type and goto strings travel from the alarm through
		// the notification's intent into these static fields.
		assertArrayEquals(data, LocalNotificationManager.selectedNotificationData);
		assertEquals("click-7", LocalNotificationManager.pushClickData);
		assertEquals("gift", LocalNotificationManager.pushTypeData);
		assertEquals("mail", LocalNotificationManager.gotoType);
		assertEquals("com.milavel.of.war.EmpireActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void tapInTheForegroundLaunchesNothing() {
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
		process.processName = app.getPackageName();
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		// One foreground process named after the package makes the app count as open. The code is
		// still recorded, but no activity starts.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
		Intent tap = new Intent().putExtra("com.milavel.of.notificationCodeKey", "code");
		Robolectric.setupIntentService(LocalNotificationIntentService.class).onHandleIntent(tap);
		assertEquals("code", LocalNotificationManager.selectedNotificationCode);
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
