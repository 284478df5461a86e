/*
 * Follow-list screen using the fragment_gz layout, with a back view and a TabLayout over a
 * ViewPager. It fixes two tab titles at construction. On view creation it wires back and hands the
 * tab strip and pager to the subclass, which builds the pages.
 */
package com.dralevo.kong.fragmentbase;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.dralevo.kong.R;
import com.dralevo.kong.utils.ScreenUtils;
import com.google.android.material.tabs.TabLayout;

/**
 * The user's follow lists in tab pages under a TabLayout, with back: the users they follow and
 * those who follow them.
 */
public abstract class GZBaseFragment extends TabHostBaseFragment {

    public GZBaseFragment() {
        // Set in the constructor, so the titles exist before any view is built.
        mTitles = new String[]{"关注", "粉丝"};
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gz;
    }

    @Override
    protected void initView(View view) {
        view.findViewById(R.id.gz_fragment_head_back_v).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScreenUtils.dokeyback();
            }
        });
        // Both views come from fragment_gz; the subclass fills the pager and links it to the tabs.
        initTabs((TabLayout) view.findViewById(R.id.gz_fragment_tablayout), (ViewPager) view.findViewById(R.id.gz_fragment_vp));
    }

    abstract public void initTabs(TabLayout tablayout, ViewPager vp);
}
