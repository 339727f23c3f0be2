/*
 * Adds a text default and where its row leads: either an activity class name or an intent action.
 */
package com.fentalix.settings.data;

/**
 * A text, or none, set on the screen that its row opens: an activity of the app or a system
 * action.
 */
public class StringSetting extends Setting {
	private final String mDefault;
	private final String mActivity;
	/**
	 * When non-null, ScreenSettingLayout starts this action and ignores mActivity.
	 */
	private final String mAction;

	public StringSetting(String key, int title, int summary, String defaultValue, String activity,
			String action) {
		super(key, title, summary);
		mDefault = defaultValue;
		mActivity = activity;
		mAction = action;
	}

	public String getDefault() {
		return mDefault;
	}

	public String getActivity() {
		return mActivity;
	}

	public String getAction() {
		return mAction;
	}
}
