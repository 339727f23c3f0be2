/*
 * Draws an animated picture, made of one or more frame sequences, at a position kept in
 * preferences. draw is called once per frame. Every second call it moves to the next frame, and
 * after 200 further calls it switches to the next sequence. When the show and touch settings are
 * both on, a touch inside the picture switches the sequence, dragging centres the picture on the
 * finger, and lifting saves the position. The constructor runs updateConfig, which reads settings
 * before loading pictures, because the drawing rectangles are built from the stored position and
 * the first frame's size.
 */
package com.fentalix.common.engine;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.fentalix.common.data.Consts;
import com.fentalix.common.data.ConstsSetting;
import com.fentalix.screensaver.fzl8.R;
import com.fentalix.settings.Settings;

import java.util.Random;

/**
 * 桌面旋转图片(要素之一) 是否显示 旋转动画 点击可移动
 * 
 */
public class RotatePictureControl {
	private int mX, mY, mPicWidth, mPicHeight;
	/**
	 * Rows are sequences and columns are frames; a row is filled only up to its own frame count.
	 */
	private Bitmap[][] mRotatePictures;
	private Context mContext = null;
	private boolean mIsLive;
	private boolean mIsLock;
	private Random mRandom;
	/**
	 * mCurPicRate counts draws since the last frame change, and mCurGifRate counts draws since the
	 * last sequence change.
	 */
	private int mCurPicRate = 0, mCurPicIndex, mCurGifIndex, mCurGifRate;
	private boolean mCanMove;
	private Rect mSrcRect, mDstRect;
	private final int mPicRate = 2;
	/**
	 * draw checks for equality before incrementing, so the counter runs 0 to 200 and the switch
	 * happens on every 201st call.
	 */
	private int mGifRate = 200; // 改变gif时间的频率

	public RotatePictureControl(Context context) {
		mCurGifRate = 0;
		mCurPicIndex = 0;
		mCurGifIndex = 0;
		mCanMove = false;
		mContext = context;
		updateConfig();
	}

	/** 更新配置方法 **/
	public void updateConfig() {
		getSettingsFromPref();
		getPictures();
		mRandom = new Random();
		if (mRotatePictures != null && mRotatePictures.length > 0) {
			mPicWidth = mRotatePictures[0][0].getWidth();
			mPicHeight = mRotatePictures[0][0].getHeight();
		}
		int rightSrc = mX + mPicWidth;
		int bottomSrc = mY + mPicHeight;
		mDstRect = new Rect(mX, mY, rightSrc, bottomSrc);
		mSrcRect = new Rect(0, 0, mPicWidth, mPicHeight);
	}

	/** 监听控制方法 **/
	public void onTouchEvent(MotionEvent event) {
		// 判断是否开启 是否可移动操作
		if (!(mIsLive && mIsLock))
			return;
		// 获取触摸点坐标
		int eventX = (int) event.getX();
		int eventY = (int) event.getY();

		// Strict comparisons leave the picture's edges outside the hit area, and events that fall
		// outside it are ignored, including MOVE events once the finger leaves the picture.
		if (eventX > mX && eventX < mX + mPicWidth && eventY > mY
				&& eventY < mY + mPicHeight) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				storeLocationPref();
				mCanMove = false;
			}
			if (event.getAction() == MotionEvent.ACTION_MOVE) {
				if (mCanMove) {
					// 获取偏移量
					mX = eventX - mPicWidth / 2;
					mY = eventY - mPicHeight / 2;

					// 设定绘图区域
					int rightSrc = mX + mPicWidth;
					int bottomSrc = mY + mPicHeight;
					mDstRect = new Rect(mX, mY, rightSrc, bottomSrc);
					mSrcRect = new Rect(0, 0, mPicWidth, mPicHeight);
				}
			}
			// A press restarts the sequence timer and jumps to the next sequence at frame 0.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				mCurGifRate = 0;
				changeCurGif();
				mCanMove = true;
			}
		}
	}

	/** 绘图方法 **/
	public void draw(Canvas canvas, Paint paint) {
		if (mIsLive) {// 判断是否开启

			// 旋转gif
			if (mGifRate == mCurGifRate) { // 已经显示了多少次?
				mCurGifRate = 0;
				changeCurGif();
			} else {
				mCurGifRate++;
			}
			// Drawn before the frame advances, so the rectangles used here come from the previous
			// call.
			canvas.drawBitmap(mRotatePictures[mCurGifIndex][mCurPicIndex],
					mSrcRect, mDstRect, paint);
			changeCurPictures();
		}
	}

	/** 跟新配置数据方法 **/
	private void getSettingsFromPref() {
		if (mContext == null) {
			return;
		}
		SharedPreferences preferences = mContext.getSharedPreferences(
				Consts.USER_PREF, Context.MODE_PRIVATE);
		mIsLive = Settings.getInstance(mContext).getBooleanSettingValue(
				Consts.SETTINGS_WALLPAPER_PET_SHOW_SWITCHER);
		mIsLock = Settings.getInstance(mContext).getBooleanSettingValue(
				Consts.SETTINGS_WALLPAPER_PET_TOUCH_SWITCHER);
		// Falls back to (100, 100) when no position has been saved.
		mX = preferences.getInt(Consts.rotate_picture_x, 100);
		mY = preferences.getInt(Consts.rotate_picture_y, 100);
	}

	/**
	 * 储存当前设置方法
	 * 
	 */
	private void storeLocationPref() {
		// commit writes synchronously, so the position is stored before onTouchEvent returns.
		mContext.getSharedPreferences(Consts.USER_PREF, Context.MODE_PRIVATE)
				.edit().putInt(Consts.rotate_picture_x, mX)
				.putInt(Consts.rotate_picture_y, mY).commit();
	}

	/** 初始化图片静态方法 **/
	private void getPictures() {
		int maxLength = 0;
		int i, j;
		for (i = 0; i < ConstsSetting.mRotatePicCounts.length; i++) {
			if (maxLength < ConstsSetting.mRotatePicCounts[i]) {
				maxLength = ConstsSetting.mRotatePicCounts[i];
			}
		}
		// Sized to the longest sequence; shorter rows keep null entries past their count.
		mRotatePictures = new Bitmap[ConstsSetting.mRotatePicCounts.length][maxLength];
		if (mContext == null) {
			return;
		}
		int k = 0;
		for (i = 0; i < ConstsSetting.mRotatePicCounts.length; i++) {
			for (j = 0; j < ConstsSetting.mRotatePicCounts[i]; j++) {
				// 旋转图片资源id连续,从第一张开始依次取
				Drawable drawable = mContext.getResources().getDrawable(
						R.drawable.rotate_picture_00 + k);
				mRotatePictures[i][j] = ((BitmapDrawable) drawable).getBitmap();
				k++;
			}
		}
	}

	// 更新当前gif
	private void changeCurGif() {
		// Wraps to the first sequence after the last one; with a single sequence this only resets
		// to frame 0.
		if (mCurGifIndex == ConstsSetting.mRotatePicCounts.length - 1) {
			mCurGifIndex = 0;
		} else {
			mCurGifIndex++;
		}
		mCurPicIndex = 0;
	}

	private void changeCurPictures() {
		mCurPicRate++;
		// With mPicRate 2, the frame index advances on every second call and wraps at the
		// sequence's count.
		if (mPicRate == mCurPicRate) {
			mCurPicRate = 0;
			if (mCurPicIndex == ConstsSetting.mRotatePicCounts[mCurGifIndex] - 1) {
				mCurPicIndex = 0;
			} else {
				mCurPicIndex++;
			}
		}

		// The rectangles are rebuilt from the current frame's own size, so frames of different
		// sizes draw unscaled with their top-left at (mX, mY).
		mPicWidth = mRotatePictures[mCurGifIndex][mCurPicIndex].getWidth();
		mPicHeight = mRotatePictures[mCurGifIndex][mCurPicIndex].getHeight();
		// 设定绘图区域
		int rightSrc = mX + mPicWidth;
		int bottomSrc = mY + mPicHeight;
		mDstRect = new Rect(mX, mY, rightSrc, bottomSrc);
		mSrcRect = new Rect(0, 0, mPicWidth, mPicHeight);
	};
}
