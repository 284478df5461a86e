/*
 * Inflates one item_jiong_shf_list view per comment and appends it to a container. Each row binds
 * the text, an optional sized picture, the commenter's avatar and name, and a like counter.
 * Listeners read their data back from tags on the clicked view rather than from loop variables.
 * The like handler updates the CommentPojo in place, so a later bind shows the changed state.
 * Navigation goes through MainBaseActivity.switchFragment, so the Activity given to the
 * constructor must be one.
 */
package com.dralevo.kong.utils.itemView;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dralevo.kong.R;
import com.dralevo.kong.activitybase.MainBaseActivity;
import com.dralevo.kong.pojo.CommentPojo;
import com.dralevo.kong.pojo.ObjBasePojo;
import com.dralevo.kong.utils.ActionUtils;
import com.dralevo.kong.utils.AppUtils;
import com.dralevo.kong.utils.DataUtils;
import com.dralevo.kong.utils.EmojiUtils;
import com.dralevo.kong.utils.GlideCircleTransUtils;
import com.dralevo.kong.utils.ScreenUtils;
import com.dralevo.kong.utils.mylikeview.MyLikeView;

import java.util.Date;
import java.util.List;

/**
 * Builds the comment rows under a post (item_jiong_shf_list): the commenter, who opens their page,
 * the text, the picture and the comment's like. Tapping a row opens the detail of the post.
 */
public class GetShfCommentView {

    private Activity mtx;
    private String mCurrentFragment;
    private LayoutInflater mInflater;
    private int mImageWidth;
    private RequestOptions options;
    /**
     * For avatars: a placeholder while loading, then a centre crop followed by the circular crop,
     * all cached on disk.
     */
    private RequestOptions circleoptions;

    public GetShfCommentView(Activity ctx, String currentFragment) {
        mtx = ctx;
        mCurrentFragment = currentFragment;
        mInflater = LayoutInflater.from(ctx);
        // A row's picture width: the screen width minus the item margins on both sides.
        mImageWidth = ScreenUtils.getScreenWith(ctx) - (int) ctx.getResources().getDimension(R.dimen.item_left_rigth_margin) * 2;
        // Comment pictures get 2dp rounded corners as their only transformation and are cached on
        // disk.
        options = RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.dip2px(mtx,2))).diskCacheStrategy(DiskCacheStrategy.ALL);
        circleoptions = new RequestOptions().placeholder(R.drawable.shape_circle_bg).centerCrop().transform(new GlideCircleTransUtils()).diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    /**
     * Adds one row per comment to container; owner is the post the comments belong to.
     */
    public void addItemViews(LinearLayout container, List<CommentPojo> comments, ObjBasePojo owner) {
        // Rows are appended after whatever container already holds, so a caller rebinding must
        // clear it first; an empty list adds nothing.
        for (int it = 0; it < comments.size(); it++){

            final CommentPojo commentPojo = comments.get(it);

            // The container is passed so the root gets the right layout params, but the view is
            // not attached; addView at the end of the loop attaches it.
            View shfItemView = mInflater.inflate(R.layout.item_jiong_shf_list,container,false);

            String shfImg = commentPojo.getImg();
            String shfDescr = commentPojo.getDescr();
            Integer shfWidth = commentPojo.getWidth();
            Integer shfHeight = commentPojo.getHeight();
            TextView shfDescrTv = shfItemView.findViewById(R.id.item_jiong_shf_tv);
            ImageView shfImgIv = shfItemView.findViewById(R.id.item_jiong_shf_iv);
            // A null description is treated as empty and hides the text view.
            if (shfDescr == null){
                shfDescr = "";
            }
            if (shfDescr == null || "".equalsIgnoreCase(shfDescr)){
                shfDescrTv.setVisibility(View.GONE);

            }else {
                shfDescrTv.setVisibility(View.VISIBLE);
                shfDescrTv.setText(new EmojiUtils().getemotioncontent(commentPojo,mtx,shfDescr,mCurrentFragment));
            }


            // shfWidth and shfHeight are unboxed, so they must be non-null. A zero size hides
            // the image. Images wider than the row width minus 20dp are scaled down to that
            // width. With a limit of 980, a 1960x500 image becomes 980x250.
            if (shfWidth != 0 && shfHeight != 0){
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) shfImgIv.getLayoutParams();
                int tempWidth = shfWidth;
                int tempHeight = shfHeight;
                if (tempWidth > mImageWidth - ScreenUtils.dip2px(mtx,20)){
                    //超过了最大值
                    tempHeight = shfHeight * (mImageWidth - ScreenUtils.dip2px(mtx,20)) / shfWidth;
                    tempWidth = mImageWidth - ScreenUtils.dip2px(mtx,20);
                }

                // The layout params from the inflated layout are reused, so only the width and
                // height change.
                layoutParams.height = tempHeight;
                layoutParams.width = tempWidth;
                shfImgIv.setLayoutParams(layoutParams);

                shfImgIv.setVisibility(View.VISIBLE);
                Glide.with(mtx).load(shfImg).apply(options).into(shfImgIv);
            }else {
                shfImgIv.setVisibility(View.GONE);
            }

            ImageView shfUserIv = shfItemView.findViewById(R.id.item_jiong_shf_user_iv);
            TextView userNameTv = shfItemView.findViewById(R.id.item_jiong_shf_user_name_tv);
            userNameTv.setText(commentPojo.getUserName());
            Glide.with(mtx).load(commentPojo.getUserImg()).apply(circleoptions).into(shfUserIv);
            // Each listener reads its object from a tag under its own R.string key, so the tags on
            // a row's views never overwrite one another.
            shfUserIv.setTag(R.string.tag_string_22,commentPojo);
            shfUserIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag gives this row's commenter even though the listener is created
                    // inside the loop.
                    CommentPojo tag = (CommentPojo) v.getTag(R.string.tag_string_22);
                    MainBaseActivity baseAc = (MainBaseActivity) mtx;
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("from",mCurrentFragment);
                    jsonObject.put("userId",tag.getUserId());
                    jsonObject.put("time",""+new Date().getTime());
                    jsonObject.put("type","2");
                    baseAc.switchFragment(MainBaseActivity.USER_FRAGMENT,jsonObject.toJSONString(),true,R.anim.slide_right_in,R.anim.slide_left_out,null);
                }
            });

            View dingV = shfItemView.findViewById(R.id.item_jiong_shf_ding_vv);
            MyLikeView dingIconIv = dingV.findViewById(R.id.item_jiong_shf_ding_iv);

            // getHasZan is unboxed; 0 means not liked and any other value means liked. The bind
            // sets the icon without the pop, so showing a row never animates.
            if (commentPojo.getHasZan() == 0){
                dingIconIv.setCheckedWithoutAnimator(false);
            }else {
                dingIconIv.setCheckedWithoutAnimator(true);
            }

            TextView shfDingCntTv = dingV.findViewById(R.id.item_jiong_shf_ding_tv);
            shfDingCntTv.setText(DataUtils.getZanStr(commentPojo.getZanCnt()));
            dingV.setTag(R.string.tag_string_23,commentPojo);
            // Toggles the like on the comment object and sends it with the comment base class.
            // Unliking floors the count at 0. The icon toggles after the data is updated.
            dingV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A missing or empty uid means not logged in. The user is sent to login, and
                    // neither the count nor the icon changes.
                    String uid = DataUtils.getUid(mtx);
                    if (uid == null || "".equalsIgnoreCase(uid)){
                        //未登录
                        ActionUtils.gotoLogin(mtx,mCurrentFragment);

                        return;
                    }
                    MyLikeView clickIv = v.findViewById(R.id.item_jiong_shf_ding_iv);
                    TextView clickTv = v.findViewById(R.id.item_jiong_shf_ding_tv);
                    // The tag holds the same object as the comments list, so the changes below
                    // persist for any later bind of this comment.
                    CommentPojo cp = (CommentPojo) v.getTag(R.string.tag_string_23);
                    int hasZan = cp.getHasZan();
                    int zanCnt = cp.getZanCnt();
                    if (hasZan == 0){
                        //点赞
                        zanCnt = zanCnt + 1;
                        cp.setHasZan(1);
                        cp.setZanCnt(zanCnt);
                        clickTv.setText(DataUtils.getZanStr(zanCnt));
                        // The count shown and the stored state change at once, without waiting for
                        // the request.
                        ActionUtils.addZan(cp.getId(), AppUtils.COMMENT_BASE_CLASS,mtx,mCurrentFragment);
                    }else {
                        //取消赞
                        zanCnt = zanCnt - 1;
                        if (zanCnt < 0 ){
                            zanCnt = 0;
                        }
                        cp.setHasZan(0);
                        cp.setZanCnt(zanCnt);
                        clickTv.setText(DataUtils.getZanStr(zanCnt));
                        ActionUtils.deleteZan(cp.getId(),mtx,mCurrentFragment);
                    }
                    // toggle animates the icon with a pop. It stays in step with hasZan because
                    // the bind set the icon from the same value.
                    clickIv.toggle();
                }
            });
            // Tapping a comment opens the detail page of the post that owns it, not of the
            // comment.
            shfItemView.setTag(R.string.tag_string_24,owner);
            shfItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ObjBasePojo tag = (ObjBasePojo) v.getTag(R.string.tag_string_24);
                    //查看详情
                    MainBaseActivity baseAc = (MainBaseActivity) mtx;
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("from",mCurrentFragment);
                    jsonObject.put("time",""+new Date().getTime());
                    jsonObject.put("itemId",tag.getId());
                    jsonObject.put("baseClass",tag.getBaseClass());
                    // The owner is passed both as id and base class in the JSON and as the last
                    // switchFragment argument.
                    baseAc.switchFragment(MainBaseActivity.ITEM_DETAIL_FRAGMENT,jsonObject.toJSONString(),true, R.anim.slide_right_in,R.anim.slide_left_out,tag);
                }
            });
            // Attaching happens only after all listeners and tags are set, so the row is complete
            // when it appears.
            container.addView(shfItemView);
        }
    }
}
