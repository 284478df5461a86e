/*
 * Wires a MagicIndicator to a ViewPager through a CommonNavigator, whose adapter supplies one
 * title view per pager page and one line indicator. The title count comes from the pager's adapter
 * while the text comes from the given array, so the two must line up. Tapping a title changes the
 * pager page. ViewPagerHelper feeds the pager's scrolling back to the indicator, which scales the
 * titles and moves the line.
 */
package com.dralevo.kong.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.dralevo.kong.R;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * The title row the tabbed screens share: one scaling title per page of the ViewPager, a tap
 * selects that page, and a yellow line follows the selected title.
 */
public class TitleNavigator {

    public static void bind(final Context mContext, MagicIndicator tablayout, final ViewPager vp, final String[] mTitles) {
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count is read from the pager each time, so the pager needs its adapter
                // before binding; without one, no titles are made.
                return vp.getAdapter() == null ? 0 : vp.getAdapter().getCount();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                // mTitles needs at least as many entries as the pager has pages, or this index
                // runs past its end.
                simplePagerTitleView.setText(mTitles[index]);
                simplePagerTitleView.setTextSize(19);
                // Colours are resolved through the caller's context rather than the one the
                // navigator passes in.
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(mContext, R.color.colorPrimaryFontGrey3));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(mContext, R.color.colorPrimaryFontBlack));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        vp.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 16 dp width set below instead of sizing
                // it to the title.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setLineWidth(UIUtil.dip2px(context, 16));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                // The two interpolators shape how the line's ends move as it travels between
                // titles.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ContextCompat.getColor(mContext, R.color.colorPrimaryFontYellow));
                return indicator;
            }
        });
        tablayout.setNavigator(commonNavigator);
        // With the navigator set, bind relays the pager's scroll and selection events to the
        // indicator, which passes them on to the titles and the line.
        ViewPagerHelper.bind(tablayout, vp);
    }
}
