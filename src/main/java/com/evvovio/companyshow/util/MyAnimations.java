/*
 * Recomputes two pixel offsets from the screen density. Until initOffset is called, the fields
 * keep their starting values of 15 and -13.
 */
package com.evvovio.companyshow.util;

import android.content.Context;

/**
 * 动画的位移，按屏幕密度计算
 */
public class MyAnimations {

	private static int xOffset = 15;
	private static int yOffset = -13;

	public static void initOffset(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		// The cast truncates before negating. At density 1.5 the offsets are 16 and -13; at
		// density 2 they are 21 and -17.
		xOffset = (int) (10.667 * density);
		yOffset = -(int) (8.667 * density);
	}
}
