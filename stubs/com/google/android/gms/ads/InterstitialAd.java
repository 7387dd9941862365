/*
 * Stand-in for the Google Mobile Ads interstitial. No ad is ever loaded: isLoaded() answers
 * false, so show() is never reached by the app.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class InterstitialAd {

    private String adUnitId;
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        Log.d("AdStandIn", "interstitial " + adUnitId + " requested; no ad is served");
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
        Log.d("AdStandIn", "interstitial show ignored: nothing loaded");
    }
}
