/*
 * Advances the pager one page and reposts itself after 6000 ms, wrapping after the last page (with
 * 3 pages, current 2 goes to 0). An empty adapter just reposts; a null adapter ends the loop
 * because nothing is reposted.
 */
package com.brilalor.marketplace.internal.view;

import android.support.v4.view.PagerAdapter;

/**
 * auto pager scrolling
 */

final class AutoPagerTickRunnable implements Runnable {
    final AutoPagerView autoPagerView;

    AutoPagerTickRunnable(AutoPagerView autoPagerView) {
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
            autoPagerView.postDelayed(AutoPagerTickRunnable.this,
                    6000L);
        }
    }
}
