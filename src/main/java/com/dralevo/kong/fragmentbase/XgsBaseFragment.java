/*
 * initView runs the two hooks first, so mBaseClass and mCurrentFragment are set before initTabs
 * builds the pages. It then binds the title row to the pager with TitleNavigator, using mTitles.
 */
package com.dralevo.kong.fragmentbase;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.dralevo.kong.R;
import com.dralevo.kong.widget.TitleNavigator;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Article pages under a MagicIndicator title row. The hooks set the base class and the screen's
 * tag before the tabs are made.
 */
public abstract class XgsBaseFragment extends TabHostBaseFragment {

    public String mBaseClass;
    public String mCurrentFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_xgs;
    }

    @Override
    protected void initView(View view) {
        setBaseClass();
        setCurrentFragment();
        MagicIndicator xgs_fragment_tablayout = view.findViewById(R.id.xgs_fragment_tablayout);
        ViewPager xgs_fragment_vp = view.findViewById(R.id.xgs_fragment_vp);
        initTabs(xgs_fragment_tablayout, xgs_fragment_vp);
        // Runs after initTabs, which has to have filled mTitles, because the title row is built
        // from it here.
        TitleNavigator.bind(getActivity(), xgs_fragment_tablayout, xgs_fragment_vp, mTitles);
    }

    abstract public void initTabs(MagicIndicator tablayout, ViewPager vp);

    abstract public void setBaseClass();

    abstract public void setCurrentFragment();
}
