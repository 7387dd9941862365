/*
 * Forwards grid clicks to the fragment's onAppSelected, passing the App bound to the clicked cell.
 */
package com.brilalor.marketplace;

import android.view.View;
import android.widget.AdapterView;

import com.brilalor.marketplace.internal.view.AppView;

/**
 * Callback for AppView clicks
 */
final class GridItemClickListener implements AdapterView.OnItemClickListener {

    final MarketplaceFragment fragment;

    GridItemClickListener(MarketplaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks on views other than AppView, such as the header, are ignored.
        if (view instanceof AppView) {
            AppView appView = (AppView) view;
            fragment.onAppSelected(appView.getApp());
        }
    }
}
