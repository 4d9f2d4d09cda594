// Stand-in for the MagicWindow SDK (com.zxinsight), whose link service can't be had here: what a route runs.
package com.zxinsight.mlink;

import android.content.Context;
import android.net.Uri;

import java.util.Map;

public interface MLinkCallback {
	void execute(Map<String, String> paramMap, Uri uri, Context context);
}
