/*
 * One static lookup that resolves the HOME intent through the package manager.
 */
package com.fentalix.screensaver.tool;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

public class LauncherUtils {

	/**
	 * The activity the HOME intent goes to by default; the system's chooser, of package "android",
	 * while no default launcher is set.
	 */
	public static ResolveInfo getCurLauncher(Context context) {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		// MATCH_DEFAULT_ONLY keeps to activities that accept the default category; resolveActivity
		// returns null if nothing matches.
		return context.getPackageManager().resolveActivity(intent,
				PackageManager.MATCH_DEFAULT_ONLY);
	}
}
