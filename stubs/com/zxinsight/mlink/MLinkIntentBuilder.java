// Stand-in for the MagicWindow SDK (com.zxinsight), whose link service can't be had here: starts a class with a link's parameters as extras.
package com.zxinsight.mlink;

import android.content.Context;
import android.content.Intent;

import java.util.Map;

public class MLinkIntentBuilder {

	public static void buildIntent(Map<String, String> paramMap, Context context, Class<?> cls) {
		Intent intent = new Intent(context, cls).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		for (Map.Entry<String, String> entry : paramMap.entrySet()) {
			intent.putExtra(entry.getKey(), entry.getValue());
		}
		context.startActivity(intent);
	}
}
