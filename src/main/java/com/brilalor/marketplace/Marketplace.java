package com.brilalor.marketplace;

import java.util.ArrayList;

/**
 * The root object holding the data shown on the Marketplace.
 */
public final class Marketplace {

    /**
     * The set of FeaturedApp objects that are highlighted on the Marketplace.
     */
    private ArrayList<FeaturedApp> featuredApps;

    /**
     * The set of App objects that are displayed on the Marketplace.
     */
    private ArrayList<App> apps;

    /**
     * Gets the featured applications. May be null or empty.
     */
    public final ArrayList<FeaturedApp> getFeaturedApps() {
        return featuredApps;
    }

    /**
     * Gets the standard applications. May be null or empty.
     */
    public final ArrayList<App> getApps() {
        return apps;
    }

    public final void setFeaturedApps(ArrayList<FeaturedApp> featuredApps) {
        this.featuredApps = featuredApps;
    }

    public final void setApps(ArrayList<App> apps) {
        this.apps = apps;
    }
}
