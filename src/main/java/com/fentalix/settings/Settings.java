/*
 * Lazy singleton. The constructor walks the settings XML once and builds one Setting per element
 * under the root, keyed by its key. Getters return the stored preference or, if there is none,
 * that Setting's default; each setter commits and then calls refresh. The map is never rebuilt,
 * and any failure while reading becomes an IllegalStateException, so sInstance stays null rather
 * than holding a half-filled map.
 */
package com.fentalix.settings;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;

import com.fentalix.common.data.Consts;
import com.fentalix.screensaver.fzl8.R;
import com.fentalix.settings.data.BooleanSetting;
import com.fentalix.settings.data.IntSetting;
import com.fentalix.settings.data.Setting;
import com.fentalix.settings.data.StringSetting;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;

/**
 * The app's settings: defined in res/xml/settings.xml, their values kept in the user_pref
 * preferences. Each change of a value or of enabled is broadcast as action_settings_refresh with
 * the key under key_settings_refresh.
 */
public class Settings {
	public static final String ACTION_SETTINGS_REFRESH = "action_settings_refresh";
	public static final String KEY_SETTINGS_REFRESH = "key_settings_refresh";

	private static Settings sInstance;
	private final Context mContext;
	private final SharedPreferences mPref;
	private final HashMap<String, Setting> mSettings = new HashMap<String, Setting>();

	private Settings(Context context) {
		mContext = context;
		mPref = context.getSharedPreferences(Consts.USER_PREF, Context.MODE_PRIVATE);
		try {
			XmlResourceParser parser = context.getResources().getXml(R.xml.settings);
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				// Every start tag except the settings root is one setting, nested ones included.
				if (event == XmlPullParser.START_TAG && !"settings".equals(parser.getName())) {
					Setting setting = parse(parser);
					// A duplicate key replaces the earlier entry, so the last definition in the
					// file wins.
					mSettings.put(setting.getKey(), setting);
				}
			}
			parser.close();
		} catch (Exception e) {
			throw new IllegalStateException("res/xml/settings.xml can't be read", e);
		}
	}

	private Setting parse(XmlResourceParser parser) {
		String key = parser.getAttributeValue(null, "key");
		// A missing title or summary becomes 0.
		int title = parser.getAttributeResourceValue(null, "title", 0);
		int summary = parser.getAttributeResourceValue(null, "summary", 0);
		String value = parser.getAttributeValue(null, "default");
		// For a switch, a missing default, or any value other than "true", parses as false.
		if ("switch".equals(parser.getName())) {
			return new BooleanSetting(key, title, summary, Boolean.parseBoolean(value));
		}
		if ("choice".equals(parser.getName())) {
			// A choice needs a numeric default, because Integer.parseInt throws on null or text,
			// which the constructor turns into IllegalStateException; choices names an int-array
			// resource.
			return new IntSetting(key, title, summary, Integer.parseInt(value), mContext.getResources()
					.getIntArray(parser.getAttributeResourceValue(null, "choices", 0)));
		}
		// Any other tag becomes a StringSetting, with an empty default when none is given and
		// optional activity and action attributes.
		return new StringSetting(key, title, summary, value == null ? "" : value,
				parser.getAttributeValue(null, "activity"), parser.getAttributeValue(null, "action"));
	}

	public static synchronized Settings getInstance(Context context) {
		if (sInstance == null) {
			// The application context is kept, so the singleton holds no activity.
			sInstance = new Settings(context.getApplicationContext());
		}
		return sInstance;
	}

	public Setting getSetting(String key) {
		return mSettings.get(key);
	}

	public boolean getBooleanSettingValue(String key) {
		// An unknown key gives NullPointerException, and a key of another type gives
		// ClassCastException from the cast.
		return mPref.getBoolean(key, ((BooleanSetting) mSettings.get(key)).getDefault());
	}

	public void setBooleanSettingValue(String key, boolean value) {
		// commit writes before refresh broadcasts, so receivers read the new value.
		mPref.edit().putBoolean(key, value).commit();
		refresh(key);
	}

	public int getIntSettingValue(String key) {
		return mPref.getInt(key, ((IntSetting) mSettings.get(key)).getDefault());
	}

	public void setIntSettingValue(String key, int value) {
		mPref.edit().putInt(key, value).commit();
		refresh(key);
	}

	public String getStringSettingValue(String key) {
		return mPref.getString(key, ((StringSetting) mSettings.get(key)).getDefault());
	}

	public void setStringSettingValue(String key, String value) {
		mPref.edit().putString(key, value).commit();
		refresh(key);
	}

	public void setEnable(String key, boolean enable) {
		// Only the in-memory Setting changes and nothing is written to preferences, so a new
		// instance starts again from the XML.
		mSettings.get(key).setEnable(enable);
		refresh(key);
	}

	private void refresh(String key) {
		Intent intent = new Intent(ACTION_SETTINGS_REFRESH);
		intent.putExtra(KEY_SETTINGS_REFRESH, key);
		// The broadcast is limited to this app's own receivers.
		intent.setPackage(mContext.getPackageName());
		mContext.sendBroadcast(intent);
	}
}
