package org.cocos2dx.ext;

import android.util.Log;

/**
 * Stand-in for the game engine's bridge (the C++ engine can't run here): each notification posted
 * to the engine is logged under the tag "Native" as its name and data.
 */
public class Native {
	public static void postNotification(String name, String data) {
		Log.d("Native", name + " " + data);
	}
}
