// Stand-in for the Yunva voice chat SDK's entry point: the SDK can't be had here, so both calls do nothing.
package com.yunva.im.sdk.lib;

import android.app.Application;

public class YvLoginInit {

	public static void initApplicationOnCreate(Application application, String appId) {
	}

	public static void release() {
	}
}
