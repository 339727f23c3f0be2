/*
 * Stand-in for the ad network wrapper (an outside ad service, not rebuilt here): the callbacks
 * the app implements. See README.
 */
package com.fentalix.ad.wrapper;

public abstract class BaseAdEngine {

	public interface AdInitOverListener {
		void onAdInitOver(String message);
	}

	public interface OnTrafficExchangeOverNotifier {
		void onTrafficExchangeOver(String params, int points);

		void onTrafficExchangeCancel();
	}
}
