/*
 * Left-side menu with four text-over-image entries: toggle screensaver, select background,
 * settings and feedback. Each is built in code and added into a container from the inflated
 * layout. Each entry's view id is set to a string resource id, and onClick switches on those ids.
 * The toggle entry goes through the ad engine's traffic exchange, and the callback flips the
 * screensaver, stores the state and relabels the entry.
 */
package com.fentalix.common.view.mainsetting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentalix.ad.wrapper.BaseAdEngine;
import com.fentalix.ad.wrapper.wanpu.WanpuAdEngine;
import com.fentalix.common.data.Consts;
import com.fentalix.common.tool.ScreenSaverStatusManager;
import com.fentalix.screensaver.fzl8.BackgroundSelectActivity;
import com.fentalix.screensaver.fzl8.LaunchActivity;
import com.fentalix.screensaver.fzl8.R;
import com.fentalix.screensaver.settings.SettingsScreenActivity;
import com.fentalix.settings.Settings;
import com.fentalix.view.TextOverImageLayout;

public class MainSettingLeftLayout extends RelativeLayout implements
		View.OnClickListener, BaseAdEngine.OnTrafficExchangeOverNotifier {

	private LaunchActivity mLaunchActivity = null;
	private RelativeLayout mMainLayout = null;
	private TextOverImageLayout useScreensaverLayout = null;
	private Intent mIntent;

	private TextView mTextView;

	public MainSettingLeftLayout(Context context) {
		super(context);
		// Fails with ClassCastException unless hosted by a LaunchActivity.
		mLaunchActivity = (LaunchActivity) context;
		// Returns this view, since attachToRoot is true, so the later notifier cast targets this
		// object.
		mMainLayout = (RelativeLayout) LayoutInflater.from(context).inflate(
				R.layout.layout_module_main_left, this, true);
		initViews();
	}

	private void initViews() {

		/**
		 * 关闭或者开启屏幕保护选项
		 */
		LinearLayout linearLayoutForUseScreenSaver = (LinearLayout) findViewById(R.id.setting_and_use_screensaver);
		useScreensaverLayout = new TextOverImageLayout(getContext(),
				R.drawable.left_menu_no_use, R.drawable.left_menu_use,
				R.string.use_screensaver_id, R.string.use_screensaver,
				0);
		// This must run after useScreensaverLayout is created and before the next line, because it
		// is what assigns mTextView.
		updateMainBtn();
		// The string resource id doubles as the view id, so onClick can match this entry by its
		// use_screensaver_id case.
		useScreensaverLayout.setId(R.string.use_screensaver_id);
		mTextView.setTextColor(Color.BLACK);
		useScreensaverLayout.setClickable(true);
		useScreensaverLayout.setOnClickListener(this);
		linearLayoutForUseScreenSaver.addView(useScreensaverLayout);

		/**
		 * select 背景图片
		 */
		LinearLayout linearLayoutForSelectUseScreenSaver = (LinearLayout) findViewById(R.id.setting_and_select_screensaver);
		TextOverImageLayout selectScreensaverLayout = new TextOverImageLayout(
				getContext(), R.drawable.left_menu_no_use,
				R.drawable.left_menu_use, R.string.select_screensaver_id,
				R.string.select_background,
				0);
		selectScreensaverLayout.setId(R.string.select_screensaver_id);

		// Each entry's label is looked up as the child TextView with id 0 and recoloured black.
		TextView selectTextView = (TextView) selectScreensaverLayout
				.findViewById(0);
		selectTextView.setTextColor(Color.BLACK);

		selectScreensaverLayout.setClickable(true);
		selectScreensaverLayout.setOnClickListener(this);
		linearLayoutForSelectUseScreenSaver.addView(selectScreensaverLayout);
		/**
		 * 进入setting界面
		 */
		LinearLayout linearLayoutForSetting = (LinearLayout) findViewById(R.id.setting_and_setting);
		TextOverImageLayout settingLayout = new TextOverImageLayout(
				getContext(), R.drawable.left_menu_no_use,
				R.drawable.left_menu_use, R.string.setting_id,
				R.string.setting, 0);
		settingLayout.setId(R.string.setting_id);

		TextView settingTextView = (TextView) settingLayout
				.findViewById(0);
		settingTextView.setTextColor(Color.BLACK);
		settingLayout.setClickable(true);

		settingLayout.setOnClickListener(this);
		linearLayoutForSetting.addView(settingLayout);

		/**
		 * 反馈按钮
		 */

		LinearLayout linearLayoutForUseNote = (LinearLayout) findViewById(R.id.setting_and_use_note);
		TextOverImageLayout feedbackLayout = new TextOverImageLayout(
				getContext(), R.drawable.left_menu_no_use,
				R.drawable.left_menu_use, R.string.use_feedback_id,
				R.string.use_feedback, 0);
		feedbackLayout.setId(R.string.use_feedback_id);
		TextView feedbackTextView = (TextView) feedbackLayout
				.findViewById(0);
		feedbackTextView.setTextColor(Color.BLACK);
		feedbackLayout.setClickable(true);
		feedbackLayout.setOnClickListener(this);
		linearLayoutForUseNote.addView(feedbackLayout);
	}

	private void updateMainBtn() {

		// Looked up again on every call, then labelled "close" while the screensaver runs and
		// "use" otherwise.
		mTextView = (TextView) useScreensaverLayout
				.findViewById(0);
		if (ScreenSaverStatusManager.getScreenSaverStatus(getContext())) {
			mTextView.setText(R.string.close_screensaver);
		} else {
			mTextView.setText(R.string.use_screensaver);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.string.setting_id: {
			// A new Intent is built each time and kept in mIntent; the activity is started from
			// this view's context.
			mIntent = new Intent();
			mIntent.setClass(getContext(), SettingsScreenActivity.class);
			getContext().startActivity(mIntent);
		}
			break;
		case R.string.use_screensaver_id:
			// The toggle happens only after the exchange reports completion through
			// onTrafficExchangeOver.
			WanpuAdEngine.getInstance(getContext()).goToTrafficExchange(getContext(), "BoBoAdParams", getContext().getPackageName(),
					0, (BaseAdEngine.OnTrafficExchangeOverNotifier) mMainLayout);

			break;

		case R.string.select_screensaver_id: {
			mIntent = new Intent();
			mIntent.setClass(getContext(), BackgroundSelectActivity.class);
			getContext().startActivity(mIntent);
		}
			break;
		case R.string.use_feedback_id:
			mLaunchActivity.feedback();
			break;
		default:
			break;
		}
	}

	@Override
	public void onTrafficExchangeOver(String params, int points) {

		// Same toggle as the main panel: stop and store false if running, otherwise start and
		// store true, then relabel.
		if (ScreenSaverStatusManager.getScreenSaverStatus(getContext())) {
			ScreenSaverStatusManager.stopScreenSaver(getContext());
			Settings.getInstance(getContext()).setBooleanSettingValue(
					Consts.SETTINGS_SCREEN_SWITCHER, false);
			updateMainBtn();

		} else {
			ScreenSaverStatusManager.startScreenSaver(getContext());
			Settings.getInstance(getContext()).setBooleanSettingValue(
					Consts.SETTINGS_SCREEN_SWITCHER, true);
			updateMainBtn();
		}

	}

	/**
	 * Cancelling leaves the state and label unchanged.
	 */
	@Override
	public void onTrafficExchangeCancel() {
	}

}
