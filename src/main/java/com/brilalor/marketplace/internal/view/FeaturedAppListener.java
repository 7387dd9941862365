/*
 * Receives the FeaturedApp whose image view was clicked.
 */
package com.brilalor.marketplace.internal.view;

import com.brilalor.marketplace.FeaturedApp;

public interface FeaturedAppListener {
    void onFeaturedAppSelected(FeaturedApp item);
}
