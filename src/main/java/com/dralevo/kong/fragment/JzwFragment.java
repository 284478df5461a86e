/*
 * Builds the three-tab pager for the JZW category and names that category to the base class. Each
 * tab is a JzwTabFragment sharing the base class's rkl_fragment_bottomsheet. Each tab receives a
 * JSON string under the "param" argument with baseClass, subClass and currentFragment. The tabs
 * differ only in subClass.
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

public class JzwFragment extends RklBaseFragment {
    @Override
    public void initTabs(MagicIndicator mMagicIndicator,ViewPager mViewPager) {
        // Three titles for the three pages added below, listed in the same order the pages are
        // added to mFragments.
        mTitles = new String[]{"最新", "经典", "趣味"};

        JzwTabFragment jzwTabFragment1= new JzwTabFragment(rkl_fragment_bottomsheet);
        Bundle bundle1=new Bundle();
        JSONObject mJsonObject1=new JSONObject();
        mJsonObject1.put("baseClass",AppUtils.DZH_BASE_CLASS_JZW);
        // The first page passes the literal "-1" as subClass rather than one of the named
        // sub-class constants used by the other two pages.
        mJsonObject1.put("subClass","-1");
        mJsonObject1.put("currentFragment",MainBaseActivity.DZH_JZW_FRAGMENT);
        // Settings travel as one JSON string in the arguments bundle, which the system keeps when
        // it re-creates the page through the no-argument constructor.
        bundle1.putString("param", mJsonObject1.toJSONString());
        jzwTabFragment1.setArguments(bundle1);
        mFragments.add(jzwTabFragment1);

        JzwTabFragment jzwTabFragment2= new JzwTabFragment(rkl_fragment_bottomsheet);
        Bundle bundle2=new Bundle();
        JSONObject mJsonObject2=new JSONObject();
        mJsonObject2.put("baseClass",AppUtils.DZH_BASE_CLASS_JZW);
        mJsonObject2.put("subClass",AppUtils.DZH_JZW_SUB_CLASS_JD);
        mJsonObject2.put("currentFragment",MainBaseActivity.DZH_JZW_FRAGMENT);
        bundle2.putString("param", mJsonObject2.toJSONString());
        jzwTabFragment2.setArguments(bundle2);
        mFragments.add(jzwTabFragment2);

        JzwTabFragment jzwTabFragment3= new JzwTabFragment(rkl_fragment_bottomsheet);
        Bundle bundle3=new Bundle();
        JSONObject mJsonObject3=new JSONObject();
        mJsonObject3.put("baseClass",AppUtils.DZH_BASE_CLASS_JZW);
        mJsonObject3.put("subClass",AppUtils.DZH_JZW_SUB_CLASS_QW);
        mJsonObject3.put("currentFragment",MainBaseActivity.DZH_JZW_FRAGMENT);
        bundle3.putString("param", mJsonObject3.toJSONString());
        jzwTabFragment3.setArguments(bundle3);
        mFragments.add(jzwTabFragment3);

        mViewPager.setAdapter(new MagicIndicatorPagerAdapter<>(getChildFragmentManager(),mFragments));
        // With the limit equal to the page count (3), every page stays alive on both sides of the
        // current one instead of being torn down on swipe.
        mViewPager.setOffscreenPageLimit(mFragments.size());

    }

    @Override
    public void setBaseClass() {
        // Selects the JZW category for the inherited mBaseClass field.
        mBaseClass=AppUtils.DZH_BASE_CLASS_JZW;
    }

    @Override
    public void setmCurrentFragment() {
        mCurrentFragment=MainBaseActivity.DZH_JZW_FRAGMENT;
    }
}
