/*
 * Builds a demo screen with two ViewPagers over the same three titles, each paired with a
 * MagicIndicator: the first uses a tab strip with a line indicator, the second a row of dots. Both
 * pagers get their own ExamplePagerAdapter but share mDataList, so the list is filled before any
 * adapter or navigator reads it. Title and dot clicks call setCurrentItem, while
 * ViewPagerHelper.bind forwards pager scrolls back to each indicator, so selection stays in sync
 * both ways.
 */
package com.dralevo.kong.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.dralevo.kong.R;
import com.dralevo.kong.widget.ScaleCircleNavigator;
import com.dralevo.kong.widget.ScaleTransitionPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class TestActivity extends AppCompatActivity {
    /**
     * The adapters and the tab navigator read this list live, while the dot count is copied from
     * it once during setup.
     */
    private List<String> mDataList = new ArrayList<>();
    private ViewPager mViewPager;
    private ViewPager mViewPager1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        // Titles go in before the adapters are attached, since getCount and the navigators size
        // themselves from this list.
        mDataList.add("最新");
        mDataList.add("推荐");
        mDataList.add("小故事");

        MagicIndicator magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        mViewPager = (ViewPager) findViewById(R.id.vp);
        mViewPager.setAdapter(new ExamplePagerAdapter(mDataList));

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Created as a ScaleTransitionPagerTitleView but held as a SimplePagerTitleView
                // for its text and color setters; gray marks unselected titles and black the
                // selected one.
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setTextSize(18);
                simplePagerTitleView.setNormalColor(Color.GRAY);
                simplePagerTitleView.setSelectedColor(Color.BLACK);

                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is final, so this listener, created once per title, always jumps
                        // to that title's page.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY keeps the line at the fixed 14dp width set below rather than the
                // title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 5));
                indicator.setLineWidth(UIUtil.dip2px(context, 14));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                // Separate start and end interpolators move the line's two ends at different rates
                // during a swipe.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ContextCompat.getColor(TestActivity.this,R.color.colorPrimaryFontYellow));
                return indicator;
            }

        });
        magicIndicator.setNavigator(commonNavigator);
        // bind registers a listener on the pager that forwards scroll and selection to the
        // indicator; the click listeners cover the opposite direction.
        ViewPagerHelper.bind(magicIndicator, mViewPager);


        MagicIndicator magicIndicator1 = (MagicIndicator)findViewById(R.id.magic_indicator1);
        mViewPager1 = (ViewPager)findViewById(R.id.vp1);
        // Gets its own adapter over the same list, so the two pagers add and remove their pages
        // independently.
        mViewPager1.setAdapter(new ExamplePagerAdapter(mDataList));

        ScaleCircleNavigator circleNavigator = new ScaleCircleNavigator(this);
        // The dot count is taken from the list size at this point, which is 3 here.
        circleNavigator.setCircleCount(mDataList.size());
        circleNavigator.setMinRadius(UIUtil.dip2px(this,2));
        // Max radius is one pixel above min radius: at density 3, 2dp is 6px, giving 6 and 7px.
        circleNavigator.setMaxRadius(UIUtil.dip2px(this,2)+1);
        circleNavigator.setCircleSpacing(UIUtil.dip2px(this,5));
        circleNavigator.setNormalCircleColor(ContextCompat.getColor(this,R.color.colorListDivider));
        circleNavigator.setSelectedCircleColor(ContextCompat.getColor(this,R.color.colorPrimaryFontYellow));
        circleNavigator.setCircleClickListener(new ScaleCircleNavigator.OnCircleClickListener() {
            @Override
            public void onClick(int index) {
                // Dot taps move only the second pager; the first pager is driven by its own title
                // clicks.
                mViewPager1.setCurrentItem(index);
            }
        });


        magicIndicator1.setNavigator(circleNavigator);
        ViewPagerHelper.bind(magicIndicator1,mViewPager1);

    }
}
