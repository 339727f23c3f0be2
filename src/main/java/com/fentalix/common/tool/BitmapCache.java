/*
 * Static, synchronized map from a key to a soft reference; add replaces any earlier entry for the
 * same key.
 */
package com.fentalix.common.tool;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * 图片缓存: the memory may take a cached bitmap back, then loadBitmap gives null.
 */
public class BitmapCache {
	private static final HashMap<String, SoftReference<Bitmap>> mCache = new HashMap<String, SoftReference<Bitmap>>();

	public static synchronized void add(String key, Bitmap bitmap) {
		mCache.put(key, new SoftReference<Bitmap>(bitmap));
	}

	public static synchronized Bitmap loadBitmap(String key) {
		SoftReference<Bitmap> reference = mCache.get(key);
		// Returns null both for an unknown key and for a key whose bitmap was reclaimed; in the
		// second case the empty entry stays in the map.
		return reference == null ? null : reference.get();
	}
}
