// Stand-in for the MagicWindow SDK (com.zxinsight), whose link service can't be had here: its settings, plain.
package com.zxinsight;

import android.content.Context;

public class MWConfiguration {

	public MWConfiguration(Context context) {
	}

	public MWConfiguration setChannel(String channel) {
		return this;
	}

	public MWConfiguration setDebugModel(boolean debug) {
		return this;
	}

	public MWConfiguration setPageTrackWithFragment(boolean track) {
		return this;
	}

	public MWConfiguration setSharePlatform(int platform) {
		return this;
	}
}
