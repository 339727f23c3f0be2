/*
 * Vertical layout of a notice, a field and a confirm button that the layout listens to itself.
 * show() picks visible or masked input from the settings each time before showing. onClick
 * compares the field with the stored SETTINGS_LOCK_PASSWORD. The listener must be set before a
 * correct entry, since onComplete is called without a null check.
 */
package com.fentalix.screensaver.view.unlockmodule;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentalix.common.data.Consts;
import com.fentalix.screensaver.fzl8.R;
import com.fentalix.settings.Settings;

/**
 * 密码解锁: hidden until show(). The stored password completes it; another clears the field and
 * says it is wrong; an empty field does nothing.
 */
public class UnlockPasswordLayout extends LinearLayout implements View.OnClickListener {

	public interface OnCompletePasswordListener {
		void onComplete();
	}

	private OnCompletePasswordListener mListener;
	private TextView mNotify;
	private EditText mPassword;

	public UnlockPasswordLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		setVisibility(GONE);
		mNotify = new TextView(context);
		mNotify.setTextColor(Color.WHITE);
		mNotify.setGravity(Gravity.CENTER);
		mNotify.setText(R.string.lock_password_tint);
		// The input type is left to show(), which runs before the layout becomes visible.
		mPassword = new EditText(context);
		mPassword.setTextColor(Color.WHITE);
		Button ok = new Button(context);
		ok.setText(R.string.utils_confirm);
		ok.setOnClickListener(this);
		addView(mNotify);
		addView(mPassword, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(ok);
	}

	public void setOnCompletePasswordListener(OnCompletePasswordListener listener) {
		mListener = listener;
	}

	public void show() {
		boolean showText = Settings.getInstance(getContext()).getBooleanSettingValue(
				Consts.SETTINGS_LOCK_PASSWORD_SHOW_SWICHER);
		// The type is recomputed on every show(), so a change to the show-password switch applies
		// the next time.
		mPassword.setInputType(InputType.TYPE_CLASS_TEXT | (showText
				? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
				: InputType.TYPE_TEXT_VARIATION_PASSWORD));
		setVisibility(VISIBLE);
	}

	@Override
	public void onClick(View v) {
		String password = mPassword.getText().toString();
		if (password.length() == 0) {
			return;
		}
		// This is an exact, case-sensitive match with the stored string, with no trimming.
		if (password.equals(Settings.getInstance(getContext()).getStringSettingValue(
				Consts.SETTINGS_LOCK_PASSWORD))) {
			mListener.onComplete();
		} else {
			// Clearing the field means the next attempt starts empty.
			mPassword.setText("");
			mNotify.setText(R.string.unlock_password_wrong);
		}
	}
}
