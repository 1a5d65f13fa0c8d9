/*
 * Handles the tap on a local notification by recording the notification code and action data from
 * the intent in static fields of LocalNotificationManager, on the IntentService worker thread.
 * When the push-click extra is present, the click, type and goto extras are handed to a new
 * LocalNotificationManager. If no process named after the package is at foreground importance, the
 * service starts the activity whose class name travels in the intent, as a new launcher task.
 */
package org.dalvaria.notifies;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.List;

public class LocalNotificationIntentService extends IntentService {
	public LocalNotificationIntentService() {
		// The string passed to the superclass names the worker thread that IntentService creates.
		super("org.dalvaria.notifies.LocalNotificationIntentService");
	}
	
	@Override
	public final void onHandleIntent(Intent intent) {
		if (intent == null) {
			return;
		}	
		// These static fields are written before the activity is started below, so they are
		// already set by the time it runs.
		LocalNotificationManager.wasNotificationSelected = true;
		LocalNotificationManager.selectedNotificationCode = intent.getStringExtra("com.milavel.of.notificationCodeKey");
		LocalNotificationManager.selectedNotificationData = intent.getByteArrayExtra("com.milavel.of.actionDataKey");
		
		Context context = this.getApplicationContext();
		boolean foreground = isAppInForeground(context);
		if (foreground) {
			Log.d("debug", "LocalNotificationIntentService: App is running in foreground");
		}
		else {
			Log.d("debug", "LocalNotificationIntentService: App is running in background");
		}
		// Only the click-data extra decides this branch; the type and goto extras are copied even
		// when they are null.
		if(intent.getExtras() != null &&intent.getExtras().getString("cok_push_click_data")!=null){
			LocalNotificationManager manager = new LocalNotificationManager(context);
			manager.setPushClickData(intent.getExtras().getString("cok_push_click_data"));
			manager.setPushTypeData(intent.getExtras().getString("cok_push_type"));
			manager.setGotoType(intent.getExtras().getString("goto_type"));
		}
		if (!foreground) {
			// the application is not running. force it to start
			// read the main activity class name from the intent then start the application
			Intent mIntent = new Intent(Intent.ACTION_MAIN);
			mIntent.setClassName(context, intent.getStringExtra("com.milavel.of.mainActivityClassNameKey"));
			mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			context.startActivity(mIntent);		
		}		

		Log.d("debug", "LocalNotificationIntentService.Intent: " + intent.toString());
	}	
	
	private boolean isAppInForeground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
		if (processInfos != null) {
			String packageName = context.getPackageName();
			for (RunningAppProcessInfo processInfo : processInfos) {
				// A process counts only when it is at foreground importance and its name equals
				// the package name, so a process with a different name does not match.
				if (processInfo.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					if (processInfo.processName.equals(packageName)) {
						return true;
					}
				}
			}
		}
		return false;
	}
}
