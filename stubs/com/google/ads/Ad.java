// Stand-in for AdMob's com.google.ads SDK, which no registry serves: fetches and shows no real ads.
package com.google.ads;

/**
 * An ad, as handed to an {@link AdListener}.
 */
public interface Ad {
}
