/*
 * Holds shared constants: string keys for stored preferences and settings switches, action name
 * strings, a fixed touch rectangle, screen-saver mode codes and a reference screen size. In this
 * document, RotatePictureControl reads rotate_picture_x and rotate_picture_y from the USER_PREF
 * preferences file and passes the two pet switcher keys to Settings. The keys are plain strings,
 * so two constants holding the same text refer to one stored value.
 */
package com.fentalix.common.data;

/**
 * 常量类
 * 
 */
public class Consts {

	// 旋转图片坐标 X Y
	public static final String rotate_picture_x = "rotate_picture_x";
	/**
	 * Keys for the rotating picture's top-left position, saved when a drag ends and read back with
	 * a default of 100.
	 */
	public static final String rotate_picture_y = "rotate_picture_y";

	// 签名坐标 X Y
	public static final String sign_x = "sign_x";
	/**
	 * Position keys for the signature, kept as a separate x and y pair like the picture keys.
	 */
	public static final String sign_y = "sign_y";

	public static final String is_earphone = "is_earphone";

	// 时间坐标 X Y
	public static final String timer_x = "timer_x";
	public static final String timer_y = "timer_y";

	public static final int MODULE_WEATHER_UPDATETIME = 5;// 更新天气的频率

	// 时间显示颜色及其格式
	public static final String timer_text_color = "timer_text_color";
	public static final String timer_text_size = "timer_text_size";

	public static final String SCREENSAVER_BG_INDEX = "screensaver_bg_index";
	public static final String WALLPAPER_BG_INDEX = "wallpaper_bg_index";

	/**
	 * Name of the SharedPreferences file that RotatePictureControl opens in private mode to store
	 * its position.
	 */
	public static final String USER_PREF = "user_pref";
	public static final String USER_PREF_UNLOCK_STRING = "user_pref_unlock_string";

	// 开启右手模式
	public static final String use_right = "use_right";
	// 机身震动监听开关
	public static final String SETTINGS_SHAKE_SWITCHER = "shake_switcher";
	// 点击图标震动效果开关
	public static final String SETTINGS_TOUCH_SHAKE_SWITCHER = "touch_shake_switcher";
	// 系统设置的键
	public static final String SETTINGS_UNLOCK_ANIM = "unlock_anim";
	public static final String SETTINGS_FULLSCREEN_SWITCHER = "fullscreen_switcher";
	public static final String SETTINGS_WALLPAPER_SCREEN_SWITCHER = "screen_switcher";
	public static final String SETTINGS_WALLPAPER_PET_SHOW_SWITCHER = "pet_show_switcher";
	/**
	 * RotatePictureControl draws only when the pet show switch is on, and it accepts drags only
	 * when both the show and touch switches are on.
	 */
	public static final String SETTINGS_WALLPAPER_PET_TOUCH_SWITCHER = "pet_touch_switcher";
	public static final String SETTINGS_WALLPAPER_SIGN_SHOW_SWITCHER = "sign_show_switcher";
	public static final String SETTINGS_WALLPAPER_SIGN_TOUCH_SWITCHER = "sign_touch_switcher";
	public static final String SETTINGS_WALLPAPER_SOUND_SHOW_SWITCHER = "sound_show_switcher";
	// 壁纸雪花效果开关
	public static final String SETTINGS_WALLPAPER_SNOW_SHOW_SWITCHER = "snow_show_switcher";
	// 壁纸特效开关
	public static final String SETTINGS_WALLPAPER_EFFECT_SHOW_SWITCHER = "effect_show_switcher";
	/**
	 * Holds the same text, "screen_switcher", as SETTINGS_WALLPAPER_SCREEN_SWITCHER, so the two
	 * constants name one stored value.
	 */
	public static final String SETTINGS_SCREEN_SWITCHER = "screen_switcher";
	public static final String SETTINGS_SOUND_SWITCHER = "sound_switcher";
	public static final String SETTINGS_SCREEN_MOOD = "screen_mood";
	public static final String SETTINGS_SET_LAUNCHER = "set_launcher";
	public static final String SETTINGS_CLEAN_LAUNCHER = "clean_launcher";

	/**
	 * Lock keys: the password and the pattern each have an on/off switch, and the pattern also has
	 * number, row and column keys.
	 */
	public static final String SETTINGS_LOCK_PASSWORD = "lock_password";
	public static final String SETTINGS_LOCK_PASSWORD_SWICHER = "lock_password_switcher";
	public static final String SETTINGS_LOCK_PASSWORD_SHOW_SWICHER = "lock_password_show_switcher";
	public static final String SETTINGS_LOCK_PATTERN = "lock_pattern";
	public static final String SETTINGS_LOCK_PATTERN_SWICHER = "lock_pattern_switcher";
	public static final String SETTINGS_LOCK_PATTERN_NUMBER = "lock_pattern_number";
	public static final String SETTINGS_LOCK_PATTERN_ROW = "lock_pattern_row";
	public static final String SETTINGS_LOCK_PATTERN_COLUMN = "lock_pattern_column";

	public static final String SETTINGS_LOCK_HOME = "lock_home";
	public static final String SETTINGS_TINT_PASSWORD = "screensaver_tint_password";

	public static final String ACTION_APPLICATION_LAUNCH = "action_application_launch";
	public static final String ACTION_APPLICATION_STOP = "action_application_stop";
	public static final String ACTION_APPLICATION_START = "action_application_start";

	// 触摸点击范围
	public static final int mTouchTop = 128;
	/**
	 * With mTouchTop, these bound a rectangle from x 222 to 398 and from y 128 to 314, which is
	 * 176 by 186 pixels.
	 */
	public static final int mTouchBottom = 314;
	public static final int mTouchLeft = 222;
	public static final int mTouchRight = 398;

	public static final String slip_sound_islive = "slip_sound_islive"; // 滑屏音效是否开启
	public static final String slip_sound_file_name = "sound_file_name";

	/**
	 * Four distinct mode codes, 0 to 3; SCREEN_SAVER_TAG below is a separate string key.
	 */
	public final static int SCREEN_SAVER = 0;
	public final static int SCREEN_SAVER_PREVIEW = 1;
	public final static int SCREEN_SAVER_ERR = 2;
	public final static int SCREEN_SAVER_SET = 3;
	public static final String SCREEN_SAVER_TAG = "screen.saver.tag";

	// 测试手机的分辨率宽度
	public static int TEST_PHONE_WIDTH = 480;
	// 测试手机的分辨率高度
	public static int TEST_PHONE_HEIGHT = 800;

}
