/*
 * PagerAdapter showing one page per promotion from the caller's list. instantiateItem inflates a
 * fresh page, loads its picture through DataUtils.getGlideUrl and adds the page to the container.
 * It returns the view itself as the page key, and destroyItem clears that view's load and removes
 * it.
 */
package com.dralevo.kong.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dralevo.kong.R;
import com.dralevo.kong.pojo.TuiguangInfoPojo;
import com.dralevo.kong.utils.DataUtils;

import java.util.List;

/**
 * One page per promotion: its picture and title. The list is shared with the caller, who fills it
 * and calls notifyDataSetChanged.
 */
public class TuiguangListAdapter extends PagerAdapter {

    private Activity mtx;
    private List<TuiguangInfoPojo> mModels;
    private LayoutInflater mInflater;
    private String mCurrentFragment;
    private RequestOptions glidOptions;

    public TuiguangListAdapter(Activity ctx, List<TuiguangInfoPojo> models, String currentFragment) {
        mInflater = LayoutInflater.from(ctx);
        mtx = ctx;
        mModels = models;
        mCurrentFragment = currentFragment;
        glidOptions = new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    /**
     * getItemPosition is left at PagerAdapter's default, so pages already built are not redrawn
     * when the list changes. Only the page count follows the list.
     */
    @Override
    public int getCount() {
        return mModels.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The key returned by instantiateItem is the page view, so matching by identity is enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        TuiguangInfoPojo pojo = mModels.get(position);
        View itemView = mInflater.inflate(R.layout.item_tuiguang_list, container, false);
        ImageView imgIv = itemView.findViewById(R.id.item_tuiguang_iv);
        Glide.with(mtx).load(DataUtils.getGlideUrl(pojo.getImg(), mtx)).apply(glidOptions).into(imgIv);
        TextView titleTv = itemView.findViewById(R.id.item_tuiguang_title_tv);
        titleTv.setText(pojo.getTitle());
        // PagerAdapter expects instantiateItem to add the page to the container itself.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View itemView = (View) object;
        // Cancels any running load and frees the picture before the view leaves the pager.
        Glide.with(mtx).clear((ImageView) itemView.findViewById(R.id.item_tuiguang_iv));
        container.removeView(itemView);
    }
}
