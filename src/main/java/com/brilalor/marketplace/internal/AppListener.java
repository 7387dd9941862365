package com.brilalor.marketplace.internal;

/**
 * Listener callback for various application-related events.
 */
public interface AppListener {

}
