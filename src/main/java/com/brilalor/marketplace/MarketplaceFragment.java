package com.brilalor.marketplace;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brilalor.marketplace.internal.AppAdapter;
import com.brilalor.marketplace.internal.AppListener;
import com.brilalor.marketplace.internal.view.FeaturedAppListener;
import com.brilalor.marketplace.internal.view.AutoPagerView;
import com.brilalor.marketplace.internal.view.HeaderGridView;
import com.brilalor.marketplace.internal.view.MarketplaceListener;
import com.brilalor.marketplace.internal.view.ViewPagerIndicator;
import com.brilalor.marketplace.util.ViewUtils;

import tool.batterysaver.batteryoptimize.R;

/**
 * A view to be shown to display the Marketplace.
 * <p>
 * To implement your own Marketplace fragment:
 * <ol>
 * <li>{@link #loadData()} needs to be implemented to load Marketplace
 * data in whatever way you see fit (e.g. from RAW asset, remote HTTP call).</li>
 * <li>{@link #styleHeaderImage(android.widget.ImageView)} needs to be implemented
 * to style the header image corners. Use {@link ViewUtils} to help with that.</li>
 * <li>Optionally override {@link #getTypeface()} to change the look of the Marketplace.</li>
 * </ol>
 * </p>
 */
public abstract class MarketplaceFragment extends DialogFragment
        implements AppListener, MarketplaceListener, FeaturedAppListener {

    private static final String TAG = MarketplaceFragment.class.getSimpleName();
    HeaderGridView gridView;
    AppAdapter adapter;
    FeaturedPagerAdapter pagerAdapter;
    AutoPagerView headerPager;
    ViewPagerIndicator pagerIndicator;

    public MarketplaceFragment() {
        setStyle(DialogFragment.STYLE_NO_FRAME, 0);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mp__marketplace, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        gridView = (HeaderGridView)view.findViewById(R.id.lv_marketplace);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View header =  inflater.inflate(R.layout.mp__market_header, null);

        gridView.setNumColumns(getGridColumns());
        gridView.setOnItemClickListener(new GridItemClickListener(this));

        // initialize the featured header pager
        headerPager = (AutoPagerView)header.findViewById(R.id.mp__featured_header_pager);
        headerPager.startAutoScroll();
        pagerAdapter = new FeaturedPagerAdapter(this);
        headerPager.setAdapter(pagerAdapter);
        pagerIndicator = (ViewPagerIndicator)header.findViewById(R.id.mp__pager_indicator);
        pagerIndicator.setViewPager(headerPager);

        adapter = new AppAdapter(getActivity(), this, this);
        adapter.setTypeface(getTypeface());
        gridView.setAdapter(adapter);
        gridView.setEmptyView(view.findViewById(R.id.pb_list_empty));
        gridView.addHeaderView(header);

        loadData();
        gridView.setHeaderListener(new HeaderHeightHandler(this));
        headerPager.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutHandler(this));
    }

    /** Returns the preference of column size for the featured pager. */
    final int getPagerColumns() {
        return ViewUtils.isLargeScreen(getActivity()) ? 4 : 2;
    }

    /** Returns the preference of column size for the marketplace grid view. */
    final int getGridColumns() {
        return ViewUtils.isLargeScreen(getActivity()) ? 2 : 1;
    }

    /**
     * Optional - Override to set the typeface for the application labels.
     */
    protected Typeface getTypeface() {
        return null;
    }

    /**
     * Loads Marketplace data into the view. This method only provides a stub that
     * should perform the loading logic by the concrete implementation and then
     * pass the loaded data off to {@link #setMarketplace(Marketplace)} for further
     * processing.
     */
    protected abstract void loadData();


    /**
     * Styles a featured header ImageView. A good use for this is to define an image mask
     * to have nice rounded corners or—in other applications—give the image subtle corners.
     *
     * See {@link ViewUtils} for some helper methods.
     */
    protected abstract void styleHeaderImage(ImageView image);

    /**
     * Sets the Marketplace object. The data is applied to the views on the UI thread.
     */
    public final void setMarketplace(Marketplace marketplace) {
        if (marketplace == null) {
            throw new IllegalArgumentException("Cannot set null Marketplace");
        }
        Activity activity = getActivity();
        if (activity == null) {
            Log.e(TAG, "Fragment not attached to an Activity");
        } else {
            activity.runOnUiThread(new MarketplaceLoadTask(this, marketplace));
        }
    }
}
