/*
 * Holds one black FrameLayout that fills this view and slides it sideways by changing the view's
 * own scroll offset, uncovering a left or right panel laid out behind it. onInterceptTouchEvent
 * claims a gesture once the horizontal movement passes the touch slop and outweighs the vertical
 * movement. onTouchEvent then drags the offset within the panel widths and, on release, starts a
 * 500 ms Scroller animation that snaps fully open or closed. computeScroll steps that animation
 * each frame and turns off the drawing caches that dragging turned on. Both touch methods share
 * lastX, lastY and dragging.
 */
package com.zensazo.android.finance.library.slidemenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

public class SlidingView extends ViewGroup {

	/**
	 * The width of this panel sets the most negative scroll offset, -width, reached when it is
	 * fully uncovered.
	 */
	private View leftView;
	private View rightView;

	private FrameLayout contentFrame;
	private Scroller scroller;

	private boolean idle = true;

	private float lastX;
	private float lastY;
	private boolean dragging;
	/**
	 * Distance in pixels a finger must travel horizontally before a move counts as a drag.
	 */
	private int touchSlop;
	/**
	 * Obtained lazily in onTouchEvent and recycled at the end of the same call.
	 */
	private VelocityTracker velocityTracker;

	public SlidingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public SlidingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		contentFrame = new FrameLayout(getContext());
		contentFrame.setBackgroundColor(Color.BLACK);
		scroller = new Scroller(getContext());
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		// super.addView places the frame as the only child, so onLayout and onMeasure handle just
		// this one view.
		super.addView(contentFrame);
	}

	/** The panel that a drag to the right uncovers; the parent lays it out behind this view. */
	public void setLeftView(View leftView) {
		this.leftView = leftView;
	}

	/** The panel that a drag to the left uncovers; the parent lays it out behind this view. */
	public void setRightView(View rightView) {
		this.rightView = rightView;
	}

	/**
	 * Returns 0 when no panel is set or it has not been laid out yet. That collapses the drag
	 * range on that side.
	 */
	private int getLeftWidth() {
		return leftView == null ? 0 : leftView.getWidth();
	}

	private int getRightWidth() {
		return rightView == null ? 0 : rightView.getWidth();
	}

	/**
	 * Undoes the drawing caches that ACTION_MOVE enables on every child while dragging.
	 */
	private void disableDrawingCache() {
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			getChildAt(i).setDrawingCacheEnabled(false);
		}
	}

	/**
	 * The framework calls this while drawing. Each call advances the Scroller started on release
	 * and reapplies its position until the animation ends.
	 */
	@Override
	public void computeScroll() {
		if (!scroller.isFinished()) {
			if (scroller.computeScrollOffset()) {
				int oldX = getScrollX();
				int oldY = getScrollY();
				int x = scroller.getCurrX();
				int y = scroller.getCurrY();

				if (oldX != x || oldY != y) {
					// Skipping the unchanged case avoids a redundant scrollTo, which itself posts
					// another invalidate.
					scrollTo(x, y);
				}

				// Keep on drawing until the animation has finished.
				invalidate();
			} else {
				disableDrawingCache();
			}
		} else {
			disableDrawingCache();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	/**
	 * Returning true steals the rest of the gesture from the child and sends it to onTouchEvent.
	 * Until then, events keep going to the content.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		final int action = ev.getAction();
		final float x = ev.getX();
		final float y = ev.getY();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			idle = false;
			lastX = x;
			lastY = y;
			dragging = false;
			break;

		case MotionEvent.ACTION_MOVE:
			final float adx = Math.abs(x - lastX);
			final float ady = Math.abs(y - lastY);
			// For example, with a slop of 16, a move of 20 px right and 5 px down starts a drag. A
			// move of 20 px right and 30 px down does not.
			if (adx > touchSlop && adx > ady) {
				dragging = true;
				// Resetting lastX here makes onTouchEvent measure the drag from the point of
				// interception, so the content does not jump by the slop distance.
				lastX = x;
			}
			break;

		default:
			break;
		}

		return dragging;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The frame always fills this view. Sliding comes only from the scroll offset, not from
		// changing the layout bounds.
		contentFrame.layout(0, 0, r - l, b - t);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// super.onMeasure sets this view's own size from the specs. The frame is then measured
		// with the same specs so it matches.
		contentFrame.measure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(ev);

		final int action = ev.getAction();
		final float x = ev.getX();
		final float y = ev.getY();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			lastX = x;
			lastY = y;
			// When the content is fully slid aside to show the left panel, scrollX equals
			// -leftWidth. A press with x below that width lands over the uncovered panel, and
			// returning false declines the gesture.
			if ((getScrollX() == -getLeftWidth() && lastX < getLeftWidth())
					|| (getScrollX() == getRightWidth() && lastX > getLeftWidth())) {
				return false;
			}
			break;

		case MotionEvent.ACTION_MOVE:
			if (dragging) {
				final int childCount = getChildCount();
				for (int i = 0; i < childCount; i++) {
					getChildAt(i).setDrawingCacheEnabled(true);
				}

				// Positive when the finger moves left. Adding it to the scroll offset makes the
				// content follow the finger.
				final float deltaX = lastX - x;
				lastX = x;

				float oldScrollX = getScrollX();
				float newX = oldScrollX + deltaX;

				// Keep content within allowed bounds.
				if (deltaX < 0 && oldScrollX < 0) {
					final float rightBound = -getLeftWidth();
					newX = newX > 0 ? 0 : (newX < rightBound ? rightBound
							: newX);
				} else if (deltaX > 0 && oldScrollX > 0) {
					final float rightBound = getRightWidth();
					newX = newX < 0 ? 0 : (newX > rightBound ? rightBound
							: newX);
				}
				scrollTo((int) (newX), getScrollY());
			}
			break;

		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			if (dragging) {
				velocityTracker.computeCurrentVelocity(1000);
				velocityTracker.getXVelocity();
				Log.e("ad", "velocityX == 0");

				// Snap rule with a left width of 200: starting at -150, past the halfway point of
				// -100, finalX is -200 - (-150) = -50, so the content opens fully. Starting at
				// -60, finalX is 60, which returns it to 0. The right side mirrors this with
				// positive offsets.
				int finalX = 0;
				int startX = getScrollX();
				if (startX < 0) {
					if (startX < -getLeftWidth() / 2) {
						finalX = -getLeftWidth() - startX;
					} else if (startX >= -getLeftWidth() / 2) {
						finalX = -startX;
					}
				} else {
					if (startX > getRightWidth() / 2) {
						finalX = getRightWidth() - startX;
					} else if (startX <= getRightWidth() / 2) {
						finalX = -startX;
					}
				}

				// startScroll takes a distance, not a target, which is why finalX above is
				// computed relative to startX.
				scroller.startScroll(getScrollX(), getScrollY(), finalX,
						getScrollY(), 500);
				invalidate();
				disableDrawingCache();
			}
			break;

		default:
			break;
		}
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
		// Returning true keeps this view receiving the rest of the gesture.
		return true;
	}

	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
		// postInvalidate can be called from any thread and asks for a redraw at the new offset.
		postInvalidate();
	}
}
