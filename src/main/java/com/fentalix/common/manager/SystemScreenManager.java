/*
 * Lazy singleton holding one KeyguardLock. kill disables the keyguard and activate re-enables it,
 * both through that same lock object.
 */
package com.fentalix.common.manager;

import android.app.KeyguardManager;
import android.content.Context;

/**
 * The system keyguard: off while the screensaver is on, back on when it stops.
 */
public class SystemScreenManager {
	private static SystemScreenManager sInstance;
	private KeyguardManager.KeyguardLock mKeyguardLock;

	private SystemScreenManager(Context context) {
		KeyguardManager keyguardManager = (KeyguardManager) context
				.getSystemService(Context.KEYGUARD_SERVICE);
		// reenableKeyguard only undoes what this same lock's disableKeyguard did, which is why one
		// lock is kept for the instance's whole life.
		mKeyguardLock = keyguardManager.newKeyguardLock("screensaver");
	}

	public static synchronized SystemScreenManager getInstance(Context context) {
		if (sInstance == null) {
			// The context given on the first call is the one used; later contexts are ignored.
			sInstance = new SystemScreenManager(context);
		}
		return sInstance;
	}

	public void kill() {
		mKeyguardLock.disableKeyguard();
	}

	public void activate() {
		mKeyguardLock.reenableKeyguard();
	}
}
