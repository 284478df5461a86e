/*
 * Fills the inherited page list with two GZTabFragment pages and shows them in a ViewPager whose
 * TabLayout tabs use a custom title view inflated from item_custom_tab. Each page receives its
 * settings as a JSON string under the "param" argument key, and the two differ only in "type".
 */
package com.dralevo.kong.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.dralevo.kong.R;
import com.dralevo.kong.activitybase.MainBaseActivity;
import com.dralevo.kong.adapter.TabPagerAdapter;
import com.dralevo.kong.fragmentbase.GZBaseFragment;
import com.google.android.material.tabs.TabLayout;

public class GZFragment extends GZBaseFragment {
    @Override
    public void initTabs(TabLayout gz_fragment_tablayout, ViewPager gz_fragment_vp) {
        // First page uses type "1" and the second type "2"; both carry GZ_FRAGMENT as
        // currentFragment.
        GZTabFragment gztab1 = new GZTabFragment();
        Bundle arguments = new Bundle();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", "1");
        jsonObject.put("currentFragment", MainBaseActivity.GZ_FRAGMENT);
        arguments.putString("param", jsonObject.toJSONString());
        gztab1.setArguments(arguments);
        mFragments.add(gztab1);
        gz_fragment_tablayout.addTab(gz_fragment_tablayout.newTab());

        GZTabFragment gztab2 = new GZTabFragment();
        Bundle arguments2 = new Bundle();
        JSONObject jsonObject2 = new JSONObject();
        jsonObject2.put("type", "2");
        jsonObject2.put("currentFragment", MainBaseActivity.GZ_FRAGMENT);
        arguments2.putString("param", jsonObject2.toJSONString());
        gztab2.setArguments(arguments2);
        mFragments.add(gztab2);
        gz_fragment_tablayout.addTab(gz_fragment_tablayout.newTab());

        // The child fragment manager is used because the pages are nested inside this fragment.
        gz_fragment_vp.setAdapter(new TabPagerAdapter<>(getChildFragmentManager(), mFragments));
        // Linking rebuilds the tabs from the adapter, so the custom views must be applied after
        // this call; false stops later adapter changes from rebuilding them again.
        gz_fragment_tablayout.setupWithViewPager(gz_fragment_vp, false);
        for (int i = 0; i < mTitles.length; i++) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_custom_tab, null);
            TextView tv_custom_tab = view.findViewById(R.id.item_custom_tab_title_tv);
            tv_custom_tab.setText(mTitles[i]);
            gz_fragment_tablayout.getTabAt(i).setCustomView(view);
        }
    }
}
