/*
 * Binds article rows in a RecyclerView, each inflated from item_xgs_list: a round author picture
 * that opens the author's page, the author's name, the title and the text. A tap elsewhere on the
 * row opens the article's detail. The same adapter serves both the lists and the detail screen,
 * and mCurrentFragment decides which behaviour applies: it sets how many lines of text show and is
 * passed on as the origin of every navigation.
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
import com.dralevo.kong.activitybase.MainBaseActivity;
import com.dralevo.kong.pojo.XgsArticlePojo;
import com.dralevo.kong.utils.ActionUtils;
import com.dralevo.kong.utils.CommonViewHolder;
import com.dralevo.kong.utils.GlideCircleTransUtils;

import java.util.List;

/**
 * Articles: the author, who opens their page, the title and the first lines of the text; a tap
 * opens the article's detail, where the same adapter shows the whole text. showMyAction is not
 * read: no screen in the build lists a user's own articles.
 */
public class XgsListAdapter extends RecyclerView.Adapter<CommonViewHolder> {

    /**
     * Lines of text a list row shows.
     */
    private static final int START_LINES = 3;

    /**
     * Used both for Glide requests and as the context for the navigation calls.
     */
    private Activity mtx;
    /**
     * Read by position on every bind and for the count, so it must hold the items the RecyclerView
     * was last told about.
     */
    private List<XgsArticlePojo> mModels;
    private LayoutInflater mInflater;
    /**
     * Screen tag passed to every navigation as the origin, and compared with ITEM_DETAIL_FRAGMENT
     * to decide how much text shows.
     */
    private String mCurrentFragment;
    private RequestOptions circleoptions;

    public XgsListAdapter(Activity ctx, List<XgsArticlePojo> models, String currentFragment, boolean showMyAction) {
        mInflater = LayoutInflater.from(ctx);
        mtx = ctx;
        mModels = models;
        mCurrentFragment = currentFragment;
        // Built once and reused for every author picture: the circle shape shows until the image
        // arrives, then the image is center-cropped, clipped round by GlideCircleTransUtils and
        // cached on disk in all forms.
        circleoptions = new RequestOptions().placeholder(R.drawable.shape_circle_bg).centerCrop().transform(new GlideCircleTransUtils()).diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = mInflater.inflate(R.layout.item_xgs_list, parent, false);
        return new CommonViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        // Views are looked up afresh on each bind, since CommonViewHolder is shown only holding
        // the root view.
        XgsArticlePojo pojo = mModels.get(position);
        View rootView = holder.mRootView;

        ImageView userIv = rootView.findViewById(R.id.item_xgs_head_user_iv);
        Glide.with(mtx).load(pojo.getUserImg()).apply(circleoptions).into(userIv);
        // Each bind resets the tag to the row's current item, and the click reads the item back
        // from the view, so a recycled row always opens the author it now shows.
        userIv.setTag(pojo);
        userIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XgsArticlePojo tag = (XgsArticlePojo) v.getTag();
                // The author's id and picture URL are handed on with the origin screen, so the
                // user page can come back here.
                ActionUtils.gotoUser(mtx, mCurrentFragment, tag.getUserid(), tag.getUserImg());
            }
        });
        TextView userNameTv = rootView.findViewById(R.id.item_xgs_head_user_name_tv);
        userNameTv.setText(pojo.getUserName());
        TextView titleTv = rootView.findViewById(R.id.item_xgs_title_tv);
        titleTv.setText(pojo.getTitle());
        TextView textTv = rootView.findViewById(R.id.item_xgs_text_tv);
        // "&abl;" in the content marks a line break.
        textTv.setText(pojo.getContent().replaceAll("&abl;", "\n"));
        // On the detail screen the text is unlimited; anywhere else it stops at START_LINES, so a
        // list row shows 3 lines at most.
        textTv.setMaxLines(MainBaseActivity.ITEM_DETAIL_FRAGMENT.equals(mCurrentFragment) ? Integer.MAX_VALUE : START_LINES);

        // As with the picture, the row carries its own item, and the detail screen receives that
        // item as its object.
        rootView.setTag(pojo);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionUtils.gotoDetail(mtx, mCurrentFragment, (XgsArticlePojo) v.getTag());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mModels.size();
    }
}
