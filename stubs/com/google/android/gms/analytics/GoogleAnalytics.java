/*
 * Stand-in for Google Analytics. getInstance(Context) gives the one instance, f() its tracker, which logs each event it is sent instead of sending it anywhere.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {

    private static GoogleAnalytics instance;
    private final Tracker tracker = new Tracker();

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) instance = new GoogleAnalytics();
        return instance;
    }

    public Tracker f() {
        return tracker;
    }
}
