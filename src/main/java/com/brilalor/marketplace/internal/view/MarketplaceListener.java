/*
 * Receives the app of a row whose download button was clicked.
 */
package com.brilalor.marketplace.internal.view;

import com.brilalor.marketplace.App;

public interface MarketplaceListener {
    void onAppSelected(App app);
}
