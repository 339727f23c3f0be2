/*
 * FrameLayout with the track background, a centred hint and a thumb on the left edge. onTouchEvent
 * moves the thumb only through setTranslationX, so the layout never changes, and on release it
 * compares the translation with end(). The listener must be set before a full slide, since
 * onComplete is called without a null check.
 */
package com.fentalix.screensaver.view.unlockmodule;

import android.content.Context;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fentalix.common.data.Consts;
import com.fentalix.screensaver.fzl8.R;
import com.fentalix.settings.Settings;

/**
 * 滑动解锁: the thumb follows the finger along the track. Let go at the end, it unlocks; let go
 * before, it springs back.
 */
public class UnlockIphoneLayout extends FrameLayout {

	public interface OnCompleteIphoneListener {
		void onComplete();
	}

	private OnCompleteIphoneListener mListener;
	private TextView mThumb;
	private float mDownX;

	public UnlockIphoneLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundResource(R.drawable.unlock_track);
		TextView hint = new TextView(context);
		hint.setText(R.string.unlock_slide);
		addView(hint, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.CENTER));
		mThumb = new TextView(context);
		mThumb.setText(R.string.unlock);
		mThumb.setGravity(Gravity.CENTER);
		mThumb.setBackgroundResource(R.drawable.unlock_thumb);
		addView(mThumb, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	public void setOnCompleteIphoneListener(OnCompleteIphoneListener listener) {
		mListener = listener;
	}

	private float end() {
		// Full travel is the track width minus the thumb width, for example 600 - 150 = 450 px.
		return getWidth() - mThumb.getWidth();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A down to the right of the thumb is refused; returning false means no move or up
			// events arrive for that gesture.
			if (event.getX() > mThumb.getRight()) {
				return false;
			}
			// The offset is measured from where the finger landed, so the thumb moves with the
			// finger instead of jumping to it.
			mDownX = event.getX();
			if (Settings.getInstance(getContext()).getBooleanSettingValue(
					Consts.SETTINGS_TOUCH_SHAKE_SWITCHER)) {
				((Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(30);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Clamped to the range 0 to end(): with mDownX 40 and end 450, a finger at 300 gives
			// 260 and a finger at 600 gives 450.
			mThumb.setTranslationX(Math.max(0, Math.min(end(), event.getX() - mDownX)));
			break;
		case MotionEvent.ACTION_UP:
			// Only a drag that reached the full end unlocks; at 449 of 450 the thumb springs back.
			if (mThumb.getTranslationX() >= end()) {
				mListener.onComplete();
			} else {
				mThumb.animate().translationX(0);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			// A cancelled gesture springs back like an early release and never unlocks.
			mThumb.animate().translationX(0);
			break;
		default:
			break;
		}
		return true;
	}
}
