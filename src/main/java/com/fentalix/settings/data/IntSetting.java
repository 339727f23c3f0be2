/*
 * Holds an integer setting's default and the fixed list of values that a choice row offers for it.
 */
package com.fentalix.settings.data;

/** One number out of a few choices. */
public class IntSetting extends Setting {
	private final int mDefault;
	/**
	 * Kept as the caller's array, not a copy; nothing here checks that the default is one of these
	 * values.
	 */
	private final int[] mChoices;

	public IntSetting(String key, int title, int summary, int defaultValue, int[] choices) {
		super(key, title, summary);
		mDefault = defaultValue;
		mChoices = choices;
	}

	public int getDefault() {
		return mDefault;
	}

	public int[] getChoices() {
		return mChoices;
	}
}
