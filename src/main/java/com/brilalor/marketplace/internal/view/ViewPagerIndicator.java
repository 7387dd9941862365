/*
 * Draws a bar in the page color across the whole view, with a strip one page wide in the strip
 * color that slides with the attached ViewPager. The pager calls onPageScrolled and onPageSelected with a
 * position and a fraction, and onDraw places the strip from them. Strip width is the view width divided by
 * the adapter count and is cached, so refresh must be called when the count changes.
 */
package com.brilalor.marketplace.internal.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import tool.batterysaver.batteryoptimize.R;

/**
 * Indicates page selection state
 */
public class ViewPagerIndicator extends View implements ViewPager.OnPageChangeListener {
    
    private ViewPager viewPager;
    private boolean hasItems = false;
    private Paint pagePaint;
    private Paint stripPaint;
    private Rect clipRect;
    
    private float pageWidth;
    private int currentPosition;
    private float positionOffset;

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        int pageColor = getResources().getColor(R.color.default_indicator_page);
        int stripColor = getResources().getColor(R.color.default_indicator_strip);
        if(attrs != null) {
            // Index 0 is the page color and index 1 the strip color; missing values keep the
            // resource defaults.
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ViewPagerIndicator, 0, 0);
            pageColor = typedArray.getColor(R.styleable.ViewPagerIndicator_mp_pageColor, pageColor);
            stripColor = typedArray.getColor(R.styleable.ViewPagerIndicator_mp_stripColor, stripColor);
            typedArray.recycle();
        }
        
        pagePaint = new Paint();
        pagePaint.setColor(pageColor);
        pagePaint.setStyle(Paint.Style.FILL);
        stripPaint = new Paint();
        stripPaint.setColor(stripColor);
        stripPaint.setStyle(Paint.Style.FILL);
        clipRect = new Rect();
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.clipRect.left = 0;
        this.clipRect.top = 0;
        this.clipRect.right = w;
        this.clipRect.bottom = h;
        // Requires a pager with an adapter before the first layout.
        this.updatePageWidth();
    }
    
    private void updatePageWidth() {
        // Example: width 300 and 3 pages give 100; 0 pages give infinity by float division, which
        // is never drawn because hasItems is then false.
        this.pageWidth = (float)this.getWidth()/this.viewPager.getAdapter().getCount();
    }
    
    public final void refresh() {
        hasItems = this.viewPager.getAdapter().getCount() != 0;
        this.updatePageWidth();
        invalidate();
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(hasItems) {
            canvas.drawRect(clipRect, pagePaint);
            // Example: position 1 and offset 0.5 with pageWidth 100 put the strip from 150 to 250.
            float offset = currentPosition * pageWidth + pageWidth * positionOffset;
            canvas.drawRect(offset, 0, offset + pageWidth, this.getHeight(), stripPaint);
        }
    }
    
    public final void setViewPager(ViewPager viewPager) {
        // The old pager is given a null listener before this view is passed to the new one.
        if(this.viewPager != null) this.viewPager.setOnPageChangeListener(null);
        this.viewPager = viewPager;
        if(this.viewPager != null) {
            this.viewPager.setOnPageChangeListener(this);
            this.updatePageWidth();
            if(this.viewPager.getCurrentItem() != 0)
                this.currentPosition = this.viewPager.getCurrentItem();
            this.hasItems = this.viewPager.getAdapter().getCount() != 0;
            invalidate();
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Stores the position and fraction read by onDraw; onPageSelected resets the
        // fraction to 0.
        this.currentPosition = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    public final void onPageSelected(int position) {
        this.currentPosition = position;
        this.positionOffset = 0;
        invalidate();
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
