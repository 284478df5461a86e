/*
 * RecyclerView adapter over the caller's list of users. Each bind loads the avatar through
 * DataUtils.getGlideUrl with a circle crop and fills in the name and description. It also tags the
 * row with its user, so a click opens the page of the user the row shows now. The context must be
 * a MainBaseActivity, because the click casts it to one to switch screens.
 */
package com.dralevo.kong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dralevo.kong.R;
import com.dralevo.kong.activitybase.MainBaseActivity;
import com.dralevo.kong.pojo.UserPojo;
import com.dralevo.kong.utils.CommonViewHolder;
import com.dralevo.kong.utils.DataUtils;
import com.dralevo.kong.utils.GlideCircleTransUtils;

import java.util.Date;
import java.util.List;

/**
 * Users as rows of avatar, name and description; a tap opens the user's page.
 */
public class GzItemAdapter extends RecyclerView.Adapter<CommonViewHolder> {

    private Context mtx;
    private List<UserPojo> mModels;
    private LayoutInflater mInflater;
    private String mCurrentFragment;
    private RequestOptions circleoptions;

    public GzItemAdapter(Context ctx, List<UserPojo> models, String currentFragment) {
        mInflater = LayoutInflater.from(ctx);
        mtx = ctx;
        mModels = models;
        mCurrentFragment = currentFragment;
        // Built once and used for every avatar: centre crop, then the circle transform, with
        // Glide's disk cache storing both the source and the result.
        circleoptions = new RequestOptions().centerCrop().transform(new GlideCircleTransUtils()).diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommonViewHolder(mInflater.inflate(R.layout.item_gz_list, parent, false));
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        UserPojo pojo = mModels.get(position);
        View rootView = holder.mRootView;
        ImageView userIv = rootView.findViewById(R.id.item_gz_user_iv);
        Glide.with(mtx).load(DataUtils.getGlideUrl(pojo.getImg(), mtx)).apply(circleoptions).into(userIv);
        ((TextView) rootView.findViewById(R.id.item_gz_name_tv)).setText(pojo.getUserName());
        ((TextView) rootView.findViewById(R.id.item_gz_descr_tv)).setText(pojo.getDescr());

        // The tag is set again on each bind, so a recycled row never opens the user it showed
        // before.
        rootView.setTag(pojo);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserPojo tag = (UserPojo) v.getTag();
                MainBaseActivity baseAc = (MainBaseActivity) mtx;
                // The parameter is JSON with "from" (the tag of the screen that opened it), "time"
                // (the current milliseconds as a string) and "userId".
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("from", mCurrentFragment);
                jsonObject.put("time", "" + new Date().getTime());
                jsonObject.put("userId", tag.getUserId());
                // isAdd true always builds a new user page, replacing any page held for
                // USER_FRAGMENT. obj is null because only detail screens read it.
                baseAc.switchFragment(MainBaseActivity.USER_FRAGMENT, jsonObject.toJSONString(), true, R.anim.slide_right_in, R.anim.slide_left_out, null);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mModels.size();
    }
}
