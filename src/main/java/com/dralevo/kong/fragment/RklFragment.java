/*
 * Builds the six-tab pager for the RKL category and names that category to the base class. Every
 * tab is an RklTabFragment sharing rkl_fragment_bottomsheet. Each tab gets a JSON string under the
 * "param" argument holding baseClass, subClass and currentFragment. baseClass and currentFragment
 * are the same for all six tabs, so only subClass tells them apart. setBaseClass and
 * setmCurrentFragment fill the inherited mBaseClass and mCurrentFragment fields with those same
 * two constants.
 */
package com.dralevo.kong.fragment;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.dralevo.kong.activitybase.MainBaseActivity;
import com.dralevo.kong.adapter.MagicIndicatorPagerAdapter;
import com.dralevo.kong.fragmentbase.RklBaseFragment;
import com.dralevo.kong.utils.AppUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class RklFragment extends RklBaseFragment {
    @Override
    public void initTabs(MagicIndicator mMagicIndicator,ViewPager mViewPager) {
        // Six titles for the six pages below, in the order the pages are appended to mFragments.
        // Adding or removing a tab means changing both.
        mTitles = new String[]{"最新", "儿童","最难","经典","英语","数字"};

        RklTabFragment rklTabFragment1= new RklTabFragment(rkl_fragment_bottomsheet);
        Bundle bundle1=new Bundle();
        JSONObject mJsonObject1=new JSONObject();
        mJsonObject1.put("baseClass",AppUtils.DZH_BASE_CLASS_RKL);
        // Only the first page uses the literal "-1" for subClass. The other five use named
        // sub-class constants.
        mJsonObject1.put("subClass","-1");
        mJsonObject1.put("currentFragment",MainBaseActivity.DZH_RKL_FRAGMENT);
        // The JSON is serialized to a string because a Bundle stores strings, not fastjson
        // objects.
        bundle1.putString("param", mJsonObject1.toJSONString());
        // Settings go into the arguments bundle so they are kept when the system re-creates the
        // tab through its no-argument constructor.
        rklTabFragment1.setArguments(bundle1);
        mFragments.add(rklTabFragment1);

        RklTabFragment rklTabFragment2= new RklTabFragment(rkl_fragment_bottomsheet);
        Bundle bundle2=new Bundle();
        JSONObject mJsonObject2=new JSONObject();
        mJsonObject2.put("baseClass",AppUtils.DZH_BASE_CLASS_RKL);
        // Second page onward: same keys, with each page's own sub-class constant.
        mJsonObject2.put("subClass",AppUtils.DZH_RKL_SUB_CLASS_ET);
        mJsonObject2.put("currentFragment",MainBaseActivity.DZH_RKL_FRAGMENT);
        bundle2.putString("param", mJsonObject2.toJSONString());
        rklTabFragment2.setArguments(bundle2);
        mFragments.add(rklTabFragment2);

        RklTabFragment rklTabFragment3= new RklTabFragment(rkl_fragment_bottomsheet);
        Bundle bundle3=new Bundle();
        JSONObject mJsonObject3=new JSONObject();
        mJsonObject3.put("baseClass",AppUtils.DZH_BASE_CLASS_RKL);
        mJsonObject3.put("subClass",AppUtils.DZH_RKL_SUB_CLASS_ZN);
        mJsonObject3.put("currentFragment",MainBaseActivity.DZH_RKL_FRAGMENT);
        bundle3.putString("param", mJsonObject3.toJSONString());
        rklTabFragment3.setArguments(bundle3);
        mFragments.add(rklTabFragment3);

        RklTabFragment rklTabFragment4= new RklTabFragment(rkl_fragment_bottomsheet);
        Bundle bundle4=new Bundle();
        JSONObject mJsonObject4=new JSONObject();
        mJsonObject4.put("baseClass",AppUtils.DZH_BASE_CLASS_RKL);
        mJsonObject4.put("subClass",AppUtils.DZH_RKL_SUB_CLASS_JD);
        mJsonObject4.put("currentFragment",MainBaseActivity.DZH_RKL_FRAGMENT);
        bundle4.putString("param", mJsonObject4.toJSONString());
        rklTabFragment4.setArguments(bundle4);
        mFragments.add(rklTabFragment4);

        RklTabFragment rklTabFragment5= new RklTabFragment(rkl_fragment_bottomsheet);
        Bundle bundle5=new Bundle();
        JSONObject mJsonObject5=new JSONObject();
        mJsonObject5.put("baseClass",AppUtils.DZH_BASE_CLASS_RKL);
        mJsonObject5.put("subClass",AppUtils.DZH_RKL_SUB_CLASS_YW);
        mJsonObject5.put("currentFragment",MainBaseActivity.DZH_RKL_FRAGMENT);
        bundle5.putString("param", mJsonObject5.toJSONString());
        rklTabFragment5.setArguments(bundle5);
        mFragments.add(rklTabFragment5);

        RklTabFragment rklTabFragment6= new RklTabFragment(rkl_fragment_bottomsheet);
        Bundle bundle6=new Bundle();
        JSONObject mJsonObject6=new JSONObject();
        mJsonObject6.put("baseClass",AppUtils.DZH_BASE_CLASS_RKL);
        mJsonObject6.put("subClass",AppUtils.DZH_RKL_SUB_CLASS_SZ);
        mJsonObject6.put("currentFragment",MainBaseActivity.DZH_RKL_FRAGMENT);
        bundle6.putString("param", mJsonObject6.toJSONString());
        rklTabFragment6.setArguments(bundle6);
        mFragments.add(rklTabFragment6);

        // Pages are managed by this fragment's child manager.
        mViewPager.setAdapter(new MagicIndicatorPagerAdapter<>(getChildFragmentManager(),mFragments));
        // With six pages and a limit of six, no page is ever destroyed for being off screen, so
        // each tab keeps its loaded list while the user swipes.
        mViewPager.setOffscreenPageLimit(mFragments.size());
    }


    @Override
    public void setBaseClass() {
        // Names the RKL category for the inherited mBaseClass field.
        mBaseClass=AppUtils.DZH_BASE_CLASS_RKL;
    }

    @Override
    public void setmCurrentFragment() {
        // Names the RKL page for the inherited mCurrentFragment field. The same constant is sent
        // to each tab as currentFragment.
        mCurrentFragment=MainBaseActivity.DZH_RKL_FRAGMENT;
    }
}
