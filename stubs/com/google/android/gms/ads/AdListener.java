/*
 * Stand-in for the Google Mobile Ads listener. onAdLoaded() is the one callback the app overrides; the
 * stand-in interstitial never loads an ad, so it is never called.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
