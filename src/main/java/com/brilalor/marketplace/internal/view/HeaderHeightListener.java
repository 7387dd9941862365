/*
 * Receives the header height in pixels, or 0 when hidden or empty.
 */
package com.brilalor.marketplace.internal.view;

/**
 * View listeners
 */
public interface HeaderHeightListener {
    void onHeaderHeightChanged(int height);
}
