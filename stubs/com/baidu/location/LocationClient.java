// Stand-in for the Baidu location SDK (com.baidu.location), a location service that can't be had here.
// While started, it reports Android's last known location (network, or else GPS) to its listeners:
// once at start, and again after each scan span. With no location known, it reports nothing.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final LocationManager locationManager;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable report = new Runnable() {
		@Override
		public void run() {
			Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			if (location == null) {
				location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			}
			if (location != null) {
				BDLocation bdLocation = new BDLocation(location.getLatitude(), location.getLongitude());
				for (BDLocationListener listener : new ArrayList<>(listeners)) {
					listener.onReceiveLocation(bdLocation);
				}
			}
			// Here any positive span repeats, while the Baidu SDK repeats only for spans of at
			// least 1000 ms.
			if (option.scanSpan > 0) {
				handler.postDelayed(this, option.scanSpan);
			}
		}
	};

	public LocationClient(Context context) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void start() {
		if (!started) {
			started = true;
			// Here start() reports synchronously, while the Baidu SDK delivers fixes
			// asynchronously after start.
			report.run();
		}
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(report);
	}

	public boolean isStarted() {
		return started;
	}
}
