/*
 * Robolectric tests of the settings screens: SettingsScreenActivity reached from the launch menu,
 * the pattern-size dialog, the launcher rows whose state depends on which package is home, the
 * pattern and password set screens that the switches start, and the effect switches of
 * SettingsBackgroundActivity. setUp resets shared state and reports "android" as home before every
 * test. Rows are found by id and read through fixed child positions, with the CheckBox or value
 * TextView at index 1, so a change in a row's children breaks these helpers. Screens that the code
 * starts are captured with nextStarted() and built from that same intent, so their extras arrive.
 */
package com.fentalix.screensaver.settings;

import static com.fentalix.TestSupport.drag;
import static com.fentalix.TestSupport.idle;
import static com.fentalix.TestSupport.nextStarted;
import static com.fentalix.TestSupport.setHome;
import static com.fentalix.TestSupport.settings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fentalix.TestSupport;
import com.fentalix.common.entity.Cells;
import com.fentalix.screensaver.fzl8.LaunchActivity;
import com.fentalix.screensaver.fzl8.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	/**
	 * The settings activity the row helpers read; a test may rebuild it, and later reads then go
	 * to the new screen.
	 */
	private Activity mScreen;

	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
		// With home reported as "android", the lock_home row is enabled and the clean-launcher row
		// disabled, as launcherRowsFollowTheLauncherState checks.
		setHome("android");
	}

	/** Opens the settings screen as the main menu's entry does. */
	private void openSettings() {
		LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		launch.findViewById(R.string.setting_id).performClick();
		// Built from the intent the menu click started, not from a fresh one.
		mScreen = Robolectric.buildActivity(SettingsScreenActivity.class, nextStarted()).setup().get();
		idle();
	}

	private void click(int rowId) {
		mScreen.findViewById(rowId).performClick();
		idle();
	}

	private boolean checked(int rowId) {
		return ((CheckBox) ((ViewGroup) mScreen.findViewById(rowId)).getChildAt(1)).isChecked();
	}

	private String shown(int rowId) {
		return ((TextView) ((ViewGroup) mScreen.findViewById(rowId)).getChildAt(1)).getText().toString();
	}

	@Test
	public void everyRowShowsAndChangesItsSetting() {
		openSettings();
		// A row's title is the first child of its first child.
		assertEquals("解锁震动", ((TextView) ((ViewGroup) ((ViewGroup) mScreen.findViewById(R.id.setting_shake_switcher)).getChildAt(0)).getChildAt(0)).getText().toString());
		// The unlock animation row starts checked, unlike the switches below, which all start off.
		assertTrue(checked(R.id.setting_unlock_anim));
		// Parallel arrays: switch i writes key i; one click must store true and tick the box.
		int[] switches = { R.id.setting_wallpaper_screen_switcher, R.id.setting_shake_switcher, R.id.setting_sound_switcher,
				R.id.setting_lock_home, R.id.setting_touch_shake_switcher, R.id.setting_fullscreen_switcher,
				R.id.setting_lock_password_show_switcher };
		String[] keys = { "screen_switcher", "shake_switcher", "sound_switcher", "lock_home", "touch_shake_switcher",
				"fullscreen_switcher", "lock_password_show_switcher" };
		for (int i = 0; i < switches.length; i++) {
			assertFalse(checked(switches[i]));
			click(switches[i]);
			assertTrue(keys[i], settings().getBooleanSettingValue(keys[i]));
			assertTrue(checked(switches[i]));
		}

	}

	@Test
	public void aNewPatternSizeIsChosenInADialogAndAsksForANewPattern() {
		settings().setBooleanSettingValue("lock_pattern_switcher", true);
		settings().setStringSettingValue("lock_pattern", "abcd");
		openSettings();
		assertTrue(checked(R.id.setting_lock_pattern_switcher));
		// The default grid size shows as "3" while a pattern is stored.
		assertEquals("3", shown(R.id.setting_lock_pattern_row));
		click(R.id.setting_lock_pattern_row);
		Dialog dialog = ShadowDialog.getLatestDialog();
		ViewGroup content = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		// The radio group is the second child of the dialog's content, and its first choice is
		// checked, matching size 3.
		RadioGroup choices = (RadioGroup) content.getChildAt(1);
		assertEquals(3, choices.getChildCount());
		assertTrue(((RadioButton) choices.getChildAt(0)).isChecked());
		// Picking the second choice closes the dialog, stores 4, clears the stored pattern and its
		// switch, and starts the pattern set screen.
		choices.getChildAt(1).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertEquals(4, settings().getIntSettingValue("lock_pattern_row"));
		assertEquals("4", shown(R.id.setting_lock_pattern_row));
		assertFalse(settings().getBooleanSettingValue("lock_pattern_switcher"));
		assertEquals("", settings().getStringSettingValue("lock_pattern"));
		Intent patternScreen = nextStarted();
		assertEquals(LockPatternSetActivity.class.getName(), patternScreen.getComponent().getClassName());
		// Building that screen from the dialog's intent is what sets Cells to 4 across and 3 down.
		LockPatternSetActivity set = Robolectric.buildActivity(LockPatternSetActivity.class, patternScreen).setup().get();
		assertEquals(4, Cells.mCellHorizontal);
		assertEquals(3, Cells.mCellVertical);
	}

	@Test
	public void launcherRowsFollowTheLauncherState() {
		openSettings();
		assertFalse(mScreen.findViewById(R.id.setting_clean_launcher).isEnabled());
		assertTrue(mScreen.findViewById(R.id.setting_lock_home).isEnabled());
		// While home is "android", clicking the disabled clean row starts nothing; the
		// set-launcher row opens HOME_SETTINGS with key "set_launcher".
		click(R.id.setting_clean_launcher);
		assertNull(nextStarted());
		click(R.id.setting_set_launcher);
		Intent home = nextStarted();
		assertEquals("android.settings.HOME_SETTINGS", home.getAction());
		assertEquals("set_launcher", home.getStringExtra("key"));

		setHome("com.example.launcher");
		// Rebuilt without an intent so it picks up the new home package; lock_home is then
		// disabled and a click leaves its setting false.
		mScreen = Robolectric.buildActivity(SettingsScreenActivity.class).setup().get();
		idle();
		assertFalse(mScreen.findViewById(R.id.setting_lock_home).isEnabled());
		click(R.id.setting_lock_home);
		assertFalse(settings().getBooleanSettingValue("lock_home"));
		click(R.id.setting_clean_launcher);
		assertEquals("android.settings.MANAGE_DEFAULT_APPS_SETTINGS", nextStarted().getAction());
	}

	@Test
	public void patternSwitchWithoutAPatternOpensThePatternScreenWhichKeepsALongEnoughOne() {
		openSettings();
		// Switching the pattern on with none stored starts the set screen with key "lock_pattern"
		// instead of turning the switch on.
		click(R.id.setting_lock_pattern_switcher);
		Intent intent = nextStarted();
		assertEquals(LockPatternSetActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("lock_pattern", intent.getStringExtra("key"));
		LockPatternSetActivity set = Robolectric.buildActivity(LockPatternSetActivity.class, intent).setup().get();
		View pattern = set.findViewById(R.id.lock_pattern_set_lock_pattern);
		View confirm = set.findViewById(R.id.lock_pattern_set_button_confirm);
		// Three dots are below the minimum of four: confirm stays disabled and the notice asks for
		// at least 4.
		TestSupport.drawPattern(pattern, 0, 1, 2);
		assertFalse(confirm.isEnabled());
		assertEquals("至少连接4个点，请重试", ((TextView) set.findViewById(R.id.lock_pattern_set_text_notify)).getText().toString());
		TestSupport.drawPattern(pattern, 0, 1, 2, 5);
		assertTrue(confirm.isEnabled());
		// Confirming stores "abcf" for cells 0, 1, 2, 5, turns the switch on, ticks the row after
		// idle(), and starts no further screen.
		confirm.performClick();
		idle();
		assertTrue(set.isFinishing());
		assertEquals("abcf", settings().getStringSettingValue("lock_pattern"));
		assertTrue(settings().getBooleanSettingValue("lock_pattern_switcher"));
		assertTrue(checked(R.id.setting_lock_pattern_switcher));
		assertNull(nextStarted());
	}

	@Test
	public void passwordSwitchWithoutAPasswordOpensThePasswordScreen() {
		settings().setBooleanSettingValue("lock_password_switcher", true);
		openSettings();
		// Opening the screen turns off a password switch that has no stored password.
		assertFalse(settings().getBooleanSettingValue("lock_password_switcher"));
		click(R.id.setting_lock_password_switcher);
		Intent intent = nextStarted();
		assertEquals(LockPasswordSetActivity.class.getName(), intent.getComponent().getClassName());
		Activity set = Robolectric.buildActivity(LockPasswordSetActivity.class, intent).setup().get();
		// The password screen's column holds the message at 0, the field at 1 and the confirm
		// button at 2.
		ViewGroup column = (ViewGroup) ((ViewGroup) ((ViewGroup) set.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		// An empty password shows the empty-password message, keeps the screen open and stores
		// nothing.
		column.getChildAt(2).performClick();
		assertEquals("密码不能为空", ((TextView) column.getChildAt(0)).getText().toString());
		assertFalse(set.isFinishing());
		assertEquals("", settings().getStringSettingValue("lock_password"));
		((EditText) column.getChildAt(1)).setText("2468");
		column.getChildAt(2).performClick();
		assertTrue(set.isFinishing());
		assertEquals("2468", settings().getStringSettingValue("lock_password"));
		assertTrue(settings().getBooleanSettingValue("lock_password_switcher"));
	}

	@Test
	public void backgroundEffectsScreenShowsAndChangesItsSwitches() {
		// Built directly, without the settings screen, since it needs no intent.
		mScreen = Robolectric.buildActivity(SettingsBackgroundActivity.class).setup().get();
		int[] rows = { R.id.setting_pet_show_switcher, R.id.setting_pet_touch_switcher, R.id.setting_effect_show_switcher,
				R.id.setting_sound_show_switcher, R.id.setting_sign_show_switcher, R.id.setting_sign_touch_switcher,
				R.id.setting_snow_show_switcher };
		String[] keys = { "pet_show_switcher", "pet_touch_switcher", "effect_show_switcher", "sound_show_switcher",
				"sign_show_switcher", "sign_touch_switcher", "snow_show_switcher" };
		for (int i = 0; i < rows.length; i++) {
			boolean before = settings().getBooleanSettingValue(keys[i]);
			// Every effect switch starts on except sound_show_switcher; each click must invert
			// both the stored value and the box.
			assertEquals(keys[i], !keys[i].equals("sound_show_switcher"), before);
			assertEquals(before, checked(rows[i]));
			click(rows[i]);
			assertEquals(!before, settings().getBooleanSettingValue(keys[i]));
			assertEquals(!before, checked(rows[i]));
		}
	}
}
