/*
 * Sets this screen's base class and screen tag when it is built. When GxBaseFragment calls the
 * three-argument initTabs, it points jiong_fragment_bottomsheet at gx_fragment_bottomsheet and
 * then hands the indicator and pager to the subclass's two-argument initTabs; the loading listener
 * is not passed on.
 */
package com.dralevo.kong.fragmentbase;

import androidx.viewpager.widget.ViewPager;

import com.dralevo.kong.activitybase.MainBaseActivity;
import com.dralevo.kong.listener.IPagerLoadingListener;
import com.dralevo.kong.utils.AppUtils;
import com.dralevo.kong.widget.bottomsheet.BottomSheetLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * The picture posts (jiong): GxBaseFragment's screen, whose pages initTabs(tablayout, vp) builds
 * over jiong_fragment_bottomsheet.
 */
public abstract class JiongBaseFragment extends GxBaseFragment {
    public BottomSheetLayout jiong_fragment_bottomsheet;

    public JiongBaseFragment() {
        mBaseClass = AppUtils.JIONG_BASE_CLASS_JIONG;
        mCurrentFragment = MainBaseActivity.JIONG_FRAGMENT;
    }

    @Override
    public void initTabs(MagicIndicator tablayout, ViewPager vp, IPagerLoadingListener iPagerLoadingListener) {
        // Assigned before the subclass builds its pages, so pages made in initTabs(tablayout, vp)
        // can be given this same sheet.
        jiong_fragment_bottomsheet = gx_fragment_bottomsheet;
        initTabs(tablayout, vp);
    }

    abstract public void initTabs(MagicIndicator tablayout, ViewPager vp);
}
