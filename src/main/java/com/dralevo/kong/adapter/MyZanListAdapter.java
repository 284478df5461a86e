/*
 * RecyclerView adapter over the caller's list of liked items. Each bind fills in the author,
 * title, content, picture and date, hiding the title and picture when they are empty. Rows read
 * the shared list directly, so they change only after the caller notifies.
 */
package com.dralevo.kong.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dralevo.kong.R;
import com.dralevo.kong.pojo.MyZanPojo;
import com.dralevo.kong.utils.CommonViewHolder;
import com.dralevo.kong.utils.DataUtils;

import java.util.List;

/**
 * The items a user liked: author, title, text and picture; the date shows only when showMyAction
 * is set. The list is shared with the caller, who fills it and calls notifyDataSetChanged.
 */
public class MyZanListAdapter extends RecyclerView.Adapter<CommonViewHolder> {

    private Activity mtx;
    private List<MyZanPojo> mModels;
    private LayoutInflater mInflater;
    private String mCurrentFragment;
    private boolean mShowMyAction;
    private RequestOptions glidOptions;

    public MyZanListAdapter(Activity ctx, List<MyZanPojo> models, String currentFragment, boolean showMyAction) {
        mInflater = LayoutInflater.from(ctx);
        mtx = ctx;
        mModels = models;
        mCurrentFragment = currentFragment;
        mShowMyAction = showMyAction;
        glidOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = mInflater.inflate(R.layout.item_my_zan_list, parent, false);
        return new CommonViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        MyZanPojo pojo = mModels.get(position);
        View rootView = holder.mRootView;

        TextView userNameTv = rootView.findViewById(R.id.item_my_zan_user_name_tv);
        userNameTv.setText(pojo.getUserName());
        TextView titleTv = rootView.findViewById(R.id.item_my_zan_title_tv);
        titleTv.setText(pojo.getTitle());
        // Hidden when the title is null or empty and shown otherwise, so a recycled row never
        // keeps the previous state.
        titleTv.setVisibility(pojo.getTitle() == null || "".equalsIgnoreCase(pojo.getTitle()) ? View.GONE : View.VISIBLE);
        // A null content shows as empty text instead of throwing.
        TextView contentTv = rootView.findViewById(R.id.item_my_zan_content_tv);
        // "&abl;" in the content marks a line break.
        contentTv.setText(pojo.getContent() == null ? "" : pojo.getContent().replaceAll("&abl;", "\n"));

        ImageView imgIv = rootView.findViewById(R.id.item_my_zan_img_iv);
        String img = pojo.getImg();
        // A null or empty picture is cleared through Glide, which cancels a load still running for
        // the recycled row, and the view is hidden. Otherwise the view is shown again before
        // loading.
        if (img == null || "".equalsIgnoreCase(img)) {
            Glide.with(mtx).clear(imgIv);
            imgIv.setVisibility(View.GONE);
        } else {
            imgIv.setVisibility(View.VISIBLE);
            Glide.with(mtx).load(DataUtils.getGlideUrl(img, mtx)).apply(glidOptions).into(imgIv);
        }

        TextView dateTv = rootView.findViewById(R.id.item_my_zan_date_tv);
        // The flag is fixed at construction and applies to every row alike.
        if (mShowMyAction) {
            dateTv.setVisibility(View.VISIBLE);
            dateTv.setText(pojo.getCreateDate());
        } else {
            dateTv.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mModels.size();
    }
}
