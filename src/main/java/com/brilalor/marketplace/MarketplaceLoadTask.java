/*
 * Applies a loaded Marketplace to the fragment's views; setMarketplace posts it to the UI thread,
 * and onViewCreated must have set those views first.
 */
package com.brilalor.marketplace;

import java.util.ArrayList;

final class MarketplaceLoadTask implements Runnable {

    final MarketplaceFragment fragment;
    final Marketplace marketplace;

    MarketplaceLoadTask(MarketplaceFragment fragment, Marketplace marketplace) {
        this.fragment = fragment;
        this.marketplace = marketplace;
    }

    @Override
    public final void run() {
        ArrayList<FeaturedApp> items = marketplace.getFeaturedApps();
        // The header is shown only when there is at least one featured app.
        fragment.gridView.setHeaderVisible((items != null && items.size() > 0));
        fragment.pagerAdapter.setItems(items, fragment.getPagerColumns());
        fragment.adapter.setApps(marketplace.getApps());
        fragment.pagerIndicator.refresh();
    }
} // class
