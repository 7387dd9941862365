package com.brilalor.marketplace;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.brilalor.marketplace.internal.view.FeaturedAppListener;
import com.brilalor.marketplace.internal.view.FeaturedAppView;

import java.util.ArrayList;

import tool.batterysaver.batteryoptimize.R;

/**
 * Represents a single page in the featured app's horizontal pager.
 * A FeaturedAppPage consists of a list of FeaturedAppViews.
 */
final class FeaturedAppPage extends LinearLayout implements FeaturedAppListener {

    private final MarketplaceFragment fragment;

    /**
     * Creates a FeaturedAppPage with the specified list of apps
     *
     * @param items the apps to add. Note null values will be treated
     *              as equivalent to empty spots.
     */
    public FeaturedAppPage(MarketplaceFragment fragment, ArrayList<FeaturedApp> items) {
        super(fragment.getActivity());
        this.fragment = fragment;
        setOrientation(LinearLayout.HORIZONTAL);
        LayoutInflater inflater = LayoutInflater.from(getContext());

        for (FeaturedApp app : items) {
            FeaturedAppView view =
                (FeaturedAppView) inflater.inflate(R.layout.mp__item_featured, this, false);
            LinearLayout.LayoutParams params =
                (LinearLayout.LayoutParams) view.getLayoutParams();
            params.width = 0;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.weight = 1;
            addView(view, params);
            if (app != null) {
                view.setListener(this);
                view.setItem(app);
                fragment.styleHeaderImage(view);
            }
        }
    }

    @Override
    public final void onFeaturedAppSelected(FeaturedApp app) {
        fragment.onFeaturedAppSelected(app);
    }
} // class
