/*
 * Serves as the app's main screen. It builds one of three menu layouts, chosen by the layout name
 * in ConstsSetting, and lays a TimeModuleSaver clock over it. It starts the Wanpu ad engine with
 * itself as listener and shows a non-cancelable spinner until onAdInitOver dismisses it. A
 * TIME_TICK receiver registered in onCreate and removed in onDestroy rebuilds the clock each
 * minute while the screen is on. The public actions (settings, background, feedback, share, email)
 * are called by the menu layouts, and the back key goes through a quit ad or a confirm dialog.
 */
package com.fentalix.screensaver.fzl8;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import com.fentalix.ad.wrapper.AdSwitcher;
import com.fentalix.ad.wrapper.AdWrapperDialog;
import com.fentalix.ad.wrapper.BaseAdEngine;
import com.fentalix.ad.wrapper.wanpu.WanpuAdEngine;
import com.fentalix.common.data.ConstsSetting;
import com.fentalix.common.view.TimeModuleSaver;
import com.fentalix.common.view.background.Background;
import com.fentalix.common.view.mainsetting.MainSettingLayout;
import com.fentalix.common.view.mainsetting.MainSettingLeftLayout;
import com.fentalix.common.view.mainsetting.MainSettingRightLayout;
import com.fentalix.screensaver.settings.SettingsScreenActivity;
import com.fentalix.tool.CreatDialog;

import dalvik.system.VMRuntime;

public class LaunchActivity extends Activity implements BaseAdEngine.AdInitOverListener

{
	private final String ACT_TIME_TICK = "android.intent.action.TIME_TICK";
	
	private final String TAG = "LaunchActivity";

	public final static int VERSION_CODE = 10;

	public static boolean hasAd = false;

	public static int mFlag = 0;

	public static final int REMOVE_AD = 101;

	public final static int SPEND_POINT = 1;

	
	public static final String PREF_STATE = "pref_state";

	public static final String MYLOCKSCREEN_PREF = "mylockscreen_pref";

	public static final int STATE_START = 1;

	public static final int STATE_STOP = 2;

	public int state;

	private RelativeLayout mRlMain;

	private TimeModuleSaver mTimeModuleSaver;

	private ProgressDialog mProgressDialog = null;
	
	private float TARGET_HEAP_UTILIZATION = 0.75f;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		VMRuntime.getRuntime().setTargetHeapUtilization(TARGET_HEAP_UTILIZATION); 
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// The configured name must be one of the three names checked in setLayout; otherwise
		// mRlMain stays null and adding the clock below fails.
		setLayout(ConstsSetting.mMainSettingLayout);
 
		// Passing this registers the activity as AdInitOverListener, and the engine later calls
		// onAdInitOver.
		WanpuAdEngine.getInstance(this).init(this);
		
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.setMessage(getResources().getString(R.string.launching));
		mProgressDialog.setIndeterminate(false);
		mProgressDialog.setCancelable(false);
		// The spinner cannot be cancelled by the user; it closes only when onAdInitOver runs.
		mProgressDialog.show();
		
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		lp.addRule(RelativeLayout.ALIGN_BOTTOM, 1);
		mTimeModuleSaver = new TimeModuleSaver(this);
		// The clock is added to whichever layout setLayout chose, above its existing children.
		mRlMain.addView(mTimeModuleSaver, lp);
		
		AdWrapperDialog.mMessageBg = R.drawable.settings_dialog_bg;
		AdWrapperDialog.mMessageColor = 0xff222222;
		AdWrapperDialog.mTitleColor = 0xff000000;
		AdWrapperDialog.mTitleBg = R.drawable.dialog_title_bg;
		AdWrapperDialog.mButtonBg = R.drawable.button_bg;
		
		IntentFilter intentFilter = new IntentFilter(ACT_TIME_TICK);
		// TIME_TICK is delivered only to runtime-registered receivers. Registered once here,
		// unregistered in onDestroy.
		registerReceiver(mTimeUpdate, intentFilter);
	}
	
	private void setLayout(String layout) {
		// Each branch makes the new layout both mRlMain and the content view; an unknown name
		// changes neither.
		if (layout.equals("MainSettingLayout")) {
			mRlMain = new MainSettingLayout(this);
			setContentView(mRlMain);
		}
		else if (layout.equals("MainSettingLeftLayout")) {
			mRlMain = new MainSettingLeftLayout(this);
			setContentView(mRlMain);
		}
		else if (layout.equals("MainSettingRightLayout")) {
			mRlMain = new MainSettingRightLayout(this);
			setContentView(mRlMain);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The ad engine is released before the receiver registered in onCreate is removed.
		WanpuAdEngine.getInstance(this).finalize();
    	unregisterReceiver(mTimeUpdate);
		Log.i(TAG, "onDestroy");
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Sent on every resume, including the first one, so listeners for this action refresh each
		// time the screen returns.
		Intent i = new Intent("livewallpaper");
		sendBroadcast(i);

		WanpuAdEngine.getInstance(this).refreshPoints();
		
		// Each of the three layouts must contain a Background view with this id, or updateConfigs
		// throws on null.
		Background b = (Background)findViewById(R.id.launch_view_background);
		b.updateConfigs();
	}

	public void openSetting() {
		Intent intent = new Intent();
		intent.setClass(this, SettingsScreenActivity.class);
		this.startActivity(intent);
	}
	
	public void selectBackground() {
		Intent intent = new Intent();
		intent.setClass(this, BackgroundSelectActivity.class);
		this.startActivity(intent);
	}
	
	public void feedback() {
		WanpuAdEngine.getInstance(this).showFeedBack(LaunchActivity.this);
	}
	
	public void share() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
		// The shared text is the configured prefix, then the app name, then the configured suffix.
		intent.putExtra(Intent.EXTRA_TEXT, ConstsSetting.mShareContentPre
				+ getString(R.string.app_name) + ConstsSetting.mShareContentLat);
		startActivity(Intent.createChooser(intent,
				getString(R.string.app_name)));
	}
	
	public void emailToMe() {
		Uri uri = Uri.parse("mailto:feedback@mail.example");
		Intent intent = new Intent(Intent.ACTION_SENDTO,
				uri);
		// When no app handles mailto, the exception is swallowed and nothing happens.
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
		}
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	
		if (keyCode == KeyEvent.KEYCODE_BACK) {
		
			// The offers switch chooses the exit path: the ad engine's quit ad when on, otherwise
			// a yes/no dialog whose yes button calls quit.
			if (AdSwitcher.getInstance(this).getOffersSwitcher()) {
				WanpuAdEngine.getInstance(this).showQuitAd(LaunchActivity.this);
	
			} else {
				new CreatDialog(
						LaunchActivity.this,
						getString(R.string.quit_dialog_title), getString(R.string.quit_dialog_message),
						getString(R.string.utils_yes), getString(R.string.utils_no)) {
					@Override
					public void positiveButtonOnClick() {
						super.positiveButtonOnClick();
						LaunchActivity.this.quit();
					}
				};
			}
			// Returning true consumes Back, so the activity does not close unless the user
			// confirms.
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	public void quit() {
		// After this, mProgressDialog is null before the activity finishes.
		mProgressDialog = null;
		System.gc();
		finish();
	}

	@Override
	public void onAdInitOver(String message) {
    	// Closes the launch spinner that onCreate showed.
    	mProgressDialog.cancel();
	}
	
	/**
	 * Same rebuild as MainUnlockLayout: replace the current clock in mRlMain with a new instance
	 * that keeps its layout params.
	 */
	public void invalidateTime() {
		if(mTimeModuleSaver != null) {
			mTimeModuleSaver.removeAllViews();
			mRlMain.removeView(mTimeModuleSaver);
			// The params are read after removal; removeView leaves them in place, so the
			// replacement clock keeps the fill-parent params from onCreate.
			ViewGroup.LayoutParams lp = mTimeModuleSaver.getLayoutParams();
			mTimeModuleSaver = new TimeModuleSaver(this);
			mRlMain.addView(mTimeModuleSaver, lp);
		}
		else {
			mTimeModuleSaver = new TimeModuleSaver(this);
			mRlMain.addView(mTimeModuleSaver);
		}
	}
	
    // Rebuilds the clock every minute while the screen is on
    private BroadcastReceiver mTimeUpdate = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        	// Field initializers run before onCreate, so this receiver already exists when
        	// onCreate registers it; ticks while the screen is off are ignored.
        	if(ScreenSaverApplication.mIsScreenOn && intent.getAction().equals(ACT_TIME_TICK))
        		invalidateTime();
        }
    };
    
}
