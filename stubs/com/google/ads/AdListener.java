// Stand-in for AdMob's com.google.ads SDK, which no registry serves: fetches and shows no real ads.
package com.google.ads;

/**
 * Told what becomes of an ad that was asked for.
 */
public interface AdListener {
	void onReceiveAd(Ad ad);

	void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode);

	void onPresentScreen(Ad ad);

	void onDismissScreen(Ad ad);

	void onLeaveApplication(Ad ad);
}
