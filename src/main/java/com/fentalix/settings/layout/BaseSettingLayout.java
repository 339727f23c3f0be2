/*
 * Common part of every settings row: it looks up its setting through the tag, builds a vertical
 * block with the title and summary, and passes clicks to the subclass only while the setting is
 * enabled. Subclasses add their own views after the text block and then call refresh, which
 * recolours the row by its enabled state.
 */
package com.fentalix.settings.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentalix.settings.Settings;
import com.fentalix.settings.data.Setting;
import com.fentalix.settings.view.SettingsTheme;

/**
 * A row of a settings screen, bound to the setting whose key is its android:tag: title and
 * summary, then what the kind of row adds. A disabled row is grey and does not react.
 */
public abstract class BaseSettingLayout<T extends Setting> extends LinearLayout implements
		View.OnClickListener {
	protected final Settings mSettings;
	protected final T mSetting;
	private final TextView mTitle;
	private final TextView mSummary;

	@SuppressWarnings("unchecked")
	public BaseSettingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mSettings = Settings.getInstance(context);
		// getTag already holds android:tag here because the View constructor reads it from attrs;
		// it must name a setting that Settings knows, since its title is used right below.
		mSetting = (T) mSettings.getSetting((String) getTag());
		setGravity(Gravity.CENTER_VERTICAL);
		// Padding is in pixels, not dp.
		setPadding(24, 16, 24, 16);

		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(VERTICAL);
		mTitle = new TextView(context);
		mTitle.setTextSize(SettingsTheme.mTitleSize);
		mTitle.setText(mSetting.getTitle());
		mSummary = new TextView(context);
		mSummary.setTextSize(SettingsTheme.mSummarySize);
		mSummary.setText(mSetting.getSummary());
		texts.addView(mTitle);
		texts.addView(mSummary);
		// Width 0 with weight 1 lets the text take all the space that the subclass views leave
		// over.
		addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		setOnClickListener(this);
	}

	public void onSettingRefresh(String key) {
		if (mSetting.getKey().equals(key)) {
			refresh();
		}
	}

	/** Shows the setting as it is now; the rows call it once their views are built. */
	protected void refresh() {
		int state = mSetting.isEnable() ? 0 : 1;
		mTitle.setTextColor(SettingsTheme.mTitleColor[state]);
		mSummary.setTextColor(SettingsTheme.mSummaryColor[state]);
		setEnabled(mSetting.isEnable());
	}

	@Override
	public void onClick(View v) {
		if (mSetting.isEnable()) {
			onSettingClick();
		}
	}

	protected abstract void onSettingClick();
}
