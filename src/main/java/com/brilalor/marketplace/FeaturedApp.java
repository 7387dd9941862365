package com.brilalor.marketplace;

import java.io.Serializable;

/**
 * Represents an application in the
 * Featured Apps pager at the top of the Marketplace.
 */
public interface FeaturedApp extends Serializable {

    String getTitle();
}
