/*
 * Builds two view animations: a scale-up combined with a slide, and an endless side-to-side sway.
 */
package com.evvovio.companyshow.util;

import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class AnimationUtil {

	public static AnimationSet IntoAnimation(float formX, float toX, float formY,
			float toY) {
		Animation scaleAnimation = new ScaleAnimation(0.5f, 1f, 0.5f, 1f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		scaleAnimation.setDuration(1000);
		scaleAnimation.setFillAfter(true);
		Animation translateAnimation = new TranslateAnimation(formX,
				toX, formY, toY);
		translateAnimation.setDuration(2000);
		// Passing false lets each child keep its own interpolator; the scale ends after 1000 ms
		// while the slide runs for 2000 ms.
		AnimationSet set = new AnimationSet(false);
		set.addAnimation(scaleAnimation);
		set.setFillAfter(true);
		set.addAnimation(translateAnimation);
		return set;
	}

	public static TranslateAnimation RockAnimation() {
		// Slides from x 150 to 350 at a fixed y of 50, one second each way, reversing forever.
		TranslateAnimation ta = new TranslateAnimation(150, 350, 50, 50);
		ta.setDuration(1000);
		ta.setRepeatCount(Animation.INFINITE);
		ta.setRepeatMode(Animation.REVERSE);
		return ta;
	}
}
