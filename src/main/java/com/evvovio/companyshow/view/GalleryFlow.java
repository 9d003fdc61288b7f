package com.evvovio.companyshow.view;

import android.content.Context;
import android.graphics.Camera;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class GalleryFlow extends Gallery {

	private Camera camera = new Camera();
	private int centerX;
	private int offset = 0;
	private boolean isFlipped = false;
	private static int noSelection = -100;
	private boolean isEnabledFlag=true;

	public GalleryFlow(Context context) {
		super(context);
		// Lets the gallery apply a static transformation to each child as it is drawn.
		this.setStaticTransformationsEnabled(true);
	}

	public GalleryFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setStaticTransformationsEnabled(true);
	}

	public GalleryFlow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setStaticTransformationsEnabled(true);
	}

	// A fling to the right moves the selection one item to the left, a fling
	// to the left one item to the right; the fling is otherwise consumed so
	// the gallery never scrolls freely.
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		int kEvent;
		// Direction comes only from the start and end x positions; velocity is not used.
		if (e2.getX() > e1.getX()) { 
			kEvent = KeyEvent.KEYCODE_DPAD_LEFT;
			onKeyDown(kEvent, null);
		} else {
			kEvent = KeyEvent.KEYCODE_DPAD_RIGHT;
			onKeyDown(kEvent, null);
		}
		return false;
	}

	// Horizontal center of the content area
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// With width 480 and padding 20 on each side: (480 - 40) / 2 + 20 = 240.
		centerX = (getWidth() - getPaddingLeft()-getPaddingRight()) / 2+getPaddingLeft() ;

		super.onSizeChanged(w, h, oldw, oldh);
	}

}
