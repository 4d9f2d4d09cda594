// Stand-in for the MagicWindow SDK (com.zxinsight), whose link service can't be had here: its start, plain.
package com.zxinsight;

public class MagicWindowSDK {

	public static void initSDK(MWConfiguration configuration) {
	}
}
