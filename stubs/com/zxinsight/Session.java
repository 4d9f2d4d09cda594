// Stand-in for the MagicWindow SDK (com.zxinsight), whose link service can't be had here: its page tracking, plain.
package com.zxinsight;

import android.app.Activity;

public class Session {

	public static void onPause(Activity activity) {
	}

	public static void onResume(Activity activity) {
	}
}
