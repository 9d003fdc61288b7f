/*
 * Adapter view that keeps only the current page and up to mSideBuffer pages on each side as
 * children, and lays them out side by side one view width apart. setSelection is the single place
 * where the page changes: it rebuilds the children, redraws the indicator and requests layout. A
 * horizontal fling moves one page without wrapping, while the optional timer moves one page and
 * wraps to the start. The indicator reads the count and position back from this view.
 */
package com.evvovio.companyshow.view.circleflow;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.evvovio.cshlbely.R;

/**
 * 横向翻页的广告控件：一次显示适配器的一页，左右滑动翻一页；
 * 设置了时间间隔后自动翻页，最后一页之后回到第一页
 */
public class ViewFlow extends AdapterView<Adapter> {

	private Adapter mAdapter;
	private int mCurrentAdapterIndex;
	// 当前页两侧保留的已创建页数
	private int mSideBuffer = 2;
	/**
	 * Adapter index of child 0. getSelectedView and onLayout turn adapter positions into child
	 * positions with it.
	 */
	private int mFirstBuiltIndex;
	private CircleFlowIndicator mIndicator;
	private int mTimeSpan;
	private final Handler mHandler = new Handler();
	private final GestureDetector mGestureDetector;

	/**
	 * Wraps with a modulo, so with 4 items, index 3 goes to 0. The runnable reposts itself even
	 * with no adapter or no items, and it stops only through removeCallbacks.
	 */
	private final Runnable mAutoFlow = new Runnable() {
		@Override
		public void run() {
			if (mAdapter != null && mAdapter.getCount() > 0) {
				setSelection((mCurrentAdapterIndex + 1) % mAdapter.getCount());
			}
			mHandler.postDelayed(this, mTimeSpan);
		}
	};

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ViewFlow);
		mSideBuffer = a.getInt(R.styleable.ViewFlow_sidebuffer, mSideBuffer);
		a.recycle();
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// Only mostly-horizontal flings count. Vertical ones return false.
				if (mAdapter == null || Math.abs(velocityX) <= Math.abs(velocityY)) {
					return false;
				}
				// A negative velocityX (finger moving left) means the next page. Flings past
				// either end are ignored but still reported as handled.
				int next = mCurrentAdapterIndex + (velocityX < 0 ? 1 : -1);
				if (next >= 0 && next < mAdapter.getCount()) {
					setSelection(next);
				}
				return true;
			}
		});
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The gesture detector sees every event before the children do, and returning true keeps
		// this view receiving the rest of the gesture even when no child takes it.
		mGestureDetector.onTouchEvent(ev);
		super.dispatchTouchEvent(ev);
		return true;
	}

	@Override
	public Adapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		mAdapter = adapter;
		// A new adapter always starts at page 0.
		setSelection(0);
	}

	public void setmSideBuffer(int sideBuffer) {
		mSideBuffer = sideBuffer;
		// The children are rebuilt so that the new buffer size takes effect on the current page.
		setSelection(mCurrentAdapterIndex);
	}

	public void setFlowIndicator(CircleFlowIndicator indicator) {
		mIndicator = indicator;
		// The indicator needs this back reference to read the item count and selected position
		// when it draws.
		mIndicator.setViewFlow(this);
	}

	/**
	 * 每隔 timeSpan 毫秒自动翻到下一页
	 */
	public void setTimeSpan(int timeSpan) {
		mTimeSpan = timeSpan;
		mHandler.removeCallbacks(mAutoFlow);
		// Removing the pending runnable first means repeated calls leave only one timer running,
		// with the new interval.
		mHandler.postDelayed(mAutoFlow, timeSpan);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops the self-reposting timer once the view leaves the window.
		mHandler.removeCallbacks(mAutoFlow);
	}

	@Override
	public View getSelectedView() {
		// With current page 3 and first built index 1, the selected view is child 2.
		return getChildAt(mCurrentAdapterIndex - mFirstBuiltIndex);
	}

	@Override
	public int getSelectedItemPosition() {
		return mCurrentAdapterIndex;
	}

	@Override
	public void setSelection(int position) {
		mCurrentAdapterIndex = position;
		// All children are dropped and recreated with a null convertView on every change. With 10
		// items, buffer 2 and position 5, pages 3 through 7 are built, and at position 0 only
		// pages 0 through 2 are built.
		removeAllViewsInLayout();
		if (mAdapter != null && mAdapter.getCount() > 0) {
			mFirstBuiltIndex = Math.max(0, position - mSideBuffer);
			int last = Math.min(mAdapter.getCount() - 1, position + mSideBuffer);
			for (int i = mFirstBuiltIndex; i <= last; i++) {
				View child = mAdapter.getView(i, null, this);
				LayoutParams params = child.getLayoutParams();
				// Children without layout params fill the whole view.
				addViewInLayout(child, -1, params != null ? params
						: new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT), true);
			}
		}
		if (mIndicator != null) {
			mIndicator.invalidate();
		}
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Every child is measured to exactly this view's size, so each page spans one full width.
		int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(width, height);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			// Pages are placed relative to the current one. With first built 1, current 3 and
			// width w, child 0 goes to -2w and child 2 to 0, so only the current page is on
			// screen.
			int left = (mFirstBuiltIndex + i - mCurrentAdapterIndex) * width;
			getChildAt(i).layout(left, 0, left + width, b - t);
		}
	}
}
