/*
 * Turns an intent's extras into a NotificationCompat.Builder whose tap goes to
 * LocalNotificationIntentService. The constructor keeps the intent, its extras and an optional
 * style record under NOTIFY_POJO. builder() reads the style type from that record, picks one of
 * three builders, then attaches a PendingIntent carrying the main activity class name, action data
 * and push values fetched through the shared LocalNotificationManager. The big-picture and
 * big-text builders take text from the extras and styling, sound, icons, timing and priority from
 * the record. The inbox builder merges content through the manager and lets it set sound and other
 * options.
 */
package org.dalvaria.notifies;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.NotificationCompat;
import android.util.Log;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

import org.dalvaria.IF.R;
import org.dalvaria.util.PackingTextStyle;

public class LocalNotificationStyle {
	public Intent intent;
	public Bundle bundle;
	public Bundle pojoBundle;
	public Context context;
	public LocalNotificationManager localNotificationManager;

	/**
	 * These are the values the record's notification_style_type may hold; builder() maps each to a
	 * number and then to a builder method.
	 */
	public static final String NOTIFICATION_STYLE_TYPE = "NOTIFICATION_STYLE_TYPE";
	public static final String NOTIFICATION_STYLE_BIGPICTURESTYLE = "NOTIFICATION_STYLE_BIGPICTURESTYLE";
	public static final String NOTIFICATION_STYLE_BIGTEXTSTYLE = "NOTIFICATION_STYLE_BIGTEXTSTYLE";
	public static final String NOTIFICATION_STYLE_CUSTOMVIEW = "NOTIFICATION_STYLE_CUSTOMVIEW";
	public static final String NOTIFICATION_STYLE_SIMPLENOTIFY = "NOTIFICATION_STYLE_SIMPLENOTIFY";
	public static final String NOTIFICATION_STYLE_DOWNLOADNOTIFY = "NOTIFICATION_STYLE_DOWNLOADNOTIFY";
	public static final String NOTIFICATION_STYLE_HANGUP = "NOTIFICATION_STYLE_HANGUP";
	public static final String NOTIFICATION_STYLE_MEDIASTYLE = "NOTIFICATION_STYLE_MEDIASTYLE";
	public static final String NOTIFICATION_STYLE_INBOXSTYLE = "NOTIFICATION_STYLE_INBOXSTYLE";

	/**
	 * Sent as the notification code extra with every tap intent built here.
	 */
	String code = "com.milavel.of.notify";

	/**
	 * Style record set in builder(); the big-picture and big-text builders dereference it, and
	 * they are reached only when builder() found one.
	 */
	public LocalNotificationStylePojo mPojo;

	public LocalNotificationStyle(Intent intent, Context context,LocalNotificationManager localNotificationManager) {
		this.intent = intent;
		this.bundle = intent.getExtras();
		// This is null when the intent has no NOTIFY_POJO bundle, and builder() checks for that.
		this.pojoBundle = intent.getBundleExtra("NOTIFY_POJO");
		this.context = context;
		this.localNotificationManager = localNotificationManager;
	}

	public NotificationCompat.Builder builder() {

		String Type = "";
		if (bundle != null) {

			// With extras but no style record, the type falls back to inbox style, so none of the
			// record's fields are read.
			mPojo = pojoBundle == null ? null : (LocalNotificationStylePojo) pojoBundle
					.getParcelable("alarmdata");

			if (mPojo != null) {
				Type = mPojo.notification_style_type;
			} else {
				Type = NOTIFICATION_STYLE_INBOXSTYLE;
			}

		} else {

			// Without any extras, a placeholder title, body and icon are filled in so the inbox
			// builder and the tap-intent code below still have a bundle to read; NOTIF_HAS_ACTION
			// then reads as false.
			bundle = new Bundle();
			bundle.putString("NOTIF_TITLE", "warz");
			bundle.putString("NOTIF_BODY", "content text");
			bundle.putInt("NOTIF_ICON_RESOURCE", R.drawable.notification_icon_new);

			Type = NOTIFICATION_STYLE_INBOXSTYLE;

		}
		// The string type is mapped to a number first and the number to a builder. For example,
		// NOTIFICATION_STYLE_HANGUP gives 5, and 5 ends in inboxStyle(), as does every value other
		// than 0 and 1, including an unknown type left at -1.
		int style = -1;
		switch (Type) {
		case (NOTIFICATION_STYLE_BIGPICTURESTYLE):
			style = 0;
			break;
		case (NOTIFICATION_STYLE_BIGTEXTSTYLE):
			style = 1;
			break;
		case (NOTIFICATION_STYLE_CUSTOMVIEW):
			style = 2;
			break;
		case (NOTIFICATION_STYLE_SIMPLENOTIFY):
			style = 3;
			break;
		case (NOTIFICATION_STYLE_HANGUP):
			style = 5;
			break;
		case (NOTIFICATION_STYLE_DOWNLOADNOTIFY):
			style = 4;
			break;
		case (NOTIFICATION_STYLE_MEDIASTYLE):
			style = 6;
			break;
		case (NOTIFICATION_STYLE_INBOXSTYLE):
			style = 7;
			break;
		default:
			break;
		}

		NotificationCompat.Builder builder;
		switch (style) {
		case 0:
			builder = bigPicureStyle();
			break;

		case 1:
			builder = bigTextStyle();
			break;

		case 2:
			builder = inboxStyle();
			break;

		case 3:
			builder = inboxStyle();
			break;

		case 4:
			builder = inboxStyle();
			break;

		case 5:
			builder = inboxStyle();
			break;

		case 6:
			builder = inboxStyle();
			break;

		case 7:
			builder = inboxStyle();
			break;

		default:
			builder = inboxStyle();
			break;

		}

		Intent mIntent = new Intent();
		// The tap intent targets LocalNotificationIntentService only when the extras ask for an
		// action; otherwise an empty intent is wrapped.
		boolean hasIntent = bundle.getBoolean("NOTIF_HAS_ACTION");
		Log.d("LocalNotificationManager::fireNotificationNew", "Activity Class Name: " + hasIntent);
		if (hasIntent) {
			
			String mainActivityClassName = bundle.getString("com.milavel.of.mainActivityClassNameKey");
			byte[] actionData = bundle.getByteArray("com.milavel.of.actionDataKey");
			
			mIntent.setClassName(context, "org.dalvaria.notifies.LocalNotificationIntentService");
			mIntent.putExtra("com.milavel.of.mainActivityClassNameKey", mainActivityClassName);
			Log.d("LocalBroadcastReceiver::onReceive", "Activity Class Name: " + mainActivityClassName);
			mIntent.putExtra("com.milavel.of.notificationCodeKey", this.code);
			mIntent.putExtra("com.milavel.of.actionDataKey", actionData);			
			// The push values are pulled from the original intent through the manager and become
			// the cok_push_click_data, cok_push_type and goto_type extras that the service checks.
			mIntent.putExtra("cok_push_click_data",localNotificationManager.getPushRecordString(this.intent));
			mIntent.putExtra("cok_push_type",localNotificationManager.getPushTypeString(this.intent));
			mIntent.putExtra("goto_type",localNotificationManager.getGotoType(this.intent));
		}

		// Uptime in milliseconds, truncated to int, gives each notification its own request code,
		// so FLAG_UPDATE_CURRENT does not overwrite the extras of an earlier pending intent that
		// would otherwise match.
		int requestId = (int) SystemClock.uptimeMillis();
		PendingIntent pi = PendingIntent.getService(context, requestId, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		builder.setContentIntent(pi);

		return builder;
	}

	/**
	 * Builds a big-picture notification: title, body and ticker come from the extras, each wrapped
	 * in PackingTextStyle with the record's color, size and typeface, while the body doubles as
	 * summary text and the title as big content title.
	 */
	private NotificationCompat.Builder bigPicureStyle() {
		NotificationCompat.Builder builder;
		long when;
		Bitmap bmp = null;
		String bigPictureUrl = null;
		String title = bundle.getString("NOTIF_TITLE", "");
		String smallTitleColor = mPojo.title_color;
		String smallTitleSize = mPojo.title_size;
		String smallTitleTypeFace = mPojo.title_typeface;

		String bodyText = bundle.getString("NOTIF_BODY", "");
		String bodyTextColor = mPojo.body_color;
		String bodyTextSize = mPojo.body_size;
		String bodyTextTypeFace = mPojo.body_typeface;

		String bigPictureSummaryText = bodyText;
		String bigPictureSummaryTextColor = mPojo.summaryText_color;
		String bigPictureSummaryTextSize = mPojo.summaryText_size;
		String bigPictureSummaryTextTypeFace = mPojo.summaryText_typeface;

		String bigPictureTitle = title;
		String bigPictureTitleColor = mPojo.bigContentTitle_color;
		String bigPictureTitleSize = mPojo.bigContentTitle_size;
		String bigPictureTitleTypeFace = mPojo.bigContentTitle_typeface;

		boolean defaults = false;
		String tickerText = bundle.getString("NOTIF_TICKER", "");
		String tickerTextColor = mPojo.ticker_color;
		String tickerTextSize = mPojo.ticker_size;
		String tickerTextTypeFace = mPojo.ticker_typeface;
		
		int pri = 0;
		boolean ongoing = bundle.getBoolean("NOTIF_ONGOING");
		int iconResource = bundle.getInt("NOTIF_ICON_RESOURCE");
		String urlPath = mPojo.bigIconUri;
		String soundPath = mPojo.soundUri;
		defaults = mPojo.default_vibrate;
		boolean autoCancel = mPojo.autoCancel;
		when = mPojo.whenNotify;
		pri = mPojo.relativePriority;
		bigPictureUrl = mPojo.bigPictureUri;

		builder = new NotificationCompat.Builder(context);
		builder.setContentTitle(new PackingTextStyle(title, smallTitleColor,
				smallTitleSize, smallTitleTypeFace));
		builder.setContentText(new PackingTextStyle(bodyText, bodyTextColor,
				bodyTextSize, bodyTextTypeFace)); 
		builder.setSmallIcon(iconResource);

		// use the default sound only when no sound file is available
		int defaultValue = 0;
		// An existing sound file is set directly and leaves the default-sound flag off. For
		// example, a missing file with default_vibrate true gives DEFAULT_SOUND | DEFAULT_VIBRATE,
		// while an existing file with default_vibrate false gives 0.
		File file = new File(soundPath);
		if (file.exists()) {
			builder.setSound(Uri.fromFile(file));
		} else {
			defaultValue = NotificationCompat.DEFAULT_SOUND;
		}
		defaultValue = defaults ? (defaultValue | NotificationCompat.DEFAULT_VIBRATE) : defaultValue;
		builder.setDefaults(defaultValue);

		// large icon: local file, then URL, then bundled resource
		bmp = BitmapFactory.decodeFile(urlPath);
		// decodeFile returns null when the path is not a readable image, so the same string is
		// then tried as a URL. Any failure there, including a malformed URL, is swallowed and
		// leaves bmp null for the resource fallback.
		if (bmp == null) {
			try {
				URL url = new URL(urlPath);
				try (InputStream in = url.openConnection().getInputStream()) {
					bmp = BitmapFactory.decodeStream(in);
				}
			} catch (Exception e) {
			}
		}

		if (bmp == null) {
			bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);
		}

		builder.setLargeIcon(bmp);

		builder.setWhen(when);
		builder.setTicker(new PackingTextStyle(tickerText, tickerTextColor,
				tickerTextSize, tickerTextTypeFace));
		builder.setPriority(pri);
		builder.setOngoing(ongoing);
		builder.setAutoCancel(autoCancel);

		NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
		style.setBigContentTitle(new PackingTextStyle(bigPictureTitle,
				bigPictureTitleColor, bigPictureTitleSize,
				bigPictureTitleTypeFace));
		style.setSummaryText(new PackingTextStyle(bigPictureSummaryText,
				bigPictureSummaryTextColor, bigPictureSummaryTextSize,
				bigPictureSummaryTextTypeFace));
		
		// The big picture follows the same file, URL and resource order as the large icon, but it
		// ends at a default picture resource instead of the app icon.
		bmp = BitmapFactory.decodeFile(bigPictureUrl);
		if (bmp == null) {
			try {
				URL url = new URL(bigPictureUrl);
				try (InputStream in = url.openConnection().getInputStream()) {
					bmp = BitmapFactory.decodeStream(in);
				}
			} catch (Exception e) {
			}
		}
		
		if (bmp == null) {
			bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.notice_bigstyle_defaultpic);
		}
		style.bigPicture(bmp);
		builder.setStyle(style);
		// Every builder here joins the same group, so the system can bundle these notifications
		// together.
		builder.setGroup("ls_push_group");
		return builder;
	}

	/**
	 * Takes the same inputs as the big-picture builder but shows no picture; the body serves both
	 * as summary and as the expanded big text.
	 */
	private NotificationCompat.Builder bigTextStyle() {
		NotificationCompat.Builder builder;
		long when;

		String title = bundle.getString("NOTIF_TITLE", "");
		String smallTitleColor = mPojo.title_color;
		String smallTitleSize = mPojo.title_size;
		String smallTitleTypeFace = mPojo.title_typeface;

		String bodyText = bundle.getString("NOTIF_BODY", "");
		String bodyTextColor = mPojo.body_color;
		String bodyTextSize = mPojo.body_size;
		String bodyTextTypeFace = mPojo.body_typeface;

		String bigTextStyleSummaryText = bodyText;
		String bigTextStyleSummaryTextColor = mPojo.summaryText_color;
		String bigTextStyleSummaryTextSize = mPojo.summaryText_size;
		String bigTextStyleSummaryTextTypeFace = mPojo.summaryText_typeface;

		String bigPictureTitle = title;
		String bigPictureTitleColor = mPojo.bigContentTitle_color;
		String bigPictureTitleSize = mPojo.bigContentTitle_size;
		String bigPictureTitleTypeFace = mPojo.bigContentTitle_typeface;

		boolean defaults = false;
		String tickerText = bundle.getString("NOTIF_TICKER", "");
		String tickerTextColor = mPojo.ticker_color;
		String tickerTextSize = mPojo.ticker_size;
		String tickerTextTypeFace = mPojo.ticker_typeface;
		int pri = 0;
		boolean ongoing = bundle.getBoolean("NOTIF_ONGOING");
		int iconResource = bundle.getInt("NOTIF_ICON_RESOURCE");
		String urlPath = mPojo.bigIconUri;

		defaults = mPojo.default_vibrate;
		boolean autoCancel = mPojo.autoCancel;
		when = mPojo.whenNotify;
		pri = mPojo.relativePriority;

		builder = new NotificationCompat.Builder(context);
		builder.setContentTitle(new PackingTextStyle(title, smallTitleColor,
				smallTitleSize, smallTitleTypeFace));
		builder.setContentText(new PackingTextStyle(bodyText, bodyTextColor,
				bodyTextSize, bodyTextTypeFace));
		builder.setSmallIcon(iconResource);

		int defaultValue = 0;

		String soundPath = mPojo.soundUri;
		File file = new File(soundPath);
		if (file.exists()) {
			builder.setSound(Uri.fromFile(file));
		} else {
			defaultValue = NotificationCompat.DEFAULT_SOUND;
		}
		defaultValue = defaults ? (defaultValue | NotificationCompat.DEFAULT_VIBRATE) : defaultValue;
		builder.setDefaults(defaultValue);

		Bitmap bmp = null;
		bmp = BitmapFactory.decodeFile(urlPath);
		if (bmp == null) {
			try {
				URL url = new URL(urlPath);
				try (InputStream in = url.openConnection().getInputStream()) {
					bmp = BitmapFactory.decodeStream(in);
				}
			} catch (Exception e) {
			}
		}
		if (bmp == null) {
			bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);
		}

		builder.setLargeIcon(bmp);

		builder.setWhen(when);
		builder.setTicker(new PackingTextStyle(tickerText, tickerTextColor,
				tickerTextSize, tickerTextTypeFace));
		builder.setPriority(pri);
		builder.setOngoing(ongoing);
		builder.setAutoCancel(autoCancel);

		NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
		style.setBigContentTitle(new PackingTextStyle(bigPictureTitle,
				bigPictureTitleColor, bigPictureTitleSize,
				bigPictureTitleTypeFace));
		style.setSummaryText(new PackingTextStyle(
				bigTextStyleSummaryText, bigTextStyleSummaryTextColor,
				bigTextStyleSummaryTextSize, bigTextStyleSummaryTextTypeFace));
		style.bigText(new PackingTextStyle(bigTextStyleSummaryText,
				bigTextStyleSummaryTextColor, bigTextStyleSummaryTextSize,
				bigTextStyleSummaryTextTypeFace));
		builder.setStyle(style);
		builder.setGroup("ls_push_group");
		return builder;
	}
	
	
	/**
	 * Builds the inbox notification used for every style other than big picture and big text.
	 */
	public NotificationCompat.Builder inboxStyle() {
		
		int iconResource = bundle.getInt("NOTIF_ICON_RESOURCE");
		String tickerText = bundle.getString("NOTIF_TICKER");
		String contentTitle = bundle.getString("NOTIF_TITLE");
		String contentText = bundle.getString("NOTIF_BODY");

		// The manager returns combined content from this body. The content is split on newlines
		// and blank entries are skipped, so "a\n\nb" splits into three entries and adds two lines.
		String content = localNotificationManager.addCurrentNotificationContent(contentText);
		String[] lines = content.split("\n");
		// Build the InboxStyle notification.
		NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
		for (String line : lines) {
			if (line.trim().length() > 0) {
				inboxStyle.addLine(line);
			}
		}
		inboxStyle.setBigContentTitle(contentTitle);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		// Vibration and lights with no default sound; sound is left to setupSound.
		builder.setSmallIcon(iconResource).setContentTitle(contentTitle)
		.setContentText(contentText).setDefaults(NotificationCompat.DEFAULT_VIBRATE | NotificationCompat.DEFAULT_LIGHTS).setAutoCancel(true)
		.setTicker(tickerText).setPriority(NotificationCompat.PRIORITY_HIGH);
		// The number is the raw split count with blank entries included, and String.split drops
		// trailing empty strings, so "a\n\nb" gives 3.
		builder.setNumber(lines.length);
		builder.setLargeIcon(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.icon));
		// Sound and remaining options are delegated to the manager after the defaults, priority
		// and auto-cancel above, so its settings are applied after them.
		localNotificationManager.setupSound(context,intent, builder);
		localNotificationManager.setupMiscellaneous(intent, builder);
		builder.setStyle(inboxStyle);
		builder.setGroup("ls_push_group");

		return builder;
	}

}
