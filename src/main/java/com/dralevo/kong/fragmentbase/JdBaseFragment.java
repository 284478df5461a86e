/*
 * A screen of article pages that uses the fragment_jd layout. It hands that layout's TabLayout and
 * ViewPager to the subclass, which builds and links the pages.
 */
package com.dralevo.kong.fragmentbase;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.dralevo.kong.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Article pages under a TabLayout.
 */
public abstract class JdBaseFragment extends TabHostBaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_jd;
    }

    @Override
    protected void initView(View view) {
        // Both views come from fragment_jd; nothing else is wired on this screen.
        initTabs((TabLayout) view.findViewById(R.id.jd_fragment_tablayout), (ViewPager) view.findViewById(R.id.jd_fragment_vp));
    }

    abstract public void initTabs(TabLayout tablayout, ViewPager vp);
}
