/*
 * Topic screen. It reads the topic id from its param, then shows the topic's posts in pager pages
 * under a MagicIndicator, with a back view. The subclass builds the pages through initTabs and can
 * read mId to choose the topic.
 */
package com.dralevo.kong.fragmentbase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.dralevo.kong.R;
import com.dralevo.kong.utils.ScreenUtils;
import com.dralevo.kong.widget.TitleNavigator;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * The posts of topic mId (the param's "id") in tab pages under a MagicIndicator, with back.
 */
public abstract class HtBaseFragment extends BackHandleFragment {

    private MagicIndicator ht_fragment_tablayout;
    private ViewPager ht_fragment_vp;
    /**
     * Two tab titles, bound in this order to the pages initTabs adds.
     */
    public String[] mTitles = {"最新", "最热"};
    /**
     * Stays null when there are no arguments, the param is blank or it has no "id", so subclasses
     * must allow for null.
     */
    public Integer mId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ht,
                container, false);
        if (getArguments() != null) {
            mParamJson = getArguments().getString("param");
            // A blank param is skipped, so it never reaches the JSON parser.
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
        // The pages are built first, then the titles are bound over the same pager.
        initTabs(ht_fragment_tablayout, ht_fragment_vp);
        TitleNavigator.bind(getActivity(), ht_fragment_tablayout, ht_fragment_vp, mTitles);
    }

    abstract public void initTabs(MagicIndicator tablayout, ViewPager vp);
}
