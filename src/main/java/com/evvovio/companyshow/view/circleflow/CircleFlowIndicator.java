/*
 * Draws one dot per adapter item of its ViewFlow, with the selected page drawn on top in the
 * active paint. ViewFlow supplies the count and position through setFlowIndicator and calls
 * invalidate on each page change. Size, spacing, centring and colours come from the
 * CircleFlowIndicator XML attributes.
 */
package com.evvovio.companyshow.view.circleflow;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.evvovio.cshlbely.R;

/**
 * ViewFlow 的页码指示：每页一个圆点，当前页以 activeColor 绘制
 */
public class CircleFlowIndicator extends View {

	private static final int STYLE_STROKE = 0;
	private static final int STYLE_FILL = 1;

	private float radius;
	private float activeRadius;
	private float circleSeparation;
	private boolean centered;
	private final Paint mPaintActive = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mPaintInactive = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewFlow viewFlow;

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleFlowIndicator);
		radius = a.getDimension(R.styleable.CircleFlowIndicator_radius, 4.0f);
		activeRadius = a.getDimension(R.styleable.CircleFlowIndicator_activeRadius, radius);
		// The default spacing is 2 * radius + radius, so the default radius of 4 px gives 12 px
		// between dot centres.
		circleSeparation = a.getDimension(R.styleable.CircleFlowIndicator_circleSeparation, 2 * radius + radius);
		centered = a.getBoolean(R.styleable.CircleFlowIndicator_centered, false);
		initPaint(mPaintActive, a.getInt(R.styleable.CircleFlowIndicator_activeType, STYLE_FILL),
				a.getColor(R.styleable.CircleFlowIndicator_activeColor, 0xFFFFFFFF));
		initPaint(mPaintInactive, a.getInt(R.styleable.CircleFlowIndicator_inactiveType, STYLE_STROKE),
				a.getColor(R.styleable.CircleFlowIndicator_inactiveColor, 0x44FFFFFF));
		a.recycle();
	}

	private void initPaint(Paint paint, int type, int color) {
		paint.setStyle(type == STYLE_FILL ? Paint.Style.FILL : Paint.Style.STROKE);
		paint.setColor(color);
	}

	/**
	 * Package-private, so it is set only from ViewFlow.setFlowIndicator, which passes this view
	 * the flow it reads in onDraw.
	 */
	void setViewFlow(ViewFlow flow) {
		viewFlow = flow;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Without a flow or adapter, count is 0, so the loop and the active dot are both skipped
		// and nothing is drawn.
		int count = viewFlow != null && viewFlow.getAdapter() != null ? viewFlow.getAdapter().getCount() : 0;
		float left = getPaddingLeft() + radius;
		if (centered) {
			// Centring ignores padding. With width 100, 3 items and spacing 12, left is (100 - 24)
			// / 2 = 38, so the dots sit at 38, 50 and 62.
			left = (getWidth() - (count - 1) * circleSeparation) / 2;
		}
		// The row sits one larger radius below the top padding, so the bigger of the two circles
		// is never clipped at the top.
		float y = getPaddingTop() + Math.max(radius, activeRadius);
		for (int i = 0; i < count; i++) {
			// Inactive dots go at every position, including the selected one; the active dot drawn
			// afterwards covers it.
			canvas.drawCircle(left + i * circleSeparation, y, radius, mPaintInactive);
		}
		if (count > 0) {
			canvas.drawCircle(left + viewFlow.getSelectedItemPosition() * circleSeparation, y,
					activeRadius, mPaintActive);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// For radius 4, active radius 6 and padding 2 at top and bottom, the height is 12 + 4 + 1
		// = 17 px, which resolveSize may lower to the parent's limit.
		int height = (int) (2 * Math.max(radius, activeRadius)) + getPaddingTop() + getPaddingBottom() + 1;
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}
}
