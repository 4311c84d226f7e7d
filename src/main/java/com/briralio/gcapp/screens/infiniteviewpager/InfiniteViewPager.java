/*
 * Advances the pager automatically with a Runnable that reposts itself on the view's message
 * queue. startAutoScroll schedules the first step after autoScrollTime. Each step moves one page
 * forward and schedules the next while autoScrolling is true. stopAutoScroll clears the flag and
 * removes any pending step, and detaching from the window calls it.
 */
package com.briralio.gcapp.screens.infiniteviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that moves on by itself every auto-scroll interval, wrapping from the last page
 * back to the first.
 */
public class InfiniteViewPager extends ViewPager {

    private long autoScrollTime = 5000L;
    private boolean autoScrolling;

    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() != null && getAdapter().getCount() > 0) {
                // With 4 pages, page 3 moves to (3 + 1) % 4 = 0, so the last page wraps to the
                // first.
                setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount(), true);
            }
            if (autoScrolling) {
                postDelayed(this, autoScrollTime);
            }
        }
    };

    public InfiniteViewPager(Context context) {
        super(context);
    }

    public InfiniteViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAutoScrollTime(long autoScrollTime) {
        this.autoScrollTime = autoScrollTime;
    }

    public void startAutoScroll() {
        // Removes any pending step first, so two start calls leave only one step posted.
        stopAutoScroll();
        autoScrolling = true;
        postDelayed(scrollStep, autoScrollTime);
    }

    public void stopAutoScroll() {
        autoScrolling = false;
        removeCallbacks(scrollStep);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoScroll();
        super.onDetachedFromWindow();
    }
}
