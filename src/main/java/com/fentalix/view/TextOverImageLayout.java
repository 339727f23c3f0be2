/*
 * Builds a button-like view in code: a state-list background that swaps images on press, with the
 * text centred on top.
 */
package com.fentalix.view;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A text over an image: the normal image, the pressed image while it is pressed.
 */
public class TextOverImageLayout extends RelativeLayout {

	public TextOverImageLayout(Context context, int normalImage, int pressedImage, int id,
			int text, int textViewId) {
		super(context);
		setId(id);
		StateListDrawable background = new StateListDrawable();
		// The pressed state is added first because a StateListDrawable uses the first state set
		// that matches; the empty set, added last, matches everything.
		background.addState(new int[] { android.R.attr.state_pressed },
				context.getResources().getDrawable(pressedImage));
		background.addState(new int[] {}, context.getResources().getDrawable(normalImage));
		setBackgroundDrawable(background);

		TextView textView = new TextView(context);
		textView.setId(textViewId);
		textView.setText(text);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(CENTER_IN_PARENT);
		addView(textView, lp);
	}
}
