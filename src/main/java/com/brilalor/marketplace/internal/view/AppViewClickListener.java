/*
 * Forwards a download-button click to the AppView's listener with its app, doing nothing while
 * either is null; the clicked view is ignored.
 */
package com.brilalor.marketplace.internal.view;

import android.view.View;

/**
 * View click listeners
 */

final class AppViewClickListener implements View.OnClickListener {
    final AppView appView;

    AppViewClickListener(AppView appView) {
        this.appView = appView;
    }

    @Override
    public final void onClick(View v) {
        if(appView.listener != null && appView.app != null) appView.listener.onAppSelected(appView.app);
    }
}
