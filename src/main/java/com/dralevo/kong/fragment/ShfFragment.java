/*
 * Builds the two pages of the tab screen: one ShfTabFragment of type "shf" and one of type "tj".
 * Each page gets the shared bottom sheet and a "param" JSON argument that names
 * MainActivity.SHF_FRAGMENT. The pages go into mFragments, are wrapped in a pager adapter and
 * linked to the tab strip, which then gets custom title views.
 */
package com.dralevo.kong.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.dralevo.kong.R;
import com.dralevo.kong.activity.MainActivity;
import com.dralevo.kong.adapter.TabPagerAdapter;
import com.dralevo.kong.fragmentbase.ShfBaseFragment;
import com.google.android.material.tabs.TabLayout;

public class ShfFragment extends ShfBaseFragment {
    @Override
    public void initTabs(TabLayout shf_tablayout, ViewPager shf_viewPager) {
        // Both pages share the base fragment's bottom sheet and differ only in the "type" value of
        // their argument.
        ShfTabFragment shfFragment = new ShfTabFragment(shf_fragment_bottomsheet);
        Bundle bundle = new Bundle();
        JSONObject paramJson = new JSONObject();
        paramJson.put("type", "shf");
        paramJson.put("currentFragment", MainActivity.SHF_FRAGMENT);
        bundle.putString("param", paramJson.toJSONString());
        shfFragment.setArguments(bundle);
        mFragments.add(shfFragment);
        shf_tablayout.addTab(shf_tablayout.newTab());

        ShfTabFragment tjFragment = new ShfTabFragment(shf_fragment_bottomsheet);
        bundle = new Bundle();
        paramJson = new JSONObject();
        paramJson.put("type", "tj");
        paramJson.put("currentFragment", MainActivity.SHF_FRAGMENT);
        bundle.putString("param", paramJson.toJSONString());
        tjFragment.setArguments(bundle);
        mFragments.add(tjFragment);
        shf_tablayout.addTab(shf_tablayout.newTab());

        shf_viewPager.setAdapter(new TabPagerAdapter<>(getChildFragmentManager(), mFragments));
        mTitles = new String[]{"最新", "推荐"};
        // setupWithViewPager rebuilds the tabs from the adapter, one per page, so the custom views
        // are set after it; false turns off auto-refresh when the adapter changes.
        shf_tablayout.setupWithViewPager(shf_viewPager, false);
        for (int i = 0; i < mTitles.length; i++) {
            View mView = LayoutInflater.from(getActivity()).inflate(R.layout.item_custom_tab, null);
            TextView mTextView = (TextView) mView.findViewById(R.id.item_custom_tab_title_tv);
            mTextView.setText(mTitles[i]);
            // Titles follow page order, index 0 for the "shf" page and index 1 for the "tj" page;
            // only the TextView, not its inflated root, becomes the custom view.
            shf_tablayout.getTabAt(i).setCustomView(mTextView);
        }
    }

    @Override
    public void setSelected(TabLayout tabLayout) {

    }
}
