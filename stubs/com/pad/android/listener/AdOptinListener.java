// Stand-in for LeadBolt's com.pad.android SDK, which no registry serves: fetches and shows no real ads.
package com.pad.android.listener;

/**
 * Told when the user opts in to an ad.
 */
public interface AdOptinListener {
	void onAdOptin();
}
