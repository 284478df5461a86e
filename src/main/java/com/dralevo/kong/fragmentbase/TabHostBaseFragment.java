/*
 * onCreateView inflates the subclass's layout into the container without attaching it, and stores
 * the param string, which is null when there are no arguments. It then calls initView. That order
 * means the param is already set when the subclass makes its tabs.
 */
package com.dralevo.kong.fragmentbase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen of tab pages in a ViewPager: it inflates its layout and keeps its param. Subclasses give
 * the layout and make the tabs from its views.
 */
public abstract class TabHostBaseFragment extends BackHandleFragment {

    /**
     * Public so subclasses and their pager adapters can share the tab pages; this class never
     * fills it.
     */
    public List<Fragment> mFragments = new ArrayList<>();
    public String[] mTitles;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        mParamJson = getArguments() != null ? getArguments().getString("param") : null;
        initView(view);
        return view;
    }

    protected abstract int getLayoutId();

    /**
     * Finds the layout's tab views and makes the tabs.
     */
    protected abstract void initView(View view);
}
