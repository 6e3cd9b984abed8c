// Stand-in for AdMob's com.google.ads SDK, which no registry serves: fetches and shows no real ads.
package com.google.ads;

/**
 * A request for an ad.
 */
public class AdRequest {
	/** Why no ad came. */
	public enum ErrorCode {
		NO_FILL
	}
}
