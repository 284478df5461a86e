/*
 * Sets up a topic screen's pager with two pages sharing one adapter, and keeps every page alive by
 * setting the offscreen limit to the page count.
 */
package com.dralevo.kong.fragment;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.dralevo.kong.activitybase.MainBaseActivity;
import com.dralevo.kong.adapter.MagicIndicatorPagerAdapter;
import com.dralevo.kong.fragmentbase.HtBaseFragment;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Builds two HtTabFragment pages for topic mId, type "1" and type "2", both with the same id and
 * currentFragment.
 */
public class HtFragment extends HtBaseFragment {

    /**
     * Typed list the adapter reads; initTabs appends to it and nothing here clears it, so each
     * call adds two more pages.
     */
    public List<HtTabFragment> mFragments = new ArrayList<HtTabFragment>();

    @Override
    public void initTabs(MagicIndicator
                                 tab_fragment_tablayout, ViewPager ht_fragment_vp) {
        HtTabFragment htTab1 = new HtTabFragment();
        Bundle arguments1 = new Bundle();
        JSONObject jsonObject = new JSONObject();
        // mId is copied into the JSON at this point, so a later change to it does not reach pages
        // already built.
        jsonObject.put("id", mId);
        jsonObject.put("currentFragment", MainBaseActivity.HT_FRAGMENT);
        jsonObject.put("type", "1");
        arguments1.putString("param", jsonObject.toJSONString());
        htTab1.setArguments(arguments1);
        mFragments.add(htTab1);

        HtTabFragment htTab2 = new HtTabFragment();
        Bundle arguments2 = new Bundle();
        JSONObject jsonObject2 = new JSONObject();
        jsonObject2.put("id", mId);
        jsonObject2.put("currentFragment", MainBaseActivity.HT_FRAGMENT);
        jsonObject2.put("type", "2");
        arguments2.putString("param", jsonObject2.toJSONString());
        htTab2.setArguments(arguments2);
        mFragments.add(htTab2);

        ht_fragment_vp.setAdapter(new MagicIndicatorPagerAdapter<HtTabFragment>(getChildFragmentManager(), mFragments));
        // With two pages, a limit of 2 means neither page is destroyed while the other is shown.
        ht_fragment_vp.setOffscreenPageLimit(mFragments.size());
    }
}
