/*
 * Reacts to broadcasts: onReceive asks isOnline whether the active network is connected, and calls
 * networkAvailable on IF.getInstance() only when it is and that instance is non-null; otherwise it
 * logs a lost state and returns.
 */
package com.milavel.of.notifies;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import org.dalvaria.IF.IF;

public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {

        if (false == isOnline(context) || null == IF.getInstance()) {
            Log.d("net state:", "lost");
            return;
        }
        IF.getInstance().networkAvailable();
    }

    public static native void nativeConnectionLost(final String errorMsg);

    public boolean isOnline(final Context context) {
        Log.d("NetworkChangeState", "NetworkChangeReceiver triggered !!");

        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // No active network yields null, which counts as offline, as does a network that exists
        // but is not yet connected.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected())
            return true;

        return false;
    }
}
