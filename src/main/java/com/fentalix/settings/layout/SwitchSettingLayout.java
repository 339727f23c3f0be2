/*
 * Keeps a check box in step with a boolean setting, and flips the stored value on each click of
 * the row.
 */
package com.fentalix.settings.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.fentalix.settings.data.BooleanSetting;
import com.fentalix.settings.view.SettingsTheme;

/** A switch row: a click turns the setting over. */
public class SwitchSettingLayout extends BaseSettingLayout<BooleanSetting> {
	private final CheckBox mCheckBox;

	public SwitchSettingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mCheckBox = new CheckBox(context);
		mCheckBox.setButtonDrawable(SettingsTheme.mCheckBoxDrawable);
		// Not clickable or focusable, so taps fall through to the row's listener and the box only
		// mirrors the stored value.
		mCheckBox.setClickable(false);
		mCheckBox.setFocusable(false);
		addView(mCheckBox);
		refresh();
	}

	@Override
	protected void refresh() {
		super.refresh();
		mCheckBox.setChecked(mSettings.getBooleanSettingValue(mSetting.getKey()));
		mCheckBox.setEnabled(mSetting.isEnable());
	}

	@Override
	protected void onSettingClick() {
		// Writes the inverse of what is stored, so true becomes false; the box is updated by
		// refresh, not here.
		mSettings.setBooleanSettingValue(mSetting.getKey(),
				!mSettings.getBooleanSettingValue(mSetting.getKey()));
	}
}
