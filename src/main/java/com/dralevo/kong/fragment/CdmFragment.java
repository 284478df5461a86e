/*
 * Configures an RklBaseFragment subclass as a six-tab pager. setBaseClass and setmCurrentFragment
 * fill the inherited mBaseClass and mCurrentFragment fields with the DM base class and the
 * DZH_CDM_FRAGMENT key. initTabs fills mTitles and the inherited mFragments list in step, one
 * CdmTabFragment per title. Each tab carries a Bundle whose "param" string is a JSON object with
 * baseClass, subClass and currentFragment, and only subClass differs between tabs. The finished
 * list is handed to a MagicIndicatorPagerAdapter on the given ViewPager.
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

public class CdmFragment extends RklBaseFragment {
    /**
     * Hook that gives the base fragment this screen's base class, the same value every tab below
     * sends as "baseClass".
     */
    @Override
    public void setBaseClass() {
        this.mBaseClass = AppUtils.DZH_BASE_CLASS_DM;
    }

    /**
     * Hook that gives the base fragment this screen's fragment key, the same value every tab below
     * sends as "currentFragment".
     */
    @Override
    public void setmCurrentFragment() {
        this.mCurrentFragment = MainBaseActivity.DZH_CDM_FRAGMENT;
    }

    /**
     * The dzh_fragment_tablayout argument is not used here; only the ViewPager is configured.
     */
    @Override
    public void initTabs(MagicIndicator dzh_fragment_tablayout, ViewPager dzh_fragment_vp) {
        // Six titles, matching the six tabs appended below in the same order, so title i and page
        // i belong together; adding a title needs a matching tab block.
        mTitles = new String[]{"最新", "字谜", "成语", "地名", "儿童", "动物"};
        // Every tab receives the same rkl_fragment_bottomsheet instance through its constructor.
        CdmTabFragment cdmTabFragment = new CdmTabFragment(rkl_fragment_bottomsheet);
        // Each tab is built the same way: a fresh JSON object is serialised into the Bundle under
        // "param" and attached with setArguments before the fragment joins mFragments.
        Bundle cdmTabFragmentBundle = new Bundle();
        JSONObject cdmTabFragmentJsonObject = new JSONObject();
        cdmTabFragmentJsonObject.put("baseClass", AppUtils.DZH_BASE_CLASS_DM);
        // The first tab sends the literal "-1" as subClass, while the other five send AppUtils
        // sub-class constants.
        cdmTabFragmentJsonObject.put("subClass", "-1");
        cdmTabFragmentJsonObject.put("currentFragment", MainBaseActivity.DZH_CDM_FRAGMENT);
        // The arguments travel as one JSON string under the key "param", the same key DsFragment
        // reads its own arguments from.
        cdmTabFragmentBundle.putString("param", cdmTabFragmentJsonObject.toJSONString());
        cdmTabFragment.setArguments(cdmTabFragmentBundle);
        mFragments.add(cdmTabFragment);
        // Second tab, identical to the first except for the ZM sub-class.
        CdmTabFragment cdmTabFragment1 = new CdmTabFragment(rkl_fragment_bottomsheet);
        Bundle cdmTabFragmentBundle1 = new Bundle();
        JSONObject cdmTabFragmentJsonObject1 = new JSONObject();
        cdmTabFragmentJsonObject1.put("baseClass", AppUtils.DZH_BASE_CLASS_DM);
        cdmTabFragmentJsonObject1.put("subClass", AppUtils.DZH_DM_SUB_CLASS_ZM);
        cdmTabFragmentJsonObject1.put("currentFragment", MainBaseActivity.DZH_CDM_FRAGMENT);
        cdmTabFragmentBundle1.putString("param", cdmTabFragmentJsonObject1.toJSONString());
        cdmTabFragment1.setArguments(cdmTabFragmentBundle1);
        mFragments.add(cdmTabFragment1);
        // Third tab, sub-class CY.
        CdmTabFragment cdmTabFragment2 = new CdmTabFragment(rkl_fragment_bottomsheet);
        Bundle cdmTabFragmentBundle2 = new Bundle();
        JSONObject cdmTabFragmentJsonObject2 = new JSONObject();
        cdmTabFragmentJsonObject2.put("baseClass", AppUtils.DZH_BASE_CLASS_DM);
        cdmTabFragmentJsonObject2.put("subClass", AppUtils.DZH_DM_SUB_CLASS_CY);
        cdmTabFragmentJsonObject2.put("currentFragment", MainBaseActivity.DZH_CDM_FRAGMENT);
        cdmTabFragmentBundle2.putString("param", cdmTabFragmentJsonObject2.toJSONString());
        cdmTabFragment2.setArguments(cdmTabFragmentBundle2);
        mFragments.add(cdmTabFragment2);
        // Fourth tab, sub-class DM.
        CdmTabFragment cdmTabFragment3 = new CdmTabFragment(rkl_fragment_bottomsheet);
        Bundle cdmTabFragmentBundle3 = new Bundle();
        JSONObject cdmTabFragmentJsonObject3 = new JSONObject();
        cdmTabFragmentJsonObject3.put("baseClass", AppUtils.DZH_BASE_CLASS_DM);
        cdmTabFragmentJsonObject3.put("subClass", AppUtils.DZH_DM_SUB_CLASS_DM);
        cdmTabFragmentJsonObject3.put("currentFragment", MainBaseActivity.DZH_CDM_FRAGMENT);
        cdmTabFragmentBundle3.putString("param", cdmTabFragmentJsonObject3.toJSONString());
        cdmTabFragment3.setArguments(cdmTabFragmentBundle3);
        mFragments.add(cdmTabFragment3);
        // Fifth tab, sub-class ET.
        CdmTabFragment cdmTabFragment4 = new CdmTabFragment(rkl_fragment_bottomsheet);
        Bundle cdmTabFragmentBundle4 = new Bundle();
        JSONObject cdmTabFragmentJsonObject4 = new JSONObject();
        cdmTabFragmentJsonObject4.put("baseClass", AppUtils.DZH_BASE_CLASS_DM);
        cdmTabFragmentJsonObject4.put("subClass", AppUtils.DZH_DM_SUB_CLASS_ET);
        cdmTabFragmentJsonObject4.put("currentFragment", MainBaseActivity.DZH_CDM_FRAGMENT);
        cdmTabFragmentBundle4.putString("param", cdmTabFragmentJsonObject4.toJSONString());
        cdmTabFragment4.setArguments(cdmTabFragmentBundle4);
        mFragments.add(cdmTabFragment4);
        // Sixth tab, sub-class DW; after this mFragments holds six pages.
        CdmTabFragment cdmTabFragment5 = new CdmTabFragment(rkl_fragment_bottomsheet);
        Bundle cdmTabFragmentBundle5 = new Bundle();
        JSONObject cdmTabFragmentJsonObject5 = new JSONObject();
        cdmTabFragmentJsonObject5.put("baseClass", AppUtils.DZH_BASE_CLASS_DM);
        cdmTabFragmentJsonObject5.put("subClass", AppUtils.DZH_DM_SUB_CLASS_DW);
        cdmTabFragmentJsonObject5.put("currentFragment", MainBaseActivity.DZH_CDM_FRAGMENT);
        cdmTabFragmentBundle5.putString("param", cdmTabFragmentJsonObject5.toJSONString());
        cdmTabFragment5.setArguments(cdmTabFragmentBundle5);
        mFragments.add(cdmTabFragment5);
        // 设置适配器
        dzh_fragment_vp.setAdapter(new MagicIndicatorPagerAdapter<>(getChildFragmentManager(), mFragments));
        // With the limit equal to the page count (6), ViewPager keeps every page once created, so
        // switching tabs does not destroy and rebuild them.
        dzh_fragment_vp.setOffscreenPageLimit(mFragments.size());
    }
}
