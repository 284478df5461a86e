/*
 * Reads the param once in onCreateView. "po" picks the first page (0 when it is absent), and each
 * object in "datas" adds its "img" string to mImgs in order. initView then sets a PicPagerAdapter
 * over mImgs and jumps to mPo. Each page is a full-size ImageView loaded through Glide and cleared
 * when the pager drops it, and the back view pops the screen.
 */
package com.dralevo.kong.fragmentbase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.dralevo.kong.R;
import com.dralevo.kong.utils.DataUtils;
import com.dralevo.kong.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of the items in the param's "datas", one page each, starting at page "po".
 */
public abstract class PicGrdBaseFragment extends BackHandleFragment {

    private ViewPager pic_grd_fragment_vp;
    /**
     * One entry per datas object, in array order, so a picture's index is its page position.
     */
    private List<String> mImgs = new ArrayList<>();
    /**
     * The page shown first. ViewPager.setCurrentItem clamps it to the page range, so po 7 with 3
     * pictures lands on the last page.
     */
    private int mPo = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pic_grd,
                container, false);
        if (getArguments() != null) {
            mParamJson = getArguments().getString("param");
            if (mParamJson != null && !"".equalsIgnoreCase(mParamJson.trim())) {
                JSONObject jsonObject = JSONObject.parseObject(mParamJson);
                Integer po = jsonObject.getInteger("po");
                mPo = po == null ? 0 : po;
                JSONArray datas = jsonObject.getJSONArray("datas");
                if (datas != null) {
                    for (int i = 0; i < datas.size(); i++) {
                        // An object with no "img" adds null, and that null still takes a page.
                        mImgs.add(datas.getJSONObject(i).getString("img"));
                    }
                }
            }
        } else {
            mParamJson = null;
        }
        initView(view);
        return view;
    }

    private void initView(View view) {
        view.findViewById(R.id.pic_grd_fragment_back_v).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScreenUtils.dokeyback();
            }
        });
        pic_grd_fragment_vp = view.findViewById(R.id.pic_grd_fragment_vp);
        pic_grd_fragment_vp.setAdapter(new PicPagerAdapter());
        // Called after setAdapter so that the page count is already known when the position is
        // clamped.
        pic_grd_fragment_vp.setCurrentItem(mPo);
    }

    /**
     * One ImageView per picture.
     */
    private class PicPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImgs.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the ImageView itself as the page key, so an identity check
            // is enough.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The picture string is passed through DataUtils.getGlideUrl before Glide loads it
            // into the view.
            Glide.with(container.getContext()).load(DataUtils.getGlideUrl(mImgs.get(position), container.getContext())).into(imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            ImageView imageView = (ImageView) object;
            // Stops any Glide load into the dropped view before it is removed from the pager.
            Glide.with(container.getContext()).clear(imageView);
            container.removeView(imageView);
        }
    }
}
