/*
 * Exercises AppActivity's device-facing calls under Robolectric, each test on a fresh activity
 * from start(). Device state is faked through shadows of the system services the activity queries.
 * Work that arrives through the main looper, such as broadcasts and dialog button clicks, is run
 * by idling the looper before checking.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.baidu.location.LocationClient;
import com.bralavia.locate.LocationSvc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private AppActivity start() {
		// setup() runs create, start, postCreate, resume and visible, so everything registered at
		// start is in place.
		return Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	/** The active connection, named as a device names it. */
	static void connect(Context context, int type, String typeName) {
		NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
		// The type name goes straight into the field getTypeName returns, so checks by name see
		// WIFI or MOBILE.
		ReflectionHelpers.setField(info, "mTypeName", typeName);
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
	}

	@Test
	public void startRunsEveryInit() {
		AppActivity activity = start();
		assertSame(activity, AppActivity.getJavaActivity());
		assertTrue(activity.mLocationClient.isStarted());
		// Robolectric records a started service without running it, so this checks only that
		// LocationSvc was the one started.
		assertEquals(LocationSvc.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertTrue(shadowOf(app).hasReceiverForIntent(new Intent("locationAction")));
		assertTrue(shadowOf(app).hasReceiverForIntent(new Intent(Intent.ACTION_BATTERY_CHANGED)));
	}

	@Test
	public void batteryComesFromTheStickyBroadcast() {
		// Sticky, so the battery receiver registered at start gets it at once: level 45 of scale
		// 50.
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 45).putExtra("scale", 50));
		AppActivity activity = start();
		assertEquals(45, activity.GetBatteryLevel());
		assertEquals(50, activity.GetBatteryScale());

		// A later broadcast without extras reaches the live receiver only once the main looper is
		// idled; missing extras are expected to read as level 0 and scale 100.
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, activity.GetBatteryLevel());
		assertEquals(100, activity.GetBatteryScale());
	}

	@Test
	public void networkTypeAndStrength() {
		AppActivity activity = start();
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setRssi(-50);
		shadowOf((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
		connect(activity, ConnectivityManager.TYPE_WIFI, "WIFI");
		activity.CheckNetowrkStauts();
		assertEquals(1, activity.GetCurrentNetworkType());
		// An RSSI of -50 is expected to rate 4, and WiFi to count as type 1.
		assertEquals(4, activity.GetCurrentNetworkSigalStrenthValue());

		// On mobile the strength is expected to come from this field, which signal-strength
		// changes fill; here it is set by hand to 2.
		activity.nMobileStrengthValue = 2;
		connect(activity, ConnectivityManager.TYPE_MOBILE, "MOBILE");
		activity.CheckNetowrkStauts();
		assertEquals(2, activity.GetCurrentNetworkType());
		assertEquals(2, activity.GetCurrentNetworkSigalStrenthValue());

		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		activity.CheckNetowrkStauts();
		assertEquals(0, activity.GetCurrentNetworkType());
	}

	private static SignalStrength signal(final boolean gsm, final int value) {
		// The GSM and the CDMA getters both return the one value, and isGsm picks which branch a
		// table row tests.
		return new SignalStrength() {
			@Override
			public boolean isGsm() {
				return gsm;
			}

			@Override
			public int getGsmSignalStrength() {
				return value;
			}

			@Override
			public int getCdmaDbm() {
				return value;
			}
		};
	}

	@Test
	public void mobileSignalLevelBorders() {
		AppActivity activity = start();
		TelephonyManager phone = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		// GSM in asu: 99 and 0 or less give 0, 1 gives 1, 2 to 4 give 2, 5 to 7 give 3, 8 to 11
		// give 4, and 12 and up give 5; each border is tested from both sides.
		int[][] gsm = { { 99, 0 }, { -1, 0 }, { 0, 0 }, { 1, 1 }, { 2, 2 }, { 4, 2 }, { 5, 3 }, { 7, 3 }, { 8, 4 }, { 11, 4 }, { 12, 5 } };
		for (int[] c : gsm) {
			shadowOf(phone).setSignalStrength(signal(true, c[0]));
			// Setting the strength reaches the activity's listener synchronously; the message
			// names the failing value.
			assertEquals("asu " + c[0], c[1], activity.nMobileStrengthValue);
		}
		// CDMA in dBm: -65 and up gives 5, each 10 dBm lower gives one level less, -96 to -100
		// give 1, and -101 gives 0.
		int[][] cdma = { { -65, 5 }, { -66, 4 }, { -75, 4 }, { -76, 3 }, { -85, 3 }, { -86, 2 }, { -95, 2 }, { -96, 1 }, { -100, 1 }, { -101, 0 } };
		for (int[] c : cdma) {
			shadowOf(phone).setSignalStrength(signal(false, c[0]));
			assertEquals("dBm " + c[0], c[1], activity.nMobileStrengthValue);
		}
	}

	@Test
	public void appSignatureIsTheJoinedMd5() {
		AppActivity activity = start();
		// The mutable package info is edited in place, so the activity's next read sees these
		// signatures.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).signatures =
				new Signature[] { new Signature("abc".getBytes()), new Signature(new byte[0]) };
		// Expected: the MD5 hex digests of each signature's bytes, joined in array order without a
		// separator, 64 characters for two signatures.
		assertEquals("900150983cd24fb0d6963f7d28e17f72" + "d41d8cd98f00b204e9800998ecf8427e", activity.GetAppSignInfo());

		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).signatures = null;
		assertNull(activity.GetAppSignInfo());
	}

	@Test
	public void copyPutsTheTextOnTheClipboard() {
		AppActivity activity = start();
		activity.ClickCopyText("room 123456");
		ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("room 123456", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void openUrlViewsTheUri() {
		AppActivity activity = start();
		activity.OpenUrl("https://example.com/a?b=1");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse("https://example.com/a?b=1"), intent.getData());
	}

	@Test
	public void shareSendsPlainText() {
		AppActivity activity = start();
		activity.DoShareAction("come and play");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// An action of ACTION_SEND shows the intent is started as it is, not wrapped in a chooser.
		assertEquals(Intent.ACTION_SEND, intent.getAction());
		assertEquals("text/plain", intent.getType());
		assertEquals("come and play", intent.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void backKeyAsksAndCancelKeepsRunning() {
		AppActivity activity = start();
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("残忍退出", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		assertEquals("取消继续", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());

		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// The negative button dismisses through a message on the main looper, so the looper is
		// idled before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
	}
}
