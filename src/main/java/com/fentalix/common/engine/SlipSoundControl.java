/*
 * Plays a short beep on each touch down while the sound switch is on. The ToneGenerator is created
 * on first use and kept for later touches.
 */
package com.fentalix.common.engine;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.view.MotionEvent;

import com.fentalix.common.data.Consts;
import com.fentalix.settings.Settings;

/**
 * 触屏声音(要素之一): a short tone as a slide starts.
 */
public class SlipSoundControl {
	private Context mContext;
	private ToneGenerator mToneGenerator;

	public SlipSoundControl(Context context) {
		mContext = context;
	}

	public void onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN
				&& Settings.getInstance(mContext).getBooleanSettingValue(
						Consts.SETTINGS_WALLPAPER_SOUND_SHOW_SWITCHER)) {
			if (mToneGenerator == null) {
				// Volume is 60 on the 0 to 100 scale, on the system stream.
				mToneGenerator = new ToneGenerator(AudioManager.STREAM_SYSTEM, 60);
			}
			// Each beep lasts 80 ms.
			mToneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 80);
		}
	}
}
