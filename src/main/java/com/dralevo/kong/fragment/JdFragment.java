/*
 * Builds a nine-page tabbed ViewPager: it replaces the inherited title array with nine labels,
 * creates one JdTabFragment per label and adds a matching tab. Each page gets a JSON string under
 * the "param" argument key with "baseClass", "subClass" and JD_FRAGMENT as "currentFragment". Only
 * the first page differs, asking for subClass "-1"; the other eight carry identical arguments with
 * empty baseClass and subClass. After the pager and tab layout are linked, each tab's text is set
 * from the title at the same index.
 */
package com.dralevo.kong.fragment;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.dralevo.kong.activity.MainActivity;
import com.dralevo.kong.adapter.TabPagerAdapter;
import com.dralevo.kong.fragmentbase.JdBaseFragment;
import com.google.android.material.tabs.TabLayout;

public class JdFragment extends JdBaseFragment {

    @Override
    public void initTabs(TabLayout
                                 jd_fragment_tablayout, ViewPager jd_fragment_vp) {
        // Title i labels page i, so this array and the pages created below must stay in the same
        // order and count, nine here.
        mTitles = new String[]{"推荐", "体育", "影视", "娱乐", "音乐", "豪车", "兵器", "科技", "其他"};
        // Each page's settings are serialized to a JSON string before going into the Bundle, since
        // only the string form is stored under "param".
        JdTabFragment jdTab1 = new JdTabFragment();
        Bundle arguments1 = new Bundle();
        JSONObject jsonObject1 = new JSONObject();
        jsonObject1.put("baseClass", "");
        jsonObject1.put("subClass", "-1");
        // currentFragment comes from MainActivity here, naming the screen that hosts these pages.
        jsonObject1.put("currentFragment", MainActivity.JD_FRAGMENT);
        arguments1.putString("param", jsonObject1.toJSONString());
        jdTab1.setArguments(arguments1);
        mFragments.add(jdTab1);
        jd_fragment_tablayout.addTab(jd_fragment_tablayout.newTab());


        // Adding a page means adding a block like this one and a title at the same position in
        // mTitles.
        JdTabFragment jdTab2 = new JdTabFragment();
        Bundle arguments2 = new Bundle();
        JSONObject jsonObject2 = new JSONObject();
        jsonObject2.put("baseClass", "");
        jsonObject2.put("subClass", "");
        jsonObject2.put("currentFragment", MainActivity.JD_FRAGMENT);
        arguments2.putString("param", jsonObject2.toJSONString());
        jdTab2.setArguments(arguments2);
        mFragments.add(jdTab2);
        jd_fragment_tablayout.addTab(jd_fragment_tablayout.newTab());

        JdTabFragment jdTab3 = new JdTabFragment();
        Bundle arguments3 = new Bundle();
        JSONObject jsonObject3 = new JSONObject();
        jsonObject3.put("baseClass", "");
        jsonObject3.put("subClass", "");
        jsonObject3.put("currentFragment", MainActivity.JD_FRAGMENT);
        arguments3.putString("param", jsonObject3.toJSONString());
        jdTab3.setArguments(arguments3);
        mFragments.add(jdTab3);
        jd_fragment_tablayout.addTab(jd_fragment_tablayout.newTab());

        JdTabFragment jdTab4 = new JdTabFragment();
        Bundle arguments4 = new Bundle();
        JSONObject jsonObject4 = new JSONObject();
        jsonObject4.put("baseClass", "");
        jsonObject4.put("subClass", "");
        jsonObject4.put("currentFragment", MainActivity.JD_FRAGMENT);
        arguments4.putString("param", jsonObject4.toJSONString());
        jdTab4.setArguments(arguments4);
        mFragments.add(jdTab4);
        jd_fragment_tablayout.addTab(jd_fragment_tablayout.newTab());

        JdTabFragment jdTab5 = new JdTabFragment();
        Bundle arguments5 = new Bundle();
        JSONObject jsonObject5 = new JSONObject();
        jsonObject5.put("baseClass", "");
        jsonObject5.put("subClass", "");
        jsonObject5.put("currentFragment", MainActivity.JD_FRAGMENT);
        arguments5.putString("param", jsonObject5.toJSONString());
        jdTab5.setArguments(arguments5);
        mFragments.add(jdTab5);
        jd_fragment_tablayout.addTab(jd_fragment_tablayout.newTab());

        JdTabFragment jdTab6 = new JdTabFragment();
        Bundle arguments6 = new Bundle();
        JSONObject jsonObject6 = new JSONObject();
        jsonObject6.put("baseClass", "");
        jsonObject6.put("subClass", "");
        jsonObject6.put("currentFragment", MainActivity.JD_FRAGMENT);
        arguments6.putString("param", jsonObject6.toJSONString());
        jdTab6.setArguments(arguments6);
        mFragments.add(jdTab6);
        jd_fragment_tablayout.addTab(jd_fragment_tablayout.newTab());

        JdTabFragment jdTab7 = new JdTabFragment();
        Bundle arguments7 = new Bundle();
        JSONObject jsonObject7 = new JSONObject();
        jsonObject7.put("baseClass", "");
        jsonObject7.put("subClass", "");
        jsonObject7.put("currentFragment", MainActivity.JD_FRAGMENT);
        arguments7.putString("param", jsonObject7.toJSONString());
        jdTab7.setArguments(arguments7);
        mFragments.add(jdTab7);
        jd_fragment_tablayout.addTab(jd_fragment_tablayout.newTab());

        JdTabFragment jdTab8 = new JdTabFragment();
        Bundle arguments8 = new Bundle();
        JSONObject jsonObject8 = new JSONObject();
        jsonObject8.put("baseClass", "");
        jsonObject8.put("subClass", "");
        jsonObject8.put("currentFragment", MainActivity.JD_FRAGMENT);
        arguments8.putString("param", jsonObject8.toJSONString());
        jdTab8.setArguments(arguments8);
        mFragments.add(jdTab8);
        jd_fragment_tablayout.addTab(jd_fragment_tablayout.newTab());

        JdTabFragment jdTab9 = new JdTabFragment();
        Bundle arguments9 = new Bundle();
        JSONObject jsonObject9 = new JSONObject();
        jsonObject9.put("baseClass", "");
        jsonObject9.put("subClass", "");
        jsonObject9.put("currentFragment", MainActivity.JD_FRAGMENT);
        arguments9.putString("param", jsonObject9.toJSONString());
        jdTab9.setArguments(arguments9);
        mFragments.add(jdTab9);
        jd_fragment_tablayout.addTab(jd_fragment_tablayout.newTab());

        // Pages live under the child fragment manager because they are nested in this fragment;
        // the adapter receives the filled list.
        jd_fragment_vp.setAdapter(new TabPagerAdapter<>(getChildFragmentManager(), mFragments));
        // Linking rebuilds the tabs from the adapter's nine pages, so the titles have to be set
        // after this call; false stops later adapter changes from rebuilding them again.
        jd_fragment_tablayout.setupWithViewPager(jd_fragment_vp, false);
        for (int i = 0; i < mTitles.length; i++) {
            // setText writes the title onto the rebuilt tab at index i; for i = 0 that is the
            // first page, the one with subClass "-1".
            jd_fragment_tablayout.getTabAt(i).setText(mTitles[i]);
        }
    }
}
