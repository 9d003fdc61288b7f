/*
 * Image view that, while pressed or focused, draws a black alpha silhouette of its bitmap centred
 * over the image. The one-argument constructor blurs that silhouette; the XML constructor instead
 * makes it faint. The drawable is captured when the view attaches, and state changes trigger a
 * redraw.
 */
package com.evvovio.companyshow.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Drawable image blurring on the image shape.
 */
public class QuickShortcut extends ImageView {
    private Drawable drawable;
    private Paint paint = new Paint();

    public QuickShortcut(Context context) {
        super(context);
        paint.setColor(Color.BLACK);
        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);
        // The blur radius is 5 dp in pixels: at density 2 it is 10 px.
        paint.setMaskFilter(new BlurMaskFilter(5
                * getContext().getResources().getDisplayMetrics().density,
                BlurMaskFilter.Blur.NORMAL));
    }

    public QuickShortcut(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        // Alpha 50 of 255 gives a light overlay, and no blur mask is set on this path.
        paint.setAlpha(50);
        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Redraws so the pressed or focused silhouette appears and disappears with the state.
        postInvalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A drawable set after attachment is not seen here until the view is attached again.
        drawable = getDrawable();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isPressed() || isFocused()) {
            if (drawable instanceof BitmapDrawable) {
                Bitmap src = ((BitmapDrawable) drawable).getBitmap();
                // extractAlpha keeps only the shape's alpha and applies the paint's mask filter,
                // so the blurred silhouette can be larger than the source.
                Bitmap shadow = src.extractAlpha(paint, null);
                // Centres the silhouette: a 100 px wide view and an 80 px wide silhouette give x =
                // 10.
                canvas.drawBitmap(shadow, (getWidth() - shadow.getWidth()) / 2, (getHeight() -
                        shadow.getHeight()) / 2, paint);
            }
        }
    }
}
