/*
 * Main launch screen panel. It inflates its layout and routes clicks on six views. The switch
 * button and the flash-light image both start a traffic exchange through the ad engine, with this
 * view as the notifier. When the exchange completes, onTrafficExchangeOver flips the screensaver
 * on or off, stores the new state and refreshes the switch appearance. The other buttons delegate
 * to the hosting LaunchActivity.
 */
package com.fentalix.common.view.mainsetting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fentalix.ad.wrapper.BaseAdEngine;
import com.fentalix.ad.wrapper.wanpu.WanpuAdEngine;
import com.fentalix.common.data.Consts;
import com.fentalix.common.tool.ScreenSaverStatusManager;
import com.fentalix.screensaver.fzl8.LaunchActivity;
import com.fentalix.screensaver.fzl8.R;
import com.fentalix.settings.Settings;

public class MainSettingLayout extends RelativeLayout implements
		View.OnClickListener, BaseAdEngine.OnTrafficExchangeOverNotifier{

	private LaunchActivity mLaunchActivity = null;
	private RelativeLayout mMainLayout = null;
	private ImageButton mImageButtonSwitch = null;
	private ImageButton mImageButtonSetting = null;
	private ImageButton mImageButtonSelect = null;
	private ImageButton mImageButtonFeedback = null;
	private ImageButton mImageButtonShare = null;

	private ImageView mImageViewFlashLight = null;

	public MainSettingLayout(Context context) {
		super(context);
		// The context must be a LaunchActivity; any other context fails this cast with
		// ClassCastException.
		mLaunchActivity = (LaunchActivity) context;
		// With attachToRoot true, inflate returns the root passed in, so mMainLayout is this view
		// itself.
		mMainLayout = (RelativeLayout) LayoutInflater.from(context).inflate(
				R.layout.layout_module_main, this, true);
		initViews();
		// Runs after initViews, because it uses the switch and flash-light views found there.
		updateMainBtn();
	}

	private void initViews() {
		mImageButtonSwitch = (ImageButton) findViewById(R.id.layout_launch_switch_btn);
		mImageViewFlashLight = (ImageView) findViewById(R.id.layout_launch_flash_light);
		mImageButtonSetting = (ImageButton) findViewById(R.id.layout_launch_setting_btn);
		mImageButtonSelect = (ImageButton) findViewById(R.id.layout_launch_select_btn);
		mImageButtonFeedback = (ImageButton) findViewById(R.id.layout_launch_feedback_btn);
		mImageButtonShare = (ImageButton) findViewById(R.id.layout_launch_share_btn);

		mImageViewFlashLight.setOnClickListener(this);
		mImageButtonSwitch.setOnClickListener(this);
		mImageButtonSetting.setOnClickListener(this);
		mImageButtonSelect.setOnClickListener(this);
		mImageButtonFeedback.setOnClickListener(this);
		mImageButtonShare.setOnClickListener(this);

	}

	private void updateMainBtn() {
		// While the screensaver runs, the switch shows its pressed drawable and the flash light is
		// stopped and hidden; otherwise the flash light is shown.
		if (ScreenSaverStatusManager.getScreenSaverStatus(getContext())) {
			mImageButtonSwitch
					.setBackgroundResource(R.drawable.main_button_press);
			mImageViewFlashLight.clearAnimation();
			mImageViewFlashLight.setVisibility(View.INVISIBLE);
		} else {
			mImageButtonSwitch
					.setBackgroundResource(R.drawable.main_button);
			mImageViewFlashLight.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_launch_switch_btn:
			
			// Casting mMainLayout works because it is this view, so the exchange result comes back
			// to onTrafficExchangeOver below.
			WanpuAdEngine.getInstance(getContext()).goToTrafficExchange(getContext(), "BoBoAdParams", getContext().getPackageName(),
					0, (BaseAdEngine.OnTrafficExchangeOverNotifier) mMainLayout);
			
			break;
		case R.id.layout_launch_flash_light:

			WanpuAdEngine.getInstance(getContext()).goToTrafficExchange(getContext(), "BoBoAdParams", getContext().getPackageName(),
					0, (BaseAdEngine.OnTrafficExchangeOverNotifier) mMainLayout);

			break;
		case R.id.layout_launch_setting_btn:
			mLaunchActivity.openSetting();
			break;
		case R.id.layout_launch_select_btn:
			mLaunchActivity.selectBackground();
			break;
		case R.id.layout_launch_feedback_btn:
			mLaunchActivity.feedback();
			break;
		case R.id.layout_launch_share_btn:
			mLaunchActivity.share();
			break;
		default:
			break;
		}
	}

	@Override
	public void onTrafficExchangeOver(String params, int points) {

		// Toggles the current status and stores the new state under the switcher setting. The
		// params and points values are not used.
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
	 * A cancelled exchange leaves the screensaver state and buttons unchanged.
	 */
	@Override
	public void onTrafficExchangeCancel() {
	}

}
