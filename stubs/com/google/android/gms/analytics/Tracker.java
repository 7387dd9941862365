/*
 * Stand-in for the Google Analytics tracker: send writes the event to the log under the tag
 * "Analytics".
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public final class Tracker {

    public void send(Map<String, String> hit) {
        Log.i("Analytics", String.valueOf(hit));
    }
}
