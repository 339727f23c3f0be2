/*
 * A Gallery subclass that adds nothing: its one constructor, the one layout inflation calls,
 * passes the context and attributes straight to Gallery.
 */
package com.fentalix.common.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The gallery of background pictures, as a layout holds it.
 */
@SuppressWarnings("deprecation")
public class GalleryFlow extends Gallery {

	public GalleryFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
