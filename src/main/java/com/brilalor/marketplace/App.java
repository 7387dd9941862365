package com.brilalor.marketplace;

import java.io.Serializable;

/**
 * Represents an application in the
 * standard (main) list of Marketplace applications.
 */
public interface App extends Serializable {

    String getPackageName();

    String getTitle();

    String getDescription();
}
