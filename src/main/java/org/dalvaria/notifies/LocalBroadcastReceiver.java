package org.dalvaria.notifies;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Receives the alarms of local notifications and posts each one.
 */
public class LocalBroadcastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("LocalBroadcastReceiver::onReceive", "Intent: " + intent);
		new LocalNotificationManager(context).fireNotificationNew(intent);
	}
}
