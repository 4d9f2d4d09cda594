/*
 * Follows a location fix into AppActivity along three routes: updates from a system provider, the
 * broadcast sent by LocationSvc, and the repeating reports of the Baidu client. The shadow
 * location manager controls the device's providers. Tests enable providers, set last known fixes
 * or simulate updates, then idle the main looper so that posted callbacks and broadcasts are
 * delivered. GetPlayerLocationResult is a one-shot flag: it returns 1 once per delivered fix and 0
 * after that.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.bralavia.common.Common;
import com.bralavia.locate.LocationSvc;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class LocationTest {

	private final Context app = RuntimeEnvironment.getApplication();
	private final LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
	private final ShadowLocationManager providers = shadowOf(locationManager);

	private static Location fix(String provider, double latitude, double longitude) {
		Location location = new Location(provider);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setTime(System.currentTimeMillis());
		return location;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void fixThroughTheSystemProvider() {
		providers.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		assertEquals(0, activity.GetPlayerLocationResult());

		providers.simulateLocation(fix(LocationManager.NETWORK_PROVIDER, 31.2304, 121.4737));
		idle();
		assertEquals(1, activity.GetPlayerLocationResult());
		assertEquals(0, activity.GetPlayerLocationResult());
		// Coordinates print with six decimals, so 31.2304 becomes 31.230400.
		assertEquals("31.230400,121.473700", activity.GetPlayerLocationInfo());
	}

	@Test
	public void fixThroughLocationSvc() {
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		providers.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LocationManager.GPS_PROVIDER, 22.5431, 114.0579));
		// Robolectric does not run services that the activity starts, so one is built and started
		// by hand; with no network fix, it falls back to the GPS one.
		LocationSvc service = Robolectric.buildService(LocationSvc.class).create().startCommand(0, 1).get();
		idle();
		assertTrue(shadowOf(service).isStoppedBySelf());
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// The extra uses Double.toString, giving 22.5431,114.0579, while the activity's info
		// string pads to six decimals.
		assertEquals("22.5431,114.0579", sent.get(sent.size() - 1).getStringExtra(Common.LOCATION));
		assertEquals(22.5431, activity.GetPlayerLocationInfoLatitude(), 0);
		assertEquals(114.0579, activity.GetPlayerLocationInfoLongitude(), 0);
		assertEquals(1, activity.GetPlayerLocationResult());
		assertEquals("22.543100,114.057900", activity.GetPlayerLocationInfo());

		// The receiver is gone after its first broadcast.
		Robolectric.buildService(LocationSvc.class).create().startCommand(0, 2);
		idle();
		// The earlier reads cleared the flag, so 0 shows that this second broadcast was not taken.
		assertEquals(0, activity.GetPlayerLocationResult());
	}

	@Test
	public void locationSvcWaitsForTheFirstUpdate() {
		providers.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		LocationSvc service = Robolectric.buildService(LocationSvc.class).create().startCommand(0, 1).get();
		// There is no last known fix, so the service is still waiting on its GPS request.
		assertFalse(shadowOf(service).isStoppedBySelf());

		providers.simulateLocation(fix(LocationManager.GPS_PROVIDER, 39.9042, 116.4074));
		idle();
		assertTrue(shadowOf(service).isStoppedBySelf());
		assertEquals(39.9042, Common.latitude, 0);
		assertEquals(116.4074, Common.longitude, 0);
	}

	@Test
	public void fixThroughTheBaiduClientUntilStop() {
		providers.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix(LocationManager.NETWORK_PROVIDER, 30.5728, 104.0668));
		ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
		AppActivity activity = controller.get();
		// The fix was set before setup, so the client's first report at start already delivers it.
		assertEquals(1, activity.GetPlayerLocationResult());
		assertEquals("30.572800,104.066800", activity.GetPlayerLocationInfo());

		providers.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix(LocationManager.NETWORK_PROVIDER, 30.6, 104.1));
		// The changed fix arrives within three seconds, through the client's repeating report.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(1, activity.GetPlayerLocationResult());
		assertEquals("30.600000,104.100000", activity.GetPlayerLocationInfo());

		controller.pause().stop();
		providers.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix(LocationManager.NETWORK_PROVIDER, 31, 105));
		// After pause and stop, no report arrives within six seconds, although the fix changed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertEquals(0, activity.GetPlayerLocationResult());
	}

	@Test
	public void noProviderAndNoFix() {
		providers.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		providers.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		assertEquals(0, activity.GetPlayerLocationResult());
		// With no fix ever taken, zero coordinates print as .000000, without a leading digit.
		assertEquals(".000000,.000000", activity.GetPlayerLocationInfo());
	}
}
