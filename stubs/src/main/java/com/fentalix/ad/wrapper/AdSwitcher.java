/*
 * Stand-in for the ad network wrapper (an outside ad service, not rebuilt here): offers are
 * always off. See README.
 */
package com.fentalix.ad.wrapper;

import android.content.Context;

public class AdSwitcher {
	private static AdSwitcher sInstance;

	public static synchronized AdSwitcher getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new AdSwitcher();
		}
		return sInstance;
	}

	public boolean getOffersSwitcher() {
		return false;
	}
}
