/*
 * Builds the pages of a MagicIndicator-driven ViewPager: seven GxTabFragment pages, each sharing
 * the inherited bottom sheet layout and the caller's loading listener. Every page is told its
 * category through a JSON string under the "param" argument key, holding a "subClass" and
 * GX_FRAGMENT as "currentFragment". The first page asks for subClass "-1", and the rest use
 * category constants from AppUtils in the order the pages appear. Once the list is filled, it is
 * handed to the pager through a MagicIndicatorPagerAdapter.
 */
package com.dralevo.kong.fragment;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.dralevo.kong.activitybase.MainBaseActivity;
import com.dralevo.kong.adapter.MagicIndicatorPagerAdapter;
import com.dralevo.kong.fragmentbase.GxBaseFragment;
import com.dralevo.kong.listener.IPagerLoadingListener;
import com.dralevo.kong.utils.AppUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class GxFragment extends GxBaseFragment {


    @Override
    public void initTabs(MagicIndicator
                                 gx_fragment_tablayout, ViewPager gx_fragment_vp, IPagerLoadingListener
                                 iPagerLoadingListener) {
        // Passing the bottom sheet and listener through the constructor ties each page to this
        // host's views; a page the system re-creates later goes through the no-argument
        // constructor and gets null for both.
        GxTabFragment gxTab1 = new GxTabFragment(gx_fragment_bottomsheet, iPagerLoadingListener);
        Bundle arguments1 = new Bundle();
        JSONObject jsonObject1 = new JSONObject();
        jsonObject1.put("subClass", "-1");
        jsonObject1.put("currentFragment", MainBaseActivity.GX_FRAGMENT);
        arguments1.putString("param", jsonObject1.toJSONString());
        gxTab1.setArguments(arguments1);
        mFragments.add(gxTab1);

        // Page order in mFragments is the order shown in the pager, so inserting a category here
        // shifts every later page index.
        GxTabFragment gxTab3 = new GxTabFragment(gx_fragment_bottomsheet, iPagerLoadingListener);
        Bundle arguments3 = new Bundle();
        JSONObject jsonObject3 = new JSONObject();
        jsonObject3.put("subClass", AppUtils.JIONG_GX_SUB_CLASS_XHGC);
        jsonObject3.put("currentFragment", MainBaseActivity.GX_FRAGMENT);
        arguments3.putString("param", jsonObject3.toJSONString());
        gxTab3.setArguments(arguments3);
        mFragments.add(gxTab3);

        GxTabFragment gxTab4 = new GxTabFragment(gx_fragment_bottomsheet, iPagerLoadingListener);
        Bundle arguments4 = new Bundle();
        JSONObject jsonObject4 = new JSONObject();
        jsonObject4.put("subClass", AppUtils.JIONG_GX_SUB_CLASS_QSDQ);
        jsonObject4.put("currentFragment", MainBaseActivity.GX_FRAGMENT);
        arguments4.putString("param", jsonObject4.toJSONString());
        gxTab4.setArguments(arguments4);
        mFragments.add(gxTab4);

        GxTabFragment gxTab5 = new GxTabFragment(gx_fragment_bottomsheet, iPagerLoadingListener);
        Bundle arguments5 = new Bundle();
        JSONObject jsonObject5 = new JSONObject();
        jsonObject5.put("subClass", AppUtils.JIONG_GX_SUB_CLASS_LXH);
        jsonObject5.put("currentFragment", MainBaseActivity.GX_FRAGMENT);
        arguments5.putString("param", jsonObject5.toJSONString());
        gxTab5.setArguments(arguments5);
        mFragments.add(gxTab5);

        GxTabFragment gxTab6 = new GxTabFragment(gx_fragment_bottomsheet, iPagerLoadingListener);
        Bundle arguments6 = new Bundle();
        JSONObject jsonObject6 = new JSONObject();
        jsonObject6.put("subClass", AppUtils.JIONG_GX_SUB_CLASS_ETXH);
        jsonObject6.put("currentFragment", MainBaseActivity.GX_FRAGMENT);
        arguments6.putString("param", jsonObject6.toJSONString());
        gxTab6.setArguments(arguments6);
        mFragments.add(gxTab6);

        GxTabFragment gxTab7 = new GxTabFragment(gx_fragment_bottomsheet, iPagerLoadingListener);
        Bundle arguments7 = new Bundle();
        JSONObject jsonObject7 = new JSONObject();
        jsonObject7.put("subClass", AppUtils.JIONG_GX_SUB_CLASS_XYXH);
        jsonObject7.put("currentFragment", MainBaseActivity.GX_FRAGMENT);
        arguments7.putString("param", jsonObject7.toJSONString());
        gxTab7.setArguments(arguments7);
        mFragments.add(gxTab7);

        GxTabFragment gxTab8 = new GxTabFragment(gx_fragment_bottomsheet, iPagerLoadingListener);
        Bundle arguments8 = new Bundle();
        JSONObject jsonObject8 = new JSONObject();
        jsonObject8.put("subClass", AppUtils.JIONG_GX_SUB_CLASS_BXQM);
        jsonObject8.put("currentFragment", MainBaseActivity.GX_FRAGMENT);
        arguments8.putString("param", jsonObject8.toJSONString());
        gxTab8.setArguments(arguments8);
        mFragments.add(gxTab8);

        // The adapter receives the list filled above, under the child fragment manager since the
        // pages are nested in this fragment.
        gx_fragment_vp.setAdapter(new MagicIndicatorPagerAdapter<>(getChildFragmentManager(), mFragments));
        // A limit equal to the page count, seven here, keeps every page created so far alive
        // instead of destroying pages that scroll off screen.
        gx_fragment_vp.setOffscreenPageLimit(mFragments.size());
    }
}
