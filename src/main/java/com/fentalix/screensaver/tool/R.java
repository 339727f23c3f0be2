package com.fentalix.screensaver.tool;

import android.content.Context;

/**
 * The app's resource ids, looked up by name.
 */
public class R {

	public static int layout(Context context, String name) {
		return get(context, name, "layout");
	}

	public static int id(Context context, String name) {
		return get(context, name, "id");
	}

	public static int color(Context context, String name) {
		return get(context, name, "color");
	}

	public static int drawable(Context context, String name) {
		return get(context, name, "drawable");
	}

	private static int get(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
