// Replacement for MagicIndicator (net.lucode.hackware.magicindicator), written from this app's
// callers: draws a (rounded) line at the bottom, under the current title. During a swipe the
// line's left end moves to the next title along the start interpolator and its right end along
// the end interpolator. MODE_MATCH_EDGE spans the title; MODE_EXACTLY is lineWidth wide, centred.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {

    public static final int MODE_MATCH_EDGE = 0;
    /**
     * The library has MODE_WRAP_CONTENT = 1 and MODE_EXACTLY = 2; here there is no wrap-content
     * mode, and a literal 2 falls back to the title edges.
     */
    public static final int MODE_EXACTLY = 1;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLine = new RectF();
    private final List<Rect> mTitleBounds = new ArrayList<>();
    private int mMode = MODE_MATCH_EDGE;
    private float mLineHeight;
    /**
     * Starts at 0, where the library defaults to 10 dp, so MODE_EXACTLY draws no visible line
     * until setLineWidth is called.
     */
    private float mLineWidth;
    private float mRoundRadius;
    private Interpolator mStartInterpolator = new LinearInterpolator();
    private Interpolator mEndInterpolator = new LinearInterpolator();
    private int[] mColors = new int[0];
    private int mPosition;
    private float mPositionOffset;
    private int mScrollState = ViewPager.SCROLL_STATE_IDLE;

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = UIUtil.dip2px(context, 3);
    }

    public void setMode(int mode) {
        mMode = mode;
        invalidate();
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
        invalidate();
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
        invalidate();
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
        invalidate();
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        mStartInterpolator = startInterpolator;
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        mEndInterpolator = endInterpolator;
    }

    /**
     * The line takes colors[i % colors.length] under title i.
     */
    public void setColors(int... colors) {
        mColors = colors;
        invalidate();
    }

    @Override
    public void onTitleBoundsChanged(List<Rect> titleBounds) {
        mTitleBounds.clear();
        mTitleBounds.addAll(titleBounds);
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mPositionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // While the pager moves, onPageScrolled places the line; at rest it jumps to the page.
        if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
            mPosition = position;
            mPositionOffset = 0;
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mScrollState = state;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = mTitleBounds.size();
        if (count == 0) {
            return;
        }
        int from = Math.max(0, Math.min(mPosition, count - 1));
        int to = Math.min(from + 1, count - 1);
        float offset = from == to ? 0 : mPositionOffset;
        float fromLeft = lineLeft(mTitleBounds.get(from));
        float fromRight = lineRight(mTitleBounds.get(from));
        float toLeft = lineLeft(mTitleBounds.get(to));
        float toRight = lineRight(mTitleBounds.get(to));
        mLine.left = fromLeft + (toLeft - fromLeft) * mStartInterpolator.getInterpolation(offset);
        mLine.right = fromRight + (toRight - fromRight) * mEndInterpolator.getInterpolation(offset);
        mLine.bottom = getHeight();
        mLine.top = mLine.bottom - mLineHeight;
        if (mColors.length > 0) {
            // The colour switches at half a swipe; the library blends the two colours along the
            // offset.
            mPaint.setColor(mColors[(offset < 0.5f ? from : to) % mColors.length]);
        }
        canvas.drawRoundRect(mLine, mRoundRadius, mRoundRadius, mPaint);
    }

    private float lineLeft(Rect title) {
        return mMode == MODE_EXACTLY ? title.exactCenterX() - mLineWidth / 2 : title.left;
    }

    private float lineRight(Rect title) {
        return mMode == MODE_EXACTLY ? title.exactCenterX() + mLineWidth / 2 : title.right;
    }
}
