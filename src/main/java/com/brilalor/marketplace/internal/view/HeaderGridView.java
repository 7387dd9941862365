/*
 * Shows header views above a grid; they scroll away with the grid and snap fully hidden once the
 * first item leaves the top. The views sit in a LinearLayout that joins the grid's parent when the
 * grid is attached, and the grid moves it with scrollTo from its own scroll callbacks. The grid is
 * its own scroll listener and forwards every event to one outside listener, while HeaderLayout
 * feeds size changes back into headerHeight and the header listener.
 */
package com.brilalor.marketplace.internal.view;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.LinearLayout;

import tool.batterysaver.batteryoptimize.R;

/**
 * Grid view with header that hides on scrolling and can be restored
 */
public class HeaderGridView extends GridView implements AbsListView.OnScrollListener {
    /**
     * Written by HeaderLayout when the header resizes; 0 while the header has no children.
     */
    int headerHeight;
    private LinearLayout headerLayout;
    private int headerMargin;
    /**
     * Current header offset in pixels: 0 when fully shown, negative as it scrolls up.
     */
    private int headerOffset;
    private int firstVisiblePosition;
    private int numColumns;

    HeaderHeightListener headerListener;

    private OnScrollListener externalScrollListener;

    public HeaderGridView(Context context) {
        super(context);
        init();
    }

    public HeaderGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Goes through the overridden setter below, which hands this to the superclass because it
        // is a HeaderGridView.
        setOnScrollListener(this);
        headerLayout = new HeaderLayout(this, getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        headerLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        headerMargin = 0;
        headerLayout.setLayoutParams(lp);
        headerLayout.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.header_min_padding));
    }

    public final void setHeaderListener(HeaderHeightListener headerListener) {
        this.headerListener = headerListener;
    }

    @Override
    public void setNumColumns(int numColumns) {
        super.setNumColumns(numColumns);
        this.numColumns = numColumns;
    }

    final int getHeaderHeight() {
        // Returns 0 for an empty header even though padding alone gives the layout a height.
        return headerLayout.getChildCount() == 0 ? 0 : headerLayout.getHeight();
    }

    public final void addHeaderView(View v) {
        if(v != null) {
            if(v.getParent() != null) {
                ((ViewGroup)v.getParent()).removeView(v);
            }
            // Only width and height of existing params are copied; margins are replaced by
            // headerMargin on left, top and right.
            ViewGroup.LayoutParams lp = v.getLayoutParams() == null ? new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                    : v.getLayoutParams();

            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(lp.width, lp.height);
            llp.setMargins(headerMargin, headerMargin, headerMargin, 0);
            v.setLayoutParams(llp);
            headerLayout.addView(v);
        }
    }

    @Override
    public void setOnScrollListener(OnScrollListener scrollListener) {
        // Only a HeaderGridView reaches the superclass; any other listener is kept and fed from
        // onScroll and onScrollStateChanged, so a second outside listener replaces the first.
        if(scrollListener instanceof HeaderGridView)
            super.setOnScrollListener(scrollListener);
        else
            this.externalScrollListener = scrollListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The parent must be a ViewGroup; the null-parent check keeps the header from being added
        // twice on reattach.
        if(headerLayout != null && headerLayout.getParent() == null) ((ViewGroup)getParent()).addView(headerLayout);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        firstVisiblePosition = firstVisibleItem;

        View firstChild = view.getChildAt(0);

        if(firstChild != null) {
            // Past the first row the header is hidden completely.
            if(firstVisibleItem != 0) {
                updateHeaderOffset(-headerHeight, false);
            } else {
                // Example: with the first child's top at -40 and a 120-pixel header the offset is
                // -40, so the header scrolls up 40 pixels and stays partly visible.
                int top = -firstChild.getTop();
                int position = firstVisibleItem;
                int scrollY = top + position * firstChild.getHeight();
                updateHeaderOffset(-scrollY, false);
            }
        }

        if(externalScrollListener != null) externalScrollListener.onScroll(view, firstVisibleItem,
                visibleItemCount, totalItemCount);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if(externalScrollListener != null) externalScrollListener.onScrollStateChanged(view, scrollState);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superSt = super.onSaveInstanceState();
        SavedState ss = new SavedState(superSt);
        ss.headerPositionY = headerOffset;
        ss.firstVisibleChildPosition = firstVisiblePosition;
        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if(!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState ss = (SavedState)state;
        super.onRestoreInstanceState(ss.getSuperState());
        headerOffset = ss.headerPositionY;
        firstVisiblePosition = ss.firstVisibleChildPosition;
        // Selection is restored before the forced offset so the grid and header match the saved
        // positions.
        setSelection(firstVisiblePosition);
        updateHeaderOffset(headerOffset, true);
    }

    private void updateHeaderOffset(int yOffset, boolean force) {
        if(this.headerLayout == null) return;

        final int headerHeight = getHeaderHeight();
        // Offsets at least as large as the header snap to -headerHeight: with a 120-pixel header,
        // -150 becomes -120 while -40 is kept; force skips this clamp.
        boolean headerVisible = headerHeight > Math.abs(yOffset);
        yOffset = force || headerVisible ? yOffset : -headerHeight; // hide or show immediately
        if(force || this.headerOffset != yOffset) {
            this.headerOffset = yOffset;
            // scrollTo needs a positive y to move content up, hence the negated offset; an
            // unchanged offset skips the call.
            this.headerLayout.scrollTo(this.headerLayout.getScrollX(), -yOffset);
        }
    }

    public final void setHeaderVisible(boolean isVisible) {
        if(isVisible != (headerLayout.getVisibility() == VISIBLE)) {
            headerLayout.setVisibility(isVisible ? VISIBLE : GONE);
            // The listener gets the cached headerHeight when shown and 0 when hidden.
            if(headerListener != null) headerListener.onHeaderHeightChanged(isVisible ? headerHeight : 0);
        }
    }

    public static class SavedState extends View.BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();

        int headerPositionY;
        int firstVisibleChildPosition;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads in the same order writeToParcel writes: header offset, then first visible
         * position.
         */
        SavedState(Parcel in) {
            super(in);
            headerPositionY = in.readInt();
            firstVisibleChildPosition = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(headerPositionY);
            out.writeInt(firstVisibleChildPosition);
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder("HeaderGridView.SavedState{ ");
            sb.append("headerPositionY=");
            sb.append(headerPositionY);
            sb.append(" firstVisibleChildPosition=");
            sb.append(firstVisibleChildPosition);
            sb.append("}");

            return sb.toString();
        }
    }

}
