/*
 * A manual run rather than a check: it starts AccountServer on the port of the configured server
 * URL, builds the game activity, prints what came up, and stops the server. Logs are echoed to
 * standard output so the start can be followed on the console.
 */
package com.milavel.of.war;

import android.net.Uri;
import android.view.ViewGroup;

import com.velvonex.sdk.fanti.R;
import com.velvonex.server.AccountServer;

import org.dalvaria.IF.IF;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Starts the game under Robolectric, the host here: mvn -B test -Dtest=StartGame */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
	@Test
	public void start() throws Exception {
		ShadowLog.stream = System.out;
		String serverUrl = RuntimeEnvironment.getApplication().getString(R.string.velvonex_server_url);
		// The port is parsed from the velvonex_server_url resource; Uri.getPort gives -1 when the
		// URL names none.
		AccountServer server = AccountServer.start(Uri.parse(serverUrl).getPort());
		EmpireActivity activity = Robolectric.buildActivity(EmpireActivity.class).setup().get();
		ViewGroup content = activity.findViewById(android.R.id.content);
		System.out.println("EmpireActivity created, IF.getInstance() is it: " + (IF.getInstance() == activity));
		System.out.println("It shows " + content.getChildCount() + " views: the engine draws the game, and its stand-in draws nothing.");
		System.out.println("Account server stand-in at " + serverUrl);
		server.stop();
	}
}
