/*
 * Has no layout of its own. onCreate opens the system content picker. onActivityResult decodes the
 * returned image, writes it as a PNG, sets mFlagStart to false and broadcasts a "screensaver"
 * action, then shows a toast and finishes.
 */
package com.fentalix.screensaver.fzl8;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * DIY background: the user picks an image, which is saved as screensaver/temp.png on the external
 * storage, where Background reads it.
 */
public class PhotoSelectActivity extends Activity {
	/** true: a bundled picture is the background; false: the user's own photo. */
	public static boolean mFlagStart = true;

	private static final int REQUEST_IMAGE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		startActivityForResult(intent, REQUEST_IMAGE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The message starts as unchanged, and only a fully written file switches it to success,
		// so a cancel, a null result or any exception all show the unchanged toast.
		int message = R.string.set_bg_unchanged;
		if (resultCode == RESULT_OK && data != null && data.getData() != null) {
			try {
				InputStream in = getContentResolver().openInputStream(data.getData());
				// decodeStream gives null for data that is not an image, and that skips the write.
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				in.close();
				if (bitmap != null) {
					File file = new File(Environment.getExternalStorageDirectory(), "screensaver/temp.png");
					// mkdirs creates the folder if needed; if the file still cannot be opened,
					// FileOutputStream throws and the catch keeps the unchanged message.
					file.getParentFile().mkdirs();
					FileOutputStream out = new FileOutputStream(file);
					// PNG is lossless, so the quality value of 100 has no effect.
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
					out.close();
					// The flag changes only after the file is closed, and the broadcast follows,
					// so a receiver already sees it false.
					mFlagStart = false;
					sendBroadcast(new Intent("screensaver"));
					message = R.string.set_bg_success;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		Toast.makeText(this, getString(message), Toast.LENGTH_SHORT).show();
		finish();
	}
}
