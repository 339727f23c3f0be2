/*
 * Checks the main screen's background through its pixels and stored preferences. The tests cover
 * picking a gallery picture or an own photo, dragging the rotating picture and the signature, the
 * snow and finger-trail effects, and the slide tone. They also check that the redraw loop stops
 * when the screen turns off. Each test starts from reset statics and reads the "user_pref"
 * preferences that the code writes.
 */
package com.fentalix.common.view.background;

import static com.fentalix.TestSupport.drag;
import static com.fentalix.TestSupport.idle;
import static com.fentalix.TestSupport.nextStarted;
import static com.fentalix.TestSupport.settings;
import static com.fentalix.TestSupport.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fentalix.TestSupport;
import com.fentalix.common.adapter.GalleryFlow;
import com.fentalix.common.adapter.ImageAdapter;
import com.fentalix.screensaver.fzl8.BackgroundSelectActivity;
import com.fentalix.screensaver.fzl8.LaunchActivity;
import com.fentalix.screensaver.fzl8.PhotoSelectActivity;
import com.fentalix.screensaver.fzl8.R;
import com.fentalix.screensaver.settings.LockPasswordSetActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowToneGenerator;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

/**
 * NATIVE graphics makes Canvas drawing produce real pixels, which assertShows and whitePixels
 * read.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundTest {
	private Application mApp;
	private SharedPreferences mPref;

	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
		mApp = RuntimeEnvironment.getApplication();
		mPref = mApp.getSharedPreferences("user_pref", Context.MODE_PRIVATE);
	}

	private static Bitmap draw(View view) {
		// The view must already be laid out, since createBitmap refuses a zero width or height.
		// Each call also draws one frame, which the snow test relies on.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** The colour in the middle of the main screen's background, within JPEG's error. */
	private static void assertShows(Activity launch, int rgb) {
		View background = launch.findViewById(R.id.launch_view_background);
		int pixel = draw(background).getPixel(background.getWidth() / 2, background.getHeight() / 2);
		// Compares the blue, green and red bytes separately (shifts 0, 8 and 16) with a tolerance
		// of 8 each, and ignores alpha. For 0xFF0000 it expects 0xff at shift 16 and 0 at the
		// others.
		for (int shift = 0; shift <= 16; shift += 8) {
			assertEquals(Integer.toHexString(pixel), (rgb >> shift) & 0xff, (pixel >> shift) & 0xff, 8);
		}
	}

	@Test
	public void aPictureTappedInTheGalleryBecomesTheMainScreensBackground() throws Exception {
		// Snow is turned off first so that white flakes cannot fall on the sampled middle pixel.
		settings().setBooleanSettingValue("snow_show_switcher", false);
		ActivityController<LaunchActivity> launch = Robolectric.buildActivity(LaunchActivity.class).setup();
		assertShows(launch.get(), 0x1E3A5F);
		launch.get().findViewById(R.string.select_screensaver_id).performClick();
		BackgroundSelectActivity select = Robolectric.buildActivity(BackgroundSelectActivity.class, nextStarted()).setup().get();
		GalleryFlow gallery = (GalleryFlow) select.findViewById(R.id.gallery);
		Bitmap shown = ((BitmapDrawable) ((ImageView) gallery.getSelectedView()).getDrawable()).getBitmap();
		// The gallery shows pictures at one and a quarter times half the screen height: 800 pixels
		// gives 400 + 100 = 500.
		int height = mApp.getResources().getDisplayMetrics().heightPixels / 2;
		assertEquals(height + height / 4, shown.getHeight());
		// A missing asset still yields an ImageView rather than an error.
		assertTrue(new ImageAdapter(select, new String[] { "missing.jpg" }).getView(0, null, gallery) instanceof ImageView);

		int forest = Arrays.asList(mApp.getAssets().list("pictures")).indexOf("forest.jpg");
		// Position and id both get forest + 3000, and the test expects that offset position still
		// to resolve to forest.jpg.
		gallery.performItemClick(null, forest + 3000, forest + 3000);
		// The choice is stored as the file name, under this key.
		assertEquals("forest.jpg", mPref.getString("screensaver_bg_index", null));
		assertEquals("背景设置成功", ShadowToast.getTextOfLatestToast());
		// The last broadcast sent must carry the action "screensaver".
		assertEquals("screensaver", shadowOf(mApp).getBroadcastIntents().get(shadowOf(mApp).getBroadcastIntents().size() - 1).getAction());
		launch.pause().resume();
		assertShows(launch.get(), 0x2E6B3A);
	}

	private PhotoSelectActivity pick(int result, Uri picked) {
		PhotoSelectActivity photo = Robolectric.buildActivity(PhotoSelectActivity.class).setup().get();
		ShadowActivity.IntentForResult asked = shadowOf(photo).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, asked.intent.getAction());
		assertEquals("image/*", asked.intent.getType());
		// A null picked Uri sends a null result intent, as a cancel would.
		shadowOf(photo).receiveResult(asked.intent, result, picked == null ? null : new Intent().setData(picked));
		assertTrue(photo.isFinishing());
		return photo;
	}

	@Test
	public void ownPhotoBecomesTheBackgroundWhileACancelOrANonImageKeepsIt() throws Exception {
		settings().setBooleanSettingValue("snow_show_switcher", false);
		BackgroundSelectActivity select = Robolectric.buildActivity(BackgroundSelectActivity.class).setup().get();
		select.findViewById(R.id.backgrounddiy).performClick();
		assertEquals(PhotoSelectActivity.class.getName(), nextStarted().getComponent().getClassName());

		// An empty .txt file serves as a pick that is not an image.
		File text = File.createTempFile("note", ".txt");
		new FileOutputStream(text).close();
		pick(Activity.RESULT_CANCELED, null);
		pick(Activity.RESULT_OK, Uri.fromFile(text));
		// After a cancel and a non-image, mFlagStart is still true and the latest toast is the
		// unchanged-background message.
		assertTrue(PhotoSelectActivity.mFlagStart);
		assertEquals("背景没有改变", ShadowToast.getTextOfLatestToast());

		File red = File.createTempFile("red", ".png");
		// A 40 x 40 red PNG. After it is picked, the flag is false, a copy exists at
		// screensaver/temp.png on external storage, and the main screen shows red.
		Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		FileOutputStream out = new FileOutputStream(red);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		pick(Activity.RESULT_OK, Uri.fromFile(red));
		assertFalse(PhotoSelectActivity.mFlagStart);
		assertTrue(new File(Environment.getExternalStorageDirectory(), "screensaver/temp.png").exists());
		assertShows(Robolectric.buildActivity(LaunchActivity.class).setup().get(), 0xFF0000);
		Activity password = Robolectric.buildActivity(LockPasswordSetActivity.class).setup().get();
		View content = ((ViewGroup) password.findViewById(android.R.id.content)).getChildAt(0);
		// The password screen's background keeps the picked bitmap's width of 40.
		assertEquals(40, ((BitmapDrawable) content.getBackground()).getBitmap().getWidth());
	}

	private Background background() {
		return (Background) Robolectric.buildActivity(LaunchActivity.class).setup().get()
				.findViewById(R.id.launch_view_background);
	}

	@Test
	public void rotatingPictureAndSignatureFollowADragAndKeepTheirPlace() {
		Background background = background();
		// A drag starting at 110,110 moves the rotating picture. The stored position is the last
		// touch point less 48 on each axis: 190 - 48 = 142.
		drag(background, 110, 110, 150, 150, 190, 190);
		assertEquals(190 - 48, mPref.getInt("rotate_picture_x", 0));
		assertEquals(190 - 48, mPref.getInt("rotate_picture_y", 0));

		// A drag starting lower, at 110,390, moves the signature; ending at y 500 leaves sign_y
		// above 450.
		drag(background, 110, 390, 200, 500);
		int signY = mPref.getInt("sign_y", 0);
		assertTrue(signY > 450);

		settings().setBooleanSettingValue("sign_touch_switcher", false);
		// updateConfigs follows the switch change so the view acts on the new value. A drag
		// starting 10 pixels above the signature then leaves sign_y as it was.
		background.updateConfigs();
		drag(background, 110, signY - 10, 200, 300);
		assertEquals(signY, mPref.getInt("sign_y", 0));
	}

	private static int whitePixels(Bitmap bitmap) {
		// Counts only exact opaque white, so blended edge pixels are not counted.
		int count = 0;
		for (int x = 0; x < bitmap.getWidth(); x++) {
			for (int y = 0; y < bitmap.getHeight(); y++) {
				count += bitmap.getPixel(x, y) == Color.WHITE ? 1 : 0;
			}
		}
		return count;
	}

	@Test
	public void snowFallsAndTheFingerLeavesATrailWhenSwitchedOn() {
		// Pet and signature are turned off so the white pixels come only from snow and the trail.
		settings().setBooleanSettingValue("pet_show_switcher", false);
		settings().setBooleanSettingValue("sign_show_switcher", false);
		Background background = background();
		Bitmap first = draw(background);
		assertTrue(whitePixels(first) > 0);
		// Two frames in a row differ because the flakes move between draws.
		assertFalse(first.sameAs(draw(background)));

		settings().setBooleanSettingValue("snow_show_switcher", false);
		background.updateConfigs();
		assertEquals(0, whitePixels(draw(background)));
		// With snow off, one MOVE at 50,300 must leave a white pixel right there.
		touch(background, MotionEvent.ACTION_MOVE, 50, 300);
		assertEquals(Color.WHITE, draw(background).getPixel(50, 300));

		settings().setBooleanSettingValue("effect_show_switcher", false);
		// Twenty frames are drawn before the next MOVE. With the effect off, the test then expects
		// no white at all, old trail included.
		for (int frame = 0; frame < 20; frame++) {
			draw(background);
		}
		touch(background, MotionEvent.ACTION_MOVE, 50, 300);
		assertEquals(0, whitePixels(draw(background)));
	}

	@Test
	public void aSlideStartsWithAToneWhenSwitchedOn() {
		Background background = background();
		// Sound is off unless switched on, so the first slide plays no tone; after switching it
		// on, one slide plays exactly one tone.
		drag(background, 10, 10, 50, 50);
		assertEquals(0, ShadowToneGenerator.getPlayedTones().size());
		settings().setBooleanSettingValue("sound_show_switcher", true);
		drag(background, 10, 10, 50, 50);
		assertEquals(1, ShadowToneGenerator.getPlayedTones().size());
	}

	@Test
	public void redrawLoopStopsWithTheScreenOff() {
		// Built outside an activity and laid out by hand at 100 x 100 so that it can be drawn.
		Background background = new Background(mApp);
		background.layout(0, 0, 100, 100);
		idle();
		draw(background);
		// One draw must queue the next frame 40 ms ahead on the main looper.
		assertEquals(Duration.ofMillis(SystemClock.uptimeMillis() + 40), shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());

		shadowOf((PowerManager) mApp.getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
		draw(background);
		// Duration.ZERO means no task is queued: once the PowerManager reports non-interactive,
		// drawing schedules nothing more.
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
	}
}
