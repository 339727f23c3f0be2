/*
 * Two centred TextViews whose text is fixed when the view is built: the time in the device's 12 or
 * 24 hour format, and below it the date at a third of the text size. Nothing updates them
 * afterwards.
 */
package com.fentalix.common.view;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentalix.common.data.ConstsSetting;

import java.util.Date;

/**
 * 时间模块: the time and the date when it was built, near the top of the screen.
 */
public class TimeModuleSaver extends LinearLayout {

	public TimeModuleSaver(Context context) {
		super(context);
		setOrientation(VERTICAL);
		// Top padding is a tenth of the screen height, for example 192 px on a 1920-px-tall
		// display.
		setPadding(0, getResources().getDisplayMetrics().heightPixels / 10, 0, 0);
		Date now = new Date();
		addView(text(context, DateFormat.getTimeFormat(context).format(now), ConstsSetting.mTextSize));
		// The pattern gives month-day and then the full weekday name in the device's language.
		addView(text(context, DateFormat.format("MM-dd EEEE", now), ConstsSetting.mTextSize / 3));
	}

	private TextView text(Context context, CharSequence text, int size) {
		TextView textView = new TextView(context);
		textView.setText(text);
		textView.setGravity(Gravity.CENTER_HORIZONTAL);
		// setTextSize takes sp, so the text scales with the user's font size.
		textView.setTextSize(size);
		textView.setTextColor(ConstsSetting.mTextColor);
		return textView;
	}
}
