/*
 * Helpers the Robolectric tests share. reset undoes static state before each test, and the others
 * wrap shadows to idle the main looper, read started intents, fake the home app and send touch
 * sequences. drag and drawPattern build on touch, and drawPattern needs a laid-out view.
 */
package com.fentalix;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.fentalix.ad.wrapper.wanpu.WanpuAdEngine;
import com.fentalix.common.entity.Cells;
import com.fentalix.common.manager.PowerScreenManager;
import com.fentalix.common.manager.SystemScreenManager;
import com.fentalix.screensaver.fzl8.PhotoSelectActivity;
import com.fentalix.screensaver.fzl8.ScreenSaverApplication;
import com.fentalix.settings.Settings;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collections;

/** What the tests share: Robolectric gives each test a new Application, but statics stay. */
public class TestSupport {

	public static void reset() throws Exception {
		for (Class<?> c : new Class<?>[] { Settings.class, WanpuAdEngine.class,
				PowerScreenManager.class, SystemScreenManager.class }) {
			// Each of these classes keeps its single instance in a static field named sInstance;
			// nulling it means no instance carries over from an earlier test.
			Field f = c.getDeclaredField("sInstance");
			f.setAccessible(true);
			f.set(null, null);
		}
		// Plain statics are put back to the values the tests start from; drawPattern assumes the 3
		// x 3 grid set here.
		PhotoSelectActivity.mFlagStart = true;
		Cells.mCellHorizontal = 3;
		Cells.mCellVertical = 3;
		ScreenSaverApplication.mIsScreenOn = true;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static Settings settings() {
		return Settings.getInstance(RuntimeEnvironment.getApplication());
	}

	/**
	 * Pops the next started intent, or returns null when nothing was started.
	 */
	public static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The host's launcher state: which package the HOME intent resolves to. */
	public static void setHome(String packageName) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = packageName;
		info.activityInfo.name = packageName + ".Home";
		info.activityInfo.applicationInfo = new ApplicationInfo();
		info.activityInfo.applicationInfo.packageName = packageName;
		Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setResolveInfosForIntent(home,
				Collections.singletonList(info));
	}

	public static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are both now, with no meta state; the event goes straight to
		// the view, not through a window.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	/** A finger down on the first point, through the others, and up on the last. */
	public static void drag(View view, float... xy) {
		// xy holds x, y pairs and needs at least one; with a single pair only DOWN and UP are
		// sent, at the same point.
		touch(view, MotionEvent.ACTION_DOWN, xy[0], xy[1]);
		for (int i = 2; i < xy.length; i += 2) {
			touch(view, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1]);
		}
		// The last point gets a MOVE and then the UP. For example, drag(v, 110, 110, 190, 190)
		// sends DOWN at 110,110, then MOVE and UP at 190,190.
		touch(view, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1]);
	}

	/** Joins the cells of a 3 x 3 pattern view, numbered row by row from 0. */
	public static void drawPattern(View pattern, int... cells) {
		float[] xy = new float[cells.length * 2];
		for (int i = 0; i < cells.length; i++) {
			// Cell c sits in column c % 3 and row c / 3, so on a 300 x 300 view cell 5 is touched
			// at its centre, 250, 150.
			xy[2 * i] = (cells[i] % 3 + 0.5f) * pattern.getWidth() / 3;
			xy[2 * i + 1] = (cells[i] / 3 + 0.5f) * pattern.getHeight() / 3;
		}
		drag(pattern, xy);
	}
}
