/*
 * Shows a chain of unlock screens and a clock for ScreenSaverActivity, which must be the context
 * for its casts to work. The slide screen comes first. When it completes, the saved settings
 * decide whether the pattern screen, the password screen or ScreenSaverActivity.onFinish comes
 * next. A TIME_TICK receiver is registered while the view is attached to a window, and on each
 * tick it replaces the clock with a fresh TimeModuleSaver, but only while the screen is on.
 */
package com.fentalix.common.view.mainsetting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fentalix.common.data.Consts;
import com.fentalix.common.view.TimeModuleSaver;
import com.fentalix.screensaver.fzl8.R;
import com.fentalix.screensaver.fzl8.ScreenSaverActivity;
import com.fentalix.screensaver.fzl8.ScreenSaverApplication;
import com.fentalix.screensaver.view.unlockmodule.UnLockPatternLayout;
import com.fentalix.screensaver.view.unlockmodule.UnlockIphoneLayout;
import com.fentalix.screensaver.view.unlockmodule.UnlockPasswordLayout;
import com.fentalix.settings.Settings;

public class MainUnlockLayout extends RelativeLayout{
	private final String ACT_TIME_TICK="android.intent.action.TIME_TICK";

	
	private UnlockIphoneLayout mUnlockIphoneLayout;

	private UnLockPatternLayout mUnLockPatternLayout;

	private UnlockPasswordLayout mUnlockPasswordLayout;
	private RelativeLayout mRlMain;

	// Rebuilds the clock every minute while the screen is on
	private BroadcastReceiver mTimeUpdate = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The static screen-on flag in ScreenSaverApplication suppresses rebuilds while the
			// screen is off, so ticks then have no effect.
			if(ScreenSaverApplication.mIsScreenOn && intent.getAction().equals(ACT_TIME_TICK))
				invalidateTime();
		}
	};
	private TimeModuleSaver mTimeModuleSaver;
	public MainUnlockLayout(Context context) {
		super(context);

			// The inflated layout is attached to this view, and mRlMain is the root returned for
			// it, used for all later child lookups and clock swaps.
			mRlMain = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.activity_screensaver, this, true);

		mUnlockIphoneLayout = (UnlockIphoneLayout) mRlMain
				.findViewById(R.id.screen_saver_layout_lock_iphone);
		mUnlockIphoneLayout
				.setOnCompleteIphoneListener(new UnlockIphoneLayout.OnCompleteIphoneListener() {

					@Override
					public void onComplete() {
						onFinishIphone();
					}
				});

		mUnLockPatternLayout = (UnLockPatternLayout) mRlMain
				.findViewById(R.id.screen_saver_layout_lock_pattern);
		mUnLockPatternLayout
				.setOnDecipheringListener(new UnLockPatternLayout.OnDecipheringListener() {

					@Override
					public void onDeciphering() {

						onFinishPattern();
					}
				});

		mUnlockPasswordLayout = (UnlockPasswordLayout) mRlMain
				.findViewById(R.id.screen_saver_layout_lock_password);
		// The password screen is always the last step, so finishing it ends the activity with no
		// further checks.
		mUnlockPasswordLayout
				.setOnCompletePasswordListener(new UnlockPasswordLayout.OnCompletePasswordListener() {

					@Override
					public void onComplete() {
						((ScreenSaverActivity) MainUnlockLayout.this.getContext())
								.onFinish();
					}
				});
		// The clock fills the parent and is added after the inflated screens, so it is drawn above
		// them.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		lp.addRule(RelativeLayout.ALIGN_BOTTOM, 1);
		mTimeModuleSaver = new TimeModuleSaver(context);
		mRlMain.addView(mTimeModuleSaver, lp);
	}
	
	

	private void onFinishIphone() {

		// Pattern takes priority over password after the slide. For example, with pattern off and
		// password on, the slide screen is hidden and the password screen is shown; with both off,
		// the activity finishes at once.
		if (Settings.getInstance(getContext()).getBooleanSettingValue(
				Consts.SETTINGS_LOCK_PATTERN_SWICHER)) {
			mUnlockIphoneLayout.setVisibility(View.GONE);
			mUnLockPatternLayout.show();
		} else {
			if (Settings.getInstance(getContext()).getBooleanSettingValue(
					Consts.SETTINGS_LOCK_PASSWORD_SWICHER)) {
				mUnlockIphoneLayout.setVisibility(View.GONE);
				mUnlockPasswordLayout.show();
			} else {
				((ScreenSaverActivity) getContext()).onFinish();
			}
		}
	}

	private void onFinishPattern() {
		// Reached only after the pattern screen, so only the password setting is left to check.
		if (Settings.getInstance(getContext()).getBooleanSettingValue(
				Consts.SETTINGS_LOCK_PASSWORD_SWICHER)) {
			mUnLockPatternLayout.setVisibility(View.GONE);
			mUnlockPasswordLayout.show();
		} else {
			((ScreenSaverActivity) getContext()).onFinish();
		}
	}


	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		IntentFilter intentFilter = new IntentFilter(ACT_TIME_TICK);
		// Registration is tied to attach and undone in onDetachedFromWindow, so the receiver lives
		// exactly as long as the view is in a window.
		getContext().registerReceiver(mTimeUpdate, intentFilter);
		
	}


	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		getContext().unregisterReceiver(mTimeUpdate);
	}
	
	/**
	 * Replaces the current clock with a fresh TimeModuleSaver that keeps the layout params used
	 * in the constructor.
	 */
	public void invalidateTime() {
		if(mTimeModuleSaver != null) {
			// The old clock's children are removed before the clock itself is detached from
			// mRlMain.
			mTimeModuleSaver.removeAllViews();
			mRlMain.removeView(mTimeModuleSaver);
			// Removing a view does not clear its layout params, so the fill-parent params from the
			// constructor are carried over to the new instance.
			ViewGroup.LayoutParams lp = mTimeModuleSaver.getLayoutParams();
			mTimeModuleSaver = new TimeModuleSaver(getContext());
			mRlMain.addView(mTimeModuleSaver, lp);
		}
		else {
			// With no previous clock, RelativeLayout's default wrap-content params apply instead.
			mTimeModuleSaver = new TimeModuleSaver(getContext());
			mRlMain.addView(mTimeModuleSaver);
		}
	}

}
