// Stand-in for the Baidu location SDK (com.baidu.location), a location service that can't be had here: the client's settings. It keeps
// them; the client reads only the scan span.
package com.baidu.location;

public class LocationClientOption {
	String coorType;
	int scanSpan;
	boolean isNeedAddress;
	boolean isNeedLocationDescribe;
	boolean needDeviceDirect;
	boolean locationNotify;
	boolean ignoreKillProcess;
	boolean isNeedLocationPoiList;
	boolean ignoreCacheException;

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setIsNeedAddress(boolean isNeedAddress) {
		this.isNeedAddress = isNeedAddress;
	}

	public void setIsNeedLocationDescribe(boolean isNeedLocationDescribe) {
		this.isNeedLocationDescribe = isNeedLocationDescribe;
	}

	public void setNeedDeviceDirect(boolean needDeviceDirect) {
		this.needDeviceDirect = needDeviceDirect;
	}

	public void setLocationNotify(boolean locationNotify) {
		this.locationNotify = locationNotify;
	}

	public void setIgnoreKillProcess(boolean ignoreKillProcess) {
		this.ignoreKillProcess = ignoreKillProcess;
	}

	public void setIsNeedLocationPoiList(boolean isNeedLocationPoiList) {
		this.isNeedLocationPoiList = isNeedLocationPoiList;
	}

	public void SetIgnoreCacheException(boolean ignoreCacheException) {
		this.ignoreCacheException = ignoreCacheException;
	}
}
