/*
 * Abstract host for a tabbed screen: a MagicIndicator title bar bound to a ViewPager of
 * RklTabBaseFragment pages, plus search and refresh buttons. Subclasses supply the base class tag,
 * the current fragment name and the tabs. initView calls those hooks before wiring the views, and
 * initTabs runs before the titles are bound. The refresh button acts on the page the pager last
 * reported as selected. The tab fragments are removed from the fragment manager when this fragment
 * is destroyed.
 */
package com.dralevo.kong.fragmentbase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.dralevo.kong.R;
import com.dralevo.kong.activitybase.MainBaseActivity;
import com.dralevo.kong.listener.HomeFreshListener;
import com.dralevo.kong.utils.AppUtils;
import com.dralevo.kong.utils.RotateUtils;

import com.dralevo.kong.widget.TitleNavigator;
import com.dralevo.kong.widget.bottomsheet.BottomSheetLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class RklBaseFragment extends BackHandleFragment {

    private View rkl_fragment_refresh_iv;
    private MagicIndicator rkl_fragment_tablayout;
    private ViewPager rkl_fragment_vp;
    public BottomSheetLayout rkl_fragment_bottomsheet;
    /**
     * Must hold one fragment per pager page, in page order, because refresh looks up the current
     * page by its position in this list.
     */
    public List<RklTabBaseFragment> mFragments = new ArrayList<>();
    /**
     * Titles for the indicator; a subclass can replace them in initTabs, which runs before
     * TitleNavigator.bind reads them.
     */
    public String[] mTitles = {"推荐"};
    public String mBaseClass = AppUtils.DZH_BASE_CLASS_RKL;
    public String mCurrentFragment = MainBaseActivity.DZH_RKL_FRAGMENT;//当前所在的fragment
    /**
     * Index of the selected page, updated by onPageSelected; stays 0 until the user changes page.
     */
    private int mCurrentPos = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rkl,
                container, false);
        if (getArguments() != null) {
            mParamJson = getArguments().getString("param");
            if (mParamJson != null && !"".equalsIgnoreCase(mParamJson.trim())) {
                JSONObject jsonObject = JSONObject.parseObject(mParamJson);
            }
        } else {
            mParamJson = null;
        }
        initView(view);
        return view;
    }

    private void initView(View view) {
        // The hooks run first so mBaseClass and mCurrentFragment hold the subclass values before
        // any click reads them.
        setBaseClass();
        setmCurrentFragment();
        rkl_fragment_bottomsheet = view.findViewById(R.id.rkl_fragment_bottomsheet);
        rkl_fragment_tablayout = view.findViewById(R.id.rkl_fragment_tablayout);
        rkl_fragment_vp = view.findViewById(R.id.rkl_fragment_vp);

        rkl_fragment_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                mCurrentPos = position;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        initTabs(rkl_fragment_tablayout, rkl_fragment_vp);
        TitleNavigator.bind(getActivity(), rkl_fragment_tablayout, rkl_fragment_vp, mTitles);

        view.findViewById(R.id.rkl_fragment_head_right_v).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The host activity must be a MainBaseActivity or this cast fails. The JSON tells
                // the search screen where it came from and which class to search, plus the current
                // time in epoch milliseconds as a string.
                MainBaseActivity mainBaseActivity = (MainBaseActivity) getActivity();
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("from", mCurrentFragment);
                jsonObject.put("baseClass", mBaseClass);
                jsonObject.put("time", "" + new Date().getTime());
                mainBaseActivity.switchFragment(MainBaseActivity.SEARCH_FRAGMENT, jsonObject.toJSONString(), true, R.anim.slide_right_in, R.anim.slide_left_out, null);
            }
        });

        rkl_fragment_refresh_iv = view.findViewById(R.id.rkl_fragment_refresh_iv);
        rkl_fragment_refresh_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RklTabBaseFragment fragment = mFragments.get(mCurrentPos);
                if (fragment != null) {
                    // The icon spins from the moment fresh is requested until the page calls
                    // afterFresh, which clears the animation.
                    fragment.fresh(new HomeFreshListener() {
                        @Override
                        public void afterFresh() {
                            rkl_fragment_refresh_iv.clearAnimation();
                        }
                    });
                    RotateUtils.setAnimate(rkl_fragment_refresh_iv);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Removes all tab fragments in one transaction; commit throws if state has already
            // been saved or no manager is attached, and the empty catch lets destroy complete
            // anyway.
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            for (Fragment fragment : mFragments) {
                fragmentTransaction.remove(fragment);
            }
            fragmentTransaction.commit();
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //统计页面
        MobclickAgent.onPageStart("RklBaseFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page visit begun under the same name in onResume.
        MobclickAgent.onPageEnd("RklBaseFragment");
    }

    /**
     * Called once from initView after the page listener is attached and before the titles are
     * bound; it is expected to fill mFragments to match the pager's pages.
     */
    abstract public void initTabs(MagicIndicator tablayout, ViewPager vp);

    abstract public void setBaseClass();

    abstract public void setmCurrentFragment();
}
