/*
 * Tracks the screen's power state for the whole process. When the display turns off, it brings up
 * the saver if the screen-switcher setting is enabled and no call is active. onCreate registers
 * the anonymous receiver for screen-off and screen-on, then broadcasts the application-launch
 * action. The receiver writes the static mIsScreenOn flag that other code can read, and isCalling
 * lazily caches the telephony service it queries.
 */
package com.fentalix.screensaver.fzl8;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;

import com.fentalix.common.data.Consts;
import com.fentalix.screensaver.tool.ActivitySwitcher;
import com.fentalix.screensaver.tool.MyLog;
import com.fentalix.settings.Settings;

public  class ScreenSaverApplication extends Application {
	/**
	 * Starts true and stays true until the first screen-off broadcast arrives.
	 */
	public static boolean mIsScreenOn = true;
	private TelephonyManager mTelephonyManager;

	

	BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
				MyLog.i(this, "onReceive()   " + this);
				mIsScreenOn = false;

				if (Settings.getInstance(context).getBooleanSettingValue(
						Consts.SETTINGS_SCREEN_SWITCHER) && !isCalling()) {
					ActivitySwitcher.showSaver(ScreenSaverApplication.this);
				}
			}
			if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
				MyLog.i(this, "onReceive()   " + this);
				mIsScreenOn = true;

			}
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		MyLog.i(this, "onCreate()" + this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_SCREEN_ON);
		registerReceiver(mReceiver, filter);
		
		Intent intent = new Intent(Consts.ACTION_APPLICATION_LAUNCH);
		sendBroadcast(intent);
		
		
	}

	private boolean isCalling() {
		if (mTelephonyManager == null) {
			mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		}
		// Ringing and off-hook both count as calling; only CALL_STATE_IDLE lets the saver show.
		return mTelephonyManager.getCallState() != TelephonyManager.CALL_STATE_IDLE;
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		unregisterReceiver(mReceiver);
	}
}
