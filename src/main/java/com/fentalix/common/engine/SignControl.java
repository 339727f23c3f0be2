/*
 * Draws a text signature at a stored position and lets a drag move it. updateConfig loads the
 * switches, the position and the text, and measures the text bounds once. onTouchEvent uses those
 * bounds, which are relative to the baseline start, to hit-test and recentre the text. The new
 * position is committed on ACTION_UP, so a later updateConfig reads it back.
 */
package com.fentalix.common.engine;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

import com.fentalix.common.data.Consts;
import com.fentalix.common.data.ConstsSetting;
import com.fentalix.screensaver.fzl8.R;
import com.fentalix.settings.Settings;

/**
 * 签名(要素之一): 是否显示, 点击可移动. The text is drawn with its baseline at sign_x, sign_y.
 */
public class SignControl {
	private Context mContext;
	private Paint mPaint;
	private String mSign;
	private int mX, mY;
	private boolean mIsLive, mIsLock, mCanMove;
	private Rect mBounds = new Rect();

	public SignControl(Context context) {
		mContext = context;
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setColor(ConstsSetting.mSignColor);
		// The text size is set before updateConfig because getTextBounds measures with the paint's
		// current size.
		mPaint.setTextSize(48);
		updateConfig();
	}

	/** 更新配置方法 **/
	public void updateConfig() {
		SharedPreferences preferences = mContext.getSharedPreferences(Consts.USER_PREF,
				Context.MODE_PRIVATE);
		mIsLive = Settings.getInstance(mContext).getBooleanSettingValue(
				Consts.SETTINGS_WALLPAPER_SIGN_SHOW_SWITCHER);
		mIsLock = Settings.getInstance(mContext).getBooleanSettingValue(
				Consts.SETTINGS_WALLPAPER_SIGN_TOUCH_SWITCHER);
		// When nothing is stored yet, the baseline starts at 100, 400.
		mX = preferences.getInt(Consts.sign_x, 100);
		mY = preferences.getInt(Consts.sign_y, 400);
		mSign = preferences.getString(Consts.USER_PREF_UNLOCK_STRING,
				mContext.getString(R.string.app_name));
		mPaint.getTextBounds(mSign, 0, mSign.length(), mBounds);
	}

	/** 监听控制方法: a drag that starts on the text moves it, lifting the finger stores it **/
	public void onTouchEvent(MotionEvent event) {
		// Dragging works only while the sign is shown and its touch switch is on.
		if (!(mIsLive && mIsLock))
			return;
		int x = (int) event.getX();
		int y = (int) event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The bounds are relative to the baseline start, so shifting the touch by mX, mY tests
			// it against the text as drawn. For example, with mX 100 and mY 400, a touch at 120,
			// 390 is tested as 20, -10.
			mCanMove = mBounds.contains(x - mX, y - mY);
			break;
		case MotionEvent.ACTION_MOVE:
			if (mCanMove) {
				// The text's centre is placed under the finger instead of keeping the grab offset,
				// so on the first move the text jumps by that offset.
				mX = x - mBounds.centerX();
				mY = y - mBounds.centerY();
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mCanMove) {
				// commit writes synchronously before mCanMove is cleared.
				mContext.getSharedPreferences(Consts.USER_PREF, Context.MODE_PRIVATE).edit()
						.putInt(Consts.sign_x, mX).putInt(Consts.sign_y, mY).commit();
				mCanMove = false;
			}
			break;
		default:
			break;
		}
	}

	/** 绘图方法 **/
	public void draw(Canvas canvas) {
		if (mIsLive) {
			canvas.drawText(mSign, mX, mY, mPaint);
		}
	}
}
