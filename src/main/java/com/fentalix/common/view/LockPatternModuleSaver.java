/*
 * Custom View in which touch events build the pattern in mPattern. The listener is told at the
 * start, for each cell and on lift, and every event invalidates the view so onDraw paints the
 * dots, the joined cells, the lines between them and a line to the finger. Cell geometry is
 * recomputed on each call from the view size and the static Cells. A listener must be set before
 * the first touch, since onTouchEvent calls it without a null check.
 */
package com.fentalix.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fentalix.common.data.Consts;
import com.fentalix.common.entity.Cells;
import com.fentalix.settings.Settings;

/**
 * 图案解锁模块: a grid of Cells.mCellHorizontal x Cells.mCellVertical cells, its size taken from
 * the settings when the view is built. A drag joins cells; the pattern is a String with one
 * character a cell, in the order joined.
 */
public class LockPatternModuleSaver extends View {

	public enum DisplayMode {
		Correct, Wrong
	}

	public interface OnPatternListener {
		void onPatternStart();

		void onPatternCellAdded(String pattern);

		void onPatternDetected(String pattern);

		void onPatternCleared();
	}

	private OnPatternListener mListener;
	private DisplayMode mDisplayMode = DisplayMode.Correct;
	private StringBuilder mPattern = new StringBuilder();
	private float mTouchX, mTouchY;
	private boolean mDrawing;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public LockPatternModuleSaver(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The ROW setting becomes the count across and COLUMN the count down; both are statics, so
		// they apply to every instance.
		Cells.mCellHorizontal = Settings.getInstance(context).getIntSettingValue(
				Consts.SETTINGS_LOCK_PATTERN_ROW);
		Cells.mCellVertical = Settings.getInstance(context).getIntSettingValue(
				Consts.SETTINGS_LOCK_PATTERN_COLUMN);
		mPaint.setStrokeWidth(8);
	}

	public void setOnPatternListener(OnPatternListener listener) {
		mListener = listener;
	}

	public void setDisplayMode(DisplayMode mode) {
		mDisplayMode = mode;
		invalidate();
	}

	private float cellX(int cell) {
		// Cells are numbered row by row. With 3 across, cell 5 is column 2, so x is 2.5 cell
		// widths; on a 600-px-wide view that is 500.
		return (cell % Cells.mCellHorizontal + 0.5f) * getWidth() / Cells.mCellHorizontal;
	}

	private float cellY(int cell) {
		// The row is cell / mCellHorizontal. Cell 5 on a 3 by 3 grid in a 600-px-tall view gives
		// (1 + 0.5) * 200 = 300.
		return (cell / Cells.mCellHorizontal + 0.5f) * getHeight() / Cells.mCellVertical;
	}

	private float radius() {
		// The integer cell sides are divided first: 600 by 600 with 3 by 3 gives 200 / 4f = 50,
		// which is the hit radius.
		return Math.min(getWidth() / Cells.mCellHorizontal, getHeight() / Cells.mCellVertical) / 4f;
	}

	/** The cell under x, y that the pattern does not hold yet, or -1. */
	private int hitCell(float x, float y) {
		// Returns the first free cell in number order. Visited cells are skipped, so a cell is
		// never joined twice.
		for (int cell = 0; cell < Cells.mCellHorizontal * Cells.mCellVertical; cell++) {
			if (Math.hypot(x - cellX(cell), y - cellY(cell)) <= radius()
					&& mPattern.indexOf(String.valueOf((char) ('a' + cell))) < 0) {
				return cell;
			}
		}
		return -1;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mTouchX = event.getX();
		mTouchY = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A new touch clears the last pattern, so a wrong pattern stays shown until the next
			// touch.
			if (mPattern.length() > 0) {
				mPattern.setLength(0);
				mListener.onPatternCleared();
			}
			mDisplayMode = DisplayMode.Correct;
			mDrawing = true;
			mListener.onPatternStart();
			// fall through: the cell under the finger is joined at once
		case MotionEvent.ACTION_MOVE:
			// Only the cell under the finger at each event is added, so a fast drag can pass over
			// cells without joining them.
			int cell = hitCell(mTouchX, mTouchY);
			if (cell >= 0) {
				mPattern.append((char) ('a' + cell));
				mListener.onPatternCellAdded(mPattern.toString());
			}
			break;
		case MotionEvent.ACTION_UP:
			mDrawing = false;
			// A tap that hits no cell reports nothing on lift.
			if (mPattern.length() > 0) {
				mListener.onPatternDetected(mPattern.toString());
			}
			break;
		default:
			break;
		}
		invalidate();
		// Returning true claims the gesture, so move and up events keep arriving.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (int cell = 0; cell < Cells.mCellHorizontal * Cells.mCellVertical; cell++) {
			// Grid dots are grey at a third of the radius; joined cells are drawn over them at
			// half the radius.
			mPaint.setColor(Color.LTGRAY);
			canvas.drawCircle(cellX(cell), cellY(cell), radius() / 3, mPaint);
		}
		mPaint.setColor(mDisplayMode == DisplayMode.Wrong ? Color.RED : Color.GREEN);
		for (int i = 0; i < mPattern.length(); i++) {
			int cell = mPattern.charAt(i) - 'a';
			canvas.drawCircle(cellX(cell), cellY(cell), radius() / 2, mPaint);
			if (i > 0) {
				int last = mPattern.charAt(i - 1) - 'a';
				canvas.drawLine(cellX(last), cellY(last), cellX(cell), cellY(cell), mPaint);
			}
		}
		// The line to the finger appears only while the finger is down and at least one cell is
		// joined.
		if (mDrawing && mPattern.length() > 0) {
			int last = mPattern.charAt(mPattern.length() - 1) - 'a';
			canvas.drawLine(cellX(last), cellY(last), mTouchX, mTouchY, mPaint);
		}
	}
}
