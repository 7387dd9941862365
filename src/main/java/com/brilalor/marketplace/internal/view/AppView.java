/*
 * Builds a list row by inflating a fixed layout into this FrameLayout, caching its icon, title,
 * description, label and download views, and making a download click pass the row's app to the
 * listener. Divider lines on each edge are drawn with a stroke paint whose width comes from a
 * dimension resource and whose color a styled attribute may override. onSizeChanged must run
 * before onDraw so the four divider arrays hold current coordinates, and each divider is drawn
 * only while its show flag is true.
 */
package com.brilalor.marketplace.internal.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilalor.marketplace.App;
import com.brilalor.marketplace.util.ViewUtils;
import tool.batterysaver.batteryoptimize.R;

public class AppView extends FrameLayout {
    /**
     * Read directly by AppViewClickListener; a click does nothing while this or listener is null.
     */
    App app;
    MarketplaceListener listener;
    
    private ImageView iconView;
    private TextView  titleView;
    private TextView  descriptionView;
    private ImageView labelView;
    private ImageView downloadButton;

    // divider
    private Paint dividerPaint;
    private int dividerSize;
    /**
     * Each divider array holds left, top, right and bottom in pixels, filled by onSizeChanged.
     */
    private float[] leftDividerRect = new float[4];
    private float[] bottomDividerRect = new float[4];
    private float[] rightDividerRect = new float[4];
    private float[] topDividerRect = new float[4];
    private boolean showLeftDivider;
    private boolean showBottomDivider;
    private boolean showRightDivider;
    private boolean showTopDivider;
    
    public AppView(Context context) {
        this(context, null);
    }

    public AppView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public AppView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // In the layout editor construction stops here, leaving the paint, divider size and child
        // views unset.
        if(isInEditMode()) return;

        // A ViewGroup skips onDraw by default; clearing this flag lets the dividers be painted.
        setWillNotDraw(false);
        
        dividerPaint = new Paint();
        dividerPaint.setStyle(Paint.Style.STROKE);
        dividerSize = getResources().getDimensionPixelSize(R.dimen.divider_size);
        dividerPaint.setStrokeWidth(dividerSize);

        // inflate view
        LayoutInflater.from(getContext()).inflate(R.layout.mp__app_view, this, true);

        // The inflate call above attached the layout to this view, so these lookups must come
        // after it.
        iconView = (ImageView)findViewById(R.id.app_icon);
        titleView = (TextView)findViewById(R.id.app_title);
        descriptionView = (TextView)findViewById(R.id.app_description);
        downloadButton = (ImageView)findViewById(R.id.app_download);
        labelView = (ImageView)findViewById(R.id.app_label);

        int dividerColor = getResources().getColor(R.color.divider_color);
        if(attrs != null) {
            // Index 0 of the styled attributes is the divider color; when it is absent the
            // resource color read above stays, and recycle returns the shared array.
            TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.AppView, defStyle, 0);
            dividerColor = attributes.getColor(R.styleable.AppView_mp_dividerColor, dividerColor);
            attributes.recycle();
        }
        dividerPaint.setColor(dividerColor);
        
        // The listener keeps this view and reads its app and listener fields at click time, so
        // they may be set after construction.
        downloadButton.setOnClickListener(new AppViewClickListener(this));
        // A pressed tint is added only when the background or the image is not already a state
        // list, which supplies its own pressed look.
        if(!(downloadButton.getBackground() instanceof StateListDrawable)) {
            ViewUtils.applyPressedTint(downloadButton);
        }
        if(!(downloadButton.getDrawable() instanceof StateListDrawable)) {
            ViewUtils.applyPressedTint(downloadButton);
        }
    }

    public final App getApp() {
        return this.app;
    }

    public final void setApp(App app, MarketplaceListener listener, Typeface typeface) {
        this.app = app;
        this.listener = listener;
        titleView.setText(app.getTitle());
        titleView.setTypeface(typeface);
        descriptionView.setText(app.getDescription());
        descriptionView.setTypeface(typeface);
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example with w 300, h 100 and dividerSize 2: bottom (0, 98, 300, 100), top (0, 0, 300,
        // 2), left (0, 0, 2, 100), right (298, 0, 300, 100).
        bottomDividerRect[0] = 0;
        bottomDividerRect[1] = h-dividerSize;
        bottomDividerRect[2] = w - bottomDividerRect[0];
        bottomDividerRect[3] = h;
        
        topDividerRect[0] = 0;
        topDividerRect[1] = 0;
        topDividerRect[2] = w - 0;
        topDividerRect[3] = topDividerRect[0]+dividerSize;
        
        leftDividerRect[0] = 0;
        leftDividerRect[1] = 0;
        leftDividerRect[2] = dividerSize;
        leftDividerRect[3] = h - 0;
        
        rightDividerRect[0] = w-dividerSize;
        rightDividerRect[1] = 0;
        rightDividerRect[2] = w;
        rightDividerRect[3] = h - 0;
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(showLeftDivider)
            canvas.drawRect(leftDividerRect[0], leftDividerRect[1], leftDividerRect[2], leftDividerRect[3], dividerPaint);
        
        if(showRightDivider) 
            canvas.drawRect(rightDividerRect[0], rightDividerRect[1], rightDividerRect[2], rightDividerRect[3], dividerPaint);
        
        if(showTopDivider) 
            canvas.drawRect(topDividerRect[0], topDividerRect[1], topDividerRect[2], topDividerRect[3], dividerPaint);
        
        if(showBottomDivider) 
            canvas.drawRect(bottomDividerRect[0], bottomDividerRect[1], bottomDividerRect[2], bottomDividerRect[3], dividerPaint);

    }
    
}
