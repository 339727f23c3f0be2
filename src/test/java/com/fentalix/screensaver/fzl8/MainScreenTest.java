/*
 * Drives LaunchActivity after a full setup. The tests cover the menu labels and clock, the
 * time-tick receiver, the back confirmation, and every entry of the right, button and left menu
 * layouts. Clicks are checked through the next started intent, log lines, the screen saver status
 * and button backgrounds.
 */
package com.fentalix.screensaver.fzl8;

import static com.fentalix.TestSupport.idle;
import static com.fentalix.TestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentalix.TestSupport;
import com.fentalix.common.tool.ScreenSaverStatusManager;
import com.fentalix.common.view.TimeModuleSaver;
import com.fentalix.screensaver.settings.SettingsScreenActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	private ActivityController<LaunchActivity> mLaunch;
	private LaunchActivity mActivity;

	@Before
	public void launch() throws Exception {
		TestSupport.reset();
		mLaunch = Robolectric.buildActivity(LaunchActivity.class).setup();
		mActivity = mLaunch.get();
		// idle runs the work the launch posted, such as dropping the spinner dialog, before any
		// test looks.
		idle();
	}

	private String label(int entryId) {
		// The entry's text is its child with view id 0.
		return ((TextView) mActivity.findViewById(entryId).findViewById(0)).getText().toString();
	}

	private List<TimeModuleSaver> clocks() {
		// Clocks are looked for among the direct children of the background's parent, the main
		// layout.
		ViewGroup main = (ViewGroup) mActivity.findViewById(R.id.launch_view_background).getParent();
		List<TimeModuleSaver> clocks = new ArrayList<TimeModuleSaver>();
		for (int i = 0; i < main.getChildCount(); i++) {
			if (main.getChildAt(i) instanceof TimeModuleSaver) {
				clocks.add((TimeModuleSaver) main.getChildAt(i));
			}
		}
		return clocks;
	}

	private long feedbacks() {
		// Feedback clicks are counted as log lines under this tag with the message showFeedBack.
		return ShadowLog.getLogsForTag("WanpuAdEngine").stream().filter(l -> l.msg.equals("showFeedBack")).count();
	}

	private void setLayout(String name) throws Exception {
		// setLayout is private, so reflection calls it to load the named layout.
		Method setLayout = LaunchActivity.class.getDeclaredMethod("setLayout", String.class);
		setLayout.setAccessible(true);
		setLayout.invoke(mActivity, name);
	}

	private void assertOpens(int viewId, Class<?> activity) {
		mActivity.findViewById(viewId).performClick();
		// nextStarted returns null when nothing started, so a click that opens nothing fails here
		// with a NullPointerException.
		assertEquals(activity.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void launchShowsTheMenuOverTheBackgroundWithAClockAndDropsTheSpinner() {
		// The latest dialog, the spinner, must be closed after launch, and there must be exactly
		// one clock with two children.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("使用屏保", label(R.string.use_screensaver_id));
		assertEquals("选择背景", label(R.string.select_screensaver_id));
		assertEquals("设置", label(R.string.setting_id));
		assertEquals("意见反馈", label(R.string.use_feedback_id));
		assertEquals(1, clocks().size());
		assertEquals(2, clocks().get(0).getChildCount());
	}

	@Test
	public void timeTickRebuildsTheClockOnlyWhileTheScreenIsOn() {
		mLaunch.pause().resume();
		// Pause and resume must leave exactly one TIME_TICK receiver registered.
		assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(Intent.ACTION_TIME_TICK)).size());
		ScreenSaverApplication.mIsScreenOn = false;
		// With the screen off, a tick leaves one clock, which is kept to compare against the next.
		mActivity.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		idle();
		TimeModuleSaver clock = clocks().get(0);
		assertEquals(1, clocks().size());

		ScreenSaverApplication.mIsScreenOn = true;
		mActivity.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		idle();
		assertEquals(1, clocks().size());
		// With the screen on, the tick replaces the clock with a new instance, which is still the
		// only one.
		assertNotSame(clock, clocks().get(0));
		assertEquals(2, clocks().get(0).getChildCount());
	}

	@Test
	public void backAsksFirstAndYesQuits() {
		// Back is consumed and opens a confirmation; No leaves the activity running and Yes
		// finishes it.
		assertTrue(mActivity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要退出吗？", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(mActivity.isFinishing());

		mActivity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(mActivity.isFinishing());
	}

	@Test
	public void rightMenuOpensBackgroundsSettingsAndFeedback() {
		// Without setLayout, the launch shows the right menu.
		assertOpens(R.string.select_screensaver_id, BackgroundSelectActivity.class);
		assertOpens(R.string.setting_id, SettingsScreenActivity.class);
		mActivity.findViewById(R.string.use_feedback_id).performClick();
		assertEquals(1, feedbacks());
	}

	@Test
	public void buttonMenuWorksEveryButton() throws Exception {
		setLayout("MainSettingLayout");
		assertOpens(R.id.layout_launch_setting_btn, SettingsScreenActivity.class);
		assertOpens(R.id.layout_launch_select_btn, BackgroundSelectActivity.class);

		mActivity.findViewById(R.id.layout_launch_share_btn).performClick();
		// Sharing goes through a chooser whose EXTRA_INTENT is an ACTION_SEND with a fixed text.
		Intent chooser = nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("我发现了一款非常棒的应用炫彩锁屏,大家快去试玩吧！", share.getStringExtra(Intent.EXTRA_TEXT));

		mActivity.findViewById(R.id.layout_launch_feedback_btn).performClick();
		assertEquals(1, feedbacks());

		View flashLight = mActivity.findViewById(R.id.layout_launch_flash_light);
		View switchButton = mActivity.findViewById(R.id.layout_launch_switch_btn);
		// The flash light button turns the screen saver on, shows the switch as pressed and hides
		// itself; the switch then turns the saver off again.
		flashLight.performClick();
		idle();
		assertTrue(ScreenSaverStatusManager.getScreenSaverStatus(mActivity));
		assertEquals(R.drawable.main_button_press, shadowOf(switchButton.getBackground()).getCreatedFromResId());
		assertEquals(View.INVISIBLE, flashLight.getVisibility());
		switchButton.performClick();
		idle();
		assertFalse(ScreenSaverStatusManager.getScreenSaverStatus(mActivity));
		assertEquals(R.drawable.main_button, shadowOf(switchButton.getBackground()).getCreatedFromResId());
	}

	@Test
	public void leftMenuWorksEveryEntry() throws Exception {
		setLayout("MainSettingLeftLayout");
		assertOpens(R.string.select_screensaver_id, BackgroundSelectActivity.class);
		assertOpens(R.string.setting_id, SettingsScreenActivity.class);
		// In the left menu, the use-screensaver entry toggles the saver and relabels itself.
		mActivity.findViewById(R.string.use_screensaver_id).performClick();
		idle();
		assertEquals("关闭屏保", label(R.string.use_screensaver_id));
		assertTrue(ScreenSaverStatusManager.getScreenSaverStatus(mActivity));
		mActivity.findViewById(R.string.use_feedback_id).performClick();
		assertEquals(1, feedbacks());
	}

	@Test
	public void emailGoesToTheMailAppAndNowhereWithoutOne() {
		// emailToMe opens an ACTION_SENDTO with a mailto address.
		mActivity.emailToMe();
		Intent mail = nextStarted();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:feedback@mail.example", mail.getDataString());

		// checkActivities(true) makes starting an unresolved intent throw
		// ActivityNotFoundException, so emailToMe must start nothing and let no exception out.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		mActivity.emailToMe();
		assertNull(nextStarted());
	}
}
