// Stand-in for AdMob's com.google.ads SDK, which no registry serves: fetches and shows no real ads.
package com.google.ads;

/**
 * An ad's size in dp.
 */
public class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);

	final int width;
	final int height;

	private AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
