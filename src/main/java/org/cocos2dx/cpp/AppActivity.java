/*
 * Hosts the cocos2d-x game and gives it plain Java getters and actions, reached through
 * getJavaActivity, for WeChat login and sharing, deep-link room entry, battery, network signal and
 * player location. Several results use read-and-clear flags: GetWXLoginResult, GetWXShareResult
 * and GetPlayerLocationResult return a value and reset it to 0, so each result is seen once.
 * Location comes from three writers that share latitude, longitude and nGetLocationResult:
 * platform LocationManager listeners, a Baidu LocationClient, and a one-shot "locationAction"
 * broadcast that copies Common's values. Lifecycle methods pair up: onStop drops the Baidu client
 * and onResume rebuilds it, and onPause and onResume toggle signal-strength listening.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bralavia.common.Common;
import com.bralavia.hy.Constants;
import com.bralavia.hy.R;
import com.bralavia.hy.util.MD5;
import com.bralavia.locate.LocationSvc;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zxinsight.MLink;
import com.zxinsight.MWConfiguration;
import com.zxinsight.MagicWindowSDK;
import com.zxinsight.Session;
import com.zxinsight.mlink.MLinkCallback;
import com.zxinsight.mlink.MLinkIntentBuilder;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Implementing IWXAPIEventHandler lets WXApi.handleIntent in onCreate deliver WeChat requests and
 * responses to onReq and onResp here.
 */
public class AppActivity extends Cocos2dxActivity implements IWXAPIEventHandler {

	/**
	 * Set in onCreate and returned by getJavaActivity, so it is null until the activity has been
	 * created.
	 */
	public static AppActivity sAppActivity = null;
	private static Activity sActivity = null;
	public static IWXAPI WXApi;

	private static final String MASTERSECRET = "YOUR_MASTER_SECRET";
	private static final int REQUEST_PERMISSION = 0;

	private LocationManager locationManager;
	private String locationProvider;
	public Vibrator mVibrator;
	public LocationClient mLocationClient = null;

	/**
	 * Listener for Baidu fixes; kept in a field so onStop and onDestroy can unregister the same
	 * instance they registered.
	 */
	private NotiftLocationListener mListener;
	private BatteryReceiver mBatteryReceiver;
	private LocationBroadcastReceiver mLocationReceiver;
	/**
	 * Holds whichever listener DoLocation registered, so onDestroy can remove it from the
	 * LocationManager.
	 */
	private LocationListener mDoLocationListener;

	private String appkey = "";
	private String appsecret = "";
	private String appid = "";

	/**
	 * Becomes 1 when onCreate finds an enabled network or GPS provider; at 0 the field
	 * locationListener is never registered.
	 */
	public int nHaveLocationType = 0;
	private int cid;
	private int lac;
	private int mcc;
	private int mnc;

	/**
	 * Last known position from any source, 0 until a first fix; GetPlayerLocationInfo formats
	 * these two fields.
	 */
	private double latitude = 0;
	private double longitude = 0;

	public double longtitude;
	/**
	 * Set by getNetWorkType: 0 for no connection, 1 for WiFi, 2 for mobile.
	 */
	public int nNetWorkType = 0;
	public TelephonyManager TelPhone;
	/**
	 * 0 to 4 when taken from WiFi and 0 to 5 when copied from nMobileStrengthValue.
	 */
	public int nNetWorkStrengthValue = 0;
	public int nMobileStrengthValue = 0;

	public ClipboardManager myClipboard;
	/**
	 * Set to 1 by any location callback and cleared only by GetPlayerLocationResult.
	 */
	public int nGetLocationResult = 0;

	/**
	 * These four are filled by the openGameJoinDesk route and reset together by ClearEnterData.
	 */
	public int nEnterRoomFromWeiXin = 0;
	public int nEnterGameAction = 0;
	public int nEnterGameMode = 0;
	public int nEnterGameID = 0;

	public MyPhoneStateListener MyPhoneListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);// 设置不锁屏
		// ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current
		// battery state at once and the battery fields are filled before the game asks.
		IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		mBatteryReceiver = new BatteryReceiver();
		this.registerReceiver(mBatteryReceiver, ifilter);

		super.onCreate(savedInstanceState);

		sAppActivity = this;
		// The API object must exist and be registered before handleIntent, which hands a launch
		// coming from WeChat to onReq or onResp.
		WXApi = WXAPIFactory.createWXAPI(this, Constants.ShowMsgActivity.WXAPP_ID, true);
		WXApi.registerApp(Constants.ShowMsgActivity.SWxAppid);
		WXApi.handleIntent(getIntent(), this);

		String packname = getApplicationContext().getPackageName();
		try {
			ApplicationInfo appInfo = getPackageManager().getApplicationInfo(packname, PackageManager.GET_META_DATA);
			// Bundle.getString yields null for a missing key, so any of the three fields can end
			// up null.
			if (appInfo.metaData != null) {
				appid = appInfo.metaData.getString("DImzV6jryb9AnlAOZkpqB4");
				appsecret = appInfo.metaData.getString("FEM2fDq1kB19f5Ap01p6t6");
				appkey = appInfo.metaData.getString("9G1Cxd7Ifh47eUQy9yyTK1");
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		PackageManager pkm = getPackageManager();
		// 检查写SD卡的权限
		boolean has_write_sd = (pkm.checkPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
				getPackageName()) == PackageManager.PERMISSION_GRANTED);
		// 检查读取手机设备信息权限
		boolean has_read_phone_state = (pkm.checkPermission(android.Manifest.permission.READ_PHONE_STATE,
				getPackageName()) == PackageManager.PERMISSION_GRANTED);

		// The matching YvLoginInit.release runs in onDestroy.
		com.yunva.im.sdk.lib.YvLoginInit.initApplicationOnCreate(getApplication(), "YOUR_YUNVA_APP_ID");
		System.loadLibrary("YvImSdk");

		myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

		MyPhoneListener = new MyPhoneStateListener();
		TelPhone = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
		// Signal updates keep nMobileStrengthValue current; onPause stops them and onResume starts
		// them again.
		TelPhone.listen(MyPhoneListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);

		MLink.getInstance(this).deferredRouter();
		// 初始化参数
		MWConfiguration config = new MWConfiguration(this);
		// 设置渠道
		config.setChannel("1000")
				// 设置调试模式
				.setDebugModel(false)
				// 打开或关闭页面数据自采集
				.setPageTrackWithFragment(true)
				// 设置社交平台
				.setSharePlatform(0);
		// 传入初始化参数
		MagicWindowSDK.initSDK(config);
		MLink.getInstance(this).deferredRouter();

		// A launch carrying a URI is passed to MLink for routing. onCreate leaves the data in
		// place, and onResume, which follows, routes it again before clearing it.
		if (getIntent().getData() != null) {
			Log.v("HaHaQiPai", "getIntent().getData()!=null");
			MLink.getInstance(this).router(this, getIntent().getData());
		} else {
			MLink.getInstance(this).checkYYB();
			gotoHome();
			Log.v("HaHaQiPai", "getIntent().getData()==null");
		}
		this.register(this);

		locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		List<String> providerlist = locationManager.getProviders(true);
		// The network provider is preferred over GPS; with neither enabled no provider is chosen
		// and no updates are requested here.
		if (providerlist.contains(LocationManager.NETWORK_PROVIDER)) {
			locationProvider = LocationManager.NETWORK_PROVIDER;
			nHaveLocationType = 1;
			Log.v("XiYouTag", "network");
		} else if (providerlist.contains(LocationManager.GPS_PROVIDER)) {
			locationProvider = LocationManager.GPS_PROVIDER;
			nHaveLocationType = 1;
			Log.v("XiYouTag", "gps");
		}
		if (nHaveLocationType == 1) {
			Log.v("XiYouTag", "check");
			Location location = locationManager.getLastKnownLocation(locationProvider);
			if (location != null) {
				Log.v("XiYouTag", "check111");
				showLocation(location);
			}
			// Updates arrive at most every 3000 ms and only after a move of at least 1 metre.
			locationManager.requestLocationUpdates(locationProvider, 3000, 1, locationListener);
		}

		// 百度定位
		mListener = new NotiftLocationListener();
		mLocationClient = new LocationClient(this);
		// setLocationOption calls mLocationClient.setLocOption, so it must follow the assignment
		// above.
		setLocationOption();
		mLocationClient.registerLocationListener(mListener);
		mLocationClient.start();
		 // 注册接收位置广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("locationAction");
        mLocationReceiver = new LocationBroadcastReceiver();
        // The receiver removes itself after its first "locationAction" broadcast.
        registerReceiver(mLocationReceiver, filter); 
		 
        Log.v("XiYouTag", "GetPlayerLocationInfo:");
		// 启动后台定位服务
        Intent intent = new Intent();
        intent.setClass(this, LocationSvc.class);
		startService(intent); 
        
        // DoLocation registers a second platform listener, separate from the one registered above.
        DoLocation();
	}

	/**
	 * Stores the fix; the text built here is only logged. It does not set nGetLocationResult, so a
	 * last-known fix in onCreate is not reported as a result.
	 */
	private void showLocation(Location location) {
		String locationStr = "维度：" + location.getLatitude() + "\n" + "经度：" + location.getLongitude();
		latitude = location.getLatitude();
		longitude = location.getLongitude();
		Log.v("XiYouTag", locationStr);
	}

	/**
	 * Registered only when nHaveLocationType is 1; onDestroy removes it.
	 */
	LocationListener locationListener = new LocationListener() {
		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
			Log.v("XiYouTag", "check process 1111");
		}

		@Override
		public void onProviderEnabled(String provider) {
			Log.v("XiYouTag", "check process 2222");
		}

		@Override
		public void onProviderDisabled(String provider) {
			Log.v("XiYouTag", "check process 3333");
		}

		@Override
		public void onLocationChanged(Location location) {
			Log.v("XiYouTag", "check process 4444");
			showLocation(location);
			// Marks a fresh fix for GetPlayerLocationResult.
			nGetLocationResult = 1;
		}
	};

	private void gotoHome() {
	}

	/**
	 注册 MLink 路由：默认路由，以及 openGameJoinDesk 路由（解析 action、mode、id 进房参数）
	 @param context
	 */
	private void register(Context context) {
		// Any link without a matching key opens AppActivity with the link parameters.
		MLink.getInstance(context).registerDefault(new MLinkCallback() {
			@Override
			public void execute(Map map, Uri uri, Context context) {
				MLinkIntentBuilder.buildIntent(map, context, AppActivity.class);
			}
		});
		// Marks room entry first, then parses each parameter on its own; Integer.parseInt throws
		// NumberFormatException for a missing (null) or non-numeric value, which leaves that field
		// at its old value. For action "3", mode "x" and no id, nEnterGameAction becomes 3 and
		// mode and id stay unchanged.
		MLink.getInstance(context).register("openGameJoinDesk", new MLinkCallback() {
			@Override
			public void execute(Map map, Uri uri, Context context) {
				nEnterRoomFromWeiXin=1;
				String action = (String) map.get("action");
				try {
					nEnterGameAction = Integer.parseInt(action);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				
				String mode = (String) map.get("mode");
				try {
					nEnterGameMode = Integer.parseInt(mode);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}				

				String id = (String) map.get("id");
				try {
					nEnterGameID = Integer.parseInt(id);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
					Log.v("HaHaQiPai", "value:"+nEnterRoomFromWeiXin +","+nEnterGameAction+","+nEnterGameMode+","+nEnterGameID);
			}
		});

	}

	public static Object getJavaActivity() {
		return sAppActivity;
	}

	/**
	 * Sends the text with ACTION_SEND and type text/plain, without a chooser.
	 */
	public void DoShareAction(String sValue) {
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_TEXT, sValue);
		sendIntent.setType("text/plain");
		startActivity(sendIntent);
	}

	/**
	 * Shows the exit dialog for the back key and returns false for every key without calling
	 * super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 是否触发按键为back键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 弹出对话框
			AlertDialog exitDialog = new AlertDialog.Builder(this).create();
			exitDialog.setMessage("确定退出游戏?^-^");
			exitDialog.setButton("残忍退出", listener);// 确定按钮
			exitDialog.setButton2("取消继续", listener);// 取消按钮
			exitDialog.show();// 显示对话框
		}
		return false;

	}

	// 监听对话框里面的button点击事件
	DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case AlertDialog.BUTTON1:// "确认"按钮, 退出程序
				finish();
				System.exit(0);
				break;
			case AlertDialog.BUTTON2:// "取消"第二个按钮，取消对话框
				break;
			default:
				break;
			}
		}
	};

	// IWXAPIEventHandler
	@Override
	public void onReq(BaseReq req) {

	}

	/**
	 * Only clears the pending action type; the login and share results read by the getters sit in
	 * Constants.ShowMsgActivity, which this class only resets.
	 */
	@Override
	public void onResp(BaseResp resp) {
		Constants.ShowMsgActivity.nActionType = 0;
	}

	/**
	 * Replacing the intent lets onResume's getIntent().getData() see the newest deep link instead
	 * of the launch one.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
	}

	/**
	 * Appends the current millisecond time to the type, so "webpage" gives something like
	 * "webpage12345"; a null type gives the time alone.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	/**
	 * Clearing nLoginResult before sending stops GetWXLoginResult from returning a result left
	 * over from an earlier login.
	 */
	public void WXLoginRequest() {

		Constants.ShowMsgActivity.nActionType = 1;
		Constants.ShowMsgActivity.nLoginResult = 0;
		final SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "hahalogin";
		WXApi.sendReq(req);
	}

	public void InitAllData() {
		Constants.ShowMsgActivity.nLoginResult = 0;
		Constants.ShowMsgActivity.nShareResult = 0;

	}

	/**
	 * Read-and-clear: a result of 1 is returned once, and the next call gets 0 until a new result
	 * is stored.
	 */
	public int GetWXLoginResult() {
		int nRes = Constants.ShowMsgActivity.nLoginResult;
		Constants.ShowMsgActivity.nLoginResult = 0;
		return nRes;
	}

	/**
	 * Unlike the result flag, the code string is not cleared on read.
	 */
	public String GetWXLoginResCode() {
		return Constants.ShowMsgActivity.strLoginResCode;
	}

	public int GetWXShareResult() {
		int nRes = Constants.ShowMsgActivity.nShareResult;
		Constants.ShowMsgActivity.nShareResult = 0;
		return nRes;
	}

	/**
	 * Returns null for an empty or null name, for an unknown package, or when no package info
	 * comes back. GET_SIGNATURES asks the package manager to fill in the signatures.
	 */
	private Signature[] getRawSignature(Context context, String packageName) {
		if ((packageName == null) || (packageName.length() == 0))
			return null;
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packageInfo;
		try {
			packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
			if (packageInfo == null)
				return null;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
		return packageInfo.signatures;
	}

	/**
	 * Concatenates the MD5 digest of every signing certificate, in order; returns null when there
	 * is no signature.
	 */
	public String GetAppSignInfo() {
		String pkName = getPackageName();
		Signature[] signatures = getRawSignature(this, pkName);
		if ((signatures == null) || (signatures.length == 0))
			return null;

		StringBuilder builder = new StringBuilder("");

		for (int j = 0; j < signatures.length; j++) {
			builder.append(MD5.getMessageDigest(signatures[j].toByteArray()));
		}
		return builder.toString();
	}

	/**
	 * Shares a web page link with the share_icon drawable as thumbnail; setting nActionType to 2
	 * and clearing nShareResult marks a share as pending.
	 */
	public void SendShareMessage(String Title, String content, String imageName, String fileName, String strUrl, int nType) {
		Constants.ShowMsgActivity.nActionType = 2;
		Constants.ShowMsgActivity.nShareResult = 0;
		Log.v("WXDoShareAction", "WXDoShareActio start 111n");
		try {

			// 初始化一个WXWebpageObject，填写url
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = strUrl;

			// 用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = Title;
			msg.description = content;

			BitmapDrawable bm = (BitmapDrawable) getResources().getDrawable(R.drawable.share_icon);
			Bitmap thumb = bm.getBitmap();
			msg.setThumbImage(thumb);// 缩略图

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("webpage");
			req.message = msg;
			// 0 sends to a chat session; any other value sends to the timeline.
			if (nType == 0) {
				req.scene = SendMessageToWX.Req.WXSceneSession;
			} else {
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
			}
			WXApi.sendReq(req);
			Log.v("WXDoShareAction", "WXDoShareActio start 444");
		} catch (Exception err) {
			err.printStackTrace();
		}
	}

	/**
	 * Shares the fixed file ShareImage.png from the app files directory as an image.
	 */
	public void SendShowMessage(String Title, String content, String imageName, String fileName, String strUrl, int nType) {
		Constants.ShowMsgActivity.nActionType = 2;
		Constants.ShowMsgActivity.nShareResult = 0;
		Log.v("WXDoShareAction", "WXDoShareActio start 111n");
		try {

			String imageFile = getFilesDir() + "/" + "ShareImage.png";
			Bitmap bitmap = BitmapFactory.decodeFile(imageFile);
			WXImageObject imgObj = new WXImageObject(bitmap);

			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = imgObj;

			// The thumbnail must be scaled before recycle frees the source bitmap's pixels.
			Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 80, true);
			bitmap.recycle();
			msg.setThumbImage(thumbBmp);

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("webpage");
			req.message = msg;
			if (nType == 0) {
				req.scene = SendMessageToWX.Req.WXSceneSession;
			} else {
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
			}
			WXApi.sendReq(req);
		} catch (Exception err) {
			err.printStackTrace();
		}
	}

	/**
	 * Same as SendShowMessage except the image file comes from fileName.
	 */
	public void SendImageMessage(String Title, String content, String imageName, String fileName, String strUrl, int nType) {
		Constants.ShowMsgActivity.nActionType = 2;
		Constants.ShowMsgActivity.nShareResult = 0;
		Log.v("WXDoShareAction", "WXDoShareActio start 111n");
		try {

			// fileName is resolved under files/data/ShareImage, so "a.png" reads
			// <filesDir>/data/ShareImage/a.png.
			String imageFile = getFilesDir() + "/" + "data/ShareImage/" + fileName;
			Bitmap bitmap = BitmapFactory.decodeFile(imageFile);
			WXImageObject imgObj = new WXImageObject(bitmap);

			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = imgObj;

			Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 80, true);
			bitmap.recycle();
			msg.setThumbImage(thumbBmp);

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("webpage");
			req.message = msg;
			if (nType == 0) {
				req.scene = SendMessageToWX.Req.WXSceneSession;
			} else {
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
			}
			WXApi.sendReq(req);
		} catch (Exception err) {
			err.printStackTrace();
		}
	}

	/**
	 * Maps the radio signal onto levels 0 to 5 in nMobileStrengthValue, which getNetWorkType
	 * copies for mobile connections.
	 */
	private class MyPhoneStateListener extends PhoneStateListener {
		@Override
		public void onSignalStrengthsChanged(SignalStrength signalStrength) {
			super.onSignalStrengthsChanged(signalStrength);
			int asu;
			int dBm;
			if (!signalStrength.isGsm()) {
				// CDMA 按 dBm 分级
				dBm = signalStrength.getCdmaDbm();
				// Thresholds step 10 dB down from -65; for example -80 dBm fails -75, passes -85,
				// and gives 3.
				if (dBm >= -65)
					nMobileStrengthValue = 5;
				else if (dBm >= -75)
					nMobileStrengthValue = 4;
				else if (dBm >= -85)
					nMobileStrengthValue = 3;
				else if (dBm >= -95)
					nMobileStrengthValue = 2;
				else if (dBm >= -100)
					nMobileStrengthValue = 1;
				else
					nMobileStrengthValue = 0;
			} else {
				// GSM 按 asu 分级，99 表示未知
				asu = signalStrength.getGsmSignalStrength();
				// asu 99 means unknown and gives 0; for example asu 10 fails 12, passes 8, and
				// gives 4.
				if (asu == 99 || asu < 0) {
					nMobileStrengthValue = 0;
				} else if (asu >= 12) {
					nMobileStrengthValue = 5;
				} else if (asu >= 8) {
					nMobileStrengthValue = 4;
				} else if (asu >= 5) {
					nMobileStrengthValue = 3;
				} else if (asu >= 2) {
					nMobileStrengthValue = 2;
				} else if (asu > 0) {
					nMobileStrengthValue = 1;
				} else {
					nMobileStrengthValue = 0;
				}
			}
			Log.v("HaHaQiPai", "nMobileStrengthValue:" + nMobileStrengthValue);
		}

	}

	/**
	 * calculateSignalLevel with 5 levels maps the RSSI to 0 through 4.
	 */
	public int GetWifiStrengthValue() {
		WifiManager wifi_service = (WifiManager) AppActivity.this.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifi_service.getConnectionInfo();

		return WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 5);

	}

	// 判断网络状态的方法。
	public void getNetWorkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
		if (activeNetInfo != null && activeNetInfo.isConnected()) {
			String netname = activeNetInfo.getTypeName();
			if (netname.equalsIgnoreCase("WIFI")) {
				nNetWorkType = 1;
				nNetWorkStrengthValue=GetWifiStrengthValue();
			} else if (netname.equalsIgnoreCase("MOBILE")) {
				nNetWorkType = 2;
				nNetWorkStrengthValue=nMobileStrengthValue;
			}
		} else {
			nNetWorkType = 0;
		}
	}

	
	/**
	 * Must run before GetCurrentNetworkType and GetCurrentNetworkSigalStrenthValue, which only
	 * return the stored values.
	 */
	public void CheckNetowrkStauts() {
		getNetWorkType(sAppActivity);
		 
		Log.v("HaHaQiPai", "networkTypee:" + nNetWorkType + ", value:" + nNetWorkStrengthValue);
	}

	public int GetCurrentNetworkType() {
		return nNetWorkType;
	}

	public int GetCurrentNetworkSigalStrenthValue() {
		return nNetWorkStrengthValue;
	}

	/**
	 * Raw level, to be divided by GetBatteryScale; a level of 45 with a scale of 100 is 45
	 * percent.
	 */
	public int GetBatteryLevel() {
		return Constants.ShowMsgActivity.BatteryLevel;

	}

	public int GetBatteryScale() {
		return Constants.ShowMsgActivity.BatteryScale;

	}

	public int GetEnterRoomWeiXin() {

		return nEnterRoomFromWeiXin;
	}

	public int GetEnterGameAction() {

		return nEnterGameAction;
	}

	public int GetEnterGameMode() {

		return nEnterGameMode;
	}

	public int GetEnterGameID() {

		return nEnterGameID;
	}
	
	/**
	 * Lets the game clear a handled room-entry link so later polls do not act on it again.
	 */
	public void ClearEnterData() {

		nEnterRoomFromWeiXin = 0;
		nEnterGameAction = 0;
		nEnterGameMode = 0;
		nEnterGameID = 0;
		 
		 
	}

	class BatteryReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {

				// Defaults of 0 and 100 apply when the broadcast lacks these extras.
				Constants.ShowMsgActivity.BatteryLevel = intent.getIntExtra("level", 0);

				Constants.ShowMsgActivity.BatteryScale = intent.getIntExtra("scale", 100);
			}
		}

	}
	
	/**
	 * Opens the URL with whatever activity handles ACTION_VIEW for it.
	 */
	public void OpenUrl(String Url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(Url));
        sAppActivity.startActivity(intent);
}



	@Override
	public void onDestroy() {
		// Releases the voice SDK initialised in onCreate.
		com.yunva.im.sdk.lib.YvLoginInit.release();
		super.onDestroy();
		unregisterReceiver(mBatteryReceiver);
		// The location receiver is null once it has removed itself on its first broadcast.
		if (mLocationReceiver != null) {
			unregisterReceiver(mLocationReceiver);
		}
		if (locationManager != null) {
			locationManager.removeUpdates(locationListener);
			if (mDoLocationListener != null) {
				locationManager.removeUpdates(mDoLocationListener);
			}
		}
		// Usually skipped, because onStop has already stopped the client and set the field to
		// null.
		if (mLocationClient != null && mLocationClient.isStarted()) {
			mLocationClient.stop();
			mLocationClient.unRegisterLocationListener(mListener);
			mLocationClient = null;
		}
	}

	public void onStop() {
		// Nulling the field ends Baidu updates until onResume, and onDestroy then skips its own stop.
		if (mLocationClient != null) {
			mLocationClient.stop();
			mLocationClient.unRegisterLocationListener(mListener);
			mLocationClient = null;
		}
		super.onStop();
	}

	/**
	 * While paused, nMobileStrengthValue keeps its last value.
	 */
	public void onPause() {
		Session.onPause(this);
		super.onPause();
		TelPhone.listen(MyPhoneListener, PhoneStateListener.LISTEN_NONE);
	}

	public void onResume() {
		Session.onResume(this);
		MLink.getInstance(this).deferredRouter();

		// The link data is dropped once routed, so a later resume does not route the same link
		// again.
		if (getIntent().getData() != null) {
			Log.v("HaHaQiPai", "getIntent().getData()!=null");
			// 由短链唤起时交给 MLink 按注册的路由key处理
			MLink.getInstance(this).router(this, getIntent().getData());
			getIntent().setData(null);
		} else {
			MLink.getInstance(this).checkYYB();
			gotoHome();
			Log.v("HaHaQiPai", "getIntent().getData()==null");
		}
		super.onResume();
		TelPhone.listen(MyPhoneListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
		// Baidu updates stopped in onStop start again here.
		if (mLocationClient == null) {
			mLocationClient = new LocationClient(this);
			setLocationOption();
			mLocationClient.registerLocationListener(mListener);
			mLocationClient.start();
		}
	}

	public void ClickCopyText(String msg) {
		myClipboard.setText(msg);
	}

	/**
	 * Prefers network over GPS and returns null when neither is enabled.
	 */
	private String judgeProvider(LocationManager locationManager) {
		List<String> providerList = locationManager.getProviders(true);

		return providerList.contains(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER
				: providerList.contains(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER : null;
	}

	/**
	 * With the network provider enabled, it requests updates every 1000 ms with no minimum
	 * distance and also reads the last known fix. Otherwise it reads the last GPS fix, and only
	 * when none exists does it register a GPS listener.
	 */
	public void DoLocation() {
		Log.v("XiYouTag", "DoLocation()");
		LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

		// This local LocationManager shadows the field, and the listeners created below are
		// separate from the field locationListener. onDestroy removes them as mDoLocationListener.
		boolean networkProvider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		if (networkProvider) {
			Log.v("XiYouTag", "LocationManager.NETWORK_PROVIDER");
			LocationListener locationListener = new LocationListener() {

				@Override
				public void onStatusChanged(String provider, int status, Bundle extras) {
					Log.v("XiYouTag", "onStatusChanged");
				}

				@Override
				public void onProviderEnabled(String provider) {
					Log.v("XiYouTag", "onProviderEnabled");
				}

				@Override
				public void onProviderDisabled(String provider) {
					Log.v("XiYouTag", "onProviderDisabled");
				}

				@Override
				public void onLocationChanged(Location location) {

					if (location != null) {
						latitude = location.getLatitude();
						longitude = location.getLongitude();
						nGetLocationResult = 1;

						// Two decimals only for the log line: 31.2304 is logged as "31.23".
						DecimalFormat df = new DecimalFormat("#.00");
						String strLogData = df.format(latitude) + "," + df.format(longitude);
						Log.v("XiYouTag", "GetPlayerLocationInfo:" + strLogData);
					}
				}
			};
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, locationListener);
			mDoLocationListener = locationListener;
			Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			if (location != null) {
				latitude = location.getLatitude();
				longitude = location.getLongitude();
				nGetLocationResult = 1;
				DecimalFormat df = new DecimalFormat("#.00");
				String strLogData = df.format(latitude) + "," + df.format(longitude);
				Log.v("XiYouTag", "GetPlayerLocationInfo:" + strLogData);
			}
		} else {
			Log.v("XiYouTag", "LocationManager.GPS_PROVIDER");
			Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (location != null) {
				latitude = location.getLatitude();
				longitude = location.getLongitude();
				nGetLocationResult = 1;
				// This branch logs six decimals, the same format GetPlayerLocationInfo returns.
				DecimalFormat df = new DecimalFormat("#.000000");

				String strLogData = df.format(latitude) + "," + df.format(longitude);
				Log.v("XiYouTag", "GetPlayerLocationInfo:" + strLogData);
			} else {
				Log.v("XiYouTag", "location == null");
				// 绑定监听，等待 GPS 位置更新
				LocationListener locationListener = new LocationListener() {

					public void onStatusChanged(String provider, int status, Bundle extras) {
						Log.v("XiYouTag", "onStatusChanged");
					}

					@Override
					public void onProviderEnabled(String provider) {
						Log.v("XiYouTag", "onProviderEnabled");
					}

					@Override
					public void onProviderDisabled(String provider) {
						Log.v("XiYouTag", "onProviderDisabled");
					}

					@Override
					public void onLocationChanged(Location location) {
						if (location != null) {
							latitude = location.getLatitude();
							longitude = location.getLongitude();
							nGetLocationResult = 1;
							DecimalFormat df = new DecimalFormat("#.00");
							String strLogData = df.format(latitude) + "," + df.format(longitude);
							Log.v("XiYouTag", "GetPlayerLocationInfo:" + strLogData);
						}
					}
				};
				locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 1, locationListener);
				mDoLocationListener = locationListener;
				// Checked again after registering in case a fix became available in the meantime.
				location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
				if (location != null) {
					latitude = location.getLatitude();
					longitude = location.getLongitude();
					nGetLocationResult = 1;

					DecimalFormat df = new DecimalFormat("#.00");

					String strLogData = df.format(latitude) + "," + df.format(longitude);
					Log.v("XiYouTag", "GetPlayerLocationInfo:" + strLogData);
				}
			}
		}

	}

	/**
	 * Returns Common's stored values, not the latitude and longitude fields that the listeners in
	 * this class update.
	 */
	public double GetPlayerLocationInfoLongitude() {
		return Common.longitude;
	}

	public double GetPlayerLocationInfoLatitude() {
		return Common.latitude;
	}
	
	/**
	 * Uses six decimals, a point in any locale, and no forced integer digit: 31.2304 becomes
	 * "31.230400", and 0 becomes ".000000". Before any fix the result is ".000000,.000000".
	 */
	public String GetPlayerLocationInfo() {
		DecimalFormat df = new DecimalFormat("#.000000", DecimalFormatSymbols.getInstance(Locale.US));
		
		String strLogData = "";
		strLogData+=df.format(this.latitude);
		strLogData+=",";
		
		strLogData+=df.format(this.longitude);
			
		Log.v("XiYouTag GetPlayerLocationInfo", "GetPlayerLocationInfo:" + strLogData);
		return strLogData;
	}

	/**
	 * Read-and-clear: 1 once after a fix, then 0 until another location callback fires.
	 */
	public int GetPlayerLocationResult () {
		int nGetLocation = nGetLocationResult;
        nGetLocationResult=0;
		return nGetLocation;
	}

	/**
	 * Requests bd09ll coordinates every 3000 ms. Baidu fixes and platform fixes write the same
	 * fields, so latitude and longitude hold whichever coordinate system wrote last.
	 */
	public void setLocationOption() {
		LocationClientOption option = new LocationClientOption();
		 option.setCoorType("bd09ll");
		option.setScanSpan(3000);
		
		option.setIsNeedAddress(true);
		option.setIsNeedLocationDescribe(true);
		option.setNeedDeviceDirect(false);
		option.setLocationNotify(false);
		option.setIgnoreKillProcess(true);

		option.setIsNeedLocationDescribe(true);
		option.setIsNeedLocationPoiList(true);
		option.SetIgnoreCacheException(false);
		mLocationClient.setLocOption(option);
	}

	/**
	 * Each fix overwrites both coordinates and raises nGetLocationResult.
	 */
	public class NotiftLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {

			longitude=location.getLongitude();
			latitude=location.getLatitude();
			 
			nGetLocationResult = 1;// 用户可以通过该标识判断是否获取到了定位数据
		}

		@Override
		public void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState) {

		}

	}
	
	 /**
	  * One-shot receiver: after the first "locationAction" it copies Common's coordinates,
	  * unregisters itself and nulls the field so onDestroy does not unregister it again.
	  */
	 private class LocationBroadcastReceiver extends BroadcastReceiver {
	        @Override
	        public void onReceive(Context context, Intent intent) {
	            if (intent.getAction().equals("locationAction")) {
	                // 位置取自 Common 中保存的定位结果
	                latitude=Common.latitude;
	    			longitude=Common.longitude;
	    			nGetLocationResult = 1;// 用户可以通过该标识判断是否获取到了定位数据
	                Log.v("XiYouTag GetPlayerLocationInfo", "LocationBroadcastReceiver");
	                unregisterReceiver(this);
	                mLocationReceiver = null;
	                return;
	            }
	        }

	    }

}
