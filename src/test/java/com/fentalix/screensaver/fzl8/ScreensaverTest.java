/*
 * Robolectric tests that drive the screensaver app through what a user or the system does: the
 * launch menu entry that turns the saver on and off, system broadcasts that decide whether
 * ScreenSaverActivity is started, and the lock screen's unlock chain of slider, then pattern, then
 * password. Each test starts from TestSupport.reset(). Results are read from the settings store,
 * from the next started intent, from view visibility and from whether the saver activity is
 * finishing. The lock-screen helpers all read the shared mSaver field, so lockScreen() (or a
 * direct assignment, as in the settings test) must run before slide, drawPattern, typePassword or
 * visibility.
 */
package com.fentalix.screensaver.fzl8;

import static com.fentalix.TestSupport.drag;
import static com.fentalix.TestSupport.idle;
import static com.fentalix.TestSupport.nextStarted;
import static com.fentalix.TestSupport.settings;
import static com.fentalix.TestSupport.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.fentalix.TestSupport;
import com.fentalix.common.manager.SystemScreenManager;
import com.fentalix.common.tool.ScreenSaverStatusManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToneGenerator;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ScreensaverTest {
	/**
	 * Application the broadcasts are sent through and system services are taken from.
	 */
	private Application mApp;

	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
		mApp = RuntimeEnvironment.getApplication();
	}

	/**
	 * Reaches the private mKeyguardLock field of the SystemScreenManager singleton by reflection
	 * and asks its Robolectric shadow whether the keyguard is enabled; renaming that field makes
	 * getDeclaredField throw NoSuchFieldException.
	 */
	private boolean keyguardEnabled() throws Exception {
		Field lock = SystemScreenManager.class.getDeclaredField("mKeyguardLock");
		lock.setAccessible(true);
		return shadowOf((KeyguardManager.KeyguardLock) lock.get(SystemScreenManager.getInstance(mApp))).isEnabled();
	}

	/**
	 * True only when an intent was started and it names ScreenSaverActivity; a null from
	 * nextStarted() counts as nothing started.
	 */
	private boolean saverStarted() {
		Intent next = nextStarted();
		return next != null && next.getComponent().getClassName().equals(ScreenSaverActivity.class.getName());
	}

	@Test
	public void menuEntryTurnsTheScreensaverOnAndOff() throws Exception {
		LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		// The menu entry is looked up with a string resource id used as a view id, and its label
		// is the child with id 0.
		View entry = launch.findViewById(R.string.use_screensaver_id);
		entry.performClick();
		idle();
		assertTrue(ScreenSaverStatusManager.getScreenSaverStatus(launch));
		assertTrue(settings().getBooleanSettingValue("screen_switcher"));
		assertEquals("关闭屏保", ((TextView) entry.findViewById(0)).getText().toString());
		// Turning the saver on disables the keyguard lock; the second click below reverses the
		// status, the stored switch, the label and the lock together.
		assertFalse(keyguardEnabled());

		entry.performClick();
		idle();
		assertFalse(ScreenSaverStatusManager.getScreenSaverStatus(launch));
		assertFalse(settings().getBooleanSettingValue("screen_switcher"));
		assertEquals("使用屏保", ((TextView) entry.findViewById(0)).getText().toString());
		assertTrue(keyguardEnabled());
	}

	@Test
	public void screenOffShowsTheSaverWhenSwitchedOnAndNoCall() {
		// With screen_switcher at its default, a screen-off only records that the screen is off
		// and starts nothing.
		mApp.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		idle();
		assertFalse(ScreenSaverApplication.mIsScreenOn);
		assertFalse(saverStarted());

		settings().setBooleanSettingValue("screen_switcher", true);
		mApp.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		idle();
		assertTrue(saverStarted());

		// An off-hook call blocks the saver even with the switch on; this call state stays set for
		// the rest of the test.
		shadowOf((TelephonyManager) mApp.getSystemService(Context.TELEPHONY_SERVICE))
				.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		mApp.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		idle();
		assertFalse(saverStarted());
		mApp.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		idle();
		assertTrue(ScreenSaverApplication.mIsScreenOn);
	}

	@Test
	public void headsetOpensTheSaverOnlyWhenAskedForAndPluggedIn() {
		// Plugging in (state 1) before is_earphone is stored starts nothing.
		mApp.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
		idle();
		assertFalse(saverStarted());

		// commit() writes the preference synchronously, so the next broadcast already sees it;
		// then an unplug (state 0) starts nothing and only a plug-in starts the saver.
		mApp.getSharedPreferences("user_pref", Context.MODE_PRIVATE).edit().putBoolean("is_earphone", true).commit();
		mApp.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
		idle();
		assertFalse(saverStarted());
		mApp.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
		idle();
		assertTrue(saverStarted());
	}

	// The lock screen and its unlock chain, as MainUnlockLayout joins it.

	private ScreenSaverActivity mSaver;

	/**
	 * Setup runs with the settings as they stand, so tests write lock settings before calling
	 * this.
	 */
	private ScreenSaverActivity lockScreen() {
		mSaver = Robolectric.buildActivity(ScreenSaverActivity.class).setup().get();
		return mSaver;
	}

	/**
	 * Drags from x 10 to the slider width times fraction; with a width of 200, a fraction of 1.2
	 * ends at x 240, past the right edge, which is what the tests use for a full slide.
	 */
	private void slide(float fraction) {
		View slider = mSaver.findViewById(R.id.screen_saver_layout_lock_iphone);
		drag(slider, 10, 10, slider.getWidth() * fraction, 10);
		idle();
	}

	/**
	 * The pattern view is child 1 of the pattern layout; cell n stands for the letter at offset n
	 * from 'a', so cells 0, 1, 2, 5 draw "abcf", as SettingsTest also shows.
	 */
	private void drawPattern(int... cells) {
		TestSupport.drawPattern(((ViewGroup) mSaver.findViewById(R.id.screen_saver_layout_lock_pattern)).getChildAt(1), cells);
	}

	/**
	 * Child 1 is the input field and child 2 the confirm button; child 0 shows the error text
	 * checked in the test below.
	 */
	private void typePassword(String text) {
		ViewGroup password = (ViewGroup) mSaver.findViewById(R.id.screen_saver_layout_lock_password);
		((EditText) password.getChildAt(1)).setText(text);
		password.getChildAt(2).performClick();
	}

	private int visibility(int id) {
		return mSaver.findViewById(id).getVisibility();
	}

	@Test
	public void sliderAloneUnlocksWhenNoLockIsSet() {
		lockScreen();
		View slider = mSaver.findViewById(R.id.screen_saver_layout_lock_iphone);
		View thumb = ((ViewGroup) slider).getChildAt(1);
		touch(slider, MotionEvent.ACTION_DOWN, 10, 10);
		// The thumb follows the finger: a move from x 10 to x 60 translates it by 50.
		touch(slider, MotionEvent.ACTION_MOVE, 60, 10);
		assertEquals(50f, thumb.getTranslationX(), 0f);
		// Letting go short of the end does not unlock, and the thumb springs back to 0; only the
		// overshooting slide finishes the activity when no pattern or password is set.
		touch(slider, MotionEvent.ACTION_UP, 60, 10);
		idle();
		assertFalse(mSaver.isFinishing());
		assertEquals(0f, thumb.getTranslationX(), 0f);
		slide(1.2f);
		assertTrue(mSaver.isFinishing());
	}

	@Test
	public void patternThenPasswordUnlock() {
		settings().setBooleanSettingValue("lock_pattern_switcher", true);
		settings().setStringSettingValue("lock_pattern", "abcf");
		settings().setBooleanSettingValue("lock_password_switcher", true);
		settings().setStringSettingValue("lock_password", "1234");
		lockScreen();
		// The pattern layer stays hidden until the slider is done, and then replaces it.
		assertEquals(View.GONE, visibility(R.id.screen_saver_layout_lock_pattern));
		slide(1.2f);
		assertEquals(View.GONE, visibility(R.id.screen_saver_layout_lock_iphone));
		assertEquals(View.VISIBLE, visibility(R.id.screen_saver_layout_lock_pattern));

		// Cells 0, 1, 2, 4 draw "abce", which differs from the stored "abcf", so the pattern
		// stays; "abcf" passes it on to the password layer.
		drawPattern(0, 1, 2, 4);
		assertEquals(View.VISIBLE, visibility(R.id.screen_saver_layout_lock_pattern));
		drawPattern(0, 1, 2, 5);
		assertEquals(View.GONE, visibility(R.id.screen_saver_layout_lock_pattern));
		assertEquals(View.VISIBLE, visibility(R.id.screen_saver_layout_lock_password));

		// An empty and a short password both leave the screen open; only the exact "1234" finishes
		// it.
		typePassword("");
		typePassword("123");
		assertFalse(mSaver.isFinishing());
		typePassword("1234");
		assertTrue(mSaver.isFinishing());
	}

	@Test
	public void passwordAloneFollowsTheSliderAndShowsTextWhenAsked() {
		settings().setBooleanSettingValue("lock_password_switcher", true);
		settings().setStringSettingValue("lock_password", "abc");
		settings().setBooleanSettingValue("lock_password_show_switcher", true);
		lockScreen();
		slide(1.2f);
		EditText field = (EditText) ((ViewGroup) mSaver.findViewById(R.id.screen_saver_layout_lock_password)).getChildAt(1);
		// Masking with TYPE_MASK_VARIATION keeps just the variation bits, so this checks that the
		// show switch selects visible-password input.
		assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, field.getInputType() & InputType.TYPE_MASK_VARIATION);
		typePassword("abd");
		// A wrong password clears the field and puts the retry message in the layout's first
		// child.
		assertEquals("", field.getText().toString());
		assertEquals("密码错误，请重试", ((TextView) ((ViewGroup) field.getParent()).getChildAt(0)).getText().toString());
		typePassword("abc");
		assertTrue(mSaver.isFinishing());
	}

	@Test
	public void lockScreenHonoursItsSettings() {
		settings().setBooleanSettingValue("lock_home", true);
		settings().setBooleanSettingValue("shake_switcher", true);
		settings().setBooleanSettingValue("sound_switcher", true);
		settings().setBooleanSettingValue("fullscreen_switcher", true);
		ActivityController<ScreenSaverActivity> controller = Robolectric.buildActivity(ScreenSaverActivity.class).setup();
		mSaver = controller.get();
		// fullscreen_switcher sets FLAG_FULLSCREEN on the window.
		assertTrue((mSaver.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		// With lock_home on, Back is consumed (onKeyDown returns true) and does not finish the
		// saver; leaving by Home starts the saver again.
		assertTrue(mSaver.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(mSaver.isFinishing());
		controller.userLeaving();
		assertTrue(saverStarted());
		// onFinish() finishes the activity, and with sound and shake switched on it plays one tone
		// and starts the vibrator.
		mSaver.onFinish();
		assertTrue(mSaver.isFinishing());
		assertEquals(1, ShadowToneGenerator.getPlayedTones().size());
		assertTrue(shadowOf((android.os.Vibrator) mApp.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
	}
}
