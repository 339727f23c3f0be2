/*
 * Reacts to the app's start and stop broadcasts by killing or activating the system screen
 * manager, according to the saved saver status. When the earphone preference is on, it also opens
 * ScreenSaverActivity as a headset is plugged in.
 */
package com.fentalix.screensaver.fzl8;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fentalix.common.data.Consts;
import com.fentalix.common.manager.SystemScreenManager;
import com.fentalix.common.tool.ScreenSaverStatusManager;

public class ScreenSaverReceiver extends BroadcastReceiver {
	private boolean mIsEarPhone = false;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(Consts.ACTION_APPLICATION_START)
				&& ScreenSaverStatusManager.getScreenSaverStatus(context)) {
			SystemScreenManager.getInstance(context.getApplicationContext())
					.kill();
		}
		if (intent.getAction().equals(Consts.ACTION_APPLICATION_STOP)
				&& !ScreenSaverStatusManager.getScreenSaverStatus(context)) {
			SystemScreenManager.getInstance(context.getApplicationContext())
					.activate();
		}

		mIsEarPhone = context.getSharedPreferences(Consts.USER_PREF,
				Context.MODE_PRIVATE).getBoolean(Consts.is_earphone, false);
		if (mIsEarPhone && intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
			// A missing state extra defaults to 0 and is treated as unplugged; any nonzero value
			// counts as plugged in.
			int state = intent.getIntExtra("state", 0);
			// 耳机插入的状态
			if (state != 0) {
				Intent i = new Intent();
				// Needed because a receiver's context is not an activity.
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.setClass(context, ScreenSaverActivity.class);
				context.startActivity(i);
			}
		}
	}

}
