/*
 * Keeps a field of flakes in parallel arrays of fractional positions and sizes, paints them on the
 * canvas it is given, and moves each one a step on every draw call. updateConfig reads the show
 * switch. initBubbles must run before a live drawBubbles, since the arrays start null and
 * drawBubbles reads mSize.length. The paint's color is borrowed for the flakes and put back
 * afterwards.
 */
package com.fentalix.common.engine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.fentalix.common.data.Consts;
import com.fentalix.common.data.ConstsSetting;
import com.fentalix.settings.Settings;

import java.util.Random;

/**
 * 雪花(要素之一): ConstsSetting.mBubbleNumber sizes of flakes. Positions are kept as fractions of
 * the frame, so the speed scales with the frame; a flake that leaves at one edge comes back at the
 * other.
 */
public class BubbleControl {
	private static final int FLAKES_PER_SIZE = 6;
	private Context mContext;
	private boolean mIsLive;
	private float[] mX, mY;
	private int[] mSize;
	private Random mRandom = new Random();

	public BubbleControl(Context context) {
		mContext = context;
		updateConfig();
	}

	/** 更新配置方法 **/
	public void updateConfig() {
		mIsLive = Settings.getInstance(mContext).getBooleanSettingValue(
				Consts.SETTINGS_WALLPAPER_SNOW_SHOW_SWITCHER);
	}

	/** 初始化雪花: sizes 1..mBubbleNumber, scattered over the frame **/
	public void initBubbles() {
		// There are six flakes for each size: with mBubbleNumber 3 that makes 18 flakes, sized
		// 1,2,3,1,2,3 and so on.
		int count = ConstsSetting.mBubbleNumber * FLAKES_PER_SIZE;
		mX = new float[count];
		mY = new float[count];
		mSize = new int[count];
		for (int i = 0; i < count; i++) {
			mX[i] = mRandom.nextFloat();
			mY[i] = mRandom.nextFloat();
			mSize[i] = i % ConstsSetting.mBubbleNumber + 1;
		}
	}

	/** 绘制雪花 and move each one frame on: bigger flakes fall faster **/
	public void drawBubbles(Canvas canvas, Paint paint) {
		if (!mIsLive) {
			return;
		}
		int color = paint.getColor();
		paint.setColor(ConstsSetting.mColor);
		// This is the base step as a fraction of the frame height per frame. For example,
		// mAllSpeed 300 and mBubbleNumber 3 give 0.01, so a size-2 flake moves 0.02 of the height
		// on each draw.
		float step = ConstsSetting.mAllSpeed / 10000f / ConstsSetting.mBubbleNumber;
		for (int i = 0; i < mSize.length; i++) {
			// Positions are scaled to the canvas on every draw, but the radius is a fixed mSize *
			// 2 pixels.
			canvas.drawCircle(mX[i] * canvas.getWidth(), mY[i] * canvas.getHeight(), mSize[i] * 2, paint);
			mY[i] += ConstsSetting.mMoveUp ? -step * mSize[i] : step * mSize[i];
			// Shifting by one whole frame makes a flake that leaves the bottom reappear at the
			// top, or the reverse when flakes move up.
			if (mY[i] > 1) {
				mY[i] -= 1;
			} else if (mY[i] < 0) {
				mY[i] += 1;
			}
		}
		paint.setColor(color);
	}
}
