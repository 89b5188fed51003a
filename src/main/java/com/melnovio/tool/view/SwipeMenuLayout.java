/*
 * Builds a row whose first child is the content, filling the row's width, with the other children
 * laid out further right, beyond the visible bounds. The menu is revealed by scrolling the view's
 * content, with scrollX kept between 0 and mMenuWidth. onInterceptTouchEvent takes horizontal
 * drags away from the children. onTouchEvent moves the scroll with the finger and, on release,
 * starts a Scroller animation that computeScroll advances frame by frame.
 */
package com.melnovio.tool.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * List row with a swipe menu: the first child is the content, the other children are the menu,
 * laid out to the right of it. A left swipe reveals the menu, a right swipe (or quickClose) hides
 * it.
 */
public class SwipeMenuLayout extends ViewGroup {

    /**
     * Sum of the visible menu widths, recomputed on each measure pass. It is the upper limit for
     * scrollX.
     */
    private int mMenuWidth;
    private int mTouchSlop;
    private Scroller mScroller;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private boolean mDragging;

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mScroller = new Scroller(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        // Reset so that repeated measure passes do not add the widths up again.
        mMenuWidth = 0;
        if (getChildCount() > 0) {
            View content = getChildAt(0);
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            width = content.getMeasuredWidth();
            height = content.getMeasuredHeight();
        }
        // The menu views are as tall as the content.
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            if (menu.getVisibility() == GONE) {
                continue;
            }
            // Each menu child's width comes from its own layout width against the parent spec, and
            // its height is forced to the content's height.
            menu.measure(getChildMeasureSpec(widthMeasureSpec, 0, menu.getLayoutParams().width),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            mMenuWidth += menu.getMeasuredWidth();
        }
        // The row is only as large as its content, so the menu children fall outside it until it
        // scrolls.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // GONE children take no space. Each visible child starts where the previous one ended,
            // beginning with the content at 0.
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                // While open, a touch on the content only closes the menu.
                return getScrollX() > 0 && ev.getX() < getWidth() - getScrollX();
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                // A move past the touch slop that is more horizontal than vertical claims the
                // gesture. Disallowing intercept keeps a scrolling parent list from taking it
                // back.
                if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                    mDragging = true;
                    // Restarts the drag from here so the content does not jump by the slop
                    // distance on the first move.
                    mLastX = ev.getX();
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // The same test is repeated here because, when no child takes the down event,
                // moves arrive directly without passing the intercept check.
                if (!mDragging && Math.abs(ev.getX() - mDownX) > mTouchSlop
                        && Math.abs(ev.getX() - mDownX) > Math.abs(ev.getY() - mDownY)) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mDragging) {
                    // A finger moving left makes scrollX grow. The result is clamped to 0 to
                    // mMenuWidth so the content never slides past either end.
                    int scrollX = getScrollX() + (int) (mLastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(mMenuWidth, scrollX)), 0);
                }
                mLastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A left swipe opens, a right swipe or a tap closes.
                if (mDragging && ev.getX() < mDownX) {
                    smoothScrollTo(mMenuWidth);
                } else {
                    smoothScrollTo(0);
                }
                mDragging = false;
                return true;
        }
        return true;
    }

    private void smoothScrollTo(int x) {
        // Aborting first makes the new scroll start from the current position, not from where a
        // running animation was heading.
        mScroller.abortAnimation();
        mScroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 250);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset returns false once the scroll has finished. Until then, each frame
        // applies the new x and schedules another.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidate();
        }
    }

    /**
     * Closes the menu at once, without animation.
     */
    public void quickClose() {
        // Aborting stops computeScroll from moving the row back towards an unfinished target after
        // the jump.
        mScroller.abortAnimation();
        scrollTo(0, 0);
    }
}
