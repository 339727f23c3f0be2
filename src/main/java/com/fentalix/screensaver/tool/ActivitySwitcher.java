/*
 * A single static helper that starts ScreenSaverActivity from any context.
 */
package com.fentalix.screensaver.tool;

import android.content.Context;
import android.content.Intent;

import com.fentalix.screensaver.fzl8.ScreenSaverActivity;

public class ActivitySwitcher {

	/** Opens the lock screen in a task of its own. */
	public static void showSaver(Context context) {
		Intent intent = new Intent(context, ScreenSaverActivity.class);
		// NEW_TASK is required to start an activity from a context that is not an Activity, such
		// as a receiver or service.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
