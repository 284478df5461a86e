/*
 * Adds nothing to MagicIndicatorPagerAdapter, so both page the caller's fragment list the same
 * way.
 */
package com.dralevo.kong.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * The pager adapter of the TabLayout screens: MagicIndicatorPagerAdapter under the name they use.
 */
public class TabPagerAdapter<T extends Fragment> extends MagicIndicatorPagerAdapter<T> {
    public TabPagerAdapter(FragmentManager fm, List<T> fragments) {
        super(fm, fragments);
    }
}
