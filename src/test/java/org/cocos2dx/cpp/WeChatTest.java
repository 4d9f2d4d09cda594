/*
 * Drives AppActivity's WeChat login and sharing through IntentWXAPI's intent form. Each call is
 * expected to start one activity addressed to the WeChat package, and the test checks that
 * activity's extras. Answers are fed back by creating WXEntryActivity with the extras handleIntent
 * reads. Login and share results are one-shot flags: 1 on the first read after a successful
 * answer, and 0 after that.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bralavia.hy.wxapi.WXEntryActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The test plays WeChat: it reads the request that was started, and answers through WXEntryActivity. */
@RunWith(RobolectricTestRunner.class)
public class WeChatTest {

	/**
	 * A field initializer, so JUnit's fresh instance per test gives each test its own activity.
	 */
	private final AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

	private Intent request() {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.tencent.mm", intent.getPackage());
		return intent;
	}

	private static void answer(String kind, int errCode, String code) {
		Robolectric.buildActivity(WXEntryActivity.class,
				new Intent().putExtra("kind", kind).putExtra("errCode", errCode).putExtra("code", code)).create();
	}

	private static Bitmap thumb(Intent request) {
		byte[] bytes = request.getByteArrayExtra("thumbData");
		// Thumbnails are sent as PNG bytes, so decoding them gives the size actually sent.
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

	private void writeImage(String path) throws IOException {
		File file = new File(activity.getFilesDir(), path);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// A blank 300 by 200 PNG, the source size the thumbnail checks below scale from.
			Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	@Test
	public void loginGivesTheCodeOnce() {
		activity.WXLoginRequest();
		Intent request = request();
		assertEquals("auth", request.getStringExtra("kind"));
		assertEquals("snsapi_userinfo", request.getStringExtra("scope"));

		answer("auth", 0, "c0de");
		assertEquals(1, activity.GetWXLoginResult());
		assertEquals(0, activity.GetWXLoginResult());
		assertEquals("c0de", activity.GetWXLoginResCode());

		activity.WXLoginRequest();
		// An errCode of -4 is not success, so no new result appears.
		answer("auth", -4, null);
		assertEquals(0, activity.GetWXLoginResult());
	}

	@Test
	public void shareLinkToSessionOrTimeline() {
		activity.SendShareMessage("Room", "Join me", "", "", "https://example.com/r/1", 0);
		Intent request = request();
		assertEquals("Room", request.getStringExtra("title"));
		assertEquals("Join me", request.getStringExtra("description"));
		assertEquals("https://example.com/r/1", request.getStringExtra("webpageUrl"));
		assertEquals(0, request.getIntExtra("scene", -1));
		// With empty image arguments, a thumbnail 64 pixels wide is still sent.
		assertEquals(64, thumb(request).getWidth());

		activity.SendShareMessage("Room", "Join me", "", "", "https://example.com/r/1", 3);
		// A scene argument of 3 maps to WXSceneTimeline, and 0 maps to WXSceneSession.
		assertEquals(1, request().getIntExtra("scene", -1));

		answer("share", 0, null);
		assertEquals(1, activity.GetWXShareResult());
		assertEquals(0, activity.GetWXShareResult());
	}

	@Test
	public void shareImagesWithSmallThumbnails() throws IOException {
		writeImage("ShareImage.png");
		activity.SendShowMessage("", "", "", "", "", 0);
		Intent request = request();
		assertNotNull(request.getByteArrayExtra("imageData"));
		// From the 300 by 200 source, the thumbnail is 150 by 80, not in proportion.
		assertEquals(150, thumb(request).getWidth());
		assertEquals(80, thumb(request).getHeight());

		writeImage("data/ShareImage/a.png");
		// SendImageMessage looks for its file under data/ShareImage in the files directory.
		activity.SendImageMessage("", "", "", "a.png", "", 1);
		request = request();
		assertEquals(1, request.getIntExtra("scene", -1));
		assertEquals(80, thumb(request).getHeight());

		activity.SendImageMessage("", "", "", "missing.png", "", 0);
		// A file that does not exist sends nothing to WeChat.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
