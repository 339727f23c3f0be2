/*
 * Lazy singleton over the system PowerManager, built from the application context so that it holds
 * on to no activity. getScreenStatus reports whether the device is interactive.
 */
package com.fentalix.common.manager;

import android.content.Context;
import android.os.PowerManager;

public class PowerScreenManager {
	private static PowerScreenManager sInstance;
	private PowerManager mPowerManager;

	private PowerScreenManager(Context context) {
		mPowerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
	}

	public static synchronized PowerScreenManager getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new PowerScreenManager(context.getApplicationContext());
		}
		return sInstance;
	}

	/** Whether the screen is on. */
	public boolean getScreenStatus() {
		// isInteractive is true while the device is awake for the user.
		return mPowerManager.isInteractive();
	}
}
