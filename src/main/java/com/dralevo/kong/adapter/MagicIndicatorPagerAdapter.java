/*
 * Pages a list of fragments in list order. The list is held by reference, not copied.
 */
package com.dralevo.kong.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * One page per fragment, in list order, for a ViewPager under a MagicIndicator.
 */
public class MagicIndicatorPagerAdapter<T extends Fragment> extends FragmentPagerAdapter {
    private List<T> mFragments;

    public MagicIndicatorPagerAdapter(FragmentManager fm, List<T> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so getItem is never asked for a position.
        return mFragments == null ? 0 : mFragments.size();
    }
}
