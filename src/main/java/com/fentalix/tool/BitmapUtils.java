/*
 * Loads bitmaps from assets or files, turns drawables into bitmaps and scales them, all through
 * the platform's BitmapFactory and Bitmap calls.
 */
package com.fentalix.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * 图片工具类. Each loader returns null when the asset or file can't be read.
 */
public class BitmapUtils {

	public static Bitmap getBitmapFromAssets(Context context, String path) {
		try {
			InputStream in = context.getAssets().open(path);
			try {
				// decodeStream also returns null for data it can't decode; the finally block
				// closes the stream either way.
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			// Reached when open or close throws.
			return null;
		}
	}

	public static Drawable getDrawableFromAssets(Context context, String path) {
		Bitmap bitmap = getBitmapFromAssets(context, path);
		return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
	}

	public static Bitmap GetBitmapFromFile(String path) {
		return BitmapFactory.decodeFile(path);
	}

	public static Bitmap changeDrawableToBitmap(Drawable drawable) {
		// A BitmapDrawable gives back its own bitmap, and no new one is made.
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// Other drawables are painted at their intrinsic size into a new ARGB_8888 bitmap, with
		// bounds set to the full canvas.
		Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);
		return bitmap;
	}

	public static Bitmap resizeImage(Bitmap bitmap, int width, int height) {
		// Passing true as the filter argument smooths the result when scaling.
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}
}
