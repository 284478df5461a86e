/*
 * Uses the fragment_shf layout. initView looks up the bottom sheet first and then has the subclass
 * build the pages into the TabLayout and ViewPager. Only after that does it call setSelected on
 * the same TabLayout, so the tabs already exist when setSelected runs.
 */
package com.dralevo.kong.fragmentbase;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.dralevo.kong.R;
import com.dralevo.kong.widget.bottomsheet.BottomSheetLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * Shf pages under a TabLayout, sharing one bottom sheet for comments and share. setSelected is
 * called once the tabs are made.
 */
public abstract class ShfBaseFragment extends TabHostBaseFragment {

    public BottomSheetLayout shf_fragment_bottomsheet;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shf;
    }

    @Override
    protected void initView(View view) {
        // Found before initTabs, so the pages the subclass makes can be given this sheet.
        shf_fragment_bottomsheet = view.findViewById(R.id.shf_fragment_bottomsheet);
        TabLayout shf_fragment_tablayout = view.findViewById(R.id.shf_fragment_tablayout);
        initTabs(shf_fragment_tablayout, (ViewPager) view.findViewById(R.id.shf_fragment_vp));
        setSelected(shf_fragment_tablayout);
    }

    abstract public void initTabs(TabLayout tablayout, ViewPager vp);

    abstract public void setSelected(TabLayout tabLayout);
}
