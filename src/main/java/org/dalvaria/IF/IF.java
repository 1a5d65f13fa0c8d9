package org.dalvaria.IF;

import android.app.Activity;
import android.os.Bundle;

import org.cocos2dx.ext.Native;

/**
 * Base of the game's activity: the instance the Java side reaches the game through, and its calls
 * into the engine.
 */
public class IF extends Activity {
	private static IF mInstance = null;

	public static IF getInstance() {
		return mInstance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mInstance = this;
	}

	/**
	 * Tells the engine that the network is back.
	 */
	public void networkAvailable() {
		Native.postNotification("NetworkAvailable", "");
	}
}
