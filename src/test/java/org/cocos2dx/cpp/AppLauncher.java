/*
 * Sets up a mobile connection and a battery at 80 of 100 before the activity is built, because the
 * battery receiver registered at start takes the sticky broadcast at once. The network readings
 * are refreshed by CheckNetowrkStauts before printing, as in AppActivityTest.
 */
package org.cocos2dx.cpp;

import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command: launches AppActivity under Robolectric, as the launcher intent would, and
 * prints what the game reads right after start. Not a test, so the plain test run skips it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	@Test
	public void launch() {
		// The device's part: a named mobile connection and the sticky battery broadcast.
		AppActivityTest.connect(RuntimeEnvironment.getApplication(), ConnectivityManager.TYPE_MOBILE, "MOBILE");
		RuntimeEnvironment.getApplication().sendStickyBroadcast(
				new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80).putExtra("scale", 100));
		AppActivity app = Robolectric.buildActivity(AppActivity.class).setup().get();
		app.CheckNetowrkStauts();
		System.out.println("network type: " + app.GetCurrentNetworkType() + ", strength: " + app.GetCurrentNetworkSigalStrenthValue());
		System.out.println("battery level: " + app.GetBatteryLevel() + ", scale: " + app.GetBatteryScale());
		// Reading the location result also clears it, as LocationTest shows, so a second read here
		// would print 0.
		System.out.println("location result: " + app.GetPlayerLocationResult() + ", info: " + app.GetPlayerLocationInfo());
	}
}
