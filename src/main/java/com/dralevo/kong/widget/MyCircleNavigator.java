package com.dralevo.kong.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;

/**
 * A row of dots, one per page, centred in the indicator; the current page's dot has the select
 * colour.
 */
public class MyCircleNavigator extends View implements IPagerNavigator {

    private int mCircleCount;
    private int mCurrentIndex;
    private int mSelectColor;
    private int mUnSelectColor;
    private int mRadius;
    private int mSpacing;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MyCircleNavigator(Context context) {
        super(context);
        mRadius = UIUtil.dip2px(context, 3);
        mSpacing = UIUtil.dip2px(context, 8);
    }

    public void setCircleCount(int circleCount) {
        mCircleCount = circleCount;
    }

    public void setSelectColor(int selectColor) {
        mSelectColor = selectColor;
        invalidate();
    }

    public void setUnSelectColor(int unSelectColor) {
        mUnSelectColor = unSelectColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float rowWidth = mCircleCount * mRadius * 2 + Math.max(mCircleCount - 1, 0) * mSpacing;
        float x = (getWidth() - rowWidth) / 2 + mRadius;
        float y = getHeight() / 2f;
        for (int i = 0; i < mCircleCount; i++) {
            mPaint.setColor(i == mCurrentIndex ? mSelectColor : mUnSelectColor);
            canvas.drawCircle(x, y, mRadius, mPaint);
            x += mRadius * 2 + mSpacing;
        }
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
