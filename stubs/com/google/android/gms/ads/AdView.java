/*
 * Stand-in for the Google Mobile Ads banner view (the ad SDK is not available here). It is an
 * empty View that layouts can hold; loadAd records the request and never shows an ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        Log.d("AdStandIn", "banner requested; no ad is served");
    }
}
