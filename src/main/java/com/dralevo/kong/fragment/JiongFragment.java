/*
 * Builds a single-page pager: one JiongTabFragment, given the inherited bottom sheet, asks for the
 * JIONG base class with subClass and sorting both "-1", and the title array gets one matching
 * label.
 */
package com.dralevo.kong.fragment;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.dralevo.kong.activity.MainActivity;
import com.dralevo.kong.adapter.MagicIndicatorPagerAdapter;
import com.dralevo.kong.fragmentbase.JiongBaseFragment;
import com.dralevo.kong.utils.AppUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class JiongFragment extends JiongBaseFragment {

    @Override
    public void initTabs(MagicIndicator
                                 jiong_fragment_tablayout, ViewPager jiong_fragment_vp) {
        JiongTabFragment jiongTab1 = new JiongTabFragment(jiong_fragment_bottomsheet);
        Bundle arguments1 = new Bundle();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("baseClass", AppUtils.JIONG_BASE_CLASS_JIONG);
        jsonObject.put("subClass", "-1");
        jsonObject.put("sorting", "-1");
        jsonObject.put("currentFragment", MainActivity.JIONG_FRAGMENT);
        arguments1.putString("param", jsonObject.toJSONString());
        jiongTab1.setArguments(arguments1);
        mFragments.add(jiongTab1);
        // Set after the page is added, with one title for the one page.
        mTitles = new String[]{"趣图"};

        jiong_fragment_vp.setAdapter(new MagicIndicatorPagerAdapter<>(getChildFragmentManager(), mFragments));
        // With one page, a limit of 1 simply keeps that page retained.
        jiong_fragment_vp.setOffscreenPageLimit(mFragments.size());
    }
}
