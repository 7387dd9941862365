package com.brilalor.marketplace;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Adapter serves the featured application pager, a view in the
 * header of the Marketplace.
 */
final class FeaturedPagerAdapter extends PagerAdapter {

    final MarketplaceFragment fragment;
    private ArrayList<FeaturedApp> featuredApps;
    private int pageSize;

    public FeaturedPagerAdapter(MarketplaceFragment fragment) {
        super();
        pageSize = 1; //will be replaced via setItems()
        featuredApps = new ArrayList<FeaturedApp>(8);
        this.fragment = fragment;
    }

    /**
     * Adds items to this pager adapter. Once this method is complete, the pager will be
     * populated as specified by the parameters passed through.
     *
     * @param items the data items that will be displayed
     * @param pagerColumnCount the number of items to display per pager slide
     */
    public final void setItems(ArrayList<FeaturedApp> items, int pagerColumnCount) {
        featuredApps.clear();
        if (items != null && items.size() > 0) {

            pageSize = Math.max(pagerColumnCount, 1);
            featuredApps.addAll(items);
        }
        //update views with data
        notifyDataSetChanged();
    }


    private ArrayList<FeaturedApp> getPage(int position) {
        int fromIndex = pageSize * position;
        int upperBound = Math.min(featuredApps.size() - 1, fromIndex + pageSize - 1);
        ArrayList<FeaturedApp> items = new ArrayList<FeaturedApp>(pageSize);
        for (int j = fromIndex; j <= fromIndex + pageSize - 1; j++) {
            FeaturedApp app = null;
            if (j <= upperBound) {
                app = featuredApps.get(j);
            }
            items.add(app);
        }


        return items;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        ArrayList<FeaturedApp> data = getPage(position);
        FeaturedAppPage page = new FeaturedAppPage(fragment, data);
        container.addView(page);
        return page;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }

    @Override
    public final int getCount() {
        int results = featuredApps.size()/pageSize;
        if (featuredApps.size()%pageSize != 0)
            results++;
        return results;
    }
} // class
