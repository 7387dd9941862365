/*
 * Forwards a click on a FeaturedAppView to its listener with the view's item, ignoring it while
 * either the listener or the item is null.
 */
package com.brilalor.marketplace.internal.view;

import android.view.View;

final class FeaturedAppClickListener implements View.OnClickListener {
    final FeaturedAppView featuredApp;

    FeaturedAppClickListener(FeaturedAppView featuredApp) {
        this.featuredApp = featuredApp;
    }

    @Override
    public final void onClick(View v) {
        if(featuredApp.listener != null && featuredApp.item != null)
            featuredApp.listener.onFeaturedAppSelected(featuredApp.item);
    }

}
