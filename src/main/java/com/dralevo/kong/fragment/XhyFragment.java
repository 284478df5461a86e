/*
 * Builds three tabs for the section AppUtils.DZH_BASE_CLASS_XHY on top of RklBaseFragment.
 * initTabs gives each XhyTabFragment the shared rkl_fragment_bottomsheet through its constructor,
 * along with a JSON "param" argument holding baseClass, subClass and currentFragment. It then sets
 * the pages on the ViewPager through a MagicIndicatorPagerAdapter. Unlike the XgsFragment tabs,
 * these arguments carry no "sorting" key. setBaseClass and setmCurrentFragment fill the base
 * class's section fields.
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

public class XhyFragment extends RklBaseFragment {

    @Override
    public void setmCurrentFragment() {
        mCurrentFragment=MainBaseActivity.DZH_XHY_FRAGMENT;
    }

    @Override
    public void setBaseClass() {
        // Uses the same constant that every tab receives as its baseClass argument.
        mBaseClass= AppUtils.DZH_BASE_CLASS_XHY;
    }

    @Override
    public void initTabs(MagicIndicator dzh_fragment_tablayout, ViewPager dzh_fragment_vp) {
        // The titles follow the order in which the three fragments are added below, so keep the
        // two lists in step.
        mTitles=new String[]{"最新","经典","趣味"};
        // The bottom sheet is passed through the constructor, not the arguments bundle.
        // rkl_fragment_bottomsheet must already be set when initTabs runs.
        XhyTabFragment xhyTabFragment = new XhyTabFragment(rkl_fragment_bottomsheet);
        Bundle args = new Bundle();
        JSONObject json = new JSONObject();
        json.put("baseClass", AppUtils.DZH_BASE_CLASS_XHY);
        // The first tab's subClass is "-1", and the other two take theirs from AppUtils constants.
        json.put("subClass", "-1");
        json.put("currentFragment", MainBaseActivity.DZH_XHY_FRAGMENT);
        args.putString("param", json.toJSONString());
        xhyTabFragment.setArguments(args);
        mFragments.add(xhyTabFragment);

        XhyTabFragment xhyTabFragment2 = new XhyTabFragment(rkl_fragment_bottomsheet);
        Bundle args2 = new Bundle();
        JSONObject json2 = new JSONObject();
        json2.put("baseClass", AppUtils.DZH_BASE_CLASS_XHY);
        json2.put("subClass", AppUtils.DZH_XHY_SUB_CLASS_JD);
        json2.put("currentFragment", MainBaseActivity.DZH_XHY_FRAGMENT);
        args2.putString("param", json2.toJSONString());
        xhyTabFragment2.setArguments(args2);
        mFragments.add(xhyTabFragment2);

        XhyTabFragment xhyTabFragment3 = new XhyTabFragment(rkl_fragment_bottomsheet);
        Bundle args3= new Bundle();
        JSONObject json3 = new JSONObject();
        json3.put("baseClass", AppUtils.DZH_BASE_CLASS_XHY);
        json3.put("subClass", AppUtils.DZH_XHY_SUB_CLASS_QW);
        json3.put("currentFragment", MainBaseActivity.DZH_XHY_FRAGMENT);
        args3.putString("param", json3.toJSONString());
        xhyTabFragment3.setArguments(args3);
        mFragments.add(xhyTabFragment3);
        // Pages belong to this fragment's child fragment manager, so they live inside this
        // fragment rather than the activity.
        dzh_fragment_vp.setAdapter(new MagicIndicatorPagerAdapter(getChildFragmentManager(), mFragments));
        // An off-screen limit of 3 for 3 pages keeps every tab alive once it is created.
        dzh_fragment_vp.setOffscreenPageLimit(mFragments.size());
    }
}
