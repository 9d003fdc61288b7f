/*
 * Drives a ring of views turned by Rotate3D animations. doRotate sweeps views index-1, index and
 * index+1, wrapping at the ends, by the same step offset by 0, +90 and -90 degrees, and returns
 * the angle it reached for the next call. endRotate or endRotateByVelocity then finish the gesture
 * by completing the quarter turn or snapping back, leave one view visible, and return the reset
 * angle and new index.
 */
package com.evvovio.companyshow.util;

import android.view.View;

import com.evvovio.companyshow.view.Rotate3D;

public class RotateUtil {
	/**
	 * Hold the animations built by the latest call; each call replaces the ones it uses.
	 */
	private Rotate3D rotate3d;
	private Rotate3D rotate3dPlus;
	private Rotate3D rotate3dMinus;

	/**
	 * Hides every view, then shows only the one before index, with index 0 wrapping to the last;
	 * e.g. with 4 views and index 2, views[1] stays visible.
	 */
	private void setViewVisibile(View[] views, int index) {
		for (View v : views) {
			v.setVisibility(View.GONE);
		}
		if (index == 0)
			views[views.length - 1].setVisibility(View.VISIBLE);
		else
			views[index - 1].setVisibility(View.VISIBLE);
	}

	/**
	 * Needs at least two views and 0 <= index < views.length, since both neighbours of index are
	 * read. For example, startDegree 10, mode -1 and perDegree 5 give endDegree 5, and
	 * views[index] sweeps from 100 to 95.
	 */
	public float doRotate(int mode, float startDegree, float perDegree,
			float centerx, float centery, View[] views, int index) {
		// Shows every view again so the turning neighbours can be drawn after setViewVisibile hid
		// them.
		for (View v : views) {
			v.setVisibility(View.VISIBLE);
		}
		float depth = 0.00f;
		float endDegree = startDegree + mode * perDegree;
		rotate3d = new Rotate3D(startDegree, endDegree, depth, centerx, centery);
		rotate3dPlus = new Rotate3D(90 + startDegree, 90 + endDegree, depth,
				centerx, centery);
		rotate3dMinus = new Rotate3D(-90 + startDegree, -90 + endDegree, depth,
				centerx, centery);

		if (index == 0) {
			views[views.length - 1].startAnimation(rotate3d);
			views[index].startAnimation(rotate3dPlus);
			views[index + 1].startAnimation(rotate3dMinus);
		} else if (index == views.length - 1) {
			views[index - 1].startAnimation(rotate3d);
			views[index].startAnimation(rotate3dPlus);
			views[0].startAnimation(rotate3dMinus);
		} else {
			views[index - 1].startAnimation(rotate3d);
			views[index].startAnimation(rotate3dPlus);
			views[index + 1].startAnimation(rotate3dMinus);
		}
		// Keeps each view at its end angle once the animation finishes.
		rotate3d.setFillAfter(true);
		rotate3dPlus.setFillAfter(true);
		rotate3dMinus.setFillAfter(true);

		return endDegree;
	}

	/**
	 * Past +45 degrees the turn completes toward the previous index, past -45 toward the next;
	 * otherwise all three views return to their rest offsets in 500 ms. Returns {"0.0", new index}
	 * as strings.
	 */
	public String[] endRotate(float startDegree, float centerX, float centerY,
			View[] views, int index) {
		float depth = 0.0f;
		int pos=0;
		int imageIndex = index;
		if (startDegree > 45.0f) {
			rotate3d = new Rotate3D(startDegree, 90.0f, depth, centerX, centerY);
			rotate3dMinus = new Rotate3D(-90.0f + startDegree, 0.0f, depth,
					centerX, centerY);
			rotate3d.setDuration(300);
			rotate3dMinus.setDuration(300);

			if (imageIndex == 0) {
				views[views.length - 1].startAnimation(rotate3d);
				views[imageIndex + 1].startAnimation(rotate3dMinus);
			} else if (imageIndex == views.length - 1) {
				views[imageIndex - 1].startAnimation(rotate3d);
				views[0].startAnimation(rotate3dMinus);
			} else {
				views[imageIndex - 1].startAnimation(rotate3d);
				views[imageIndex + 1].startAnimation(rotate3dMinus);
			}
			// Java's % keeps the sign, so index 0 gives -1 here, which the check wraps to the last
			// view; e.g. 4 views and index 0 give pos 3.
			pos=(index-1)%views.length;
			if(pos<0) pos=views.length-1;
		} else if (startDegree < -45.0f) {
			rotate3d = new Rotate3D(startDegree, -90.0f, depth, centerX, centerY);
			rotate3dPlus = new Rotate3D(90.0f + startDegree, 0.0f, depth,
					centerX, centerY);
			rotate3d.setDuration(300);
			rotate3dPlus.setDuration(300);

			if (imageIndex == 0) {
				views[views.length - 1].startAnimation(rotate3d);
				views[imageIndex].startAnimation(rotate3dPlus);
			} else {
				views[imageIndex-1].startAnimation(rotate3d);
				views[imageIndex].startAnimation(rotate3dPlus);
			}
			pos=(index+1)%views.length;
		} else {
			rotate3d = new Rotate3D(startDegree, 0.0f, depth, centerX, centerY);
			rotate3dPlus = new Rotate3D(90 + startDegree, 90.0f, depth,
					centerX, centerY);
			rotate3dMinus = new Rotate3D(-90 + startDegree, -90.0f, depth,
					centerX, centerY);
			rotate3d.setDuration(500);
			rotate3dPlus.setDuration(500);
			rotate3dMinus.setDuration(500);

			if (imageIndex == 0) {
				views[views.length - 1].startAnimation(rotate3d);
				views[imageIndex].startAnimation(rotate3dPlus);
				views[imageIndex + 1].startAnimation(rotate3dMinus);
			} else if (imageIndex == views.length - 1) {
				views[imageIndex - 1].startAnimation(rotate3d);
				views[imageIndex].startAnimation(rotate3dPlus);
				views[0].startAnimation(rotate3dMinus);
			} else {
				views[imageIndex - 1].startAnimation(rotate3d);
				views[imageIndex].startAnimation(rotate3dPlus);
				views[imageIndex + 1].startAnimation(rotate3dMinus);
			}
			pos=index;
		}
		setViewVisibile(views, pos);
		return new String[]{""+0.0f,pos+""};
	}

	/**
	 * Like endRotate, but it commits on the sign alone: any positive angle moves to the previous
	 * index and any negative one to the next. At exactly 0 no animation starts and the index is
	 * kept, though visibility is still reset.
	 */
	public String[] endRotateByVelocity(float startDegree, float centerX,
			float centerY, View[] views, int index) {
		float depth = 0.0f;
		int ind=index;
		if (startDegree > 0.0f) {
			rotate3d = new Rotate3D(startDegree, 90.0f, depth, centerX, centerY);
			rotate3dMinus = new Rotate3D(-90.0f + startDegree, 0.0f, depth,
					centerX, centerY);
			rotate3d.setDuration(300);
			rotate3dMinus.setDuration(300);

			if (index >0 && index<views.length-1) {
				views[index - 1].startAnimation(rotate3d);
				views[index+1].startAnimation(rotate3dMinus);
			}else if (index == 0) {
				views[views.length - 1].startAnimation(rotate3d);
				views[1].startAnimation(rotate3dMinus);
			} else{
				views[index - 1].startAnimation(rotate3d);
				views[0].startAnimation(rotate3dMinus);
			}
			ind=(index-1)%views.length;
			if(ind<0) ind=views.length-1;
		} else if (startDegree < 0.0f) {
			rotate3d = new Rotate3D(startDegree, -90.0f, depth, centerX, centerY);
			rotate3dPlus = new Rotate3D(90.0f + startDegree, 0.0f, depth,
					centerX, centerY);
			rotate3d.setDuration(300);
			rotate3dPlus.setDuration(300);
			if (index > 0) {
				views[index - 1].startAnimation(rotate3d);
			} else
				views[views.length - 1].startAnimation(rotate3d);
			views[index].startAnimation(rotate3dPlus);
			ind=(index+1)%views.length;
		} 
		setViewVisibile(views, ind);
		return new String[]{""+0.0f,ind+""};
	}

}
