/*
 * Stand-in for the ad network wrapper (an outside ad service, not rebuilt here): no ads are
 * shown, init is over at once and the traffic exchange spends points that start at 0. See README.
 */
package com.fentalix.ad.wrapper.wanpu;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.fentalix.ad.wrapper.BaseAdEngine;

public class WanpuAdEngine extends BaseAdEngine {
	private static final String TAG = "WanpuAdEngine";
	private static WanpuAdEngine sInstance;
	private int mPoints = 0;

	public static synchronized WanpuAdEngine getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new WanpuAdEngine();
		}
		return sInstance;
	}

	public void init(final Activity activity) {
		if (activity instanceof AdInitOverListener) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					((AdInitOverListener) activity).onAdInitOver("init over");
				}
			});
		}
	}

	public void goToTrafficExchange(Context context, String params, String packageName, int points,
			OnTrafficExchangeOverNotifier notifier) {
		if (mPoints >= points) {
			mPoints -= points;
			notifier.onTrafficExchangeOver(params, points);
		} else {
			notifier.onTrafficExchangeCancel();
		}
	}

	public View showSlideWallAd(Activity activity) {
		return null;
	}

	public void showFeedBack(Context context) {
		Log.i(TAG, "showFeedBack");
	}

	public void showPopAd(Context context) {
		Log.i(TAG, "showPopAd");
	}

	public void refreshPoints() {
		Log.i(TAG, "refreshPoints");
	}

	public void showQuitAd(Activity activity) {
		activity.finish();
	}

	@Override
	public void finalize() {
		sInstance = null;
	}
}
