package com.dralevo.kong.fragmentbase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen of tab pages in a ViewPager: it inflates its layout, keeps its param, and removes its
 * pages when it goes (they live in the activity's fragment manager). Subclasses give the layout
 * and make the tabs from its views.
 */
public abstract class TabHostBaseFragment extends BackHandleFragment {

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

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            for (Fragment fragment : mFragments) {
                fragmentTransaction.remove(fragment);
            }
            fragmentTransaction.commit();
        } catch (Exception e) {
        }
    }

    protected abstract int getLayoutId();

    /**
     * Finds the layout's tab views and makes the tabs.
     */
    protected abstract void initView(View view);
}
