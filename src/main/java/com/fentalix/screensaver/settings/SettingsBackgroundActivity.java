/*
 * Settings screen for seven toggles in activity_wallpaper_settings. onCreate fills the static
 * SettingsTheme fields, inflates the layout and looks up the rows. Only then does it register a
 * receiver that forwards each settings-refresh key to every row; onDestroy unregisters it.
 * onResume enables either the clean-launcher or the lock-home setting depending on the current
 * home app and shows a pop-up ad. Any click routed here opens the ad engine's feedback screen.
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
import com.fentalix.screensaver.tool.LauncherUtils;
import com.fentalix.screensaver.tool.R;
import com.fentalix.settings.Settings;
import com.fentalix.settings.layout.BaseSettingLayout;
import com.fentalix.settings.view.SettingsTheme;

public class SettingsBackgroundActivity extends Activity implements
		View.OnClickListener {
	/**
	 * Row fields are assigned in onCreate before the receiver is registered; the receiver
	 * dereferences all seven without null checks.
	 */
	BaseSettingLayout<?> mLayout2;

	BaseSettingLayout<?> mLayout3;

	BaseSettingLayout<?> mLayout4;

	BaseSettingLayout<?> mLayout5;

	BaseSettingLayout<?> mLayout8;

	BaseSettingLayout<?> mLayout9;

	BaseSettingLayout<?> mLayout10;

	private BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Every row receives the key, whichever setting changed.
			String key = intent.getStringExtra(Settings.KEY_SETTINGS_REFRESH);
			mLayout2.onSettingRefresh(key);
			mLayout3.onSettingRefresh(key);
			mLayout4.onSettingRefresh(key);
			mLayout5.onSettingRefresh(key);
			mLayout8.onSettingRefresh(key);
			mLayout9.onSettingRefresh(key);
			mLayout10.onSettingRefresh(key);
			

		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// SettingsTheme fields are static, so these values are shared by every settings screen in
		// the process. Each color array holds the resource color followed by Color.GRAY.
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

		setContentView(R.layout(this, "activity_wallpaper_settings"));
		
		
		mLayout2 = (BaseSettingLayout<?>) findViewById(R.id(this,
				"setting_pet_show_switcher"));
		mLayout3 = (BaseSettingLayout<?>) findViewById(R.id(this,
				"setting_pet_touch_switcher"));
		mLayout4 = (BaseSettingLayout<?>) findViewById(R.id(this,
				"setting_effect_show_switcher"));
		mLayout5 = (BaseSettingLayout<?>) findViewById(R.id(this,
				"setting_sound_show_switcher"));
		mLayout8= (BaseSettingLayout<?>) findViewById(R.id(this,
				"setting_sign_show_switcher"));
		mLayout9 = (BaseSettingLayout<?>) findViewById(R.id(this,
				"setting_sign_touch_switcher"));
		mLayout10 = (BaseSettingLayout<?>) findViewById(R.id(this,
				"setting_snow_show_switcher"));
		
		// Registered last, so a refresh broadcast cannot reach the receiver before its rows are
		// assigned.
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
		// A home activity from the "android" package belongs to the framework itself. In that case
		// lock-home is enabled and clean-launcher disabled, otherwise the reverse, so exactly one
		// of the two is enabled.
		if ("android".equals(packageName)) {
			Settings.getInstance(this).setEnable(Consts.SETTINGS_CLEAN_LAUNCHER, false);
			Settings.getInstance(this).setEnable(Consts.SETTINGS_LOCK_HOME, true);
		} else {
			Settings.getInstance(this).setEnable(Consts.SETTINGS_CLEAN_LAUNCHER, true);
			Settings.getInstance(this).setEnable(Consts.SETTINGS_LOCK_HOME, false);
		}
		// Runs on every resume, including returns from other screens.
		WanpuAdEngine.getInstance(this).showPopAd(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate.
		unregisterReceiver(mReceiver);
	}

	@Override
	public void onClick(View v) {
		// Any view given this activity as its click listener opens feedback; v is not inspected.
		WanpuAdEngine.getInstance(this).showFeedBack(this);
	}
}
