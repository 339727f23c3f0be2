/*
 * Shows the password-entry view full screen over a background image chosen by
 * PhotoSelectActivity.mFlagStart: a named asset when true, otherwise a temp PNG on external
 * storage. Reading preferences also sets the password tint setting to true.
 */
package com.fentalix.screensaver.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Window;
import android.widget.RelativeLayout;

import com.fentalix.common.data.Consts;
import com.fentalix.common.view.PasswordInputModuleView;
import com.fentalix.screensaver.fzl8.PhotoSelectActivity;
import com.fentalix.settings.data.StringSetting;
import com.fentalix.settings.layout.BaseSettingActivity;
import com.fentalix.tool.BitmapUtils;

public class LockPasswordSetActivity extends
		BaseSettingActivity<StringSetting> {
	private RelativeLayout mRlMain;
	private Drawable mBackground;
	private String mBackgroundName;
	private Context mContext;
	public static boolean mStop=false;
	public static int mTime =1000;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mContext = this;
		mRlMain = new PasswordInputModuleView(this);
		setContentView(mRlMain);
		// Must follow the mContext assignment: with mContext null the read is skipped, and the
		// asset path would end in "null".
		getSettingsFromPref();
		if (PhotoSelectActivity.mFlagStart) {
			// With the default name this loads "pictures/default.jpg".
			mBackground = BitmapUtils.getDrawableFromAssets(mContext, "pictures/" + mBackgroundName);
			Log.i("setBackground", "setBackgroundgetInt" + mBackgroundName);
		}
		else{
			mBackground = new BitmapDrawable(getResources(), BitmapUtils.GetBitmapFromFile(Environment.getExternalStorageDirectory().toString() + "/screensaver/temp.png"));
			Log.i("setBackground", "setBackgroundgetInt" + mBackgroundName);
		}
		mRlMain.setBackgroundDrawable(mBackground);
	}


	private void getSettingsFromPref() {
		if (mContext != null) {
			SharedPreferences settings = mContext.getSharedPreferences(
					Consts.USER_PREF, Context.MODE_PRIVATE);
			mBackgroundName = settings
					.getString(Consts.SCREENSAVER_BG_INDEX,
							"default.jpg");
			// Set every time this screen opens, whether or not a password is entered.
			settings.edit().putBoolean(Consts.SETTINGS_TINT_PASSWORD, true).commit();
		}
	}

}
