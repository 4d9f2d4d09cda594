// Stand-in for the WeChat SDK (com.tencent.mm.sdk), a sign-in and sharing service that can't be had here.
// Requests go to the WeChat app as an Intent whose extras carry the request's fields, and WeChat's
// answer comes back as an Intent whose extras carry the response's fields in the same plain form.
package com.tencent.mm.sdk.openapi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

/**
 * Packs login and share requests into one Intent for the WeChat package, and turns any Intent
 * carrying errCode into a login or plain response.
 */
class IntentWXAPI implements IWXAPI {
	static final String WECHAT_PACKAGE = "com.tencent.mm";
	static final String ACTION_REQUEST = "com.tencent.mm.sdk.ACTION_REQUEST";
	static final String KIND_AUTH = "auth";
	static final String KIND_SHARE = "share";

	private final Context context;
	private String appId;

	IntentWXAPI(Context context, String appId) {
		this.context = context;
		this.appId = appId;
	}

	@Override
	public boolean registerApp(String appId) {
		if (appId != null) {
			this.appId = appId;
		}
		return true;
	}

	@Override
	public boolean sendReq(BaseReq req) {
		// Unlike WeChat's SDK, which checks a request's fields first and returns false on bad
		// ones, this stub sends without checking.
		Intent intent = new Intent(ACTION_REQUEST).setPackage(WECHAT_PACKAGE).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("appId", appId).putExtra("transaction", req.transaction);
		if (req instanceof SendAuth.Req) {
			SendAuth.Req auth = (SendAuth.Req) req;
			intent.putExtra("kind", KIND_AUTH).putExtra("scope", auth.scope).putExtra("state", auth.state);
		} else if (req instanceof SendMessageToWX.Req) {
			SendMessageToWX.Req share = (SendMessageToWX.Req) req;
			WXMediaMessage msg = share.message;
			intent.putExtra("kind", KIND_SHARE).putExtra("scene", share.scene).putExtra("title", msg.title)
					.putExtra("description", msg.description).putExtra("thumbData", msg.thumbData);
			if (msg.mediaObject instanceof WXWebpageObject) {
				intent.putExtra("webpageUrl", ((WXWebpageObject) msg.mediaObject).webpageUrl);
			} else if (msg.mediaObject instanceof WXImageObject) {
				intent.putExtra("imageData", ((WXImageObject) msg.mediaObject).imageData);
			}
		}
		try {
			context.startActivity(intent);
			return true;
		} catch (ActivityNotFoundException e) {
			return false;
		}
	}

	@Override
	public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
		if (!intent.hasExtra("errCode")) {
			return false;
		}
		BaseResp resp;
		if (KIND_AUTH.equals(intent.getStringExtra("kind"))) {
			SendAuth.Resp auth = new SendAuth.Resp();
			auth.code = intent.getStringExtra("code");
			resp = auth;
		} else {
			resp = new BaseResp();
		}
		resp.errCode = intent.getIntExtra("errCode", 0);
		handler.onResp(resp);
		return true;
	}
}
