/*
 * An ImageView that on click passes its FeaturedApp to a FeaturedAppListener through
 * FeaturedAppClickListener; clicks are ignored until setItem and setListener have both supplied
 * non-null values.
 */
package com.brilalor.marketplace.internal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.brilalor.marketplace.FeaturedApp;

public class FeaturedAppView extends ImageView {
    FeaturedApp item;
    FeaturedAppListener listener;
    /**
     * Field initializers run before the constructor body, so this is ready when registered below.
     */
    private OnClickListener clickListener = new FeaturedAppClickListener(this);

    public FeaturedAppView(Context context) {
        this(context, null);
    }

    public FeaturedAppView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public FeaturedAppView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnClickListener(clickListener);
    }

    public final void setItem(FeaturedApp item) {
        this.item = item;
    }

    public final void setListener(FeaturedAppListener listener) {
        this.listener = listener;
    }

}
