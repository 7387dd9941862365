package com.brilalor.marketplace;

import com.brilalor.marketplace.internal.view.PageChangeListener;

final class PageChangeHandler implements PageChangeListener {

    final MarketplaceFragment fragment;

    PageChangeHandler(MarketplaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onHeaderHeightChanged(int pageHeight) {
        fragment.adapter.setHeaderDimensions(pageHeight, fragment.getGridColumns());
    }
}
