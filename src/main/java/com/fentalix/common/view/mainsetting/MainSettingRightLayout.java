/*
 * Builds a right-hand menu panel for LaunchActivity with four image buttons: toggle the
 * screensaver, pick a background, open settings and send feedback. Each button's view id is set to
 * a string resource id, and onClick switches on those ids to pick the action. The toggle button
 * does not change state directly: it opens a traffic exchange, and the switch happens in
 * onTrafficExchangeOver. That callback flips the screensaver through ScreenSaverStatusManager,
 * saves the switch setting and calls updateMainBtn to relabel the button.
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

/**
 * The panel is its own traffic-exchange notifier, so the exchange started from onClick reports
 * back to this same instance.
 */
public class MainSettingRightLayout extends RelativeLayout implements View.OnClickListener ,BaseAdEngine.OnTrafficExchangeOverNotifier{
	


	private RelativeLayout mMainLayout;
	private Intent mIntent;
	private TextOverImageLayout useScreensaverLayout = null;
	private TextView mTextView;
	private LaunchActivity mLaunchActivity;
	
	public MainSettingRightLayout(Context context) {
		super(context);
		// The panel must be built with a LaunchActivity as its context, or this cast throws
		// ClassCastException; the feedback button needs the reference.
		mLaunchActivity = (LaunchActivity) context;
		// With attachToRoot true, inflate returns the root it was given, so mMainLayout is this
		// view; onClick depends on that when it casts it to the notifier.
		mMainLayout = (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.layout_module_main_right, this,true);
		initViews();
	}
	
	
	
	private void initViews()
	{
		LinearLayout linearLayoutForUseScreenSaver = (LinearLayout) findViewById(R.id.setting_and_use_screensaver);
		useScreensaverLayout = new TextOverImageLayout(getContext(), R.drawable.right_menu_no_use, 
				R.drawable.right_menu_use, R.string.use_screensaver_id, R.string.use_screensaver, 0);
		// This must run before the next setTextColor call, because updateMainBtn is what assigns
		// mTextView; calling it later would leave mTextView null.
		updateMainBtn();
		// The ids are string resource ids rather than view ids, and they must match the case
		// labels in onClick.
		useScreensaverLayout.setId(R.string.use_screensaver_id);
		mTextView.setTextColor(Color.BLACK);
		useScreensaverLayout.setClickable(true);
		useScreensaverLayout.setOnClickListener(this);
		linearLayoutForUseScreenSaver.addView(useScreensaverLayout);

		LinearLayout linearLayoutForSelectUseScreenSaver = (LinearLayout) findViewById(R.id.setting_and_select_screensaver);
		TextOverImageLayout selectScreensaverLayout = new TextOverImageLayout(getContext(), R.drawable.right_menu_no_use, 
				R.drawable.right_menu_use, R.string.select_screensaver_id, R.string.select_background, 0);
		selectScreensaverLayout.setId(R.string.select_screensaver_id);
		// The label is looked up by id 0, the same value passed as the last constructor argument.
		TextView selectTextView = (TextView) selectScreensaverLayout.findViewById(0);
		selectTextView.setTextColor(Color.BLACK);
		selectScreensaverLayout.setClickable(true);
		selectScreensaverLayout.setOnClickListener(this);
		linearLayoutForSelectUseScreenSaver.addView(selectScreensaverLayout);

		LinearLayout linearLayoutForSetting = (LinearLayout) findViewById(R.id.setting_and_setting);
		TextOverImageLayout settingLayout = new TextOverImageLayout(getContext(), R.drawable.right_menu_no_use, 
				R.drawable.right_menu_use, R.string.setting_id, R.string.setting, 0);
		settingLayout.setId(R.string.setting_id);
		TextView settingTextView = (TextView) settingLayout.findViewById(0);
		settingTextView.setTextColor(Color.BLACK);
		settingLayout.setClickable(true);
		settingLayout.setOnClickListener(this);
		linearLayoutForSetting.addView(settingLayout);

		LinearLayout linearLayoutForUseNote = (LinearLayout) findViewById(R.id.setting_and_use_note);
		TextOverImageLayout feedbackLayout = new TextOverImageLayout(getContext(), R.drawable.right_menu_no_use, 
				R.drawable.right_menu_use, R.string.use_feedback_id, R.string.use_feedback, 0);
		feedbackLayout.setId(R.string.use_feedback_id);
		TextView feedbackTextView = (TextView) feedbackLayout.findViewById(0);
		feedbackTextView.setTextColor(Color.BLACK);
		feedbackLayout.setClickable(true);
		feedbackLayout.setOnClickListener(this);
		linearLayoutForUseNote.addView(feedbackLayout);
	}
	private void updateMainBtn(){
		// The label is fetched again on every call, and its text always follows the stored status:
		// running shows the close text, otherwise the use text.
		mTextView = (TextView) useScreensaverLayout.findViewById(0);
		if(ScreenSaverStatusManager.getScreenSaverStatus(getContext())){

			mTextView.setText(R.string.close_screensaver);
		}
		else{
			mTextView.setText(R.string.use_screensaver);
		}
	
	
	
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.string.use_screensaver_id:
			// The screensaver is not switched here; the exchange calls back onTrafficExchangeOver
			// or onTrafficExchangeCancel on this view.
			WanpuAdEngine.getInstance(this.getContext()).goToTrafficExchange(this.getContext(), "BoBoAdParams", getContext().getPackageName(), 0, (BaseAdEngine.OnTrafficExchangeOverNotifier) mMainLayout);
			break;
		case R.string.select_screensaver_id:
			mIntent = new Intent();
			mIntent.setClass(this.getContext(), BackgroundSelectActivity.class);
			this.getContext().startActivity(mIntent);
			break;
		
		case R.string.setting_id:
			mIntent = new Intent();
			mIntent.setClass(this.getContext(), SettingsScreenActivity.class);
			this.getContext().startActivity(mIntent);
			break;
		case R.string.use_feedback_id:
			// Feedback is handed to the owning activity, which calls the ad engine's feedback
			// screen.
			mLaunchActivity.feedback();
			break;
		default:
			break;
		}
	}

	@Override
	public void onTrafficExchangeOver(String params, int points) {
		// Flips the current state whatever params and points are: a running screensaver is stopped
		// and its switch saved as false, otherwise it is started and saved as true. The button is
		// then relabelled either way.
		if(ScreenSaverStatusManager.getScreenSaverStatus(getContext())){
			ScreenSaverStatusManager.stopScreenSaver(getContext());
			Settings.getInstance(getContext()).setBooleanSettingValue(Consts.SETTINGS_SCREEN_SWITCHER, false);
			updateMainBtn();
		}else{
			ScreenSaverStatusManager.startScreenSaver(getContext());
			Settings.getInstance(getContext()).setBooleanSettingValue(Consts.SETTINGS_SCREEN_SWITCHER, true);
			updateMainBtn();
		}
		
	}



	/**
	 * Cancelling the exchange leaves both the screensaver and the label unchanged.
	 */
	@Override
	public void onTrafficExchangeCancel() {
		
	}
	
	
	
	
	

}
