/*
 * Holds the app id and mutable static state shared across the app, such as login, share and
 * battery values.
 */
package com.bralavia.hy;

public class Constants {
	public static class ShowMsgActivity {
		public static String WXAPP_ID = "YOUR_WX_APP_ID";

		public static String SOpenID = null;
		public static String SPlayerID = null;
		public static String SWxAppid = null;
		public static int SServerID = 0;
		public static int nShareResult = 0;
		public static int nLoginResult = 0;
		public static String strLoginResCode;
		/**
		 * Read by WXEntryActivity.onResp: 1 means login, 2 means share, and any other value leaves
		 * both results at zero.
		 */
		public static int nActionType = 0;
		public static int BatteryScale = 0;
		public static int BatteryLevel = 0;

	}
}
