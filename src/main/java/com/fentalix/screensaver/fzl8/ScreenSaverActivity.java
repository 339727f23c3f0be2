/*
 * Builds its window, full screen when the setting asks, around a MainUnlockLayout. It keeps Back
 * from closing the screen and, with lock_home on, reopens itself when the user leaves with Home.
 * onFinish is the exit path: it plays the feedback the settings ask for, finishes, and picks the
 * closing transition.
 */
package com.fentalix.screensaver.fzl8;

import android.app.Activity;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.fentalix.common.data.Consts;
import com.fentalix.common.view.mainsetting.MainUnlockLayout;
import com.fentalix.screensaver.tool.ActivitySwitcher;
import com.fentalix.settings.Settings;

/**
 * The lock screen. Only the unlock chain of MainUnlockLayout closes it, through onFinish().
 */
public class ScreenSaverActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (Settings.getInstance(this).getBooleanSettingValue(Consts.SETTINGS_FULLSCREEN_SWITCHER)) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		setContentView(new MainUnlockLayout(this));
	}

	/** Unlocked: the tone, the vibration and the fade that the settings ask for, then close. */
	public void onFinish() {
		Settings settings = Settings.getInstance(this);
		if (settings.getBooleanSettingValue(Consts.SETTINGS_SOUND_SWITCHER)) {
			// A new ToneGenerator is made on each unlock, at volume 80, for a 150 ms tone.
			new ToneGenerator(AudioManager.STREAM_SYSTEM, 80).startTone(ToneGenerator.TONE_PROP_ACK, 150);
		}
		if (settings.getBooleanSettingValue(Consts.SETTINGS_SHAKE_SWITCHER)) {
			((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(100);
		}
		// overridePendingTransition must follow finish() to apply to this close. An enter
		// animation of 0 means none for the screen behind, and fade_out applies to this activity
		// leaving.
		finish();
		if (settings.getBooleanSettingValue(Consts.SETTINGS_UNLOCK_ANIM)) {
			overridePendingTransition(0, android.R.anim.fade_out);
		} else {
			overridePendingTransition(0, 0);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back does not leave the lock screen.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();
		// Home while lock_home is on brings the lock screen back.
		if (!isFinishing() && Settings.getInstance(this).getBooleanSettingValue(Consts.SETTINGS_LOCK_HOME)) {
			// The isFinishing check keeps the leave caused by onFinish's own finish from reopening
			// the screen after an unlock.
			ActivitySwitcher.showSaver(this);
		}
	}
}
