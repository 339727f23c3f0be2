/*
 * A row with no value view of its own; a click starts another screen for the setting.
 */
package com.fentalix.settings.layout;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import com.fentalix.settings.data.StringSetting;

/** A row that opens the screen where its setting is set, with the extra "key". */
public class ScreenSettingLayout extends BaseSettingLayout<StringSetting> {

	public ScreenSettingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		refresh();
	}

	@Override
	protected void onSettingClick() {
		Intent intent = new Intent();
		// An action wins over the activity; the class name is looked up in this app's package.
		if (mSetting.getAction() != null) {
			intent.setAction(mSetting.getAction());
		} else {
			intent.setClassName(getContext(), mSetting.getActivity());
		}
		intent.putExtra("key", mSetting.getKey());
		getContext().startActivity(intent);
	}
}
