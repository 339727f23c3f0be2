/*
 * Checks that a PopDialog shown against an activity's decor view labels its views, hides the ones
 * the test lists, reports a click with the dialog id and the clicked view id, and then dismisses
 * itself.
 */
package com.fentalix.tool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.fentalix.screensaver.fzl8.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PopDialogTest {

	@Test
	public void aClickReportsTheDialogAndItsButtonThenCloses() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The listener writes into an array because the anonymous class can only capture
		// effectively final locals.
		final int[] clicked = new int[2];
		PopDialog dialog = new PopDialog(activity, 7, R.string.quit_dialog_title, -1, R.string.quit_dialog_message,
				R.string.utils_yes, -1, new PopDialog.OnClickListener() {
					@Override
					public void onClick(PopDialog dlg, int id, int btnId) {
						clicked[0] = id;
						clicked[1] = btnId;
					}
				});
		dialog.show(activity.getWindow().getDecorView());
		assertTrue(dialog.isShowing());
		View content = dialog.getContentView();
		// Views are looked up by string resource ids; which text or visibility each one has is
		// fixed only by these assertions.
		assertEquals("退出", ((TextView) content.findViewById(R.string.utils_no)).getText().toString());
		assertEquals("确定要退出吗？", ((TextView) content.findViewById(R.string.quit_dialog_title)).getText().toString());
		assertEquals(View.GONE, content.findViewById(R.string.launching).getVisibility());
		assertEquals(View.GONE, content.findViewById(R.string.utils_yes).getVisibility());

		// Clicking the view with id quit_dialog_message passes 7 and that id to the listener and
		// closes the dialog.
		content.findViewById(R.string.quit_dialog_message).performClick();
		assertArrayEquals(new int[] { 7, R.string.quit_dialog_message }, clicked);
		assertFalse(dialog.isShowing());
	}
}
