/*
 * Restarts the auto-scroll countdown whenever the adapter reports a change, removing the pending
 * step first so only one is queued; invalidation adds nothing.
 */
package com.brilalor.marketplace.internal.view;

import android.database.DataSetObserver;

/**
 * viewPager data observer
 */
final class AutoPagerContentObserver extends DataSetObserver {
    final AutoPagerView autoPagerView;

    AutoPagerContentObserver(AutoPagerView autoPagerView) {
        this.autoPagerView = autoPagerView;
    }

    @Override
    public final void onChanged() {
        super.onChanged();
        autoPagerView.removeCallbacks(autoPagerView.autoScrollRunnable);
        autoPagerView.postDelayed(autoPagerView.autoScrollRunnable, 6000L);
    }

    @Override
    public final void onInvalidated() {
        super.onInvalidated();
    }
}
