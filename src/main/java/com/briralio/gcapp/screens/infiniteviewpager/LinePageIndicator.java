/*
 * Draws one horizontal line per adapter page in a row centred in the view, and highlights the line
 * at currentPage. setViewPager listens to one pager at a time. onPageSelected then stores the new
 * page and redraws. Nothing is drawn without a bound pager, without an adapter, or with zero
 * pages.
 */
package com.briralio.gcapp.screens.infiniteviewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * One short line per page of the pager it is bound to; the current page's line is highlighted.
 */
public class LinePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unselectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    /**
     * Index of the highlighted line, taken from the pager when it is bound and on each page
     * selection.
     */
    private int currentPage;

    public LinePageIndicator(Context context) {
        this(context, null);
    }

    public LinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        selectedPaint.setColor(Color.rgb(245, 197, 24));
        selectedPaint.setStrokeWidth(3 * density);
        unselectedPaint.setColor(Color.GRAY);
        unselectedPaint.setStrokeWidth(3 * density);
    }

    public void setViewPager(ViewPager pager) {
        // Stops listening to the previous pager, so a rebind does not keep receiving page changes
        // from both pagers.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        // pager must not be null, because this call would throw.
        viewPager.addOnPageChangeListener(this);
        currentPage = viewPager.getCurrentItem();
        invalidate();
    }

    public int getCurrentPage() {
        return currentPage;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        int count = viewPager.getAdapter().getCount();
        if (count == 0) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float lineWidth = 12 * density;
        float gap = 4 * density;
        // With 3 pages at density 2, lines are 24px and gaps are 8px, so total = 3 * 24 + 2 * 8 =
        // 88px, and x starts at (width - 88) / 2 to centre the row.
        float total = count * lineWidth + (count - 1) * gap;
        float x = (getWidth() - total) / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawLine(x, y, x + lineWidth, y, i == currentPage ? selectedPaint : unselectedPaint);
            x += lineWidth + gap;
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
