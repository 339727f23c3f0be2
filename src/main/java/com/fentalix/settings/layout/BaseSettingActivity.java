/*
 * Lets a screen opened from a setting row find its setting again, through the key that the row put
 * into the intent.
 */
package com.fentalix.settings.layout;

import android.app.Activity;

import com.fentalix.settings.Settings;
import com.fentalix.settings.data.Setting;

/**
 * A screen that sets one setting: the one named by the intent's extra "key". It sets no content
 * of its own.
 */
public class BaseSettingActivity<T extends Setting> extends Activity {

	/**
	 * The cast is unchecked, so by erasure a setting of another type fails with ClassCastException
	 * only where the caller uses it as T.
	 */
	@SuppressWarnings("unchecked")
	public T getSetting() {
		return (T) Settings.getInstance(this).getSetting(getIntent().getStringExtra("key"));
	}
}
