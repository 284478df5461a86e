/*
 * Binds a list of quote items into RecyclerView rows that all share one layout, where each row
 * shows either a native express ad or the quote's content, author, source, image, tags, like,
 * share and comment controls. Click handlers read the bound item back from view tags and navigate
 * by building a JSON argument string for MainBaseActivity.switchFragment, so the hosting Activity
 * must be a MainBaseActivity. The list passed to the constructor is kept by reference and changed
 * in place: deleting removes from it and customNotifyDataSetChanged appends each new batch to it,
 * sometimes inserting one ad row. onViewRecycled undoes the image load and ad attachment that
 * onBindViewHolder made.
 */
package com.dralevo.kong.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dralevo.kong.R;
import com.dralevo.kong.activitybase.MainBaseActivity;
import com.dralevo.kong.listener.BottomSheetOpenListener;
import com.dralevo.kong.pojo.JinjuPojo;
import com.dralevo.kong.utils.ADSLandNativeManager;
import com.dralevo.kong.utils.ActionUtils;
import com.dralevo.kong.utils.AdsUtils;
import com.dralevo.kong.utils.CommonViewHolder;
import com.dralevo.kong.utils.DataUtils;
import com.dralevo.kong.utils.ScreenUtils;
import com.dralevo.kong.utils.mylikeview.MyLikeView;
import com.nex3z.flowlayout.FlowLayout;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * Row count, deletions and appends all go through mModels, so any change the caller makes to the
 * same list shows up here after the next notify call.
 */
public class JinjuListAdapter extends RecyclerView.Adapter<CommonViewHolder> {

    private LayoutInflater mInflater;
    private List<JinjuPojo> mModels;
    private Activity mtx;

    /**
     * Sent as "from" in every navigation argument and passed to login and like actions,
     * identifying the screen the list sits in.
     */
    private String mCurrentFragment;

    /**
     * When true, each content row shows the create date and a delete button; when false that row
     * is hidden.
     */
    private boolean mShowMyAction;
    private boolean mShowTopPadding;
    /**
     * Shared by every image load so each thumbnail gets the same crop, corner radius and caching.
     */
    private RequestOptions glidOptions;

    /**
     * Receives share and comment clicks, which open bottom sheets outside this adapter.
     */
    private BottomSheetOpenListener mBottomSheetOpenListener;

    public JinjuListAdapter(Activity ctx, List<JinjuPojo> models, BottomSheetOpenListener bottomSheetOpenListener, String currentFragment, boolean showMyAction, boolean showTopPadding) {
        mInflater = LayoutInflater.from(ctx);
        mtx = ctx;
        mCurrentFragment = currentFragment;
        mModels = models;

        mShowMyAction = showMyAction;

        mShowTopPadding = showTopPadding;

        // Order matters: CenterCrop fills the target first, then RoundedCorners rounds that
        // cropped bitmap, with the 4 dp radius converted to pixels for the current screen density.
        MultiTransformation multi = new MultiTransformation(
                new CenterCrop(),
                new RoundedCorners(ScreenUtils.dip2px(mtx, 4)));

        // DiskCacheStrategy.ALL keeps both the downloaded source and the transformed result on
        // disk, so reloading a recycled row skips the crop and rounding.
        glidOptions = RequestOptions.bitmapTransform(multi).diskCacheStrategy(DiskCacheStrategy.ALL);

        mBottomSheetOpenListener = bottomSheetOpenListener;
    }

    /**
     * Confirm handler for the delete dialog; it holds the item and dialog so one instance serves
     * exactly one dialog.
     */
    private class MyDialogClickListenr implements View.OnClickListener {

        private JinjuPojo mModelPojo;

        private Dialog mdg;

        public MyDialogClickListenr(JinjuPojo pojo, Dialog dialog) {
            mModelPojo = pojo;

            mdg = dialog;
        }

        @Override
        public void onClick(View v) {
            // The delete request is sent before the local list changes, and the row disappears
            // whether or not that request succeeds.
            ActionUtils.deleteItem(mModelPojo.getId(), mModelPojo.getBaseClass());
            // Removal is by object, so it finds the item even if its position shifted after
            // binding; notifyDataSetChanged then rebinds every row because no position is tracked.
            mModels.remove(mModelPojo);
            JinjuListAdapter.this.notifyDataSetChanged();

            mdg.dismiss();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        try {
            // A row may be an ad placeholder or a content item; the ad check comes first and
            // returns early, so the content binding below never runs for ad rows.
            JinjuPojo pojo = mModels.get(position);

            View convertView = holder.mRootView;


            View adsContainer = convertView.findViewById(R.id.item_jinju_ads_container);

            LinearLayout adsLayout = (LinearLayout) convertView.findViewById(R.id.item_jinju_ads_v);

            View commonContainer = convertView.findViewById(R.id.item_jinju_container);


            try {
                // Both containers live in every row, so visibility must be reset on each bind or a
                // recycled view would keep the previous row's layout.
                if (pojo.getNativeExpressADView() != null) {
                    adsContainer.setVisibility(View.VISIBLE);
                    commonContainer.setVisibility(View.GONE);

                    NativeExpressADView adView = pojo.getNativeExpressADView();

                    // A view can have only one parent, so the container is emptied before the ad
                    // view is added; adding it while still attached elsewhere would throw.
                    adsLayout.removeAllViews();

                    adsLayout.addView(adView);

                    adView.render();

                    return;
                } else {
                    adsContainer.setVisibility(View.GONE);
                    commonContainer.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                adsContainer.setVisibility(View.GONE);
                commonContainer.setVisibility(View.GONE);

                return;
            }

            //内容
            TextView txTv = (TextView) convertView.findViewById(R.id.item_jinju_text_tv);
            // Text and labels below are set on every bind, overwriting whatever a recycled view
            // showed before.
            txTv.setText(pojo.getContent());

            //作者
            TextView authorTv = (TextView) convertView.findViewById(R.id.item_jinju_author_tv);
            String author = pojo.getAuthor();
            authorTv.setText(author);
            // Each click handler reads its item from a view tag at click time, so it gets the item
            // last bound to this recycled view; every handler uses its own tag key.
            authorTv.setTag(R.string.tag_string_1, pojo);
            authorTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JinjuPojo mPojo = (JinjuPojo) v.getTag(R.string.tag_string_1);

                    String author = mPojo.getAuthor();

                    // An empty or null author makes the click do nothing; otherwise the filter
                    // screen opens with only "author" filled and "tag" and "refer" left empty.
                    if (author != null && !"".equalsIgnoreCase(author)) {
                        JSONObject jo = new JSONObject();
                        jo.put("tag", "");
                        jo.put("author", author);
                        jo.put("refer", "");
                        jo.put("from", mCurrentFragment);

                        ((MainBaseActivity) mtx).switchFragment(MainBaseActivity.JINJU_BYS_FRAGMENT,
                                jo.toJSONString(),
                                true,
                                R.anim.slide_right_in,
                                R.anim.slide_left_out,
                                null);
                    }
                }
            });

            //出处
            TextView referTv = (TextView) convertView.findViewById(R.id.item_jinju_refer_tv);
            String refer = pojo.getRefer();
            // A non-empty source is wrapped in book-title brackets, so "X" shows as "《X》"; a null
            // source becomes an empty string so old text from a recycled view is cleared.
            if (refer != null && !"".equalsIgnoreCase(refer)) {
                refer = "《" + refer + "》";
            } else {
                refer = "";
            }
            referTv.setText(refer);
            referTv.setTag(R.string.tag_string_2, pojo);
            referTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JinjuPojo mPojo = (JinjuPojo) v.getTag(R.string.tag_string_2);

                    String refer = mPojo.getRefer();

                    // The click handler reads the raw source from the item, not the bracketed
                    // label, so the filter receives "X" rather than "《X》".
                    if (refer != null && !"".equalsIgnoreCase(refer)) {
                        JSONObject jo = new JSONObject();
                        jo.put("tag", "");
                        jo.put("author", "");
                        jo.put("refer", refer);
                        jo.put("from", mCurrentFragment);

                        ((MainBaseActivity) mtx).switchFragment(MainBaseActivity.JINJU_BYS_FRAGMENT,
                                jo.toJSONString(),
                                true,
                                R.anim.slide_right_in,
                                R.anim.slide_left_out,
                                null);
                    }
                }
            });


            //图片
            ImageView imgIv = (ImageView) convertView.findViewById(R.id.item_jinju_img_iv);
            // Glide ties the load to the Activity and replaces any pending request on this
            // ImageView, so fast scrolling doesn't leave an older image in a reused row.
            Glide.with(mtx).asDrawable().load(pojo.getImg()).apply(glidOptions).into(imgIv);

            //标签
            FlowLayout mLlTag = (FlowLayout) convertView.findViewById(R.id.item_jinju_fl_contianer);

            // Tag chips are rebuilt from scratch on each bind; without clearing, a recycled row
            // would pile its old chips on top of the new ones.
            mLlTag.removeAllViews();

            String tags = pojo.getTags();

            if (tags != null && !tags.equalsIgnoreCase("")) {
                // Tags are separated by ";" and each may carry extra fields after ",": for
                // "a,1;b,2" two chips show "# a" and "# b", while their clicks pass the full
                // strings "a,1" and "b,2" as the tag filter.
                String[] tagArr = tags.split(";");

                if (tagArr != null && tagArr.length > 0) {
                    for (String tag : tagArr) {
                        // Inflated with no parent, so layout params from the chip layout's root
                        // are dropped and FlowLayout's defaults apply.
                        View tagItemView = mInflater.inflate(R.layout.item_tag_list, null);

                        TextView labelItemTv = (TextView) tagItemView.findViewById(R.id.item_tag_tv);

                        labelItemTv.setText("# " + tag.split(",")[0]);

                        tagItemView.setTag(R.string.tag_string_6, tag);

                        tagItemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String tagStr = (String) v.getTag(R.string.tag_string_6);

                                JSONObject jo = new JSONObject();
                                jo.put("tag", tagStr);
                                jo.put("author", "");
                                jo.put("refer", "");
                                jo.put("from", mCurrentFragment);
                                ((MainBaseActivity) mtx).switchFragment(MainBaseActivity.JINJU_BYS_FRAGMENT,
                                        jo.toJSONString(), true,
                                        R.anim.slide_right_in,
                                        R.anim.slide_left_out,
                                        null);
                            }
                        });

                        mLlTag.addView(tagItemView);
                    }
                }
            }

            // Asks for a new measure pass so the flow layout wraps the newly added chips.
            mLlTag.requestLayout();

            //赞
            View zanView = convertView.findViewById(R.id.item_jinju_bottom_ding_v);
            TextView zanCntTv = (TextView) convertView.findViewById(R.id.item_jinju_bottom_ding_tv);

            MyLikeView likeIv = (MyLikeView) convertView.findViewById(R.id.item_jinju_bottom_ding_iv);

            zanCntTv.setText(DataUtils.getZanStr(pojo.getZanCnt()));
            // hasZan 0 means not liked and any other value means liked; the icon is set without
            // animation here so binding a row never plays the like effect.
            if (pojo.getHasZan() == 0) {
                likeIv.setCheckedWithoutAnimator(false);
                zanCntTv.setTextColor(ContextCompat.getColor(mtx, R.color.item_bottom_font_color));
            } else {
                likeIv.setCheckedWithoutAnimator(true);
                zanCntTv.setTextColor(ContextCompat.getColor(mtx, R.color.colorPrimaryFontRed));
            }


            zanView.setTag(R.string.tag_string_3, pojo);
            zanView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //判断登录信息
                    String uid = DataUtils.getUid(mtx);

                    if (uid == null || "".equalsIgnoreCase(uid)) {
                        ActionUtils.gotoLogin(mtx, mCurrentFragment);

                        return;
                    }

                    // These lookups search inside the clicked view, so the icon and count must be
                    // descendants of the like container for this to find them.
                    MyLikeView likeIv = (MyLikeView) v.findViewById(R.id.item_jinju_bottom_ding_iv);
                    TextView zanCntTv = (TextView) v.findViewById(R.id.item_jinju_bottom_ding_tv);

                    JinjuPojo pojo = (JinjuPojo) v.getTag(R.string.tag_string_3);

                    int hasZan = pojo.getHasZan();//0:无赞；其他：有赞
                    int zanCntInt = pojo.getZanCnt();

                    // The item and label are updated before the server call returns, so the UI
                    // changes right away: a count of 7 not liked becomes 8 liked and addZan is
                    // sent.
                    if (hasZan == 0) {
                        zanCntInt++;
                        pojo.setHasZan(1);
                        pojo.setZanCnt(zanCntInt);

                        zanCntTv.setText(DataUtils.getZanStr(zanCntInt));

                        //增加赞
                        ActionUtils.addZan(pojo.getId(), pojo.getBaseClass(),
                                mtx, mCurrentFragment);

                        zanCntTv.setTextColor(ContextCompat.getColor(mtx, R.color.colorPrimaryFontRed));
                    } else {
                        zanCntInt--;

                        // Unliking subtracts one but never goes below zero, so a liked item whose
                        // count reads 0 stays at 0.
                        if (zanCntInt < 0) {
                            zanCntInt = 0;
                        }

                        pojo.setHasZan(0);
                        pojo.setZanCnt(zanCntInt);

                        zanCntTv.setText(DataUtils.getZanStr(zanCntInt));

                        //删除赞
                        ActionUtils.deleteZan(pojo.getId(),
                                mtx,
                                mCurrentFragment);

                        zanCntTv.setTextColor(ContextCompat.getColor(mtx, R.color.item_bottom_font_color));
                    }

                    // toggle plays the icon's animated change, unlike the quiet set used during
                    // binding.
                    likeIv.toggle();
                }
            });

            //分享
            View shareView = convertView.findViewById(R.id.item_jinju_bottom_share_v);

            shareView.setTag(R.string.tag_string_8, pojo);
            shareView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    JinjuPojo pojo = (JinjuPojo) v.getTag(R.string.tag_string_8);

                    // Share UI is handled by the listener; the adapter only passes the item that
                    // was tapped.
                    mBottomSheetOpenListener.openShare(pojo);
                }
            });

            //评论
            View commentView = convertView.findViewById(R.id.item_jinju_bottom_comment_v);
            TextView commentCntTv = (TextView) convertView.findViewById(R.id.item_jinju_bottom_comment_tv);

            // Appending "" turns the int count into text; passing the int itself to setText would
            // be taken as a string resource id.
            commentCntTv.setText(pojo.getCommentCnt() + "");

            commentView.setTag(R.string.tag_string_7, pojo);
            commentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JinjuPojo pojo = (JinjuPojo) v.getTag(R.string.tag_string_7);

                    mBottomSheetOpenListener.openComment(pojo.getId(), pojo.getBaseClass());
                }
            });

            //是否显示行为编辑和描述行
            View myActionContainer = convertView.findViewById(R.id.item_jinju_my_action_container);

            if (mShowMyAction) {
                myActionContainer.setVisibility(View.VISIBLE);

                //描述
                TextView actionDescrTv = (TextView) myActionContainer.findViewById(R.id.item_jinju_my_action_descr_tv);
                //删除
                View actionDelImg = myActionContainer.findViewById(R.id.item_jinju_my_action_del_v);

                // The delete button's click builds a new dialog each time, with its confirm button
                // bound to this item.
                actionDelImg.setTag(R.string.tag_string_4, pojo);

                actionDelImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JinjuPojo pojo = (JinjuPojo) v.getTag(R.string.tag_string_4);

                        final Dialog dg = new Dialog(mtx);

                        View mView = View.inflate(mtx, R.layout.dialog_my, null);
                        TextView titleTv = (TextView) mView.findViewById(R.id.dg_my_head_title_tv);
                        TextView contentTv = (TextView) mView.findViewById(R.id.dg_my_middle_content_tv);
                        View sureView = (View) mView.findViewById(R.id.dg_my_bottom_sure_btn_v);
                        View cancleView = (View) mView.findViewById(R.id.dg_my_bottom_cancle_btn_v);

                        titleTv.setText("提示");

                        contentTv.setText("确定要删除此帖吗？");

                        dg.setContentView(mView);

                        cancleView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dg.dismiss();
                            }
                        });

                        // Confirm runs MyDialogClickListenr, which deletes, removes the row and
                        // closes the dialog; cancel only closes it.
                        sureView.setOnClickListener(new MyDialogClickListenr(pojo, dg));

                        // A transparent window background drops the platform dialog frame so only
                        // the inflated layout's own shape shows.
                        dg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dg.show();
                    }
                });

                actionDescrTv.setVisibility(View.VISIBLE);
                // In this mode the description line shows the item's create date.
                actionDescrTv.setText(pojo.getCreateDate());
            } else {
                myActionContainer.setVisibility(View.GONE);
            }


            //点击内容区
            commonContainer.setTag(R.string.tag_string_5, pojo);
            commonContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JinjuPojo pojo = (JinjuPojo) v.getTag(R.string.tag_string_5);

                    MainBaseActivity mCtx = ((MainBaseActivity) mtx);

                    JSONObject jo = new JSONObject();

                    // The argument carries the current time in milliseconds as a string, so two
                    // opens of the same item produce different argument strings; the item itself
                    // is passed too.
                    jo.put("from", mCurrentFragment);
                    long nowTimeLong = (new Date()).getTime();
                    jo.put("time", nowTimeLong + "");
                    jo.put("itemId", pojo.getId());
                    jo.put("baseClass", pojo.getBaseClass());

                    mCtx.switchFragment(MainBaseActivity.ITEM_DETAIL_FRAGMENT,
                            jo.toJSONString(),
                            true,
                            R.anim.slide_right_in,
                            R.anim.slide_left_out, pojo);
                }
            });


            //分割线是否显示
            if (mShowTopPadding) {
                // Exactly one divider shows per row: top when top padding is requested, bottom
                // otherwise.
                View divTop = convertView.findViewById(R.id.item_jinju_div_top);
                View divBottom = convertView.findViewById(R.id.item_jinju_div_bottom);

                divTop.setVisibility(View.VISIBLE);
                divBottom.setVisibility(View.GONE);
            } else {
                View divTop = convertView.findViewById(R.id.item_jinju_div_top);
                View divBottom = convertView.findViewById(R.id.item_jinju_div_bottom);

                divTop.setVisibility(View.GONE);
                divBottom.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // Any failure while binding is shown to the user as a long toast with the exception
            // message, and the row keeps whatever state it had reached.
            Toast.makeText(mtx, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // One layout serves both ad and content rows; onBindViewHolder picks which container is
        // visible.
        View view = mInflater.inflate(R.layout.item_jinju_list, parent, false);

        return new CommonViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Counts ad rows too, since they are stored as items in the same list.
        return mModels.size();
    }

    /**
     * Appends a new page of items, possibly inserting one ad row, then refreshes the whole list.
     */
    public void customNotifyDataSetChanged(List<JinjuPojo> list) {
        //加载广告
        int adsCnt = 0;

        // Despite its name, adsCnt ends as the index of the last ad row already in the list, or 0
        // when there is none.
        for (int i = 0; i < mModels.size(); i++) {
            if (mModels.get(i).getNativeExpressADView() != null) {
                adsCnt = i;
            }
        }

        // Distance from that last ad to the end of the list after appending: with 10 rows, the
        // last ad at index 4 and 8 new items, 10 + 8 - 1 - 4 = 13; with no ads it is the final
        // index.
        int adsFinalIndex = mModels.size() + list.size() - 1 - adsCnt;

        List<NativeExpressADView> adsList = ADSLandNativeManager.getInstance().getLandAdViewList();

        List<NativeExpressADView> availableList = new ArrayList<NativeExpressADView>();
        // Only ads not yet attached to any parent are usable; one already shown in a row would
        // fail to attach to a second one.
        for (NativeExpressADView ad : adsList) {
            if (ad.getParent() == null) {
                availableList.add(ad); // 只选用尚未挂到父视图上的广告
            }
        }

        //获取当前广告
        int adIndex = (int) (availableList.size() * Math.random());

        NativeExpressADView adview = null;

        if (availableList.size() > 0) {
            if (adIndex >= 0 && adIndex < availableList.size()) {
                adview = availableList.get(adIndex);
            }
        }

        if (AdsUtils.showAds() && adview != null) {
            // An ad is tried only if the new end is more than 5 rows past the last ad and the
            // batch is non-empty; otherwise the batch is appended unchanged.
            if (adsFinalIndex > 5 && list.size() > 0) {
                // Random position inside the batch, from 0 to list.size() - 1.
                int insertAt = new Random().nextInt(list.size());

                //已有数据时广告插入随机位置（不小于5）；否则固定插在第5位
                if (mModels.size() > 0) {
                    // insertAt is at least 5, so if the batch has 5 or fewer items, i never reaches
                    // insertAt and no ad is added this time.
                    if (insertAt < 5) insertAt = 5;
                } else {
                    // On the first page the ad goes before batch item 5, so with a batch of 6 or
                    // more it lands as the sixth row of the list.
                    insertAt = 5;
                }

                for (int i = 0, j = list.size(); i < j; i++) {
                    // The ad row goes just before batch item insertAt. It is a JinjuPojo that
                    // carries only the ad view, which onBindViewHolder checks for first.
                    if (i == insertAt) {
                        JinjuPojo pojo = new JinjuPojo();
                        pojo.setNativeExpressADView(adview);

                        mModels.add(pojo);
                    }

                    mModels.add(list.get(i));
                }
            } else {
                mModels.addAll(list);
            }
        } else {
            mModels.addAll(list);
        }

        notifyDataSetChanged();

        // The ad manager's refreshAd is called after every append, whether or not an ad was used.
        ADSLandNativeManager.getInstance().refreshAd(mtx);
    }

    @Override
    public void onViewRecycled(@NonNull CommonViewHolder holder) {
        // Runs when a row leaves the screen and is about to be reused.
        super.onViewRecycled(holder);

        View convertView = holder.mRootView;
        //图片
        ImageView imgIv = (ImageView) convertView.findViewById(R.id.item_jinju_img_iv);
        if (imgIv != null) {
            // Clearing cancels any pending load and frees the bitmap, so a reused view doesn't
            // show or keep the old image.
            Glide.with(mtx).clear(imgIv);
        }

        LinearLayout adsLayout = (LinearLayout) convertView.findViewById(R.id.item_jinju_ads_v);
        if (adsLayout != null) {
            // Detaching the ad view clears its parent, so later appends can pick that ad again
            // when they filter for unattached ones.
            adsLayout.removeAllViews();
        }
    }
}
