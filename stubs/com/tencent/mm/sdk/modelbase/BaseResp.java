// Stand-in for the WeChat SDK (com.tencent.mm.sdk), a sign-in and sharing service that can't be had here: WeChat's answer to a request.
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
	/**
	 * Only ERR_OK is defined in this stub, while the WeChat SDK's ErrCode also names failure codes
	 * such as ERR_USER_CANCEL.
	 */
	public interface ErrCode {
		int ERR_OK = 0;
	}

	public int errCode;
}
