/*
 * Pairs a setting's key, title and summary, kept by Setting, with the on/off value it starts from
 * before anything is stored.
 */
package com.fentalix.settings.data;

/** A switch. */
public class BooleanSetting extends Setting {
	private final boolean mDefault;

	public BooleanSetting(String key, int title, int summary, boolean defaultValue) {
		super(key, title, summary);
		mDefault = defaultValue;
	}

	public boolean getDefault() {
		return mDefault;
	}
}
