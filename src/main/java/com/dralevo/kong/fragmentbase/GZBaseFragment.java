package com.dralevo.kong.fragmentbase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.dralevo.kong.R;
import com.dralevo.kong.utils.ScreenUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's follow lists in tab pages under a TabLayout, with back: the users they follow and
 * those who follow them.
 */
public abstract class GZBaseFragment extends BackHandleFragment {

    public List<GZTabBaseFragment> mFragments = new ArrayList<>();
    public String[] mTitles = {"关注", "粉丝"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gz,
                container, false);
        if (getArguments() != null) {
            mParamJson = getArguments().getString("param");
        } else {
            mParamJson = null;
        }
        view.findViewById(R.id.gz_fragment_head_back_v).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScreenUtils.dokeyback();
            }
        });
        initTabs((TabLayout) view.findViewById(R.id.gz_fragment_tablayout), (ViewPager) view.findViewById(R.id.gz_fragment_vp));
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The tab pages live in the activity's fragment manager, so they are removed with this page.
        try {
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            for (Fragment fragment : mFragments) {
                fragmentTransaction.remove(fragment);
            }
            fragmentTransaction.commit();
        } catch (Exception e) {
        }
    }

    abstract public void initTabs(TabLayout tablayout, ViewPager vp);
}
