/*
 * A ScrollView that takes over a touch sequence only when its GestureDetector sees a mostly
 * vertical scroll step, leaving other movements to its children.
 */
package com.evvovio.companyshow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {
	private GestureDetector detector;

	public CustomScrollView(Context context) {
		super(context);
		initGesture();
	}

	public CustomScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		// The delegated constructor has already built the detector, so the null check makes this
		// second call do nothing.
		initGesture();
	}

	public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initGesture();
	}

	private void initGesture() {
		if (detector == null) {
			detector = new GestureDetector(new GestureDetector.OnGestureListener() {
				public boolean onDown(MotionEvent e) {
					return false;
				}

				public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
					return false;
				}

				public void onLongPress(MotionEvent e) {

				}

				// Only a mostly vertical scroll is treated as a scroll gesture
				public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
					// Distances are in pixels per step: distanceX 2 with distanceY 12 intercepts,
					// while distanceX 8 with distanceY 20 does not.
					if (Math.abs(distanceX) < 5 && Math.abs(distanceY) > 5)
						return true;
					else
						return false;
				}

				public void onShowPress(MotionEvent e) {

				}

				public boolean onSingleTapUp(MotionEvent e) {
					return false;
				}
			});
		}
	}

	public boolean onInterceptTouchEvent(MotionEvent event) {
		// The superclass still sees every event so its own drag tracking stays current, but its
		// return value is discarded.
		super.onInterceptTouchEvent(event);
		return detector.onTouchEvent(event);
	}

	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

}
