/*
 * Passes each header height change to the fragment's adapter, together with the fragment's current
 * grid column count, through setHeaderDimensions.
 */
package com.brilalor.marketplace;

import com.brilalor.marketplace.internal.view.HeaderHeightListener;

final class HeaderHeightHandler implements HeaderHeightListener {

    final MarketplaceFragment fragment;

    HeaderHeightHandler(MarketplaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onHeaderHeightChanged(int headerHeight) {
        fragment.adapter.setHeaderDimensions(headerHeight, fragment.getGridColumns());
    }
}
