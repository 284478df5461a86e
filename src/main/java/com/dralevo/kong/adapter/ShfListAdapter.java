/*
 * Binds shf posts from the caller's list into RecyclerView rows. Every clickable view is tagged
 * with its post at bind time, and its listener reads the tag back, so a recycled row acts on the
 * post it shows now. Moves to the user, detail and login screens go through ActionUtils. The
 * comment and share buttons hand the post to the BottomSheetOpenListener given at construction. A
 * like changes the ShfPojo in the list first and then calls ActionUtils.
 */
package com.dralevo.kong.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dralevo.kong.R;
import com.dralevo.kong.listener.BottomSheetOpenListener;
import com.dralevo.kong.pojo.CommentPojo;
import com.dralevo.kong.pojo.ShfPojo;
import com.dralevo.kong.utils.ActionUtils;
import com.dralevo.kong.utils.CommonViewHolder;
import com.dralevo.kong.utils.DataUtils;
import com.dralevo.kong.utils.GlideCircleTransUtils;
import com.dralevo.kong.utils.itemView.GetShfCommentView;

import java.util.List;

/**
 * Shf posts: the poster, who opens their page, the title and text, every reply (the rows of
 * GetShfCommentView), and like, comment and share; a tap on the post opens its detail.
 * showMyAction is not read: no screen in the build lists a user's own posts.
 */
public class ShfListAdapter extends RecyclerView.Adapter<CommonViewHolder> {

    private Activity mtx;
    private List<ShfPojo> mModels;
    private LayoutInflater mInflater;
    private BottomSheetOpenListener mBottomSheetOpenListener;
    private String mCurrentFragment;
    private RequestOptions circleoptions;

    public ShfListAdapter(Activity ctx, List<ShfPojo> models, BottomSheetOpenListener listener, String currentFragment, boolean showMyAction) {
        mInflater = LayoutInflater.from(ctx);
        mtx = ctx;
        mModels = models;
        mBottomSheetOpenListener = listener;
        mCurrentFragment = currentFragment;
        // Avatar options: a circle placeholder while loading, centre crop, then the circle
        // transform, with disk caching.
        circleoptions = new RequestOptions().placeholder(R.drawable.shape_circle_bg).centerCrop().transform(new GlideCircleTransUtils()).diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = mInflater.inflate(R.layout.item_shf_list, parent, false);
        return new CommonViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        ShfPojo pojo = mModels.get(position);
        View rootView = holder.mRootView;

        ImageView userIv = rootView.findViewById(R.id.item_shf_head_user_iv);
        Glide.with(mtx).load(pojo.getUserImg()).apply(circleoptions).into(userIv);
        userIv.setTag(pojo);
        userIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShfPojo tag = (ShfPojo) v.getTag();
                // Opens the poster's page, passing their id and avatar along with the current
                // screen tag.
                ActionUtils.gotoUser(mtx, mCurrentFragment, tag.getUserid(), tag.getUserImg());
            }
        });
        TextView userNameTv = rootView.findViewById(R.id.item_shf_head_user_name_tv);
        userNameTv.setText(pojo.getUserName());
        TextView titleTv = rootView.findViewById(R.id.item_shf_head_title_tv);
        titleTv.setText(pojo.getTitle());
        TextView textTv = rootView.findViewById(R.id.item_shf_text_tv);
        // "&abl;" in the content marks a line break.
        textTv.setText(pojo.getContent().replaceAll("&abl;", "\n"));

        View headV = rootView.findViewById(R.id.item_shf_head_container);
        headV.setTag(pojo);
        headV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the head area opens the post's detail, passing the post object itself.
                ActionUtils.gotoDetail(mtx, mCurrentFragment, (ShfPojo) v.getTag());
            }
        });

        // The reply rows are rebuilt on every bind, so a reused row never keeps another post's.
        LinearLayout commentContainer = rootView.findViewById(R.id.item_shf_comment_container);
        commentContainer.removeAllViews();
        List<CommentPojo> shfs = pojo.getShfs();
        // A new GetShfCommentView is made on each bind and fills the emptied container with one
        // row per reply.
        if (shfs != null && shfs.size() > 0) {
            commentContainer.setVisibility(View.VISIBLE);
            new GetShfCommentView(mtx, mCurrentFragment).addItemViews(commentContainer, shfs, pojo);
        } else {
            commentContainer.setVisibility(View.GONE);
        }

        // Without a login the like leads to the login screen; otherwise it toggles on the post
        // itself, so later binds show the new state. Unliking floors the count at 0.
        ImageView dingIv = rootView.findViewById(R.id.item_shf_bottom_ding_iv);
        TextView dingTv = rootView.findViewById(R.id.item_shf_bottom_ding_tv);
        // The icon and count come from the post's own fields, which the like listener below
        // updates, so a rebind shows the latest local state.
        dingTv.setText(DataUtils.getZanStr(pojo.getZanCnt()));
        dingIv.setImageResource(pojo.getHasZan() == 0 ? R.mipmap.ic_ding : R.mipmap.ic_ding_sel);
        // Two keyed tags carry the post and its count view, so the listener finds both from the
        // clicked view alone. The keys are resource ids, as View.setTag(int, Object) requires.
        dingIv.setTag(R.string.tag_dianzan_pojo, pojo);
        dingIv.setTag(R.string.tag_string_5, dingTv);
        dingIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String uid = DataUtils.getUid(mtx);
                // The login check runs on each tap rather than at bind, so logging in takes effect
                // without a rebind.
                if (uid == null || "".equalsIgnoreCase(uid)) {
                    ActionUtils.gotoLogin(mtx, mCurrentFragment);
                    return;
                }
                ShfPojo tag = (ShfPojo) v.getTag(R.string.tag_dianzan_pojo);
                TextView countTv = (TextView) v.getTag(R.string.tag_string_5);
                int zanCnt = tag.getZanCnt();
                // Example: a post with 4 likes that is not yet liked goes to 5 and the filled
                // icon, and a second tap brings it back to 4. The post, icon and count change
                // before ActionUtils is called.
                if (tag.getHasZan() == 0) {
                    tag.setZanCnt(zanCnt + 1);
                    tag.setHasZan(1);
                    ((ImageView) v).setImageResource(R.mipmap.ic_ding_sel);
                    // Liking sends the post's id and baseClass; unliking sends only the id.
                    ActionUtils.addZan(tag.getId(), tag.getBaseClass(), mtx, mCurrentFragment);
                } else {
                    tag.setZanCnt(Math.max(0, zanCnt - 1));
                    tag.setHasZan(0);
                    ((ImageView) v).setImageResource(R.mipmap.ic_ding);
                    ActionUtils.deleteZan(tag.getId(), mtx, mCurrentFragment);
                }
                countTv.setText(DataUtils.getZanStr(tag.getZanCnt()));
            }
        });

        TextView commentTv = rootView.findViewById(R.id.item_shf_bottom_comment_tv);
        // The comment count uses the same formatter as the likes. Opening the comment sheet does
        // not change it here.
        commentTv.setText(DataUtils.getZanStr(pojo.getCommentCnt()));
        View commentV = rootView.findViewById(R.id.item_shf_bottom_comment_v);
        commentV.setTag(pojo);
        commentV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShfPojo tag = (ShfPojo) v.getTag();
                // Opening comments passes only the post's id and baseClass to the listener.
                mBottomSheetOpenListener.openComment(tag.getId(), tag.getBaseClass());
            }
        });

        View shareV = rootView.findViewById(R.id.item_shf_bottom_share_v);
        shareV.setTag(pojo);
        shareV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing passes the whole post to the listener.
                mBottomSheetOpenListener.openShare((ShfPojo) v.getTag());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mModels.size();
    }
}
