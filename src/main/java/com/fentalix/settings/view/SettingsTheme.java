/*
 * Global static style values shared by all rows and dialogs. Text sizes go to setTextSize in sp,
 * colours are colour values, and the drawable and background fields are resource ids.
 */
package com.fentalix.settings.view;

/**
 * How the setting rows and their dialogs look; the settings screens set it before they build their
 * rows. Colour pairs: enabled, disabled.
 */
public class SettingsTheme {
	public static int mTitleSize;
	public static int mSummarySize = 14;
	/**
	 * The arrays stay null until set, and refresh indexes them on every row.
	 */
	public static int[] mTitleColor;
	public static int[] mSummaryColor;
	public static int mDialogTitleSize;
	public static int[] mDialogTitleColor;
	public static int[] mDialogSummaryColor;
	public static int mButtonTextSize;
	public static int mButtonTextColor;
	public static int mDialogBg;
	public static int mDialogTitleBg;
	public static int mCheckBoxDrawable;
	public static int mRadioButtonBg;
	public static int mButtonBg;
	public static int mExpandableIconDrawable;
}
