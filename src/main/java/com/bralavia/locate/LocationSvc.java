/*
 * Finds one location without binding. A last known network fix is taken at once, or else a GPS
 * one. With neither, every enabled provider is asked for updates at zero interval and distance,
 * and the first update to arrive is taken. onLocationChanged is the single way out; its stopSelf
 * leads to onDestroy, which withdraws the update requests.
 */
package com.bralavia.locate;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.IBinder;

import com.bralavia.common.Common;

/**
 * Takes one fix, stores it in Common, sends Common.LOCATION_ACTION with "lat,long" under
 * Common.LOCATION, and stops itself.
 */
public class LocationSvc extends Service implements LocationListener {

	/**
	 * Order is priority: a network fix wins over a GPS one, whatever their age.
	 */
	private static final String[] PROVIDERS = { LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER };

	private LocationManager locationManager;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		for (String provider : PROVIDERS) {
			Location location = locationManager.getLastKnownLocation(provider);
			if (location != null) {
				onLocationChanged(location);
				// Not sticky, so if the process is killed the system does not recreate the service
				// to try again.
				return START_NOT_STICKY;
			}
		}
		// No last known fix: the first update from either provider is taken.
		for (String provider : PROVIDERS) {
			if (locationManager.isProviderEnabled(provider)) {
				locationManager.requestLocationUpdates(provider, 0, 0, this);
			}
		}
		return START_NOT_STICKY;
	}

	@Override
	public void onLocationChanged(Location location) {
		Common.latitude = location.getLatitude();
		Common.longitude = location.getLongitude();
		Intent intent = new Intent(Common.LOCATION_ACTION);
		intent.putExtra(Common.LOCATION, Common.latitude + "," + Common.longitude);
		sendBroadcast(intent);
		stopSelf();
	}

	@Override
	public void onDestroy() {
		// Null if the service is destroyed before onStartCommand runs.
		if (locationManager != null) {
			locationManager.removeUpdates(this);
		}
		super.onDestroy();
	}
}
