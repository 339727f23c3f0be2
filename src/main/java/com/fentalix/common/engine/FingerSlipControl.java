/*
 * Records touch points from onTouchEvent and, on each draw, paints them as circles whose alpha and
 * radius shrink with the frames they have left; a point is removed when its count reaches zero.
 * Both methods lock mTrail, so adding and drawing never run on it at once.
 */
package com.fentalix.common.engine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.fentalix.common.data.Consts;
import com.fentalix.settings.Settings;

import java.util.ArrayList;

/**
 * 手指滑动特效(要素之一): a trail of the last points the finger passed, each fading out over a few
 * frames.
 */
public class FingerSlipControl {
	private static final int LIFE = 12; // frames a point of the trail lasts
	private Context mContext;
	private final ArrayList<float[]> mTrail = new ArrayList<float[]>(); // x, y, frames left

	public FingerSlipControl(Context context) {
		mContext = context;
	}

	public void onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP
				|| !Settings.getInstance(mContext).getBooleanSettingValue(
						Consts.SETTINGS_WALLPAPER_EFFECT_SHOW_SWITCHER)) {
			return;
		}
		synchronized (mTrail) {
			// Every down and move event adds a point while the effect switch is on; lifting the
			// finger adds none.
			mTrail.add(new float[] { event.getX(), event.getY(), LIFE });
		}
	}

	public void draw(Canvas canvas, Paint paint) {
		int color = paint.getColor();
		synchronized (mTrail) {
			// The loop walks backward so that remove(i) does not shift the points still to be
			// visited.
			for (int i = mTrail.size() - 1; i >= 0; i--) {
				float[] point = mTrail.get(i);
				// Alpha falls linearly: 12 frames left gives 255, 6 gives 127, and 1 gives 21.
				paint.setAlpha((int) (255 * point[2] / LIFE));
				canvas.drawCircle(point[0], point[1], point[2] + 4, paint);
				if (--point[2] <= 0) {
					mTrail.remove(i);
				}
			}
		}
		// Putting the saved color back also undoes setAlpha, because the alpha is part of the
		// color.
		paint.setColor(color);
	}
}
