/*
 * Receives callbacks from the WeChat SDK and records their outcome in the static fields of
 * Constants.ShowMsgActivity. onCreate registers the app, passes the launching intent to the SDK
 * and then finishes; onNewIntent passes later intents the same way. The SDK calls back onResp,
 * which reads nActionType to decide whether the response is a login or a share and sets the
 * matching result flag.
 */
package com.bralavia.hy.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.bralavia.hy.Constants;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
	public static WXEntryActivity sWXEntryActivity = null;

	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The static reference is never cleared, so getJavaActivity can return an instance that
		// has already finished.
		WXEntryActivity.sWXEntryActivity = this;

		api = WXAPIFactory.createWXAPI(this, Constants.ShowMsgActivity.WXAPP_ID);
		api.registerApp(Constants.ShowMsgActivity.WXAPP_ID);

		handleIntent(getIntent());
		finish();
	}
	
	public static Object getJavaActivity() {
		return WXEntryActivity.sWXEntryActivity;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		handleIntent(intent);
	}

	@Override
	public void onReq(BaseReq req) {
		Log.i("HaHaQiPai", "onReq");
	}

	@Override
	public void onResp(BaseResp resp) {
		
		Log.i("HaHaQiPai", "OnRespp....");
		// Both flags are reset first, so a failed or unmatched response leaves them at zero.
		Constants.ShowMsgActivity.nLoginResult = 0;
		Constants.ShowMsgActivity.nShareResult = 0;
		
		if(Constants.ShowMsgActivity.nActionType == 1){
			
			Log.i("HaHaQiPai", "OnRespp...111.");
			// Login counts as successful only for an ERR_OK SendAuth.Resp, and its code is stored
			// for the caller to read.
			if (resp.errCode == BaseResp.ErrCode.ERR_OK && resp instanceof SendAuth.Resp) {
				Log.i("HaHaQiPai", "OnRespp...222.");
				SendAuth.Resp sendResp = (SendAuth.Resp) resp;
				
				Constants.ShowMsgActivity.nLoginResult = 1;
				Constants.ShowMsgActivity.strLoginResCode = sendResp.code;
				Log.v("HaHaQiPai", "code received");
			}
		}else if(Constants.ShowMsgActivity.nActionType == 2){
			
			// Any ERR_OK response counts as a successful share, whatever its type.
			if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
				Constants.ShowMsgActivity.nShareResult = 1;
			}
		}
	}

	private void handleIntent(Intent intent) {
		
		Log.v("HaHaQiPai", "onResp handleIntent 0000 ");
		
		Constants.ShowMsgActivity.nLoginResult = 0;
		Constants.ShowMsgActivity.nShareResult = 0;
		api.handleIntent(intent, this);
	}

	private static final int THUMB_SIZE = 150;
}
