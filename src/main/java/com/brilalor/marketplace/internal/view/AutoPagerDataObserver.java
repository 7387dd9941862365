/*
 * On every adapter change cancels the pending auto-scroll step and posts a new one 6000 ms later,
 * so repeated changes do not stack loops.
 */
package com.brilalor.marketplace.internal.view;

import android.database.DataSetObserver;

final class AutoPagerDataObserver extends DataSetObserver {
    final AutoPagerView autoPagerView;

    AutoPagerDataObserver(AutoPagerView autoPagerView) {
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
