package com.brilalor.marketplace.util;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.StateListDrawable;

/**
 * Implementation for a Drawable state list that has just two possible states:
 * pressed and all others. This implementation is intended to simply "tint" the button
 * some pre-defined color for the pressed state.
 */
final class PressedTintDrawable extends StateListDrawable {

    public static final int PRESSED_COLOR = Color.parseColor("#55000000");

    @Override
    protected final boolean onStateChange(int[] states) {
        for (int state : states) {
            if (state == android.R.attr.state_pressed) {
                super.setColorFilter(PRESSED_COLOR, PorterDuff.Mode.SRC_ATOP);
                break;
            } else {
                super.clearColorFilter();
            }
        }
        return super.onStateChange(states);
    }

    @Override
    public final boolean isStateful() {
        return true;
    }
}
