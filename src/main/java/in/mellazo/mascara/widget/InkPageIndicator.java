/*
 * Sizes itself to a row of dots, one per adapter page, and paints the row centered: white for the
 * current page and translucent white for the others. Until setViewPager is called, the page count
 * is zero and the view is only its padding. The highlighted page changes only when a page is
 * selected, not while the pager scrolls.
 */
package in.mellazo.mascara.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws one dot per page of a ViewPager's adapter, the current page's dot solid white and the
 * others faint, and follows page changes.
 */
public class InkPageIndicator extends View implements ViewPager.OnPageChangeListener {
    private static final int SELECTED_COLOR = Color.WHITE;
    /**
     * An alpha of 0x66 is 102 out of 255, so unselected dots are drawn at about 40% opacity.
     */
    private static final int UNSELECTED_COLOR = 0x66FFFFFF;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private ViewPager mPager;
    private int mCurrentPage;

    public InkPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The radius is 4 dp in pixels; at density 2.0 it is 8 px.
        mRadius = 4 * getResources().getDisplayMetrics().density;
    }

    public void setViewPager(ViewPager pager) {
        mPager = pager;
        // Reading the current item here keeps the highlight correct when the pager is already past
        // the first page.
        mCurrentPage = pager.getCurrentItem();
        pager.addOnPageChangeListener(this);
        // The page count may have changed, so the view is measured again before it is redrawn.
        requestLayout();
        invalidate();
    }

    private int getPageCount() {
        // Returns zero when there is no pager or no adapter, which gives a padding-only size and
        // draws nothing.
        return mPager == null || mPager.getAdapter() == null ? 0 : mPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Dots are one diameter apart.
        int width = (int) Math.ceil(Math.max(0, getPageCount() * 4 - 2) * mRadius) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(2 * mRadius) + getPaddingTop() + getPaddingBottom();
        // n dots take 2n radii and their n-1 gaps take 2(n-1), hence 4n-2. For 3 pages at radius 8
        // px that is 10 radii, or 80 px wide and 16 px tall, plus padding; resolveSize then fits
        // these to the parent's limits.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getPageCount();
        // Centers the row: in a 100 px wide view with an 80 px row, the left edge is at 10 px.
        float left = (getWidth() - Math.max(0, count * 4 - 2) * mRadius) / 2;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            mPaint.setColor(i == mCurrentPage ? SELECTED_COLOR : UNSELECTED_COLOR);
            // Each center is one radius in from the left edge and then 4 radii apart; with left 10
            // and radius 8, the dots sit at x 18, 50 and 82.
            canvas.drawCircle(left + mRadius + i * 4 * mRadius, cy, mRadius, mPaint);
        }
    }

    /**
     * Scroll progress is ignored, so the highlight jumps on selection rather than sliding between
     * dots.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The position is stored as given; a value outside 0 to count-1 leaves no dot highlighted.
        mCurrentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
