/*
 * RecyclerView adapter that turns a list of JiongPojo feed items into rows of a single layout.
 * Each row shows either a native express ad view held by the item or the post itself: author
 * header, text or image/gif/grid media, reaction bar, share, comment, topic, badges and auxiliary
 * comments. Most click handlers read their item back from view tags, so a recycled row acts on the
 * item it was last bound to. Reactions change the shared JiongPojo objects in mModels directly, so
 * later rebinds show the new counts. customNotifyDataSetChanged appends pages and may splice in
 * one ad placeholder. onViewRecycled clears image loads and added children, which also detaches ad
 * views so they can be picked again.
 */
package com.dralevo.kong.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.dralevo.kong.R;
import com.dralevo.kong.activitybase.MainBaseActivity;
import com.dralevo.kong.listener.BottomSheetOpenListener;
import com.dralevo.kong.listener.DianzanOnTouchListener;
import com.dralevo.kong.pojo.CommentPojo;
import com.dralevo.kong.pojo.JiongPojo;
import com.dralevo.kong.utils.ADSLandNativeManager;
import com.dralevo.kong.utils.ActionUtils;
import com.dralevo.kong.utils.AdsUtils;
import com.dralevo.kong.utils.AppUtils;
import com.dralevo.kong.utils.CommonViewHolder;
import com.dralevo.kong.utils.DataUtils;
import com.dralevo.kong.utils.GlideCircleTransUtils;
import com.dralevo.kong.utils.HttpUtils;
import com.dralevo.kong.utils.ScreenUtils;
import com.dralevo.kong.utils.itemView.GetJiongGrdView;
import com.dralevo.kong.utils.itemView.GetShfCommentView;
import com.dralevo.kong.utils.mylikeview.MyLikeView;
import com.dralevo.kong.widget.mylove.AcodeEmojiView;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class JiongListAdapter extends RecyclerView.Adapter<CommonViewHolder> {

    /**
     * Host activity. Click handlers cast it to MainBaseActivity to switch fragments, so those
     * clicks need a MainBaseActivity host.
     */
    private Activity mtx;
    /**
     * Holds the caller's list reference, not a copy. Appends in customNotifyDataSetChanged and
     * removals in the delete dialog therefore change the caller's list too.
     */
    private List<JiongPojo> mModels;
    private LayoutInflater mInflater;
    /**
     * When true, each row shows the delete action and the creation date.
     */
    private boolean mShowMyAction;
    /**
     * Vertical space, in pixels, kept free for row chrome. A single image's height is capped at
     * mDisplayHeight - mOffsetHeight.
     */
    private int mOffsetHeight;
    private int mDisplayHeight;
    /**
     * Largest width for a single image: screen width minus both horizontal item margins.
     */
    private int mImageWidth;
    /**
     * Rounded 2dp corners with full disk caching. Used for the main image and for the gif.
     */
    private RequestOptions options;
    /**
     * Plain disk-cached options, used for the head badge, tag and card images.
     */
    private RequestOptions glidOptions;
    /**
     * Avatar options: placeholder shape, center crop, then a circular transform.
     */
    private RequestOptions circleoptions;
    private BottomSheetOpenListener mBottomSheetOpenListener;
    /**
     * Sent as "from" in every navigation payload and passed to the login and reaction actions.
     */
    private String mCurrentFragment;

    /**
     * Computes the size limits once, up front, so binding only does integer math. As an example, a
     * 1080px screen with a 16px item margin gives mImageWidth = 1080 - 32 = 1048.
     */
    public JiongListAdapter(Activity ctx, List<JiongPojo> models, BottomSheetOpenListener listener, String currentFragment, boolean showMyAction){

        Resources res = ctx.getBaseContext().getResources();
        //  图片左右边距 * 2
        int marginL = (int) res.getDimension(R.dimen.item_left_rigth_margin) * 2;
        //  底部操作栏高度
        int marginB = (int) res.getDimension(R.dimen.bottom_action_coantainer_height);
        // Base offset of 190dp converted to pixels. The bottom action bar height is added only in
        // the jiong app variant while the jiong fragment is showing.
        mOffsetHeight = ScreenUtils.dip2px(ctx,190);
        if (AppUtils.APP_CURRENT.equalsIgnoreCase(AppUtils.JIONG_BASE_CLASS_JIONG) && MainBaseActivity.JIONG_FRAGMENT.equalsIgnoreCase(currentFragment)){
            mOffsetHeight = mOffsetHeight + marginB ;
        }
        mImageWidth = ScreenUtils.getScreenWith(ctx) - marginL;
        mDisplayHeight = ScreenUtils.getScreenHeight(ctx);
        mInflater = LayoutInflater.from(ctx);
        mtx = ctx;
        mCurrentFragment = currentFragment;
        mModels = models;
        mShowMyAction = showMyAction;
        // Corner radius is 2dp converted to pixels, fixed when the adapter is built.
        options = RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.dip2px(mtx,2))).diskCacheStrategy(DiskCacheStrategy.ALL);
        glidOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
        circleoptions = new RequestOptions().placeholder(R.drawable.shape_circle_bg).centerCrop().transform(new GlideCircleTransUtils()).diskCacheStrategy(DiskCacheStrategy.ALL);
        mBottomSheetOpenListener = listener;
    }

    /**
     * viewType is ignored. Ad rows and content rows share one layout, and onBindViewHolder
     * switches between them by visibility.
     */
    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View rootView = mInflater.inflate(R.layout.item_jiong_list, parent,false);
        return new CommonViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(final CommonViewHolder holder, int position) {

        // The same object stays in mModels, so the tags set below point at the live item that
        // reaction clicks change.
        final JiongPojo pojo = mModels.get(position);

        final View rootView = holder.mRootView;

        final View adsContainer = rootView.findViewById(R.id.item_jiong_ads_container);
        final View jiongContent = rootView.findViewById(R.id.item_jiong_container);

        final LinearLayout jiongAdsContainer = rootView.findViewById(R.id.item_jiong_ads_v);

        try {
            // A non-null ad view marks a placeholder row that customNotifyDataSetChanged inserted.
            // The container is emptied first because a view can have only one parent and a
            // recycled row may still hold an earlier ad. Returning early skips all content binding
            // for ad rows.
            if (pojo.getNativeExpressADView() != null){
                //广告显示
                adsContainer.setVisibility(View.VISIBLE);
                jiongContent.setVisibility(View.GONE);
                final NativeExpressADView ad = pojo.getNativeExpressADView();
                jiongAdsContainer.removeAllViews();
                jiongAdsContainer.addView(ad);
                ad.render();
                return;
            }else {
                adsContainer.setVisibility(View.GONE);
                jiongContent.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            adsContainer.setVisibility(View.GONE);
            jiongContent.setVisibility(View.GONE);
            return;
        }

        // width and height are Integer. The single-image path below unboxes them and divides by
        // width, so that path needs both present and width non-zero.
        String img = pojo.getImg();
        String baseClass = pojo.getBaseClass();
        String subClass = pojo.getSubClass();
        Integer width = pojo.getWidth();
        Integer height = pojo.getHeight();

        //用户信息
        View jiongHeadContainer = rootView.findViewById(R.id.item_jiong_head_container);
        View jiongMiddleContainer = rootView.findViewById(R.id.item_jiong_middle_container);
        ImageView userIv = rootView.findViewById(R.id.item_jiong_head_user_iv);
        // Every bind reloads the avatar. Glide's into() replaces any earlier request on this
        // ImageView, so a recycled row does not keep the previous author's picture.
        Glide.with(mtx).asDrawable().load(pojo.getUserImg()).apply(circleoptions).into(userIv);
        userIv.setTag(R.string.tag_string_2,pojo);
        userIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JiongPojo tag = (JiongPojo) v.getTag(R.string.tag_string_2);
                MainBaseActivity baseAc = (MainBaseActivity) mtx;
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("from",mCurrentFragment);
                jsonObject.put("time",""+new Date().getTime());
                jsonObject.put("userId",tag.getUserid());
                jsonObject.put("userImg",tag.getUserImg());

                baseAc.switchFragment(MainBaseActivity.USER_FRAGMENT,jsonObject.toJSONString(),true, R.anim.slide_right_in,R.anim.slide_left_out,null);
            }
        });

        //用户名和标题
        TextView textView = rootView.findViewById(R.id.item_jiong_head_user_name_tv);
        textView.setText(pojo.getUserName());
        textView = rootView.findViewById(R.id.item_jiong_head_title_tv);
        textView.setText(pojo.getTitle());

        //笑话内容
        textView = rootView.findViewById(R.id.item_jiong_text_tv);
        // Text is shown only for the GX base class, and each "&abl;" marker becomes a line break.
        // That path needs getContent() to be non-null.
        if (AppUtils.JIONG_BASE_CLASS_GX.equals(baseClass)){
            textView.setText(pojo.getContent().replaceAll("&abl;","\n"));
            textView.setVisibility(View.VISIBLE);
        }else {
            textView.setVisibility(View.GONE);
        }

        //笑话图片
        View gifv = rootView.findViewById(R.id.item_jiong_gif_container_v);
        View gifTagV = rootView.findViewById(R.id.item_jiong_gif_tag_iv);
        View loadingView = rootView.findViewById(R.id.item_jiong_loading_v);
        ImageView jiongIv = rootView.findViewById(R.id.item_jiong_img_iv);
        View jiongImgContainer = rootView.findViewById(R.id.item_jiong_img_container_v);
        LinearLayout grdLayout = rootView.findViewById(R.id.item_jiong_grd_container_v);
        ImageView giftagIv = rootView.findViewById(R.id.item_jiong_gif_iv);

        final View imgTagIv = rootView.findViewById(R.id.item_jiong_img_tag_iv);

        final List<JiongPojo> subs = pojo.getSubs();

        // Reset to hidden first. Only the single-image branch may turn it back on, and the gif
        // section below hides it again.
        imgTagIv.setVisibility(View.GONE);

        // Text-only posts hide every media view and drop any grid children left from an earlier
        // item.
        if (AppUtils.JIONG_BASE_CLASS_GX.equals(baseClass)){
            //段子
            giftagIv.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
            jiongImgContainer.setVisibility(View.GONE);
            gifv.setVisibility(View.GONE);
            grdLayout.setVisibility(View.GONE);
            grdLayout.removeAllViews();
        }else {

            // A post with sub-items shows a grid built fresh on each bind. The grid's old children
            // are removed in onViewRecycled and in the other two branches.
            if (subs != null && subs.size() > 0){
                jiongImgContainer.setVisibility(View.GONE);
                gifv.setVisibility(View.GONE);
                grdLayout.setVisibility(View.VISIBLE);
                GetJiongGrdView grdView = new GetJiongGrdView(mtx,mCurrentFragment);
                View grdItemView = grdView.getItemView(grdLayout,subs);
                grdLayout.addView(grdItemView);
                grdLayout.requestLayout();
            }else {
                jiongImgContainer.setVisibility(View.VISIBLE);
                gifv.setVisibility(View.VISIBLE);
                giftagIv.setVisibility(View.GONE);
                grdLayout.setVisibility(View.GONE);
                grdLayout.removeAllViews();
                // Fits the image to full width, then caps its height. Example: mImageWidth 1000,
                // image 1000x2000, screen 2000, offset 500. tempHeight = 1000*2000/1000 = 2000 >
                // 1500, so tempHeight = 1500 and tempWidth = 1000*1500/2000 = 750. All of this is
                // integer division.
                int tempWidth = mImageWidth;
                int tempHeight = mImageWidth * height / width;
                if (tempHeight > (mDisplayHeight - mOffsetHeight)){
                    //超过了最大值
                    tempHeight = mDisplayHeight - mOffsetHeight;
                    tempWidth = width * tempHeight / height;
                }
                // Shows the tag only for JPG items whose height cap narrowed them below 60% of
                // full width. With mImageWidth 1000, a width of 500 shows it and a width of 750
                // does not.
                if (tempWidth * 1f < mImageWidth * 0.6f && AppUtils.JIONG_JIONG_SUB_CLASS_JPG.equalsIgnoreCase(subClass)){
                    imgTagIv.setVisibility(View.VISIBLE);
                }else {
                    imgTagIv.setVisibility(View.GONE);
                }

                // All four views get the same computed size. The casts require each view's parent
                // to be a RelativeLayout.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) jiongIv.getLayoutParams();
                layoutParams.height = tempHeight;
                layoutParams.width = tempWidth;
                jiongIv.setLayoutParams(layoutParams);

                layoutParams = (RelativeLayout.LayoutParams) giftagIv.getLayoutParams();
                layoutParams.height = tempHeight;
                layoutParams.width = tempWidth;
                giftagIv.setLayoutParams(layoutParams);

                layoutParams = (RelativeLayout.LayoutParams) jiongImgContainer.getLayoutParams();
                layoutParams.height = tempHeight;
                layoutParams.width = tempWidth;
                jiongImgContainer.setLayoutParams(layoutParams);

                layoutParams = (RelativeLayout.LayoutParams) gifv.getLayoutParams();
                layoutParams.height = tempHeight;
                layoutParams.width = tempWidth;
                gifv.setLayoutParams(layoutParams);

                Glide.with(mtx).asDrawable().load(img).apply(options).into(jiongIv);

                // Tapping the image opens the picture fragment with a one-item list at position 0.
                // The gif container below does the same thing through its own tag key.
                jiongImgContainer.setTag(R.string.tag_string_19,pojo);
                jiongImgContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JiongPojo tag = (JiongPojo) v.getTag(R.string.tag_string_19);
                        MainBaseActivity baseAc = (MainBaseActivity) mtx;
                        List<JiongPojo> datas = new ArrayList<>();
                        datas.add(tag);
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("from",mCurrentFragment);
                        jsonObject.put("time",""+new Date().getTime());
                        jsonObject.put("po",0);
                        jsonObject.put("datas",datas);
                        baseAc.switchFragment(MainBaseActivity.PIC_GRD_FRAGMENT,jsonObject.toJSONString(),true,R.anim.slide_right_in,R.anim.slide_left_out,null);
                    }
                });
                gifv.setTag(R.string.tag_string_20,pojo);
                gifv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JiongPojo tag = (JiongPojo) v.getTag(R.string.tag_string_20);
                        MainBaseActivity baseAc = (MainBaseActivity) mtx;
                        List<JiongPojo> datas = new ArrayList<>();
                        datas.add(tag);
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("from",mCurrentFragment);
                        jsonObject.put("time",""+new Date().getTime());
                        jsonObject.put("po",0);
                        jsonObject.put("datas",datas);
                        baseAc.switchFragment(MainBaseActivity.PIC_GRD_FRAGMENT,jsonObject.toJSONString(),true,R.anim.slide_right_in,R.anim.slide_left_out,null);
                    }
                });
            }
        }


        //查看动态图
        if (AppUtils.JIONG_JIONG_SUB_CLASS_GIF.equals(subClass) && (subs == null || subs.size() <= 0)){
            gifTagV.setVisibility(View.VISIBLE);
            imgTagIv.setVisibility(View.GONE);
            giftagIv.setTag(R.string.tag_string_18,pojo.getGif());
            // If starting the gif load throws, the exception is swallowed and the gif view stays
            // hidden, because it was set GONE earlier in this bind.
            try{
                LoadListener gifListener = new LoadListener(giftagIv,pojo.getGif());
                Glide.with(mtx).asGif().load(pojo.getGif()).apply(options).listener(gifListener).into(giftagIv);
            }catch (Exception e){

            }
        }else {
            // An empty tag makes any gif callback still pending for this view hide it instead of
            // showing a stale animation.
            giftagIv.setTag(R.string.tag_string_18,"");
            gifTagV.setVisibility(View.GONE);
        }

        //赞
        final AcodeEmojiView myLoveView = rootView.findViewById(R.id.item_jiong_container_my_love);
        final TextView dingCntTv = rootView.findViewById(R.id.item_jiong_bottom_ding_tv);
        TextView dingActionTv = rootView.findViewById(R.id.item_jiong_bt_action_tv);
        ImageView dingIv = rootView.findViewById(R.id.item_jiong_bottom_ding_iv);
        // The reaction listener gets the item, the row content view and the action label from
        // these tags, not from captured locals.
        dingIv.setTag(R.string.tag_dianzan_pojo,pojo);
        dingIv.setTag(R.string.tag_dianzan_AcodeEmojiView,myLoveView);
        dingIv.setTag(R.string.tag_dianzan_parentView, jiongContent);
        dingIv.setTag(R.string.tag_string_5, dingActionTv);

        dingCntTv.setText(DataUtils.getZanStr(pojo.getZanCnt()));
        // hasZan 0 means the current user has not reacted yet. That state picks the plain icon and
        // grey count; any other value picks the selected icon and yellow count.
        if (pojo.getHasZan() == 0){
            //未赞过
            dingIv.setImageResource(R.mipmap.ic_ding);
            dingCntTv.setTextColor(ContextCompat.getColor(mtx,R.color.item_bottom_font_color));
        }else {
            dingIv.setImageResource(R.mipmap.ic_ding_sel);
            dingCntTv.setTextColor(ContextCompat.getColor(mtx,R.color.colorPrimaryFontYellow));
        }

        dingIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty uid means no one is logged in, so the tap goes to login and
                // changes nothing.
                String uid = DataUtils.getUid(mtx);
                if (uid == null || "".equalsIgnoreCase(uid)){
                    //未登录
                    ActionUtils.gotoLogin(mtx,mCurrentFragment);
                }else {
                    final View dzParentView = (View) v.getTag(R.string.tag_dianzan_parentView);
                    // The count TextView is found under the row content view stored in the tag,
                    // which is the same view as dingCntTv in this row.
                    final TextView dzTv = dzParentView.findViewById(R.id.item_jiong_bottom_ding_tv);
                    final TextView dzActionTv = (TextView) v.getTag(R.string.tag_string_5);
                    final ImageView dzIv = (ImageView) v;
                    final JiongPojo _pojo = (JiongPojo) v.getTag(R.string.tag_dianzan_pojo);
                    final int dzCnt = _pojo.getZanCnt();
                    // Updates the item and the views before calling the server action, so the UI
                    // changes at once. Example: count 3 with no reaction becomes 4, hasZan 1, and
                    // the label reads getZanStr(4) plus "人表态".
                    if (_pojo.getHasZan() == 0 ){
                        //未点过赞
                        _pojo.setZanCnt(dzCnt + 1);
                        _pojo.setHasZan(1);
                        dzTv.setText(DataUtils.getZanStr(dzCnt + 1));
                        dzActionTv.setText(DataUtils.getZanStr(dzCnt + 1) + "人表态");
                        dzIv.setImageResource(R.mipmap.ic_ding_sel);
                        ActionUtils.addZan(_pojo.getId(),_pojo.getBaseClass(),mtx,mCurrentFragment);
                        dzTv.setTextColor(ContextCompat.getColor(mtx,R.color.colorPrimaryFontYellow));
                    }else {
                        //点过赞
                        if (dzCnt - 1 < 0){
                            _pojo.setZanCnt(0);
                        }else {
                            _pojo.setZanCnt(dzCnt - 1);
                        }
                        _pojo.setHasZan(0);

                        dzTv.setText(DataUtils.getZanStr(dzCnt - 1 > 0 ? dzCnt - 1 : 0));

                        if (dzCnt - 1 > 0){
                            dzActionTv.setText(DataUtils.getZanStr(dzCnt - 1) + "人表态");
                        }else {
                            dzActionTv.setText("发表态度");
                        }

                        dzIv.setImageResource(R.mipmap.ic_ding);
                        ActionUtils.deleteZan(_pojo.getId(),mtx,mCurrentFragment);
                        dzTv.setTextColor(ContextCompat.getColor(mtx,R.color.item_bottom_font_color));
                    }
                }

            }
        });

        // A touch listener is set alongside the click listener on the same icon.
        dingIv.setOnTouchListener(new DianzanOnTouchListener(dingIv,mtx));

        //分享
        View shareV = rootView.findViewById(R.id.item_jiong_bottom_share_v);
        // Sharing is handed to the bottom sheet listener with the whole item.
        shareV.setTag(R.string.tag_string_8,pojo);
        shareV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JiongPojo tag = (JiongPojo) v.getTag(R.string.tag_string_8);
                mBottomSheetOpenListener.openShare(tag);
            }
        });

        //评论
        View commentV = rootView.findViewById(R.id.item_jiong_bottom_comment_v);

        TextView commentTv = rootView.findViewById(R.id.item_jiong_bottom_comment_tv);
        // The comment count uses the same formatter as the reaction count.
        commentTv.setText(DataUtils.getZanStr(pojo.getCommentCnt()));

        commentV.setTag(R.string.tag_string_9,pojo);
        commentV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JiongPojo tag = (JiongPojo) v.getTag(R.string.tag_string_9);
                // Comments open from the item's id and base class alone.
                mBottomSheetOpenListener.openComment(tag.getId(),tag.getBaseClass());
            }
        });

        // This name shadows nothing in this method, but every click listener below takes its own v
        // parameter, which hides this local inside them.
        final View v = rootView.findViewById(R.id.item_jiong_my_action_container);

        if (mShowMyAction){
            v.setVisibility(View.VISIBLE);
            TextView myDescrTv = v.findViewById(R.id.item_jiong_my_action_descr_tv);
            View delV = v.findViewById(R.id.item_jiong_my_action_del_v);
            delV.setTag(R.string.tag_string_11,pojo);
            delV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    JiongPojo tag = (JiongPojo) view.getTag(R.string.tag_string_11);
                    // A new confirmation dialog is built on each tap. Cancel only dismisses it,
                    // while confirm hands off to MyDialogClickListenr, which deletes the item.
                    final Dialog mdg = new Dialog(mtx);
                    View dialogView = View.inflate(mtx, R.layout.dialog_my, null);
                    TextView headTitleTv = dialogView.findViewById(R.id.dg_my_head_title_tv);
                    TextView contentTv = dialogView.findViewById(R.id.dg_my_middle_content_tv);
                    View sureV = dialogView.findViewById(R.id.dg_my_bottom_sure_btn_v);
                    View cancelV = dialogView.findViewById(R.id.dg_my_bottom_cancle_btn_v);

                    headTitleTv.setText("提示");
                    contentTv.setText("确定要删除此帖吗？");

                    mdg.setContentView(dialogView);
                    cancelV.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mdg.dismiss();
                        }
                    });

                    sureV.setOnClickListener(new MyDialogClickListenr(tag,mdg));
                    // Only the dialog layout's own background shows.
                    mdg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    mdg.show();
                }
            });

            myDescrTv.setVisibility(View.VISIBLE);
            // Creation date is shown as the string the item provides.
            myDescrTv.setText(pojo.getCreateDate());
        }else {
            v.setVisibility(View.GONE);
        }

        // Header and middle area both open the item detail fragment. Unlike the other navigations,
        // they also pass the item object as the last argument.
        jiongHeadContainer.setTag(R.string.tag_string_12,pojo);
        jiongHeadContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JiongPojo tag = (JiongPojo) v.getTag(R.string.tag_string_12);

                //查看详情
                MainBaseActivity baseAc = (MainBaseActivity) mtx;
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("from",mCurrentFragment);
                jsonObject.put("time",""+new Date().getTime());
                jsonObject.put("itemId",tag.getId());
                jsonObject.put("baseClass",tag.getBaseClass());
                baseAc.switchFragment(MainBaseActivity.ITEM_DETAIL_FRAGMENT,jsonObject.toJSONString(),true, R.anim.slide_right_in,R.anim.slide_left_out,tag);
            }
        });

        jiongMiddleContainer.setTag(R.string.tag_string_15,pojo);
        jiongMiddleContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JiongPojo tag = (JiongPojo) v.getTag(R.string.tag_string_15);

                //查看详情
                MainBaseActivity baseAc = (MainBaseActivity) mtx;
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("from",mCurrentFragment);
                jsonObject.put("time",""+new Date().getTime());
                jsonObject.put("itemId",tag.getId());
                jsonObject.put("baseClass",tag.getBaseClass());
                baseAc.switchFragment(MainBaseActivity.ITEM_DETAIL_FRAGMENT,jsonObject.toJSONString(),true, R.anim.slide_right_in,R.anim.slide_left_out,tag);
            }
        });

        //话题
        View htV = rootView.findViewById(R.id.item_jiong_ht_v);
        View haveHtV = rootView.findViewById(R.id.item_jiong_ht_bt_container);

        int htId = pojo.getHtId();

        // The topic button row is always visible. Only the topic chip depends on htId being
        // positive.
        haveHtV.setVisibility(View.VISIBLE);
        if (htId <= 0){
            htV.setVisibility(View.GONE);
        }else {
            htV.setVisibility(View.VISIBLE);
            String htTitle = pojo.getHtTitle();
            // The topic title may hold several comma-separated parts, and only the first is shown.
            // split always returns at least one element, so index 0 exists for any non-null title.
            String[] split = htTitle.split(",");
            TextView htTv = rootView.findViewById(R.id.item_jiong_ht_title_tv);
            htTv.setText(split[0]);
            htV.setTag(R.string.tag_string_16,pojo);
            htV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JiongPojo tag = (JiongPojo) v.getTag(R.string.tag_string_16);
                    //话题
                    JSONObject jsonObject = new JSONObject();
                    // The topic fragment gets only the topic id and the source fragment.
                    jsonObject.put("id",tag.getHtId());
                    jsonObject.put("from",mCurrentFragment);
                    MainBaseActivity baseAc = (MainBaseActivity) mtx;
                    baseAc.switchFragment(MainBaseActivity.HT_FRAGMENT,jsonObject.toJSONString(),true,R.anim.slide_right_in,R.anim.slide_left_out,null);

                }
            });
        }

        View matchActionV = rootView.findViewById(R.id.item_jiong_match_action_v);
        View atV = rootView.findViewById(R.id.item_jiong_bt_action_v);
        View detailBtV = rootView.findViewById(R.id.item_jiong_detail_bt_v);

        // The action row and its reaction panel start hidden on every bind, so a recycled row
        // never shows a panel left open by another item.
        detailBtV.setVisibility(View.GONE);
        atV.setVisibility(View.GONE);
        // Only items with sub-items show the match action.
        if (subs != null && subs.size() > 0 ){
            matchActionV.setVisibility(View.VISIBLE);
        }else {
            matchActionV.setVisibility(View.GONE);
        }

        matchActionV.setTag(R.string.tag_string_21,pojo);

        matchActionV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JiongPojo tag = (JiongPojo) v.getTag(R.string.tag_string_21);
                JSONObject jsonObject = new JSONObject();
                // The add-match fragment gets the parent post's id, title and author as its
                // payload.
                jsonObject.put("masterId",tag.getId());
                jsonObject.put("title",tag.getTitle());
                jsonObject.put("userImg",tag.getUserImg());
                jsonObject.put("userName",tag.getUserName());
                jsonObject.put("from",mCurrentFragment);
                MainBaseActivity baseAc = (MainBaseActivity) mtx;
                baseAc.switchFragment(MainBaseActivity.ADD_JIONG_MATCH_FRAGMENT,jsonObject.toJSONString(),true,R.anim.slide_right_in,R.anim.slide_left_out,null);

            }
        });

        int zanCnt = pojo.getZanCnt();
        // Zero or negative counts show the invite text instead of a number.
        if (zanCnt > 0){
            dingActionTv.setText(DataUtils.getZanStr(zanCnt) + "人表态");
        }else {
            dingActionTv.setText("发表态度");
        }

        atV.setTag(R.string.tag_string_3,detailBtV);
        atV.setTag(R.string.tag_string_4, jiongContent);
        atV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                View detailBtV = (View) v.getTag(R.string.tag_string_3);
                // If the panel is already showing, the tap fades it out right away. Alpha is
                // forced to 1 first so the fade starts from fully opaque.
                if (detailBtV.getVisibility() == View.VISIBLE){
                    detailBtV.setVisibility(View.VISIBLE);
                    detailBtV.setAlpha(1);
                    detailBtV.postDelayed(new MyRunnable(detailBtV),0);
                }else {

                    View pv = (View) v.getTag(R.string.tag_string_4);
                    int[] coordFinalc = new int[2];

                    pv.getLocationInWindow(coordFinalc);

                    int[] coord = new int[2];
                    v.getLocationInWindow(coord);

                    // Places the panel 86dp above the action view, using window coordinates
                    // relative to the row content. Example: action view at y 900 and content at y
                    // 300 give setY(600 - px(86)).
                    detailBtV.setY(coord[1] - coordFinalc[1] - ScreenUtils.dip2px(mtx,86));
                    detailBtV.setAlpha(0);
                    detailBtV.setVisibility(View.VISIBLE);

                    // Fades the panel in over 500ms. Passing a null listener drops any end
                    // listener left by an earlier MyRunnable fade, so that fade cannot hide the
                    // panel afterwards.
                    detailBtV.animate()
                            .alpha(1)
                            .setDuration(500)
                            .setListener(null);
                }
            }
        });


        MyLikeView pf1 = rootView.findViewById(R.id.item_jiong_detail_bt_v1);
        MyLikeView pf2 = rootView.findViewById(R.id.item_jiong_detail_bt_v2);
        MyLikeView pf3 = rootView.findViewById(R.id.item_jiong_detail_bt_v3);
        MyLikeView pf4 = rootView.findViewById(R.id.item_jiong_detail_bt_v4);

        // Each of the four choices stores the same shared views under its own tag keys, which its
        // listener reads back.
        pf1.setTag(R.string.tag_bt_action_1,dingIv);
        pf1.setTag(R.string.tag_bt_pj_1,pojo);
        pf1.setTag(R.string.tag_bt_tv_1,dingCntTv);
        pf1.setTag(R.string.tag_bt_bv_1,detailBtV);
        pf1.setTag(R.string.tag_bt_action_tv_1,dingActionTv);

        pf2.setTag(R.string.tag_bt_action_2,dingIv);
        pf2.setTag(R.string.tag_bt_pj_2,pojo);
        pf2.setTag(R.string.tag_bt_tv_2,dingCntTv);
        pf2.setTag(R.string.tag_bt_bv_2,detailBtV);
        pf2.setTag(R.string.tag_bt_action_tv_2,dingActionTv);

        pf3.setTag(R.string.tag_bt_action_3,dingIv);
        pf3.setTag(R.string.tag_bt_pj_3,pojo);
        pf3.setTag(R.string.tag_bt_tv_3,dingCntTv);
        pf3.setTag(R.string.tag_bt_bv_3,detailBtV);
        pf3.setTag(R.string.tag_bt_action_tv_3,dingActionTv);

        pf4.setTag(R.string.tag_bt_action_4,dingIv);
        pf4.setTag(R.string.tag_bt_pj_4,pojo);
        pf4.setTag(R.string.tag_bt_tv_4,dingCntTv);
        pf4.setTag(R.string.tag_bt_bv_4,detailBtV);
        pf4.setTag(R.string.tag_bt_action_tv_4,dingActionTv);

        // Laugh choice. After the login check, the reaction icon always switches to this emoji.
        // The count goes up and the server is told only when the user had not reacted before. A
        // second choice therefore changes the icon without counting twice.
        pf1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String uid = DataUtils.getUid(mtx);
                if (uid == null || "".equalsIgnoreCase(uid)){
                    //未登录
                    ActionUtils.gotoLogin(mtx,mCurrentFragment);
                }else {
                    ImageView imgView = (ImageView) v.getTag(R.string.tag_bt_action_1);
                    JiongPojo tag = (JiongPojo) v.getTag(R.string.tag_bt_pj_1);
                    TextView countTv = (TextView) v.getTag(R.string.tag_bt_tv_1);
                    TextView actionTv = (TextView) v.getTag(R.string.tag_bt_action_tv_1);
                    View dtV = (View) v.getTag(R.string.tag_bt_bv_1);

                    int cnt = tag.getZanCnt();
                    int hasZan = tag.getHasZan();

                    imgView.setImageResource(R.mipmap.icon_emoji_laugh);
                    if (hasZan == 0){
                        tag.setZanCnt(cnt + 1);
                        tag.setHasZan(1);
                        countTv.setText(DataUtils.getZanStr(cnt + 1));
                        actionTv.setText(DataUtils.getZanStr(cnt + 1) + "人表态");
                        ActionUtils.addZan(tag.getId(),tag.getBaseClass(),mtx,mCurrentFragment);
                        countTv.setTextColor(ContextCompat.getColor(mtx,R.color.colorPrimaryFontYellow));
                    }
                    // Marks this choice as checked. The panel is then shown at full alpha and
                    // fades out 300ms later through MyRunnable.
                    MyLikeView vv = (MyLikeView) v;
                    vv.setChecked(true);

                    dtV.setVisibility(View.VISIBLE);
                    dtV.setAlpha(1);
                    dtV.postDelayed(new MyRunnable(dtV),300);
                }

            }
        });

        // Like choice. Same flow as the laugh choice, with the like emoji on the reaction icon.
        pf2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String uid = DataUtils.getUid(mtx);
                if (uid == null || "".equalsIgnoreCase(uid)){
                    //未登录
                    ActionUtils.gotoLogin(mtx,mCurrentFragment);
                }else {
                    ImageView imgView = (ImageView) v.getTag(R.string.tag_bt_action_2);
                    JiongPojo tag = (JiongPojo) v.getTag(R.string.tag_bt_pj_2);
                    TextView countTv = (TextView) v.getTag(R.string.tag_bt_tv_2);
                    TextView actionTv = (TextView) v.getTag(R.string.tag_bt_action_tv_2);
                    View dtV = (View) v.getTag(R.string.tag_bt_bv_2);

                    int cnt = tag.getZanCnt();
                    int hasZan = tag.getHasZan();

                    imgView.setImageResource(R.mipmap.icon_emoji_like);
                    if (hasZan == 0){
                        tag.setZanCnt(cnt + 1);
                        tag.setHasZan(1);
                        countTv.setText(DataUtils.getZanStr(cnt + 1));
                        actionTv.setText(DataUtils.getZanStr(cnt + 1) + "人表态");
                        ActionUtils.addZan(tag.getId(),tag.getBaseClass(),mtx,mCurrentFragment);
                        countTv.setTextColor(ContextCompat.getColor(mtx,R.color.colorPrimaryFontYellow));
                    }

                    MyLikeView vv = (MyLikeView) v;
                    vv.setChecked(true);

                    dtV.setVisibility(View.VISIBLE);
                    dtV.setAlpha(1);
                    dtV.postDelayed(new MyRunnable(dtV),300);
                }

            }
        });

        // Energy choice. Same flow, with the energy emoji.
        pf3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String uid = DataUtils.getUid(mtx);
                if (uid == null || "".equalsIgnoreCase(uid)){
                    //未登录
                    ActionUtils.gotoLogin(mtx,mCurrentFragment);
                }else {
                    ImageView imgView = (ImageView) v.getTag(R.string.tag_bt_action_3);
                    JiongPojo tag = (JiongPojo) v.getTag(R.string.tag_bt_pj_3);
                    TextView countTv = (TextView) v.getTag(R.string.tag_bt_tv_3);
                    TextView actionTv = (TextView) v.getTag(R.string.tag_bt_action_tv_3);
                    View dtV = (View) v.getTag(R.string.tag_bt_bv_3);

                    int cnt = tag.getZanCnt();
                    int hasZan = tag.getHasZan();

                    imgView.setImageResource(R.mipmap.icon_emoji_energy);
                    if (hasZan == 0){
                        tag.setZanCnt(cnt + 1);
                        tag.setHasZan(1);
                        countTv.setText(DataUtils.getZanStr(cnt + 1));
                        actionTv.setText(DataUtils.getZanStr(cnt + 1) + "人表态");
                        ActionUtils.addZan(tag.getId(),tag.getBaseClass(),mtx,mCurrentFragment);
                        countTv.setTextColor(ContextCompat.getColor(mtx,R.color.colorPrimaryFontYellow));
                    }

                    MyLikeView vv = (MyLikeView) v;
                    vv.setChecked(true);

                    dtV.setVisibility(View.VISIBLE);
                    dtV.setAlpha(1);
                    dtV.postDelayed(new MyRunnable(dtV),300);
                }

            }
        });

        // Connotation choice. Same flow, with the connotation emoji.
        pf4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String uid = DataUtils.getUid(mtx);
                if (uid == null || "".equalsIgnoreCase(uid)){
                    //未登录
                    ActionUtils.gotoLogin(mtx,mCurrentFragment);
                }else {
                    ImageView imgView = (ImageView) v.getTag(R.string.tag_bt_action_4);
                    JiongPojo tag = (JiongPojo) v.getTag(R.string.tag_bt_pj_4);
                    TextView countTv = (TextView) v.getTag(R.string.tag_bt_tv_4);
                    TextView actionTv = (TextView) v.getTag(R.string.tag_bt_action_tv_4);
                    View dtV = (View) v.getTag(R.string.tag_bt_bv_4);

                    int cnt = tag.getZanCnt();
                    int hasZan = tag.getHasZan();

                    imgView.setImageResource(R.mipmap.icon_emoji_connotation);
                    if (hasZan == 0){
                        tag.setZanCnt(cnt + 1);
                        tag.setHasZan(1);
                        countTv.setText(DataUtils.getZanStr(cnt + 1));
                        actionTv.setText(DataUtils.getZanStr(cnt + 1) + "人表态");
                        ActionUtils.addZan(tag.getId(),tag.getBaseClass(),mtx,mCurrentFragment);
                        countTv.setTextColor(ContextCompat.getColor(mtx,R.color.colorPrimaryFontYellow));
                    }

                    MyLikeView vv = (MyLikeView) v;
                    vv.setChecked(true);

                    dtV.setVisibility(View.VISIBLE);
                    dtV.setAlpha(1);
                    dtV.postDelayed(new MyRunnable(dtV),300);
                }

            }
        });

        //用户标签
        LinearLayout biaoqianContainer = rootView.findViewById(R.id.item_jiong_head_user_biaoqian_container);
        ImageView toushiImg = rootView.findViewById(R.id.item_jiong_head_user_toushi_iv);
        View vipImg = rootView.findViewById(R.id.item_jiong_head_user_vip_iv);
        TextView chenghaoTv = rootView.findViewById(R.id.item_jiong_head_user_chenghao_tv);

        String chenghao = pojo.getChenghao();
        // The title text is set as given, with no visibility check, so an empty value just leaves
        // the view blank.
        chenghaoTv.setText(chenghao);



        String toushi = pojo.getToushi();
        // With no frame id, an empty URL still goes through Glide, which replaces any previous
        // request on this view so a recycled row does not keep an old frame.
        if (toushi == null || "".equalsIgnoreCase(toushi)){
            String imgUrl = "";
            Glide.with(mtx).load(imgUrl).apply(glidOptions).into(toushiImg);
        }else {
            // Frame images use the card upload path on the image host, named by id with a .png
            // suffix.
            String imgUrl = HttpUtils.IMG_BASE_URL + "/app/all/upload/card/" + toushi +".png";
            Glide.with(mtx).load(imgUrl).apply(glidOptions).into(toushiImg);
        }

        String biaoqian = pojo.getBiaoqian();

        // Tag icons are rebuilt from scratch on every bind, so they are cleared first.
        biaoqianContainer.removeAllViews();
        if (biaoqian != null && !"".equalsIgnoreCase(biaoqian)){
            String[] biaoqianList = biaoqian.split(",");
            for (String biaoqianId : biaoqianList){
                // Empty and "0" entries are skipped. Ids below 1000 load as static .png and others
                // as .gif. Example: "3,0,1002" adds 3.png, skips 0, then adds 1002.gif. A
                // non-numeric id makes parseInt throw.
                if (!"".equalsIgnoreCase(biaoqianId) && !"0".equalsIgnoreCase(biaoqianId)){
                    ImageView biaoqianIv = (ImageView) mInflater.inflate(R.layout.item_biaoqian_list, biaoqianContainer, false);
                    if (Integer.parseInt(biaoqianId) < 1000){
                        String imgUrl = HttpUtils.IMG_BASE_URL + "/app/all/upload/card/" + biaoqianId +".png";
                        Glide.with(mtx).load(imgUrl).apply(glidOptions).into(biaoqianIv);
                    }else {
                        String imgUrl = HttpUtils.IMG_BASE_URL + "/app/all/upload/card/" + biaoqianId +".gif";
                        Glide.with(mtx).asGif().load(imgUrl).apply(glidOptions).into(biaoqianIv);
                    }
                    biaoqianContainer.addView(biaoqianIv);
                }
            }
            biaoqianContainer.requestLayout();
        }

        Integer isVip = pojo.getIsVip();
        // A missing or non-positive VIP flag uses INVISIBLE rather than GONE, so the header keeps
        // its spacing.
        if (isVip != null && isVip > 0){
            vipImg.setVisibility(View.VISIBLE);
        }else {
            vipImg.setVisibility(View.INVISIBLE);
        }

        ImageView cardIv = rootView.findViewById(R.id.item_jiong_head_card_iv);
        Integer cardId = pojo.getCardId();

        // The card image shows only for positive ids and uses the same upload path as the frames.
        if (cardId != null && cardId > 0){
            cardIv.setVisibility(View.VISIBLE);
            String imgUrl = HttpUtils.IMG_BASE_URL + "/app/all/upload/card/" + cardId +".png";
            Glide.with(mtx).load(imgUrl).apply(glidOptions).into(cardIv);
        }else {
            cardIv.setVisibility(View.INVISIBLE);
        }


        //辅助帖评论
        RelativeLayout shfContainer = rootView.findViewById(R.id.item_jiong_shf_container);
        LinearLayout shfCommentContainer = rootView.findViewById(R.id.item_jiong_shf_comment_container);

        // Auxiliary comment rows are cleared on every bind before GetShfCommentView adds new ones.
        shfCommentContainer.removeAllViews();

        List<CommentPojo> shs = pojo.getShs();
        if (shs != null && shs.size() > 0){
            shfContainer.setVisibility(View.VISIBLE);
            new GetShfCommentView(mtx,mCurrentFragment).addItemViews(shfCommentContainer,shs,pojo);

        }else {
            shfContainer.setVisibility(View.GONE);
        }


        shfCommentContainer.requestLayout();

    }

    @Override
    public int getItemCount() {
        // The count includes ad placeholder rows, since they are real entries in mModels.
        return mModels.size();
    }

    /**
     * Appends a page and may insert one ad before it. lastAdIndex is the position of the newest ad
     * row, or 0 when there is none. displayCount is how many rows will follow that ad after the
     * append. Example: 20 rows with the last ad at 12, plus 10 new, gives 20 + 10 - 1 - 12 = 17.
     */
    public void customNotifyDataSetChanged(List<JiongPojo> newData){

        int lastAdIndex = 0;

        for (int it = 0; it < mModels.size(); it++){
            JiongPojo pojo = mModels.get(it);
            if (pojo.getNativeExpressADView() != null){
                lastAdIndex = it;
            }
        }

        int displayCount = mModels.size() + newData.size() - 1 - lastAdIndex;


        // Ad views that already have a parent are in some row, so only detached ones are
        // candidates. onViewRecycled detaches them, which makes them eligible again.
        List<NativeExpressADView> list = ADSLandNativeManager.getInstance().getLandAdViewList();

        NativeExpressADView nvad = null;
        List<NativeExpressADView> realList = new ArrayList<>();
        for (NativeExpressADView ad : list){
            if (ad.getParent() != null){
                continue;
            }
            realList.add(ad);
        }
        if (realList.size() > 0){
            int maxLength = realList.size();
            // Math.random() is in [0, 1), so the product scaled by the pool size truncates to a
            // valid index.
            double randIndex = Math.random() * maxLength;
            if (randIndex >= 0 && randIndex < realList.size()){
                nvad = realList.get((int) randIndex);
            }
        }

        // An ad is inserted only when ads are enabled, a free ad exists, more than 5 rows follow
        // the last ad, and the page is non-empty. The position is random within the page but at
        // least 5, and exactly 5 on an empty list. Example: page of 10, random 2 raised to 5, so
        // the ad lands before page item 5. If the page has 5 or fewer items, no index reaches the
        // position and no ad is added.
        if (AdsUtils.showAds() && nvad != null && displayCount > 5 && newData.size() > 0){
            Random random = new Random();
            int rangeNumber = random.nextInt(newData.size());

            if (mModels.size() <= 0){
                rangeNumber = 5;
            }else {
                if (rangeNumber < 5){
                    //前五条不加广告
                    rangeNumber = 5;
                }
            }

            for (int it = 0; it < newData.size(); it++){

                if (it == rangeNumber){
                    // The placeholder carries only the ad view. onBindViewHolder detects it by
                    // that field and returns before reading any content fields.
                    JiongPojo jiongPojo = new JiongPojo();
                    jiongPojo.setNativeExpressADView(nvad);
                    mModels.add(jiongPojo);
                }

                mModels.add(newData.get(it));
            }
        }else {
            mModels.addAll(newData);
        }

        // A full refresh rebinds every row, including rows already shown.
        notifyDataSetChanged();

        // refreshAd is called on the ad manager after every append, whether or not an ad was
        // inserted.
        ADSLandNativeManager.getInstance().refreshAd(mtx);
    }

    /**
     * Fades a view to transparent over one second and then sets it GONE. Used to dismiss the
     * reaction panel, either right away or after a delay.
     */
    class MyRunnable implements Runnable{
        public View mv;

        public MyRunnable(View v){
            mv = v;
        }

        @Override
        public void run() {
            // If another animation on this view starts before the fade ends, it replaces this one
            // and this end listener. The panel then stays visible.
            mv.animate()
                    .alpha(0)
                    .setDuration(1000)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            mv.setVisibility(View.GONE);
                        }
                    });
        }
    }

    /**
     * Guards gif results against view recycling. The tag on the view holds the URL its current
     * item wants, and a finished load is shown only if it matches.
     */
    private class LoadListener implements RequestListener<GifDrawable> {

        private View gifv;
        private String gifUrl;

        public LoadListener(View _gifv, String _gifUrl){
            gifv = _gifv;
            gifUrl =_gifUrl;
        }

        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
            // A failed load hides the view. Returning false lets Glide apply its normal failure
            // handling to the target.
            gifv.setVisibility(View.GONE);
            return false;
        }

        @Override
        public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
            String gifImgUrl = (String) gifv.getTag(R.string.tag_string_18);
            // An empty tag means the row was rebound to an item without a gif. A different URL
            // means it was rebound to another gif. In both cases the result must not show.
            if (gifImgUrl == null || "".equalsIgnoreCase(gifImgUrl)){
                //为空 代表本来就没有gif动图
                gifv.setVisibility(View.GONE);
            }else if (gifImgUrl.equalsIgnoreCase(gifUrl)){
                //相同代表 一致 展示
                gifv.setVisibility(View.VISIBLE);
            }else {
                //不同 代表图片已经变了 不展示了
                gifv.setVisibility(View.GONE);
            }
            // Returning false lets Glide still deliver the drawable to the target; only the view's
            // visibility is decided here.
            return false;
        }
    }

    /**
     * Cancels image loads on the main views and removes added children, so the next bind starts
     * clean. Removing the ad container's children detaches the ad view, so
     * customNotifyDataSetChanged can choose it again.
     */
    @Override
    public void onViewRecycled(CommonViewHolder holder) {
        super.onViewRecycled(holder);
        final View mv = holder.mRootView;
        ImageView imgIv = mv.findViewById(R.id.item_jiong_img_iv);
        ImageView gifIv = mv.findViewById(R.id.item_jiong_gif_iv);
        ImageView cardIv = mv.findViewById(R.id.item_jiong_head_card_iv);

        if (gifIv != null){
            Glide.with(mtx).clear(gifIv);
        }
        if (imgIv != null){
            Glide.with(mtx).clear(imgIv);
        }
        if (cardIv != null){
            Glide.with(mtx).clear(cardIv);
        }

        LinearLayout jiongAdsContainer = mv.findViewById(R.id.item_jiong_ads_v);
        if (jiongAdsContainer != null){
            jiongAdsContainer.removeAllViews();
        }

        ImageView toushiImg = mv.findViewById(R.id.item_jiong_head_user_toushi_iv);
        if (toushiImg != null){
            Glide.with(mtx).clear(toushiImg);
        }

        LinearLayout biaoqianContainer = mv.findViewById(R.id.item_jiong_head_user_biaoqian_container);
        if (biaoqianContainer != null){
            biaoqianContainer.removeAllViews();
        }

        LinearLayout grdLayout = mv.findViewById(R.id.item_jiong_grd_container_v);
        if (grdLayout != null){
            grdLayout.removeAllViews();
        }

    }

    /**
     * Confirm action of the delete dialog, bound to the item it was opened for.
     */
    private class MyDialogClickListenr implements View.OnClickListener {

        private JiongPojo mJiongPojo;
        private Dialog mdg;

        public MyDialogClickListenr(JiongPojo item, Dialog _dg){
            mJiongPojo = item;
            mdg = _dg;
        }

        @Override
        public void onClick(View view) {
            // Calls the delete action, then removes the item locally right away. The local removal
            // does not wait for or check any result from deleteItem.
            ActionUtils.deleteItem(mJiongPojo.getId(),mJiongPojo.getBaseClass());

            // List.remove(Object) takes out the first element equal to the item, so the delete
            // does not rely on the row's position.
            mModels.remove(mJiongPojo);
            notifyDataSetChanged();
            mdg.dismiss();
        }
    }
}
