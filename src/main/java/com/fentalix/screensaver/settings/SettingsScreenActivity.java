/*
 * Settings screen for the lock options in activity_screen_settings, themed and wired like
 * SettingsBackgroundActivity but with seventeen rows. Besides forwarding each settings-refresh key
 * to every row, the receiver sends the user to LockPatternSetActivity when the pattern is switched
 * on with none stored or the grid size changes. It sends the user to LockPasswordSetActivity when
 * the password is switched on with none stored. onResume afterwards switches off either lock whose
 * stored value is still empty, so backing out of a setter leaves that lock off.
 */
package com.fentalix.screensaver.settings;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.fentalix.ad.wrapper.wanpu.WanpuAdEngine;
import com.fentalix.common.data.Consts;
import com.fentalix.common.entity.Cells;
import com.fentalix.screensaver.tool.LauncherUtils;
import com.fentalix.screensaver.tool.R;
import com.fentalix.settings.Settings;
import com.fentalix.settings.layout.BaseSettingLayout;
import com.fentalix.settings.view.SettingsTheme;

public class SettingsScreenActivity extends Activity implements View.OnClickListener {
	/**
	 * Assigned in onCreate before the receiver is registered; the receiver uses all of them
	 * without null checks.
	 */
	BaseSettingLayout<?> mLayout1;
	BaseSettingLayout<?> mLayout2;

	BaseSettingLayout<?> mLayout3;

	BaseSettingLayout<?> mLayout4;

	BaseSettingLayout<?> mLayout6;

	BaseSettingLayout<?> mLayout7;

	BaseSettingLayout<?> mLayout8;

	BaseSettingLayout<?> mLayout9;

	BaseSettingLayout<?> mLayout10;

	BaseSettingLayout<?> mLayout11;

	BaseSettingLayout<?> mLayout12;

	BaseSettingLayout<?> mLayout13;

	BaseSettingLayout<?> mLayout14;

	BaseSettingLayout<?> mLayout15;

	BaseSettingLayout<?> mLayout16;
	
	BaseSettingLayout<?> mLayout17;
	
	BaseSettingLayout<?> mLayout18;

	private BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String key = intent
					.getStringExtra(Settings.KEY_SETTINGS_REFRESH);
			// Rows are refreshed before the lock checks below, which may change settings again.
			mLayout1.onSettingRefresh(key);
			mLayout2.onSettingRefresh(key);
			mLayout3.onSettingRefresh(key);
			mLayout4.onSettingRefresh(key);
			mLayout6.onSettingRefresh(key);
			mLayout7.onSettingRefresh(key);
			mLayout8.onSettingRefresh(key);
			mLayout9.onSettingRefresh(key);
			mLayout10.onSettingRefresh(key);
			mLayout11.onSettingRefresh(key);
			mLayout12.onSettingRefresh(key);
			mLayout13.onSettingRefresh(key);
			mLayout14.onSettingRefresh(key);
			mLayout15.onSettingRefresh(key);
			mLayout16.onSettingRefresh(key);
			mLayout17.onSettingRefresh(key);
			mLayout18.onSettingRefresh(key);
			// Grouped as (A && B && C) || D || E, since && binds tighter than ||. A, B and C
			// together mean the switcher key with the switcher on and no stored pattern. D is the
			// row key with a stored row count differing from Cells.mCellHorizontal. E is the
			// column key with a count differing from Cells.mCellVertical. For example, changing
			// rows to 4 while mCellHorizontal is 3 takes this branch.
			if ((key.equals(Consts.SETTINGS_LOCK_PATTERN_SWICHER) && Settings
					.getInstance(context).getBooleanSettingValue(
							Consts.SETTINGS_LOCK_PATTERN_SWICHER))
					&& "".equals(Settings.getInstance(context)
							.getStringSettingValue(Consts.SETTINGS_LOCK_PATTERN))
					|| (key.equals(Consts.SETTINGS_LOCK_PATTERN_ROW) && Cells.mCellHorizontal != Settings
							.getInstance(context).getIntSettingValue(
									Consts.SETTINGS_LOCK_PATTERN_ROW))
					|| (key.equals(Consts.SETTINGS_LOCK_PATTERN_COLUMN) && Cells.mCellVertical != Settings
							.getInstance(context).getIntSettingValue(
									Consts.SETTINGS_LOCK_PATTERN_COLUMN))) {
				// The old pattern is cleared and the switcher turned off first, so the lock stays
				// off unless LockPatternSetActivity saves a new pattern and turns it back on.
				Settings.getInstance(context).setBooleanSettingValue(
						Consts.SETTINGS_LOCK_PATTERN_SWICHER, false);
				Settings.getInstance(context).setStringSettingValue(
						Consts.SETTINGS_LOCK_PATTERN, "");
				Intent patternIntent = new Intent();
				patternIntent.setClass(context, LockPatternSetActivity.class);
				patternIntent.putExtra("key", Consts.SETTINGS_LOCK_PATTERN);
				// This is the activity's own startActivity, so no new-task flag is needed.
				startActivity(patternIntent);
			}
			// Unlike the pattern branch, nothing is reset here; if no password gets saved,
			// onResume turns the switcher back off.
			if (key.equals(Consts.SETTINGS_LOCK_PASSWORD_SWICHER)
					&& Settings.getInstance(context).getBooleanSettingValue(
							Consts.SETTINGS_LOCK_PASSWORD_SWICHER)
					&& "".equals(Settings.getInstance(context)
							.getStringSettingValue(Consts.SETTINGS_LOCK_PASSWORD))) {
				Intent passwordIntent = new Intent();
				passwordIntent.setClass(context, LockPasswordSetActivity.class);
				passwordIntent.putExtra("key", Consts.SETTINGS_LOCK_PATTERN);
				startActivity(passwordIntent);
			}

		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Same theme values as SettingsBackgroundActivity; since the fields are static, whichever
		// screen is created last sets them.
		SettingsTheme.mTitleSize = 18;
		SettingsTheme.mTitleColor = new int[] {
				getResources()
						.getColor(R.color(this, "settings_title")),
				Color.GRAY, };
		SettingsTheme.mSummaryColor = new int[] {
				getResources().getColor(
						R.color(this, "settings_summary")),
				Color.GRAY, };
		SettingsTheme.mDialogTitleSize = 18;
		SettingsTheme.mDialogTitleColor = new int[] {
				getResources().getColor(
						R.color(this, "settings_dialog_title")),
				Color.GRAY, };
		SettingsTheme.mDialogSummaryColor = new int[] {
				getResources().getColor(
						R.color(this, "settings_dialog_summary")),
				Color.GRAY, };
		SettingsTheme.mButtonTextSize = 16;
		SettingsTheme.mButtonTextColor = getResources().getColor(
				R.color(this, "settings_button"));
		SettingsTheme.mDialogBg = R.drawable(this,
				"settings_dialog_bg");
		SettingsTheme.mDialogTitleBg = R.drawable(this,
				"settings_dialog_title_bg");
		SettingsTheme.mCheckBoxDrawable = R.drawable(this,
				"settings_checkbox");
		SettingsTheme.mRadioButtonBg = R.drawable(this,
				"settings_radio_button");
		SettingsTheme.mButtonBg = R.drawable(this,
				"settings_button_bg");
		SettingsTheme.mExpandableIconDrawable = R.drawable(this,
				"settings_expand_icon");

		setContentView(R.layout(this, "activity_screen_settings"));

		mLayout1 = (BaseSettingLayout<?>) findViewById(R.id(this,
				"setting_wallpaper_screen_switcher"));

		mLayout2 = (BaseSettingLayout<?>) findViewById(R.id(this,
				"setting_shake_switcher"));

		mLayout3 = (BaseSettingLayout<?>) findViewById(R.id(this,
				"setting_sound_switcher"));

		mLayout4 = (BaseSettingLayout<?>) findViewById(R.id(this,
				"setting_unlock_anim"));

		mLayout6 = (BaseSettingLayout<?>) findViewById(R.id(this,
				"setting_clean_launcher"));

		mLayout7 = (BaseSettingLayout<?>) findViewById(R.id(this,
				"setting_set_launcher"));

		mLayout8 = (BaseSettingLayout<?>) findViewById(R.id(this,
				"setting_lock_home"));
		mLayout9 = (BaseSettingLayout<?>) findViewById(R.id(this,
				"setting_lock_pattern_switcher"));
		mLayout10 = (BaseSettingLayout<?>) findViewById(R.id(this,
				"setting_lock_pattern"));

		mLayout11 = (BaseSettingLayout<?>) findViewById(R.id(this,
				"setting_touch_shake_switcher"));
		mLayout12 = (BaseSettingLayout<?>) findViewById(R.id(this,
				"setting_fullscreen_switcher"));
		mLayout13 = (BaseSettingLayout<?>) findViewById(R.id(this,
				"setting_lock_pattern_row"));
		mLayout14 = (BaseSettingLayout<?>) findViewById(R.id(this,
				"setting_lock_pattern_column"));
		mLayout15 = (BaseSettingLayout<?>) findViewById(R.id(this,
				"setting_lock_pattern_number"));

		mLayout16 = (BaseSettingLayout<?>) findViewById(R.id(this,
				"setting_lock_password_switcher"));
		mLayout17 = (BaseSettingLayout<?>) findViewById(R.id(this,
				"setting_lock_password_show_switcher"));
		mLayout18 = (BaseSettingLayout<?>) findViewById(R.id(this,
				"setting_lock_password"));

		// Registered after all rows are found, so the receiver never sees an unassigned row.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Settings.ACTION_SETTINGS_REFRESH);
		registerReceiver(mReceiver, intentFilter);
	}

	@Override
	protected void onResume() {
		super.onResume();

		ResolveInfo ri = LauncherUtils.getCurLauncher(this);
		ActivityInfo ai = ri.activityInfo;
		String packageName = ai.applicationInfo.packageName;
		// Same launcher rule as in SettingsBackgroundActivity: exactly one of clean-launcher and
		// lock-home is enabled.
		if ("android".equals(packageName)) {
			Settings.getInstance(this).setEnable(Consts.SETTINGS_CLEAN_LAUNCHER, false);
			Settings.getInstance(this).setEnable(Consts.SETTINGS_LOCK_HOME, true);
		} else {
			Settings.getInstance(this).setEnable(Consts.SETTINGS_CLEAN_LAUNCHER, true);
			Settings.getInstance(this).setEnable(Consts.SETTINGS_LOCK_HOME, false);
		}
		
		String lockPassword = Settings.getInstance(this).getStringSettingValue(
				Consts.SETTINGS_LOCK_PASSWORD);
		// An empty password means none is stored, for example after returning from a setter screen
		// without saving, so the password lock is switched off.
		if ("".equals(lockPassword)) {
			Settings.getInstance(this).setBooleanSettingValue(
					Consts.SETTINGS_LOCK_PASSWORD_SWICHER, false);
		}

		String lockPattern = Settings.getInstance(this).getStringSettingValue(
				Consts.SETTINGS_LOCK_PATTERN);
		// Same rule for the pattern: with no stored pattern the pattern lock cannot stay on.
		if ("".equals(lockPattern)) {
			Settings.getInstance(this).setBooleanSettingValue(
					Consts.SETTINGS_LOCK_PATTERN_SWICHER, false);
		}
		// Shown on every resume, including returns from the setter screens.
		WanpuAdEngine.getInstance(this).showPopAd(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate, so the receiver does not outlive the activity.
		unregisterReceiver(mReceiver);
	}

	@Override
	public void onClick(View v) {
		// The clicked view is not inspected; every routed click opens feedback.
		WanpuAdEngine.getInstance(this).showFeedBack(this);
	}
}
