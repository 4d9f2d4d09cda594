// Stand-in for the WeChat SDK (com.tencent.mm.sdk), a sign-in and sharing service that can't be had here: a shared image, kept as PNG bytes.
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

public class WXImageObject implements WXMediaMessage.IMediaObject {
	public byte[] imageData;

	public WXImageObject(Bitmap bitmap) {
		imageData = WXMediaMessage.toPng(bitmap);
	}
}
