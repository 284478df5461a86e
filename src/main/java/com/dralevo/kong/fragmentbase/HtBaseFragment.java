package com.dralevo.kong.fragmentbase;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.dralevo.kong.R;
import com.dralevo.kong.utils.ScreenUtils;
import com.dralevo.kong.widget.ScaleTransitionPagerTitleView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * The posts of topic mId (the param's "id") in tab pages under a MagicIndicator, with back.
 */
public abstract class HtBaseFragment extends BackHandleFragment {

    private MagicIndicator ht_fragment_tablayout;
    private ViewPager ht_fragment_vp;
    public String[] mTitles = {"最新", "最热"};
    public Integer mId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ht,
                container, false);
        if (getArguments() != null) {
            mParamJson = getArguments().getString("param");
            if (mParamJson != null && !"".equalsIgnoreCase(mParamJson.trim())) {
                JSONObject jsonObject = JSONObject.parseObject(mParamJson);
                mId = jsonObject.getInteger("id");
            }
        } else {
            mParamJson = null;
        }
        initView(view);
        return view;
    }

    private void initView(View view) {
        view.findViewById(R.id.ht_fragment_back_v).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScreenUtils.dokeyback();
            }
        });
        ht_fragment_tablayout = view.findViewById(R.id.ht_fragment_tablayout);
        ht_fragment_vp = view.findViewById(R.id.ht_fragment_vp);
        initTabs(ht_fragment_tablayout, ht_fragment_vp);
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return ht_fragment_vp.getAdapter() == null ? 0 : ht_fragment_vp.getAdapter().getCount();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mTitles[index]);
                simplePagerTitleView.setTextSize(19);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryFontGrey3));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryFontBlack));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ht_fragment_vp.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setLineWidth(UIUtil.dip2px(context, 16));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ContextCompat.getColor(getActivity(), R.color.colorPrimaryFontYellow));
                return indicator;
            }
        });
        ht_fragment_tablayout.setNavigator(commonNavigator);
        ViewPagerHelper.bind(ht_fragment_tablayout, ht_fragment_vp);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The tab pages live in the activity's fragment manager, so they are removed with this page.
        try {
            PagerAdapter adapter = ht_fragment_vp.getAdapter();
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            for (int i = 0; i < adapter.getCount(); i++) {
                fragmentTransaction.remove(((FragmentPagerAdapter) adapter).getItem(i));
            }
            fragmentTransaction.commit();
        } catch (Exception e) {
        }
    }

    abstract public void initTabs(MagicIndicator tablayout, ViewPager vp);
}
