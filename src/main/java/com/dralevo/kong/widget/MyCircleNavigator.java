/*
 * Configures the parent navigator for fixed-size dots and lets the two dot colours be changed
 * after creation.
 */
package com.dralevo.kong.widget;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

/**
 * A row of dots, one per page, centred in the indicator; the current page's dot has the select
 * colour. All dots have the same size.
 */
public class MyCircleNavigator extends ScaleCircleNavigator {

    public MyCircleNavigator(Context context) {
        super(context);
        // The minimum and maximum radius are both 3dp, so selected and other dots have the same
        // size; dots are 8dp apart.
        setMinRadius(UIUtil.dip2px(context, 3));
        setMaxRadius(UIUtil.dip2px(context, 3));
        setCircleSpacing(UIUtil.dip2px(context, 8));
    }

    public void setSelectColor(int selectColor) {
        setSelectedCircleColor(selectColor);
        // invalidate redraws the dots at once in the new colour.
        invalidate();
    }

    public void setUnSelectColor(int unSelectColor) {
        setNormalCircleColor(unSelectColor);
        invalidate();
    }
}
