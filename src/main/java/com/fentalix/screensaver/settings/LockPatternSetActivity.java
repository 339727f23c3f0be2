/*
 * Records a new lock pattern. The pattern view's listener keeps the last detected pattern and
 * enables Confirm only when it is long enough; onClick then saves it under this setting's key,
 * turns the pattern switcher on and closes. Starting a new drawing disables Confirm again, so only
 * a pattern that passed the length check can be saved.
 */
package com.fentalix.screensaver.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fentalix.common.data.Consts;
import com.fentalix.common.view.LockPatternModuleSaver;
import com.fentalix.screensaver.fzl8.R;
import com.fentalix.settings.Settings;
import com.fentalix.settings.data.StringSetting;
import com.fentalix.settings.layout.BaseSettingActivity;

public class LockPatternSetActivity extends BaseSettingActivity<StringSetting>
		implements View.OnClickListener {
	private LockPatternModuleSaver mLockPattern;
	private TextView mNotifyText;
	private Button mConfirmButton;

	private String mPattern;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(com.fentalix.screensaver.tool.R.layout(this, "activity_lock_pattern_set"));

		mLockPattern = (LockPatternModuleSaver) findViewById(com.fentalix.screensaver.tool.R.id(this,
				"lock_pattern_set_lock_pattern"));
		mLockPattern.setOnPatternListener(mOnPatternListener);

		mNotifyText = (TextView) findViewById(com.fentalix.screensaver.tool.R.id(this,
				"lock_pattern_set_text_notify"));

		mConfirmButton = (Button) findViewById(com.fentalix.screensaver.tool.R.id(this,
				"lock_pattern_set_button_confirm"));
		// Stays disabled until onPatternDetected accepts a pattern, which also guarantees mPattern
		// is set when onClick runs.
		mConfirmButton.setEnabled(false);
		mConfirmButton.setOnClickListener(this);

		
	}



	@Override
	public void onClick(View v) {
		String key = getSetting().getKey();
		Settings.getInstance(this).setStringSettingValue(key, mPattern);
		Settings.getInstance(this).setBooleanSettingValue(Consts.SETTINGS_LOCK_PATTERN_SWICHER, true);
		finish();
	}

	private LockPatternModuleSaver.OnPatternListener mOnPatternListener = new LockPatternModuleSaver.OnPatternListener() {

		@Override
		public void onPatternStart() {
			mNotifyText.setText(getString(R.string.lock_pattern_tint_success));
			mConfirmButton.setEnabled(false);
		}

		@Override
		public void onPatternCellAdded(String pattern) {
		}

		@Override
		public void onPatternDetected(String pattern) {
			mPattern = pattern;
			// The minimum length is the stored pattern number plus one: a stored 3 requires a
			// pattern string of at least 4 characters.
			int patternNumber = Settings.getInstance(
					LockPatternSetActivity.this).getIntSettingValue(
					Consts.SETTINGS_LOCK_PATTERN_NUMBER) + 1;
			if (mPattern.length() >= patternNumber) {
				mConfirmButton.setEnabled(true);
			} else {
				// Too short: the pattern is shown as wrong, Confirm stays disabled from
				// onPatternStart, and the message includes the required length.
				mLockPattern
						.setDisplayMode(LockPatternModuleSaver.DisplayMode.Wrong);
				mNotifyText.setText(getString(R.string.lock_pattern_tint_failed_pre) + patternNumber + getString(R.string.lock_pattern_tint_failed_later));
			}

		}

		@Override
		public void onPatternCleared() {
			
		}

	};

}
