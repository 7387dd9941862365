/*
 * Steps the pager to the next page every 6000 ms and wraps to page 0 after the last; an empty
 * adapter only reposts, and a null adapter stops the cycle.
 */
package com.brilalor.marketplace.internal.view;

import android.support.v4.view.PagerAdapter;

/**
 * auto scrolling
 */
final class AutoPagerLoopRunnable implements Runnable {
    final AutoPagerView autoPagerView;

    AutoPagerLoopRunnable(AutoPagerView autoPagerView) {
        this.autoPagerView = autoPagerView;
    }

    @Override
    public final void run() {
        PagerAdapter adapter = autoPagerView.getAdapter();
        if(adapter == null) return;
        int size = adapter.getCount();
        if(size == 0) autoPagerView.postDelayed(this, 6000L);
        else {
            int current = autoPagerView.getCurrentItem();
            current++;
            current = current > size - 1 ? 0 : current;
            autoPagerView.setCurrentItem(current);
            autoPagerView.postDelayed(AutoPagerLoopRunnable.this, 6000L);
        }
    }
}
