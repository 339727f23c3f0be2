/*
 * Stores the on/off state as an int under PREF_STATE and broadcasts a matching action to this
 * package. getScreenSaverStatus reads the state back and treats a missing value as stopped.
 */
package com.fentalix.common.tool;

import android.content.Context;
import android.content.Intent;

import com.fentalix.common.data.Consts;
import com.fentalix.screensaver.fzl8.LaunchActivity;

/**
 * Whether the screensaver is on, kept in LaunchActivity's preferences. Start and stop tell
 * ScreenSaverReceiver.
 */
public class ScreenSaverStatusManager {

	public static boolean getScreenSaverStatus(Context context) {
		return context.getSharedPreferences(LaunchActivity.MYLOCKSCREEN_PREF, Context.MODE_PRIVATE)
				.getInt(LaunchActivity.PREF_STATE, LaunchActivity.STATE_STOP) == LaunchActivity.STATE_START;
	}

	public static void startScreenSaver(Context context) {
		setState(context, LaunchActivity.STATE_START, Consts.ACTION_APPLICATION_START);
	}

	public static void stopScreenSaver(Context context) {
		setState(context, LaunchActivity.STATE_STOP, Consts.ACTION_APPLICATION_STOP);
	}

	private static void setState(Context context, int state, String action) {
		context.getSharedPreferences(LaunchActivity.MYLOCKSCREEN_PREF, Context.MODE_PRIVATE).edit()
				.putInt(LaunchActivity.PREF_STATE, state).commit();
		// setPackage limits the broadcast to this app's own receivers.
		context.sendBroadcast(new Intent(action).setPackage(context.getPackageName()));
	}
}
