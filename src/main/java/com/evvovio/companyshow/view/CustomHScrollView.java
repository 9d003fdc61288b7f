/*
 * Horizontal scroll container that takes over a touch gesture only when it moves mostly sideways,
 * leaving vertical drags to its children, and draws no fading edges.
 */
package com.evvovio.companyshow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * HorizontalScrollView that only intercepts horizontal scroll events.
 */
public class CustomHScrollView extends HorizontalScrollView {
	private static final String TAG = "CustomHScrollView";

	public CustomHScrollView(Context context) {
		super(context);
		// A fading edge length of zero removes the shaded strips at the scrolled edges; each
		// constructor repeats this.
		setFadingEdgeLength(0);
	}

	public CustomHScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFadingEdgeLength(0);
	}

	public CustomHScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setFadingEdgeLength(0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The && short-circuits: the detector sees the event only when the parent would intercept,
		// and interception also needs a mainly horizontal scroll.
		return super.onInterceptTouchEvent(ev) && mGestureDetector.onTouchEvent(ev);
	}

	/**
	 * Field initialisers run before the constructor bodies, so the detector exists before any
	 * touch event arrives.
	 */
	private GestureDetector mGestureDetector = new GestureDetector(new HScrollDetector());
	private View.OnTouchListener mGestureListener;

	class HScrollDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// Example: distanceX -12 and distanceY 5 compare 12 > 5, counted as horizontal; equal
			// distances count as not horizontal.
			return Math.abs(distanceX) > Math.abs(distanceY);
		}
	}
}
