/*
 * Vertical layout of a notice above a square LockPatternModuleSaver. Its pattern listener compares
 * each finished pattern with the stored SETTINGS_LOCK_PATTERN and either calls the deciphering
 * listener or marks the grid wrong. setOnDecipheringListener must be called before a correct
 * pattern is drawn, because that call has no null check.
 */
package com.fentalix.screensaver.view.unlockmodule;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentalix.common.data.Consts;
import com.fentalix.common.view.LockPatternModuleSaver;
import com.fentalix.screensaver.fzl8.R;
import com.fentalix.settings.Settings;

/**
 * 图案解锁: hidden until show(). The stored pattern deciphers it; another is shown as wrong and
 * the user tries again.
 */
public class UnLockPatternLayout extends LinearLayout {

	public interface OnDecipheringListener {
		void onDeciphering();
	}

	private OnDecipheringListener mListener;
	private TextView mNotify;
	private LockPatternModuleSaver mLockPattern;

	public UnLockPatternLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		setVisibility(GONE);
		mNotify = new TextView(context);
		mNotify.setTextColor(Color.WHITE);
		mNotify.setGravity(Gravity.CENTER);
		mNotify.setText(R.string.unlock_pattern_tint);
		addView(mNotify);
		// The pattern view is created in code with null attributes. Its constructor sets Cells
		// from the settings, so the grid size follows them each time this layout is built.
		mLockPattern = new LockPatternModuleSaver(context, null);
		// The square is four fifths of the screen width: 1080 px wide gives 864 by 864.
		int size = getResources().getDisplayMetrics().widthPixels * 4 / 5;
		addView(mLockPattern, new LayoutParams(size, size));
		mLockPattern.setOnPatternListener(new LockPatternModuleSaver.OnPatternListener() {
			@Override
			public void onPatternStart() {
				// Starting a new pattern puts the hint back in place of the wrong message.
				mNotify.setText(R.string.unlock_pattern_tint);
			}

			@Override
			public void onPatternCellAdded(String pattern) {
			}

			@Override
			public void onPatternDetected(String pattern) {
				// The stored pattern must use the same letter code, for example "abc" for the top
				// row of a 3-wide grid.
				if (pattern.equals(Settings.getInstance(getContext()).getStringSettingValue(
						Consts.SETTINGS_LOCK_PATTERN))) {
					mListener.onDeciphering();
				} else {
					// The wrong pattern stays on screen in red until the next touch clears it.
					mLockPattern.setDisplayMode(LockPatternModuleSaver.DisplayMode.Wrong);
					mNotify.setText(R.string.unlock_pattern_wrong);
				}
			}

			@Override
			public void onPatternCleared() {
			}
		});
	}

	public void setOnDecipheringListener(OnDecipheringListener listener) {
		mListener = listener;
	}

	public void show() {
		setVisibility(VISIBLE);
	}
}
