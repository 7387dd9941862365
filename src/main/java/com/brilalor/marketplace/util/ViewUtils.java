package com.brilalor.marketplace.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.StateSet;
import android.widget.ImageView;

/**
 * Helper class for views used in the Marketplace.
 */
@SuppressLint("NewApi")
public final class ViewUtils {

    /**
    * Helper method to determine if the user is using a large screen.
    *
    * @return {@code true} if the screen size is LARGE or bigger
     */
    public static boolean isLargeScreen(Context c) {
        return ((c.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE);
    }

    /**
     * Applies tinting (translucency) to an ImageView when it is in a pressed state.
     *
     * This method replaces the existing Drawable on the View.
     *
     * @param image the ImageView to apply the tint to
     */
    public static void applyPressedTint(ImageView image) {
        if (image == null) {
            return;
        }
        StateListDrawable stateList = null;
        Drawable d = image.getDrawable();
        if (d != null) {
            d = d.getCurrent();
            stateList = new PressedTintDrawable();
            stateList.addState(StateSet.WILD_CARD, d.getConstantState().newDrawable());
        }
        image.setImageDrawable(stateList);
    }
}
