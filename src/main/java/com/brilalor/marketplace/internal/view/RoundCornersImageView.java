/*
 * Draws an image as a center-cropped bitmap filling the view with rounded corners. A bitmap, or a
 * BitmapDrawable's bitmap, becomes a clamped BitmapShader on an antialiased paint, and the
 * ImageView itself gets no drawable, so only the rounded rectangle is painted. Other drawables are
 * shown normally with the shader cleared, and the shader's matrix is recomputed whenever the size
 * changes.
 */
package com.brilalor.marketplace.internal.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import tool.batterysaver.batteryoptimize.R;

public class RoundCornersImageView extends ImageView {
    
    private Bitmap bitmap;
    private Paint paint;
    private RectF rect;
    private int cornerRadius;
    private Matrix matrix;
    private Shader shader;

    public RoundCornersImageView(Context context) {
        super(context);
        init();
    }

    public RoundCornersImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundCornersImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    
    private void init() {
        // Corner radius in pixels from a dimension resource, used for both x and y radii.
        cornerRadius = getResources().getDimensionPixelSize(R.dimen.rect_corner_radius);
        rect = new RectF();
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if(isInEditMode()) return;
        rect.left = 0;
        rect.top = 0;
        rect.right = w;
        rect.bottom = h;
        // shader is set and cleared together with bitmap, so the matrix here is never null; a
        // shader created before layout, at size 0, is rescaled here.
        if(shader != null) shader.setLocalMatrix(computeMatrix(bitmap, getWidth(), getHeight()));
    }
    
    @Override
    public void setImageDrawable(Drawable drawable) {
        if(drawable instanceof BitmapDrawable) {
            setBitmapShader(((BitmapDrawable)drawable).getBitmap());
            // With no drawable super.onDraw paints nothing, and onDraw supplies the image.
            super.setImageDrawable(null);
            invalidate();
        } else {
            resetShader();
            super.setImageDrawable(drawable);
        }
    }
    
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        resetShader();
        if(bitmap != null) setBitmapShader(bitmap);
        else super.setImageDrawable(null);
        invalidate();
    }
    
    @Override
    public void setImageResource(int resId) {
        resetShader();
        super.setImageResource(resId);
    }
    
    private void resetShader() {
        bitmap = null;
        shader = null;
        if(paint != null) {
            paint.setShader(null);
        }
    }
    
    private void setBitmapShader(Bitmap bitmap) {
        if(paint == null) {
            paint = new Paint();
            paint.setAntiAlias(true);
        }
        this.bitmap = bitmap;
        // Paint.setShader returns its argument, so shader holds the new BitmapShader.
        shader = paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        shader.setLocalMatrix(computeMatrix(this.bitmap, getWidth(), getHeight()));
        paint.setShader(shader);
    }

    private Matrix computeMatrix(Bitmap bitmap, int w, int h) {
        if(bitmap == null) return null;
        final int vWidth = w - getPaddingLeft() - getPaddingRight();
        final int vHeight = h - getPaddingTop() - getPaddingBottom();
        // One Matrix is kept and reset on reuse, so each call overwrites the matrix returned
        // before.
        Matrix matrix = this.matrix == null ? new Matrix() : this.matrix;
        if(this.matrix != null) matrix.reset();
        int iWidth = bitmap.getWidth();
        int iHeight = bitmap.getHeight();
        // Example: a 200x100 view and a 400x100 bitmap give scale 0.5 and an image 50 high, too
        // short, so scale becomes 1.
        float scale = (float)vWidth/iWidth;
        // if the width-scaled image is shorter than the view -> scale by height, not width
        if(iHeight * scale < vHeight) scale = (float)vHeight/iHeight;
        matrix.postScale(scale, scale);
        
        int newIWidth = (int)(iWidth*scale);
        int newIHeight = (int)(iHeight*scale);
        // The overflowing axis is shifted by half its excess to center it: the 400-wide scaled
        // image above moves left by 100.
        float dX = newIWidth > vWidth ? -(newIWidth-vWidth)/2f : 0;
        float dY = newIHeight > vHeight ? -(newIHeight - vHeight)/2f : 0;
        matrix.postTranslate(dX, dY);
        this.matrix = matrix;
        return this.matrix;
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // rect spans the full view bounds, ignoring padding.
        if(shader != null) canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
    }
    

}
