/*
 * Draws a pager indicator as a horizontally centred row of circles and turns taps on it into
 * circle indices for a listener. The setters only store values and do not redraw, so they belong
 * before the first draw or must be followed by notifyDataSetChanged. The indicator library drives
 * the view through onPageSelected, which moves the highlight and redraws. Scroll progress is
 * ignored, so the highlight jumps from circle to circle. Drawing and hit testing share circleX, so
 * they always agree on where each circle sits.
 */
package com.dralevo.kong.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

/**
 * A centred row of circles, one per page: the current page's circle has the max radius and the
 * selected colour, the others the min radius and the normal colour. A tap reports its circle.
 */
public class ScaleCircleNavigator extends View implements IPagerNavigator {
    private int mCircleCount;
    /**
     * Starts at 0, so the first circle is highlighted until a page is selected.
     */
    private int mCurrentIndex;
    private int mMinRadius;
    private int mMaxRadius;
    private int mCircleSpacing;
    private int mNormalCircleColor;
    private int mSelectedCircleColor;
    private OnCircleClickListener mCircleClickListener;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ScaleCircleNavigator(Context context) {
        super(context);
    }

    public interface OnCircleClickListener {
        void onClick(int index);
    }

    public void setCircleCount(int circleCount) {
        mCircleCount = circleCount;
    }

    public void setMinRadius(int minRadius) {
        mMinRadius = minRadius;
    }

    public void setMaxRadius(int maxRadius) {
        mMaxRadius = maxRadius;
    }

    public void setCircleSpacing(int circleSpacing) {
        mCircleSpacing = circleSpacing;
    }

    public void setNormalCircleColor(int normalCircleColor) {
        mNormalCircleColor = normalCircleColor;
    }

    public void setSelectedCircleColor(int selectedCircleColor) {
        mSelectedCircleColor = selectedCircleColor;
    }

    public void setCircleClickListener(OnCircleClickListener circleClickListener) {
        mCircleClickListener = circleClickListener;
    }

    /**
     * Every circle gets a slot twice the max radius wide, so a growing circle never shifts its
     * neighbours. For 3 circles of max radius 10 with spacing 8 in a 100-pixel view, the row is 76
     * wide and the centres fall at 22, 50 and 78.
     */
    private float circleX(int index) {
        float rowWidth = mCircleCount * mMaxRadius * 2 + Math.max(mCircleCount - 1, 0) * mCircleSpacing;
        return (getWidth() - rowWidth) / 2 + mMaxRadius + index * (mMaxRadius * 2 + mCircleSpacing);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < mCircleCount; i++) {
            mPaint.setColor(i == mCurrentIndex ? mSelectedCircleColor : mNormalCircleColor);
            canvas.drawCircle(circleX(i), getHeight() / 2f, i == mCurrentIndex ? mMaxRadius : mMinRadius, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && mCircleClickListener != null) {
            for (int i = 0; i < mCircleCount; i++) {
                // Each circle's hit zone reaches halfway into the gaps beside it: with radius 10
                // and spacing 8, a tap within 14 pixels of a centre counts.
                if (Math.abs(event.getX() - circleX(i)) <= mMaxRadius + mCircleSpacing / 2f) {
                    mCircleClickListener.onClick(i);
                }
            }
        }
        // Consuming every event, the down included, is what lets this view receive the up that
        // completes a tap.
        return true;
    }

    @Override
    public void onAttachToMagicIndicator() {
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }

    @Override
    public void notifyDataSetChanged() {
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentIndex = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
