/*
 * Holds the grid's header views and, each time its size changes, recomputes the grid's
 * headerHeight (0 with no children), notifying the grid's header listener only when that height
 * differs from before.
 */
package com.brilalor.marketplace.internal.view;

import android.content.Context;
import android.widget.LinearLayout;

final class HeaderLayout extends LinearLayout {
    final HeaderGridView headerGridView;

    HeaderLayout(HeaderGridView headerGridView, Context context) {
        super(context);
        this.headerGridView = headerGridView;
    }

    @Override
    protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int oldHeaderHeight = headerGridView.headerHeight;
        headerGridView.headerHeight = headerGridView.getHeaderHeight();
        if(oldHeaderHeight != headerGridView.headerHeight && headerGridView.headerListener != null) {
            headerGridView.headerListener.onHeaderHeightChanged(headerGridView.headerHeight);
        }
    }
}
