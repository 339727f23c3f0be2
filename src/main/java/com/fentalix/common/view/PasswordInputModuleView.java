/*
 * Builds its whole UI in code: a semi-transparent column, centred in the layout, holds the notice,
 * the masked field and the confirm button, and the view itself listens to the button. onClick
 * reads the field, then writes the password and the switch through Settings, each write
 * broadcasting a refresh, and finishes the host. The view must sit in an Activity, since onClick
 * casts getContext() to one.
 */
package com.fentalix.common.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentalix.common.data.Consts;
import com.fentalix.screensaver.fzl8.R;
import com.fentalix.settings.Settings;

/**
 * 设置密码模块: a password field and a confirm button. Confirm stores the password, turns the
 * password lock on and closes the activity; an empty field is refused.
 */
public class PasswordInputModuleView extends RelativeLayout implements View.OnClickListener {
	private EditText mPassword;
	private TextView mNotify;

	public PasswordInputModuleView(Context context) {
		super(context);
		LinearLayout column = new LinearLayout(context);
		column.setOrientation(LinearLayout.VERTICAL);
		column.setGravity(Gravity.CENTER_HORIZONTAL);
		// 0x80000000 is black at half alpha.
		column.setBackgroundColor(0x80000000);
		mNotify = new TextView(context);
		mNotify.setText(R.string.lock_password_tint);
		mNotify.setTextColor(Color.WHITE);
		mPassword = new EditText(context);
		mPassword.setTextColor(Color.WHITE);
		// The password variation masks the characters as they are typed.
		mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		Button confirm = new Button(context);
		confirm.setText(R.string.utils_confirm);
		confirm.setOnClickListener(this);
		column.addView(mNotify);
		column.addView(mPassword, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		column.addView(confirm);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(CENTER_IN_PARENT);
		addView(column, lp);
	}

	@Override
	public void onClick(View v) {
		String password = mPassword.getText().toString();
		// Only the empty string is refused; a password of spaces alone is accepted and stored as
		// typed.
		if (password.length() == 0) {
			mNotify.setText(R.string.lock_password_empty);
			return;
		}
		// The password is stored before the switch turns on, so a receiver of the switch's refresh
		// already finds the new password.
		Settings.getInstance(getContext()).setStringSettingValue(Consts.SETTINGS_LOCK_PASSWORD, password);
		Settings.getInstance(getContext()).setBooleanSettingValue(
				Consts.SETTINGS_LOCK_PASSWORD_SWICHER, true);
		((Activity) getContext()).finish();
	}
}
