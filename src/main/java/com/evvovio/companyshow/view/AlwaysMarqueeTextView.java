/*
 * A TextView whose marquee keeps scrolling because the view always reports itself focused.
 */
package com.evvovio.companyshow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * An extension to TextView that supports marquee, and marquee is always
 * running.
 */
public class AlwaysMarqueeTextView extends TextView {
    public AlwaysMarqueeTextView(Context context) {
        super(context);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isFocused() {
        // TextView checks focus when deciding to run its marquee, so returning true keeps the text
        // scrolling even when another view holds real focus.
        return true;
    }
}
