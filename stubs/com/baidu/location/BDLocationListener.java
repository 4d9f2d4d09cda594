// Stand-in for the Baidu location SDK (com.baidu.location), a location service that can't be had here: what receives the client's fixes.
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);

	void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState);
}
