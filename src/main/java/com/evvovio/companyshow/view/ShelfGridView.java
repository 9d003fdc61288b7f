/*
 * Grid view that tiles a shelf bitmap behind its items in rows aligned to the first visible child,
 * so the shelves scroll with the content.
 */
package com.evvovio.companyshow.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.GridView;

import com.evvovio.cshlbely.R;

public class ShelfGridView extends GridView {
    private Bitmap background;

    public ShelfGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        background = BitmapFactory.decodeResource(getResources(),
                R.drawable.bookshelf_layer_center);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Starting at the first child's top keeps the shelves in step with scrolling; this top can
        // be negative.
        int top = getChildCount() > 0 ? getChildAt(0).getTop() : 0;
        int width = background.getWidth();
        // Rows are 2 px further apart than the bitmap: a 100 px bitmap puts rows at top, top +
        // 102, and so on.
        int height = background.getHeight() + 2;
        int right = getWidth();
        int bottom = getHeight();
        while (top < bottom) {
            // Repeats the bitmap across the full width, clipping the last tile at the right edge.
            for (int x = 0; x < right; x += width) {
                canvas.drawBitmap(background, x, top, null);
            }
            top += height;
        }
        // 先画背景再画内容，否则背景盖住内容
        super.dispatchDraw(canvas);
    }

}
