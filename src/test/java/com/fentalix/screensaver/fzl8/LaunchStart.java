/*
 * Renders the launch screen of a 480 x 800 dp device to a PNG file for viewing, and asserts
 * nothing.
 */
package com.fentalix.screensaver.fzl8;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: does the host's part under Robolectric (the app from its manifest, LaunchActivity
 * created, started and resumed, the ad layer's init over) and writes the window as
 * target/launch.png. Run it with: mvn -q test -Dtest=LaunchStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp")
public class LaunchStart {

	@Test
	public void start() throws Exception {
		LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		// Runs the tasks queued on the main looper so that posted work is done before the window
		// is drawn.
		shadowOf(Looper.getMainLooper()).idle();
		View view = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's size in pixels, which the qualifier and the screen
		// density decide.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		// A relative path, resolved against the working directory; the target folder must already
		// exist.
		FileOutputStream out = new FileOutputStream("target/launch.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("launch.png " + view.getWidth() + "x" + view.getHeight());
	}
}
