package com.brilalor.marketplace.internal;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.brilalor.marketplace.App;
import com.brilalor.marketplace.internal.view.AppView;
import com.brilalor.marketplace.internal.view.MarketplaceListener;

import java.util.ArrayList;

import tool.batterysaver.batteryoptimize.R;

/**
 * The data adapter for the AppViews displayed on the main grid.
 */
public final class AppAdapter extends BaseAdapter {

    private Typeface typeface;
    private final LayoutInflater inflater;
    private ArrayList<App> apps;
    private int headerHeight;
    private int headerCount;
    private MarketplaceListener marketplaceListener;
    private AppListener appListener;

    public AppAdapter(Context context,
                      MarketplaceListener marketplaceListener,
                      AppListener listener) {
        if (marketplaceListener == null || listener == null) {
            throw new IllegalArgumentException(
                "Both listeners are required for this adapter to be created");
        }
        this.inflater = LayoutInflater.from(context);
        this.marketplaceListener = marketplaceListener;
        this.appListener = listener;
    }

    public final void setTypeface(Typeface tf) {
        this.typeface = tf;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return apps == null ? 0 : apps.size() + headerCount;
    }

    @Override
    public final int getItemViewType(int position) {
        return position < headerCount ? 0 : 1;
    }

    /**
     * Returns the number of different kinds of views.
     *
     * @return the number of unique view types from this adapter
     *
     * @see AppAdapter#getItemViewType(int)
     */
    @Override
    public final int getViewTypeCount() {
        return 2;
    }

    private App getApp(int position) {
        position -= headerCount;
        return position < 0 ? null : apps.get(position);
    }

    @Override
    public final boolean isEnabled(int position) {
        return position >= headerCount;
    }

    @Override
    public final Object getItem(int position) {
        return getApp(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    /**
     * Sets the actual Application data that will be displayed through the grid view.
     * This method will completely replace any items in the grid view.
     *
     * @param apps a list of the applications that will be displayed
     */
    public final void setApps(ArrayList<App> apps) {
        if (this.apps != null && this.apps.size() != 0) {
            this.apps.clear();
        }
        if (apps != null && apps.size() > 0) {
            this.apps = new ArrayList<App>(apps);
        }

        notifyDataSetChanged();
    }

    /**
     * Sets the height and number of the spacer cells reserved at the top of the grid
     * for the featured header pager.
     *
     * @param pageHeight the height of the spacer cells
     * @param columns the number of spacer cells, one per grid column
     */
    public final void setHeaderDimensions(int pageHeight, int columns) {
        headerHeight = pageHeight;
        headerCount = columns;
        notifyDataSetChanged();
    }

    @Override
    public final View getView(int position, View v, ViewGroup parent) {
        if (getItemViewType(position) == 0) {

            //header spacer
            if (v == null) {
                v = new View(parent.getContext());
            }
            v.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, headerHeight));

            return v;
        }

        if (v == null) {
            v = inflater.inflate(R.layout.mp__item_appview, parent, false);
        }

        ((AppView) v).setApp(getApp(position), marketplaceListener, typeface);

        return v;
    }
}
