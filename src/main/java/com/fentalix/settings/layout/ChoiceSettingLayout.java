/*
 * Shows an integer setting's current value at the end of the row. A click opens a dialog with one
 * radio button per choice, and tapping one stores that value.
 */
package com.fentalix.settings.layout;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fentalix.settings.data.IntSetting;
import com.fentalix.settings.view.SettingsTheme;

/** A choice row: shows the value; a click opens a dialog with the choices. */
public class ChoiceSettingLayout extends BaseSettingLayout<IntSetting> {
	private final TextView mValue;

	public ChoiceSettingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mValue = new TextView(context);
		mValue.setTextSize(SettingsTheme.mTitleSize);
		// The expand icon is drawn to the right of the value text.
		mValue.setCompoundDrawablesWithIntrinsicBounds(0, 0, SettingsTheme.mExpandableIconDrawable, 0);
		addView(mValue);
		// refresh is called only now, because the override writes to mValue, which is unset until
		// it is built above.
		refresh();
	}

	@Override
	protected void refresh() {
		super.refresh();
		// The value is shown as a plain number, so a stored 5 reads "5".
		mValue.setText(String.valueOf(mSettings.getIntSettingValue(mSetting.getKey())));
		mValue.setTextColor(SettingsTheme.mTitleColor[mSetting.isEnable() ? 0 : 1]);
	}

	@Override
	protected void onSettingClick() {
		// A new dialog is built on each click, without a title bar; the setting's title is drawn
		// as its first view instead.
		final Dialog dialog = new Dialog(getContext());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout content = new LinearLayout(getContext());
		content.setOrientation(VERTICAL);
		content.setBackgroundResource(SettingsTheme.mDialogBg);

		TextView title = new TextView(getContext());
		title.setBackgroundResource(SettingsTheme.mDialogTitleBg);
		title.setTextSize(SettingsTheme.mDialogTitleSize);
		title.setTextColor(SettingsTheme.mDialogTitleColor[0]);
		title.setText(mSetting.getTitle());
		content.addView(title);

		RadioGroup group = new RadioGroup(getContext());
		// Read once when the dialog opens; the button whose choice equals this value starts
		// checked.
		int value = mSettings.getIntSettingValue(mSetting.getKey());
		for (final int choice : mSetting.getChoices()) {
			RadioButton button = new RadioButton(getContext());
			button.setButtonDrawable(SettingsTheme.mRadioButtonBg);
			button.setTextColor(SettingsTheme.mDialogSummaryColor[0]);
			button.setText(String.valueOf(choice));
			group.addView(button);
			// Checked after addView, so the group already tracks the button as its checked child.
			button.setChecked(choice == value);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Stores the tapped value and closes the dialog; the row's text is not set
					// here and changes only when refresh runs again.
					mSettings.setIntSettingValue(mSetting.getKey(), choice);
					dialog.dismiss();
				}
			});
		}
		content.addView(group);

		Button cancel = new Button(getContext());
		cancel.setBackgroundResource(SettingsTheme.mButtonBg);
		cancel.setTextSize(SettingsTheme.mButtonTextSize);
		cancel.setTextColor(SettingsTheme.mButtonTextColor);
		// Cancel closes the dialog and stores nothing.
		cancel.setText(android.R.string.cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		content.addView(cancel);
		dialog.setContentView(content);
		dialog.show();
	}
}
