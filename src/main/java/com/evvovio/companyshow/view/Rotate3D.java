/*
 * Animation that turns a view about the vertical axis through its given centre, with the angle
 * moving linearly from fromDegrees to toDegrees. The view can also be pushed back along z by
 * depth. The Camera is created in initialize, which the animation framework calls before
 * applyTransformation.
 */
package com.evvovio.companyshow.view;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 绕Y轴在两个角度之间旋转视图的3D动画
 */
public class Rotate3D extends Animation {

	private final float fromDegrees;
	private final float toDegrees;
	private final float depth;
	private final float centerX;
	private final float centerY;
	private Camera camera;

	public Rotate3D(float fromDegrees, float toDegrees, float depth, float centerX, float centerY) {
		this.fromDegrees = fromDegrees;
		this.toDegrees = toDegrees;
		this.depth = depth;
		this.centerX = centerX;
		this.centerY = centerY;
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		camera = new Camera();
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// Linear interpolation. For 0 to 90 degrees at interpolatedTime 0.5, the angle is 45.
		float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
		Matrix matrix = t.getMatrix();
		// save and restore keep the Camera's translate and rotate from piling up over frames, so
		// each frame starts from the same state.
		camera.save();
		camera.translate(0.0f, 0.0f, depth);
		camera.rotateY(degrees);
		camera.getMatrix(matrix);
		camera.restore();
		// Moving the centre to the origin before the camera matrix, and back after it, makes the
		// turn happen around (centerX, centerY) and not around the view's top-left corner.
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}
}
