/*
 * Base of the typed settings: a fixed identity plus one mutable enabled flag, which rows read to
 * grey themselves out and to ignore clicks.
 */
package com.fentalix.settings.data;

/**
 * One setting as res/xml/settings.xml defines it: its key, title and summary, and whether its row
 * is enabled.
 */
public abstract class Setting {
	private final String mKey;
	/**
	 * Title and summary are string resource ids; the rows pass them to TextView.setText(int).
	 */
	private final int mTitle;
	private final int mSummary;
	/**
	 * Starts true, and it is the only field that changes after construction.
	 */
	private boolean mEnable = true;

	protected Setting(String key, int title, int summary) {
		mKey = key;
		mTitle = title;
		mSummary = summary;
	}

	public String getKey() {
		return mKey;
	}

	public int getTitle() {
		return mTitle;
	}

	public int getSummary() {
		return mSummary;
	}

	public boolean isEnable() {
		return mEnable;
	}

	public void setEnable(boolean enable) {
		mEnable = enable;
	}
}
