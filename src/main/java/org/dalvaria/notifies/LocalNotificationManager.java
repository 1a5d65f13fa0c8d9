/*
 * Posts notifications that LocalNotificationStyle builds from an alarm intent, and offers helpers
 * a builder can call for sound, flags, accumulated text and the push extras. The broadcast
 * receiver creates a new manager for each alarm. Anything that must outlast one alarm therefore
 * lives in static fields: the text shown so far, and the values from a tapped notification that
 * the game reads later.
 */
package org.dalvaria.notifies;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.NotificationCompat;

/**
 * Posts the local notifications that alarms fire, and keeps what a tapped one carried until the
 * game reads it.
 */
public class LocalNotificationManager {
	public static boolean wasNotificationSelected = false;
	public static String selectedNotificationCode = null;
	public static byte[] selectedNotificationData = null;
	public static String pushClickData = null;
	public static String pushTypeData = null;
	public static String gotoType = null;

	private static final int NOTIFICATION_ID = 1;
	// The texts of the notifications shown so far, newline-separated.
	private static String notificationContent = "";

	private Context context;

	public LocalNotificationManager(Context context) {
		this.context = context;
	}

	public void fireNotificationNew(Intent intent) {
		NotificationCompat.Builder builder = new LocalNotificationStyle(intent, context, this).builder();
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Each post uses the same id 1, so a new notification replaces the one this code showed
		// before instead of stacking.
		notificationManager.notify(NOTIFICATION_ID, builder.build());
	}

	public String addCurrentNotificationContent(String content) {
		// Example: starting empty, "A" gives "A", and then "B" gives "A\nB"; nothing in this class
		// clears the text.
		notificationContent = notificationContent.length() == 0 ? content : notificationContent + "\n" + content;
		return notificationContent;
	}

	public void setupSound(Context context, Intent intent, NotificationCompat.Builder builder) {
		String sound = intent.getStringExtra("NOTIF_SOUND");
		if (sound != null) {
			builder.setSound(Uri.parse(sound));
		}
	}

	public void setupMiscellaneous(Intent intent, NotificationCompat.Builder builder) {
		// A missing extra means the notification is not ongoing.
		builder.setOngoing(intent.getBooleanExtra("NOTIF_ONGOING", false));
	}

	/**
	 * These extra getters return null when the intent lacks the key.
	 */
	public String getPushRecordString(Intent intent) {
		return intent.getStringExtra("cok_push_click_data");
	}

	public String getPushTypeString(Intent intent) {
		return intent.getStringExtra("cok_push_type");
	}

	public String getGotoType(Intent intent) {
		return intent.getStringExtra("goto_type");
	}

	public void setPushClickData(String data) {
		pushClickData = data;
	}

	public void setPushTypeData(String data) {
		pushTypeData = data;
	}

	public void setGotoType(String type) {
		gotoType = type;
	}
}
