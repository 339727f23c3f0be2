/*
 * Stand-in for the ad network wrapper (an outside ad service, not rebuilt here): the style of
 * its dialogs, which the activities set. See README.
 */
package com.fentalix.ad.wrapper;

public class AdWrapperDialog {
	public static int mMessageBg;
	public static int mMessageColor;
	public static int mTitleColor;
	public static int mTitleBg;
	public static int mButtonBg;
}
