package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

	private static Intent link(String query) {
		// For example, openGameJoinDesk?action=2&mode=1&id=123456 gives the host openGameJoinDesk
		// and three query parameters.
		return new Intent(Intent.ACTION_VIEW, Uri.parse("bralaviahy://" + query));
	}

	private static void assertRoom(AppActivity activity, int flag, int action, int mode, int id) {
		assertEquals(flag, activity.GetEnterRoomWeiXin());
		assertEquals(action, activity.GetEnterGameAction());
		assertEquals(mode, activity.GetEnterGameMode());
		assertEquals(id, activity.GetEnterGameID());
	}

	@Test
	public void roomLinkAtLaunchThenClearedStaysClearedAfterResume() {
		ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class, link("openGameJoinDesk?action=2&mode=1&id=123456")).setup();
		AppActivity activity = controller.get();
		assertRoom(activity, 1, 2, 1, 123456);
		activity.ClearEnterData();
		// The launch intent still holds the link; zeros after restart and resume show it is not
		// parsed again.
		controller.pause().stop().restart().resume();
		assertRoom(activity, 0, 0, 0, 0);
	}

	@Test
	public void roomLinkWhileRunning() {
		ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
		assertRoom(controller.get(), 0, 0, 0, 0);
		// newIntent reaches onNewIntent while the activity is paused, as a link opened from
		// outside would.
		controller.pause().newIntent(link("openGameJoinDesk?action=3&mode=2&id=654321")).resume();
		assertRoom(controller.get(), 1, 3, 2, 654321);
	}

	@Test
	public void idThatIsNotANumberKeepsThePreviousId() {
		ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class, link("openGameJoinDesk?action=2&mode=1&id=123456")).setup();
		// Only the id fails to parse; action and mode still update, so the room reads 4, 5 and the
		// earlier 123456.
		controller.pause().newIntent(link("openGameJoinDesk?action=4&mode=5&id=abc")).resume();
		assertRoom(controller.get(), 1, 4, 5, 123456);
	}

	@Test
	public void unregisteredKeyTakesTheDefaultRoute() {
		AppActivity activity = Robolectric.buildActivity(AppActivity.class, link("inviteFriend?room=42")).setup().get();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(AppActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("42", started.getStringExtra("room"));
		assertRoom(activity, 0, 0, 0, 0);
	}
}
