/*
 * Thin wrapper over Log.i; who must not be null, since its class supplies the tag.
 */
package com.fentalix.screensaver.tool;

import android.util.Log;

public class MyLog {

	/** Logs under the class name of the object that logs. */
	public static void i(Object who, String message) {
		Log.i(who.getClass().getName(), message);
	}
}
