// Stand-in for the MagicWindow SDK (com.zxinsight), whose link service can't be had here.
// It routes a link by its host as the key, with the link's query parameters, to the callback
// registered under that key, or else to the default one. There is no deferred or store link here.
package com.zxinsight;

import android.content.Context;
import android.net.Uri;

import com.zxinsight.mlink.MLinkCallback;

import java.util.HashMap;
import java.util.Map;

public class MLink {
	private static MLink instance;

	private final Map<String, MLinkCallback> callbacks = new HashMap<>();
	private MLinkCallback defaultCallback;

	public static synchronized MLink getInstance(Context context) {
		if (instance == null) {
			instance = new MLink();
		}
		return instance;
	}

	public void register(String key, MLinkCallback callback) {
		callbacks.put(key, callback);
	}

	public void registerDefault(MLinkCallback callback) {
		defaultCallback = callback;
	}

	public void router(Context context, Uri uri) {
		Map<String, String> params = new HashMap<>();
		for (String name : uri.getQueryParameterNames()) {
			params.put(name, uri.getQueryParameter(name));
		}
		MLinkCallback callback = callbacks.get(uri.getHost());
		if (callback == null) {
			callback = defaultCallback;
		}
		if (callback != null) {
			callback.execute(params, uri, context);
		}
	}

	public void deferredRouter() {
	}

	public void checkYYB() {
	}
}
