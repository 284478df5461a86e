/*
 * Binds each DzhPojo in a list to one item_dzh_list row of a RecyclerView. Each row shows the
 * title, body or answer text, like and comment counts, avatar, card and badge images and VIP mark,
 * and it wires click handlers. Every handler reads its model back from a view tag written during
 * binding, so a recycled row always acts on the item it was last bound to. Liking updates the
 * model and views at once and then calls ActionUtils. Share and comment go to the
 * BottomSheetOpenListener, while detail and user clicks switch fragments on the host
 * MainBaseActivity. In "my" mode a delete confirmation removes the item from the shared mModels
 * list and refreshes the whole list.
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

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dralevo.kong.R;
import com.dralevo.kong.activitybase.MainBaseActivity;
import com.dralevo.kong.listener.BottomSheetOpenListener;
import com.dralevo.kong.listener.DianzanOnTouchListener;
import com.dralevo.kong.pojo.DzhPojo;
import com.dralevo.kong.utils.ActionUtils;
import com.dralevo.kong.utils.AppUtils;
import com.dralevo.kong.utils.CommonViewHolder;
import com.dralevo.kong.utils.DataUtils;
import com.dralevo.kong.utils.GlideCircleTransUtils;
import com.dralevo.kong.utils.HttpUtils;
import com.dralevo.kong.widget.mylove.AcodeEmojiView;

import java.util.Date;
import java.util.List;

public class DzhListAdapter extends RecyclerView.Adapter<CommonViewHolder> {

    /**
     * Passed along as the origin for login redirects and like actions, and used as the "from"
     * value in navigation JSON.
     */
    private String mCurrentFragment;
    /**
     * Must be a MainBaseActivity, because the head, middle and avatar click handlers cast it and
     * would throw ClassCastException otherwise.
     */
    private Activity mtx;
    private LayoutInflater mInflater;
    /**
     * Holds the caller's list by reference, so the delete confirmation's remove changes that same
     * list, and getItemCount reads its current size.
     */
    private List<DzhPojo> mModels;
    /**
     * Avatars use the circle transform with a placeholder, the single card image uses centerCrop,
     * and badges use neither; all three cache every variant on disk.
     */
    private RequestOptions circleoptions;
    private RequestOptions glidOptions;
    private RequestOptions glidOptions2;
    /**
     * When true, each row shows the creation date and a delete button.
     */
    private boolean mShowMyAction;

    private BottomSheetOpenListener mBottomSheetOpenListener;


    public DzhListAdapter(Activity tx, List<DzhPojo> models, BottomSheetOpenListener bottomSheetOpenListener, String currentFrgNm, boolean showMyAction) {
        tx.getBaseContext().getResources();
        this.mInflater = LayoutInflater.from(tx);
        this.mtx = tx;
        this.mCurrentFragment = currentFrgNm;
        this.mModels = models;
        this.mShowMyAction = showMyAction;

        this.circleoptions = new RequestOptions().placeholder(R.drawable.shape_circle_bg).centerCrop().transform(new GlideCircleTransUtils()).diskCacheStrategy(DiskCacheStrategy.ALL);
        this.glidOptions = new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL);
        this.glidOptions2 = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);

        this.mBottomSheetOpenListener = bottomSheetOpenListener;
    }


    @Override
    public void onBindViewHolder(final CommonViewHolder holder, final int position) {
        // Each view is looked up again on every bind, because the holder exposes only the row
        // root.
        DzhPojo dzhPojo = mModels.get(position);
        View rootView = holder.mRootView;
        View dzhHeadView = rootView.findViewById(R.id.item_dzh_head_container);
        View dzhMiddleView = rootView.findViewById(R.id.item_dzh_middle_container);


        TextView dzhHeadTitleTv = (TextView) rootView.findViewById(R.id.item_dzh_head_title_tv);
        dzhHeadTitleTv.setText(dzhPojo.getTitle());

        // 内容或者答案
        TextView dzhTextTv = (TextView) rootView.findViewById(R.id.item_dzh_text_tv);
        // Both content and answer must be non-null, or replaceAll throws; every "&abl;" becomes a
        // line break.
        String content = dzhPojo.getContent().replaceAll("&abl;","\n");
        String ans = dzhPojo.getAns().replaceAll("&abl;","\n");
        dzhTextTv.setText(content);
        String baseClass = dzhPojo.getBaseClass();
        // The base class is compared case-insensitively: the JZW class shows "答案: " plus the
        // answer, the DM class shows "谜底: " plus the answer, and any other class keeps the content
        // set just above.
        if(AppUtils.DZH_BASE_CLASS_JZW.equalsIgnoreCase(baseClass)){
            dzhTextTv.setText("答案: " + ans);
        }else if(AppUtils.DZH_BASE_CLASS_DM.equalsIgnoreCase(baseClass)){
            dzhTextTv.setText("谜底: " + ans);
        }

        View dzhContainer = rootView.findViewById(R.id.item_dzh_container);
        AcodeEmojiView dzhContainerMyLove = (AcodeEmojiView) rootView.findViewById(R.id.item_dzh_container_my_love);

        //-----------------------点赞-----------
        TextView dzhBottomDingTv = (TextView) rootView.findViewById(R.id.item_dzh_bottom_ding_tv);
        ImageView dzhBottomDingIv = (ImageView) rootView.findViewById(R.id.item_dzh_bottom_ding_iv);
        dzhBottomDingTv.setText(DataUtils.getZanStr(dzhPojo.getZanCnt()));
        // Only 0 means "not liked"; any other value shows the selected icon.
        if (dzhPojo.getHasZan() == 0) {
            dzhBottomDingIv.setImageResource(R.mipmap.ic_ding);
        } else {
            dzhBottomDingIv.setImageResource(R.mipmap.ic_ding_sel);
        }
        // The model, the emoji view and the row container are stored as tags so the shared click
        // handler can recover them from the clicked view alone.
        dzhBottomDingIv.setTag(R.string.tag_dianzan_pojo, dzhPojo);
        dzhBottomDingIv.setTag(R.string.tag_dianzan_AcodeEmojiView, dzhContainerMyLove);
        dzhBottomDingIv.setTag(R.string.tag_dianzan_parentView, dzhContainer);
        dzhBottomDingIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String uid = DataUtils.getUid(mtx);
                // A null or empty uid sends the user to login, and the like state is left
                // untouched.
                if (uid == null || "".equalsIgnoreCase(uid)) {
                    // 登录
                    ActionUtils.gotoLogin(mtx, mCurrentFragment);
                    return;
                }
                View dingParent = (View) v.getTag(R.string.tag_dianzan_parentView);
                // The count TextView is found through the container tag rather than captured, so
                // it always belongs to the row the icon is in now.
                TextView dingTextView = (TextView) dingParent.findViewById(R.id.item_dzh_bottom_ding_tv);
                ImageView dingImageView = (ImageView) v;
                DzhPojo tag = (DzhPojo) v.getTag(R.string.tag_dianzan_pojo);

                int zanCnt = tag.getZanCnt();
                // Example: a count of 5 with hasZan 0 becomes 6 with hasZan 1; a liked count of 5
                // becomes 4, and a liked count of 0 would become -1 and is clamped back to 0.
                if (tag.getHasZan() == 0) {
                    zanCnt = zanCnt + 1;
                    tag.setZanCnt(zanCnt);
                    tag.setHasZan(1);
                    dingTextView.setText(DataUtils.getZanStr(zanCnt));
                    dingImageView.setImageResource(R.mipmap.ic_ding_sel);

                    // 添加赞
                    ActionUtils.addZan(tag.getId(), tag.getBaseClass(), mtx, mCurrentFragment);
                } else {
                    zanCnt = zanCnt - 1;
                    if (zanCnt < 0) {
                        zanCnt = 0;
                    }
                    tag.setZanCnt(zanCnt);
                    tag.setHasZan(0);
                    dingTextView.setText(DataUtils.getZanStr(zanCnt));
                    dingImageView.setImageResource(R.mipmap.ic_ding);

                    // 删除赞
                    ActionUtils.deleteZan(tag.getId(), mtx, mCurrentFragment);
                }
            }
        });
        // Runs alongside the click listener above; the touch listener receives the icon and the
        // activity.
        dzhBottomDingIv.setOnTouchListener(new DianzanOnTouchListener(dzhBottomDingIv, mtx));

        //--------------------------分享----------------
        View dzhBottomShareView = rootView.findViewById(R.id.item_dzh_bottom_share_v);
        // Share passes the whole model to the bottom-sheet listener, while comment passes only the
        // id and base class.
        dzhBottomShareView.setTag(R.string.tag_string_8,dzhPojo);
        dzhBottomShareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DzhPojo tag = (DzhPojo) v.getTag(R.string.tag_string_8);
                mBottomSheetOpenListener.openShare(tag);
            }
        });


        //--------------------------评论----------------
        View dzhBottomCommentView = rootView.findViewById(R.id.item_dzh_bottom_comment_v);
        TextView dzhBottomCommentTv = (TextView) rootView.findViewById(R.id.item_dzh_bottom_comment_tv);
        // Concatenating with "" turns the count into text; passing the int straight to setText
        // would treat it as a string resource id.
        dzhBottomCommentTv.setText("" + dzhPojo.getCommentCnt());
        dzhBottomCommentView.setTag(R.string.tag_string_7,dzhPojo);
        dzhBottomCommentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DzhPojo tag = (DzhPojo) v.getTag(R.string.tag_string_7);
                mBottomSheetOpenListener.openComment(tag.getId(), tag.getBaseClass());
            }
        });


        //--------------我的页面 ----------------
        View myActionContainer = rootView.findViewById(R.id.item_dzh_my_action_container);
        // Both branches set visibility explicitly, so a recycled row never keeps the other mode's
        // state.
        if (mShowMyAction) {
            myActionContainer.setVisibility(View.VISIBLE);
            TextView myActionDescrTv = (TextView) myActionContainer.findViewById(R.id.item_dzh_my_action_descr_tv);
            View myActionDelView = myActionContainer.findViewById(R.id.item_dzh_my_action_del_v);
            myActionDelView.setTag(R.string.tag_string_1, dzhPojo);
            myActionDelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DzhPojo tag = (DzhPojo) v.getTag(R.string.tag_string_1);

                    // A new dialog is built on each delete click, and the confirm listener
                    // receives the model read from the tag at click time.
                    final Dialog dialog = new Dialog(mtx);
                    View viewDg = View.inflate(mtx, R.layout.dialog_my, null);
                    TextView dgMyHeadTitleTv =  (TextView) viewDg.findViewById(R.id.dg_my_head_title_tv);
                    TextView dgMyMiddleContentTv =  (TextView) viewDg.findViewById(R.id.dg_my_middle_content_tv);
                    View dgMyBottomSureBtn = viewDg.findViewById(R.id.dg_my_bottom_sure_btn_v);
                    View dgMyBottomCancleBtnV = viewDg.findViewById(R.id.dg_my_bottom_cancle_btn_v);

                    dgMyHeadTitleTv.setText("提示");
                    dgMyMiddleContentTv.setText("确定要删除此帖吗？");
                    dialog.setContentView(viewDg);
                    dgMyBottomCancleBtnV.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    // Confirm removes the item, while cancel only dismisses the dialog.
                    dgMyBottomSureBtn.setOnClickListener(new MyDialogClickListenr(tag, dialog));
                    // Only the dialog layout's own background shows.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.show();
                }
            });


            myActionDescrTv.setVisibility(View.VISIBLE);
            myActionDescrTv.setText(dzhPojo.getCreateDate());
        } else {
            // GONE removes the action bar from the layout, whereas the VIP mark below uses
            // INVISIBLE and keeps its space.
            myActionContainer.setVisibility(View.GONE);
        }




        // The head and the middle area open the same detail fragment with identical arguments,
        // each reading the model from its own tag.
        dzhHeadView.setTag(R.string.tag_string_3,dzhPojo);
        dzhHeadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DzhPojo tag = (DzhPojo) v.getTag(R.string.tag_string_3);
                MainBaseActivity mactivity = (MainBaseActivity) mtx;
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("from",mCurrentFragment);
                // The time is stored as a decimal string of epoch milliseconds, not as a number.
                jsonObject.put("time",""+(new Date().getTime()));
                jsonObject.put("itemId",tag.getId());
                jsonObject.put("baseClass",tag.getBaseClass());
                // The arguments go as a JSON string, the true flag is passed along unchanged, and
                // slide animations are given for entering and leaving; the model itself is passed
                // last.
                mactivity.switchFragment(MainBaseActivity.ITEM_DETAIL_FRAGMENT
                        ,jsonObject.toJSONString()
                        ,true
                        , R.anim.slide_right_in
                        , R.anim.slide_left_out
                        , tag
                );
            }
        });
        dzhMiddleView.setTag(R.string.tag_string_2,dzhPojo);
        //----------------------详情功能-------------------
        dzhMiddleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DzhPojo tag = (DzhPojo) v.getTag(R.string.tag_string_2);
                MainBaseActivity mactivity = (MainBaseActivity) mtx;
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("from",mCurrentFragment);
                jsonObject.put("time",""+(new Date().getTime()));
                jsonObject.put("itemId",tag.getId());
                jsonObject.put("baseClass",tag.getBaseClass());
                mactivity.switchFragment(MainBaseActivity.ITEM_DETAIL_FRAGMENT
                        ,jsonObject.toJSONString()
                        ,true
                        , R.anim.slide_right_in
                        , R.anim.slide_left_out
                        ,tag
                );
            }
        });


        ImageView dzhHeadUserIv = (ImageView) rootView.findViewById(R.id.item_dzh_head_user_iv);
        // Requests the avatar with the circle options; onViewRecycled clears this request.
        Glide.with(mtx).load(dzhPojo.getUserImg()).apply(circleoptions).into(dzhHeadUserIv);
        dzhHeadUserIv.setTag(R.string.tag_string_17, dzhPojo);
        dzhHeadUserIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DzhPojo tag = (DzhPojo) v.getTag(R.string.tag_string_17);
                MainBaseActivity mactivity = (MainBaseActivity) mtx;
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("from",mCurrentFragment);
                jsonObject.put("time",""+(new Date().getTime()));
                jsonObject.put("userId",tag.getUserid());
                jsonObject.put("userImg",tag.getUserImg());
                // Unlike the detail clicks, the user fragment receives no model object, only the
                // user id and image in JSON.
                mactivity.switchFragment(MainBaseActivity.USER_FRAGMENT, jsonObject.toJSONString(),true, R.anim.slide_right_in, R.anim.slide_left_out,null);
            }
        });
        TextView dzhHeadUserNameTv = (TextView) rootView.findViewById(R.id.item_dzh_head_user_name_tv);
        dzhHeadUserNameTv.setText(dzhPojo.getUserName());
        LinearLayout dzhHeadUserBiaoqianContainer = (LinearLayout) rootView.findViewById(R.id.item_dzh_head_user_biaoqian_container);
        ImageView dzhHeadUserToushiIv = (ImageView) rootView.findViewById(R.id.item_dzh_head_user_toushi_iv);
        View dzhHeadUserVipIv = rootView.findViewById(R.id.item_dzh_head_user_vip_iv);

        TextView dzhHeadUserChenghaoTv = (TextView) rootView.findViewById(R.id.item_dzh_head_user_chenghao_tv);
        dzhHeadUserChenghaoTv.setText(dzhPojo.getChenghao());

        String toushiImgName = dzhPojo.getToushi();
        // With no card name an empty string is still loaded into the view, so the row's earlier
        // Glide request for this view is replaced rather than left in place.
        if (toushiImgName == null || "".equalsIgnoreCase(toushiImgName)) {
            Glide.with(mtx).load("").apply(glidOptions).into(dzhHeadUserToushiIv);
        } else {
            // Example: a card name "12" gives IMG_BASE_URL + "/app/all/upload/card/12.png".
            String toushiUrl = HttpUtils.IMG_BASE_URL + "/app/all/upload/card/" + toushiImgName + ".png";
            Glide.with(mtx).load(toushiUrl).apply(glidOptions).into(dzhHeadUserToushiIv);
        }


        String biaoqian = dzhPojo.getBiaoqian();

        String[] split;
        ImageView targetIv;
        // Badges are cleared on every bind, because recycled rows would otherwise pile up images
        // from earlier items.
        dzhHeadUserBiaoqianContainer.removeAllViews();
        if (biaoqian != null && !"".equalsIgnoreCase(biaoqian)) {
            // Example: "0,5,1200," splits into "0", "5" and "1200" (String.split drops trailing
            // empties); "0" is skipped, 5 loads 5.png and 1200 loads 1200.gif; any non-numeric
            // entry makes parseInt throw NumberFormatException.
            split = biaoqian.split(",");
            for (String s : split) {
                if (!"".equalsIgnoreCase(s) && !"0".equalsIgnoreCase(s)) {
                    // Inflated with attachToRoot false, so the view gets the container's layout
                    // params but is added only by the addView below.
                    targetIv = (ImageView) mInflater.inflate(R.layout.item_biaoqian_list, dzhHeadUserBiaoqianContainer, false);
                    int tagId = Integer.parseInt(s);
                    // 编号小于1000为静态图，否则为动图
                    if (tagId < 1000) {
                        String pngUrl = HttpUtils.IMG_BASE_URL + "/app/all/upload/card/" + s + ".png";
                        Glide.with(mtx).load(pngUrl).apply(glidOptions2).into(targetIv);
                    } else {
                        String gifUrl = HttpUtils.IMG_BASE_URL + "/app/all/upload/card/" + s + ".gif";
                        Glide.with(mtx).load(gifUrl).apply(glidOptions2).into(targetIv);
                    }
                    dzhHeadUserBiaoqianContainer.addView(targetIv);
                }
            }
            // Runs only when the badge string is non-empty, after all badges are added.
            dzhHeadUserBiaoqianContainer.requestLayout();
        }


        Integer vipFlag = dzhPojo.getIsVip();
        // The null check comes before the comparison so that unboxing a missing flag cannot throw;
        // any positive value shows the VIP mark.
        if (vipFlag != null && vipFlag > 0) {
            dzhHeadUserVipIv.setVisibility(View.VISIBLE);
        } else {
            dzhHeadUserVipIv.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses one layout and viewType is ignored, which is what lets onBindViewHolder
        // look up the same view ids for every item.
        View view = mInflater.inflate(R.layout.item_dzh_list, parent, false);
        return new CommonViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mModels.size();
    }

    @Override
    public void onViewRecycled(CommonViewHolder holder) {
        // Only the avatar request is cancelled here; the views are looked up again because the
        // holder keeps just the root view.
        super.onViewRecycled(holder);
        View rootView = holder.mRootView;
        ImageView dzhHeadUserIv = (ImageView) rootView.findViewById(R.id.item_dzh_head_user_iv);
        if (dzhHeadUserIv != null) {
            Glide.with(mtx).clear(dzhHeadUserIv);
        }
    }

    /**
     * Holds the model and the dialog it confirms, so one instance belongs to exactly one dialog.
     */
    private class MyDialogClickListenr implements View.OnClickListener {

        private DzhPojo mDzhPojo;
        private Dialog mdg;

        public MyDialogClickListenr(DzhPojo model, Dialog dg) {
            this.mDzhPojo = model;
            this.mdg = dg;
        }

        @Override
        public void onClick(View v) {
            // 删除贴子
            ActionUtils.deleteItem(mDzhPojo.getId(), mDzhPojo.getBaseClass());
            // 删除item 修改显示
            mModels.remove(mDzhPojo);
            notifyDataSetChanged();
            // Dismissed last, after the list has already been refreshed behind the dialog.
            mdg.dismiss();
        }
    }
}
