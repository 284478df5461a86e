/*
 * Builds the six article tabs for the section AppUtils.ARTICLE_BASE_CLASS_XGS on top of
 * XgsBaseFragment. initTabs fills mTitles and mFragments in the same order, one title per page.
 * Each XgsTabFragment gets a JSON "param" argument with the keys baseClass, subClass, sorting and
 * currentFragment. Only subClass differs between the tabs: "-1" for the first and an AppUtils
 * sub-class constant for each of the others. setBaseClass and setCurrentFragment fill the base
 * class's mBaseClass and mCurrentFragment fields.
 */
package com.dralevo.kong.fragment;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.dralevo.kong.activity.MainActivity;
import com.dralevo.kong.activitybase.MainBaseActivity;
import com.dralevo.kong.adapter.MagicIndicatorPagerAdapter;
import com.dralevo.kong.fragmentbase.XgsBaseFragment;
import com.dralevo.kong.utils.AppUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class XgsFragment extends XgsBaseFragment {
    @Override
    public void initTabs(MagicIndicator article_fragment_tablayout, ViewPager article_fragment_vp) {
        // The titles follow the order in which the fragments are added below, so keep the two in
        // step when adding, removing or moving a tab.
        mTitles=new String[]{"最新","推理","民间","哲理","励志","幽默"};
        XgsTabFragment xgsTabFragment = new XgsTabFragment();
        Bundle args = new Bundle();
        JSONObject json = new JSONObject();
        // Each tab's arguments travel as one JSON string under the "param" key of its Bundle.
        json.put("baseClass",AppUtils.ARTICLE_BASE_CLASS_XGS);
        // The first tab uses "-1" for both subClass and sorting; the later tabs keep sorting "-1"
        // but take subClass from AppUtils constants.
        json.put("subClass","-1");
        json.put("sorting","-1");
        json.put("currentFragment",MainActivity.XGS_FRAGMENT);
        args.putString("param", json.toJSONString());
        xgsTabFragment.setArguments(args);
        mFragments.add(xgsTabFragment);

        XgsTabFragment xgsTabFragment1 = new XgsTabFragment();
        Bundle args1 = new Bundle();
        JSONObject json1 = new JSONObject();
        json1.put("baseClass",AppUtils.ARTICLE_BASE_CLASS_XGS);
        json1.put("subClass",AppUtils.ARTICLE_XGS_SUB_CLASS_TL);
        json1.put("sorting","-1");
        json1.put("currentFragment",MainActivity.XGS_FRAGMENT);
        args1.putString("param", json1.toJSONString());
        xgsTabFragment1.setArguments(args1);
        mFragments.add(xgsTabFragment1);

        XgsTabFragment xgsTabFragment2 = new XgsTabFragment();
        Bundle args2 = new Bundle();
        JSONObject json2 = new JSONObject();
        json2.put("baseClass",AppUtils.ARTICLE_BASE_CLASS_XGS);
        json2.put("subClass",AppUtils.ARTICLE_XGS_SUB_CLASS_MJ);
        json2.put("sorting","-1");
        json2.put("currentFragment",MainActivity.XGS_FRAGMENT);
        args2.putString("param", json2.toJSONString());
        xgsTabFragment2.setArguments(args2);
        mFragments.add(xgsTabFragment2);

        XgsTabFragment xgsTabFragment3 = new XgsTabFragment();
        Bundle args3 = new Bundle();
        JSONObject json3 = new JSONObject();
        json3.put("baseClass",AppUtils.ARTICLE_BASE_CLASS_XGS);
        json3.put("subClass",AppUtils.ARTICLE_XGS_SUB_CLASS_ZL);
        json3.put("sorting","-1");
        json3.put("currentFragment",MainActivity.XGS_FRAGMENT);
        args3.putString("param", json3.toJSONString());
        xgsTabFragment3.setArguments(args3);
        mFragments.add(xgsTabFragment3);

        XgsTabFragment xgsTabFragment4 = new XgsTabFragment();
        Bundle args4 = new Bundle();
        JSONObject json4 = new JSONObject();
        json4.put("baseClass",AppUtils.ARTICLE_BASE_CLASS_XGS);
        json4.put("subClass",AppUtils.ARTICLE_XGS_SUB_CLASS_LZ);
        json4.put("sorting","-1");
        json4.put("currentFragment",MainActivity.XGS_FRAGMENT);
        args4.putString("param", json4.toJSONString());
        xgsTabFragment4.setArguments(args4);
        mFragments.add(xgsTabFragment4);

        XgsTabFragment xgsTabFragment5 = new XgsTabFragment();
        Bundle args5 = new Bundle();
        JSONObject json5 = new JSONObject();
        json5.put("baseClass",AppUtils.ARTICLE_BASE_CLASS_XGS);
        json5.put("subClass",AppUtils.ARTICLE_XGS_SUB_CLASS_YM);
        json5.put("sorting","-1");
        json5.put("currentFragment",MainActivity.XGS_FRAGMENT);
        args5.putString("param", json5.toJSONString());
        xgsTabFragment5.setArguments(args5);
        mFragments.add(xgsTabFragment5);
        // The pages are managed by this fragment's child manager.
        article_fragment_vp.setAdapter(new MagicIndicatorPagerAdapter(getChildFragmentManager(), mFragments));
        // With 6 pages the off-screen limit is 6, more than the 5 neighbours any page can have, so
        // the ViewPager keeps every tab's fragment once it is created instead of destroying
        // distant ones.
        article_fragment_vp.setOffscreenPageLimit(mFragments.size());
    }

    @Override
    public void setBaseClass() {
        // Uses the same constant that every tab receives as its baseClass argument.
        mBaseClass=AppUtils.ARTICLE_BASE_CLASS_XGS;
    }

    @Override
    public void setCurrentFragment() {
        mCurrentFragment=MainBaseActivity.XGS_FRAGMENT;
    }
}
