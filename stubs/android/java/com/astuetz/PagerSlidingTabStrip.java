// A stand-in for PagerSlidingTabStrip (com.astuetz:pagerslidingtabstrip, and the fork that adds
// CustomTabProvider), because both are built on the old support-library ViewPager and cannot take
// an AndroidX one. One row of tabs (the strip's only child), a text tab per page title or the
// adapter's own tab view when it is a CustomTabProvider; a tab tap selects its page and the current
// tab is underlined. Only the members the app calls.
package com.astuetz;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class PagerSlidingTabStrip extends HorizontalScrollView {

    public interface CustomTabProvider {
        View getCustomTabView(ViewGroup parent, int position);

        void tabSelected(View tab);

        void tabUnselected(View tab);
    }

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint();
    /**
     * Plain pixels here, whereas the library's default of 8 is in dp and scaled by screen density.
     */
    private int indicatorHeight = 8;
    private boolean shouldExpand;
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegatePageListener;

    /**
     * The library reads its own styled attributes here (indicator colour and height, shouldExpand
     * and others); this stub reads none of them.
     */
    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(0xFF666666);
    }

    /**
     * The library throws IllegalStateException when the pager has no adapter. This stub does not
     * check, and notifyDataSetChanged then throws NullPointerException.
     */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (delegatePageListener != null)
                    delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
                if (delegatePageListener != null)
                    delegatePageListener.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (delegatePageListener != null)
                    delegatePageListener.onPageScrollStateChanged(state);
            }
        });
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        delegatePageListener = listener;
    }

    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tab;
            if (adapter instanceof CustomTabProvider) {
                tab = ((CustomTabProvider) adapter).getCustomTabView(this, i);
            } else {
                TextView textTab = new TextView(getContext());
                textTab.setText(adapter.getPageTitle(i));
                textTab.setGravity(Gravity.CENTER);
                textTab.setSingleLine();
                textTab.setPadding(24, 0, 24, 0);
                tab = textTab;
            }
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PagerSlidingTabStrip.this.pager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab, tabParams());
        }
        selectTab(pager.getCurrentItem());
    }

    private LinearLayout.LayoutParams tabParams() {
        return shouldExpand ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    private void selectTab(int position) {
        if (pager.getAdapter() instanceof CustomTabProvider) {
            CustomTabProvider provider = (CustomTabProvider) pager.getAdapter();
            for (int i = 0; i < tabsContainer.getChildCount(); i++) {
                if (i == position)
                    provider.tabSelected(tabsContainer.getChildAt(i));
                else
                    provider.tabUnselected(tabsContainer.getChildAt(i));
            }
        }
        invalidate();
    }

    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    public void setIndicatorHeight(int height) {
        indicatorHeight = height;
        invalidate();
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        for (int i = 0; i < tabsContainer.getChildCount(); i++)
            tabsContainer.getChildAt(i).setLayoutParams(tabParams());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pager == null || tabsContainer.getChildCount() <= pager.getCurrentItem())
            return;
        View current = tabsContainer.getChildAt(pager.getCurrentItem());
        // The library also slides the indicator with the scroll offset and scrolls the strip to
        // keep the tab in view. Here the indicator only sits under the current tab.
        canvas.drawRect(current.getLeft(), getHeight() - indicatorHeight, current.getRight(), getHeight(), indicatorPaint);
    }
}
