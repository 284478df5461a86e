/*
 * RecyclerView adapter for post cards over a list it shares with the caller. Each bind fills in
 * the picture, title, content, author (unless the type is "user") and like count, and tags the
 * card with its post. A tap builds a JSON parameter and asks the hosting MainBaseActivity for a
 * new item detail screen, passing the post as well. customNotifyDataSetChanged appends a page of
 * posts to the shared list and rebinds everything.
 */
package com.dralevo.kong.adapter;

import android.app.Activity;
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
import com.dralevo.kong.pojo.TzPojo;
import com.dralevo.kong.utils.CommonViewHolder;
import com.dralevo.kong.utils.DataUtils;
import com.dralevo.kong.utils.GlideCircleTransUtils;

import java.util.Date;
import java.util.List;

/**
 * Posts as cards of a two-column grid. Type "user" lists one user's own posts, so the cards leave
 * out the author; a tap opens the post's detail.
 */
public class TzListAdapter extends RecyclerView.Adapter<CommonViewHolder> {

    private Activity mtx;
    private List<TzPojo> mModels;
    private LayoutInflater mInflater;
    private String mCurrentFragment;
    private String mType;
    private RequestOptions glidOptions;
    private RequestOptions circleoptions;

    public TzListAdapter(Activity ctx, List<TzPojo> models, String currentFragment, String type) {
        mInflater = LayoutInflater.from(ctx);
        mtx = ctx;
        mModels = models;
        mCurrentFragment = currentFragment;
        mType = type;
        // Both option sets are built once: disk caching alone for post pictures, and centre crop
        // plus the circle transform for avatars.
        glidOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
        circleoptions = new RequestOptions().centerCrop().transform(new GlideCircleTransUtils()).diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = mInflater.inflate(R.layout.item_tz_list, parent, false);
        return new CommonViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        TzPojo pojo = mModels.get(position);
        View rootView = holder.mRootView;

        ImageView imgIv = rootView.findViewById(R.id.item_tz_img_iv);
        String img = pojo.getImg();
        // An empty picture is cleared and hidden, so a recycled card never keeps the previous
        // post's image and no late load lands in it.
        if (img == null || "".equalsIgnoreCase(img)) {
            Glide.with(mtx).clear(imgIv);
            imgIv.setVisibility(View.GONE);
        } else {
            imgIv.setVisibility(View.VISIBLE);
            Glide.with(mtx).load(DataUtils.getGlideUrl(img, mtx)).apply(glidOptions).into(imgIv);
        }

        TextView titleTv = rootView.findViewById(R.id.item_tz_title_tv);
        titleTv.setText(pojo.getTitle());
        // The title is hidden when null or empty and shown otherwise, because the card may be
        // recycled.
        titleTv.setVisibility(pojo.getTitle() == null || "".equalsIgnoreCase(pojo.getTitle()) ? View.GONE : View.VISIBLE);
        TextView contentTv = rootView.findViewById(R.id.item_tz_content_tv);
        // "&abl;" in the content marks a line break.
        contentTv.setText(pojo.getContent() == null ? "" : pojo.getContent().replaceAll("&abl;", "\n"));

        View userV = rootView.findViewById(R.id.item_tz_user_container);
        // "user" is matched ignoring case. Any other value, including null, shows the author
        // block.
        if ("user".equalsIgnoreCase(mType)) {
            userV.setVisibility(View.GONE);
        } else {
            userV.setVisibility(View.VISIBLE);
            ImageView userIv = rootView.findViewById(R.id.item_tz_user_iv);
            Glide.with(mtx).load(DataUtils.getGlideUrl(pojo.getUserImg(), mtx)).apply(circleoptions).into(userIv);
            TextView userNameTv = rootView.findViewById(R.id.item_tz_user_name_tv);
            userNameTv.setText(pojo.getUserName());
        }
        TextView zanTv = rootView.findViewById(R.id.item_tz_zan_tv);
        // The formatted like count is followed by the character 赞.
        zanTv.setText(DataUtils.getZanStr(pojo.getZanCnt()) + "赞");

        // The tag is reset on each bind, so a reused card opens the post it shows now.
        rootView.setTag(pojo);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TzPojo tag = (TzPojo) v.getTag();
                // The cast requires the adapter's activity to be a MainBaseActivity.
                MainBaseActivity baseAc = (MainBaseActivity) mtx;
                // The parameter is JSON with "from", "time" (the current milliseconds as a
                // string), "itemId" and "baseClass".
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("from", mCurrentFragment);
                jsonObject.put("time", "" + new Date().getTime());
                jsonObject.put("itemId", tag.getId());
                jsonObject.put("baseClass", tag.getBaseClass());
                // The post goes in as obj, and MainActivity stores it on the new fragment when
                // that fragment is an ItemDetailBaseFragment. isAdd true always builds a fresh
                // detail screen.
                baseAc.switchFragment(MainBaseActivity.ITEM_DETAIL_FRAGMENT, jsonObject.toJSONString(), true, R.anim.slide_right_in, R.anim.slide_left_out, tag);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mModels.size();
    }

    /**
     * Appends a page of posts to the list the adapter was built over.
     */
    public void customNotifyDataSetChanged(List<TzPojo> newData) {
        // Changes the caller's own list; a null newData throws from addAll. Example: 20 posts plus
        // a page of 10 gives 30 rows, and the full notify rebinds all of them.
        mModels.addAll(newData);
        notifyDataSetChanged();
    }
}
