// Stand-in for LeadBolt's com.pad.android SDK, which no registry serves: fetches and shows no real ads.
package com.pad.android.xappad;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.pad.android.listener.AdOptinListener;

/**
 * Logs each ad asked for; it never opts in and posts no notification.
 */
public class AdController {
	private static final String TAG = "AdController";
	private final String adId;

	public AdController(Context context, String adId) {
		this.adId = adId;
	}

	public void loadNotification() {
		Log.i(TAG, "notification ad " + adId);
	}

	public void loadOptin(Activity activity, String adId, AdOptinListener listener) {
		Log.i(TAG, "opt-in ad " + adId);
	}
}
