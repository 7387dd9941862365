/*
 * Makes a ViewPager advance one page every six seconds through a posted runnable that wraps back
 * to the first page. Touch cancels the pending step and a release reschedules it, and an observer
 * on the adapter restarts the six-second countdown whenever the data changes, which is also what
 * first starts the cycle.
 */
package com.brilalor.marketplace.internal.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Auto scrolling and cyclic viewPager
 */
public class AutoPagerView extends ViewPager {
    Runnable autoScrollRunnable;
    private DataSetObserver dataSetObserver;

    public AutoPagerView(Context context) {
        super(context);
        autoScrollRunnable = new AutoPagerTickRunnable(this);
        dataSetObserver = new AutoPagerDataObserver(this);
    }

    public AutoPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        autoScrollRunnable = new AutoPagerLoopRunnable(this);
        dataSetObserver = new AutoPagerContentObserver(this);
    }

    /** Schedules the first page step; later steps are rescheduled by the runnable itself. */
    public final void startAutoScroll() {
        removeCallbacks(autoScrollRunnable);
        postDelayed(autoScrollRunnable, 6000L);
    }

    @Override
    public final void setAdapter(PagerAdapter adapter) {
        // The observer moves off the old adapter so its changes no longer restart the timer; the
        // new adapter must be non-null.
        if(getAdapter() != null)
            getAdapter().unregisterDataSetObserver(dataSetObserver);
        super.setAdapter(adapter);
        adapter.registerDataSetObserver(dataSetObserver);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Any touch cancels the pending step so the page does not move under the finger.
        removeCallbacks(autoScrollRunnable);
        switch(ev.getAction()) {
            case MotionEvent.ACTION_CANCEL: 
            case MotionEvent.ACTION_UP: 
            case MotionEvent.ACTION_OUTSIDE:
                postDelayed(autoScrollRunnable, 6000L);
                break;
        }
        return super.onTouchEvent(ev);
    }
}
