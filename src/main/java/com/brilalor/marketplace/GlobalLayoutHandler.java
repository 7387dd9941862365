/*
 * Sizes the featured header pager once it has been laid out, then unregisters itself so the resize
 * happens only once; while the pager's height is still zero it stays registered for a later pass.
 */
package com.brilalor.marketplace;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

final class GlobalLayoutHandler implements ViewTreeObserver.OnGlobalLayoutListener {

    final MarketplaceFragment fragment;

    GlobalLayoutHandler(MarketplaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public final void onGlobalLayout() {
        if (fragment.headerPager.getHeight() != 0) {
            // height follows the width of one pager column at a fixed aspect ratio
            float height = ((float) fragment.headerPager.getWidth() / fragment.getPagerColumns()) / 1.76f;
            ViewGroup.LayoutParams params = fragment.headerPager.getLayoutParams();
            // Example: a width of 1080 with 2 pager columns gives 540 / 1.76 ≈ 306.8, truncated to
            // 306 pixels.
            params.height = (int) height;
            fragment.headerPager.setLayoutParams(params);

            // Platforms above Jelly Bean use the newer removal method, and older ones use the
            // older name.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                fragment.headerPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            } else {
                fragment.headerPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        }

    }
}
