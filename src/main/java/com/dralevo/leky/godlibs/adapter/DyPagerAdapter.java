/*
 * Pages a feed of SysItemPojo items through a ViewPager by reusing a small fixed pool of views:
 * page p is drawn in view p % mCount, so with mCount 5 pages 2 and 7 share a view. instantiateItem
 * binds one item's images, texts, counts and like state into that view and wires its action
 * buttons; destroyItem cancels its image loads and detaches it. Handlers read their item back from
 * view tags set on each bind, so a reused view acts on the item it now shows. Navigation goes
 * through MainBaseActivity.switchFragment with JSON-string arguments, and the add, vs and like
 * actions first check for a stored uid.
 */
package com.dralevo.leky.godlibs.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dralevo.leky.godlibs.R;
import com.dralevo.leky.godlibs.avtivity.MainBaseActivity;
import com.dralevo.leky.godlibs.pojo.SysItemPojo;
import com.dralevo.leky.godlibs.utils.ActionUtils;
import com.dralevo.leky.godlibs.utils.AppUtils;
import com.dralevo.leky.godlibs.utils.DataUtils;
import com.dralevo.leky.godlibs.utils.GlideCircleTransUtils;
import com.dralevo.leky.godlibs.utils.MusicUtils;
import com.dralevo.leky.godlibs.widget.MarqueeTextView;
import com.dralevo.leky.godlibs.widget.MyCommentHandle;
import com.dralevo.leky.godlibs.widget.MyShareHandle;
import com.jaren.lib.view.LikeView;

import java.util.Date;
import java.util.List;

public class DyPagerAdapter extends PagerAdapter {

    /**
     * Name of the hosting fragment, sent as "from" for hashtag navigation and passed along to the
     * login, like and unlike calls.
     */
    private String mCurrentFragment;
    /**
     * Pool of reusable page views indexed by position % mCount; it must hold at least mCount
     * views, and pages whose positions differ by a multiple of mCount must never be attached at
     * the same time.
     */
    List<View> mViews;
    /**
     * Must be a MainBaseActivity, because the click handlers cast it to call switchFragment.
     */
    private Activity mContext;

    /**
     * Pool size used for the modulo; it is public, static and non-final, so changing it affects
     * every instance.
     */
    public static int mCount = 5;

    /**
     * Items in page order; this list's size, not the view pool's, sets the page count.
     */
    private List<SysItemPojo> mZsItemsPojos;
    /**
     * Options for the main image: fit inside the view and cache both the original and the
     * transformed data on disk.
     */
    private RequestOptions mGlideOptions;
    /**
     * Options for the avatar: a circle placeholder while loading, then a center-cropped image
     * passed through GlideCircleTransUtils.
     */
    private RequestOptions mGlideOptions2;

    private MyCommentHandle mMyCommentHandle;
    private MyShareHandle mMyShareHandle;


    public DyPagerAdapter(Activity context, List<View> views, List<SysItemPojo> zsItemsPojos, MyCommentHandle myCommentHandle, MyShareHandle myShareHandle, String currentFragment) {
        mContext = context;
        mViews = views;
        mCurrentFragment = currentFragment;

        mZsItemsPojos = zsItemsPojos;
        // The options are built once here, so every bind reuses them instead of rebuilding them
        // per page.
        mGlideOptions = new RequestOptions().fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL);
        mGlideOptions2 = new RequestOptions().placeholder(R.drawable.shape_circle_bg).centerCrop().transform(new GlideCircleTransUtils()).diskCacheStrategy(DiskCacheStrategy.ALL);
        mMyCommentHandle = myCommentHandle;
        mMyShareHandle = myShareHandle;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        // Uses the same modulo as instantiateItem, so the view removed is the one that page was
        // drawn in.
        position = position % mCount;
        View view = mViews.get(position);
        if(view != null) {
            ImageView mImageViewUser = (ImageView) view.findViewById(R.id.zs_item_hr_info_iv_user);
            if (mImageViewUser != null) {
                // Clearing cancels any pending load for these image views, so an image meant for
                // the old item cannot arrive after the view is reused.
                Glide.with(mContext).clear(mImageViewUser);
            }

            ImageView mImageViewFocus = (ImageView) view.findViewById(R.id.zs_item_hr_iv_focus);
            if (mImageViewFocus != null) {
                Glide.with(mContext).clear(mImageViewFocus);
            }
        }
        // Detaching is required because addView in instantiateItem fails while the view still has
        // a parent.
        container.removeView(view);
    }

    public List<View> getmViews() {
        // Returns the live pool list itself, not a copy.
        return mViews;
    }

    @Override
    public int getCount() {
        return mZsItemsPojos == null ? 0 : mZsItemsPojos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so identity is the match.
        return view == object;
    }


    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        // Example: with mCount 5, position 6 is drawn in view 1, while its item still comes from
        // index 6 of the item list.
        int index = position % mCount;

        final SysItemPojo sysItemPojo = mZsItemsPojos.get(position);

        View view = mViews.get(index);

        ImageView mImageView = (ImageView) view.findViewById(R.id.zs_item_hr_iv_focus);

        // Only jpg, jpeg and gif items show the main image; any other type hides it, so a reused
        // view does not show the previous item's picture.
        if("jpg".equals(sysItemPojo.getItemType()) || "jpeg".equals(sysItemPojo.getItemType()) || "gif".equals(sysItemPojo.getItemType())) {
            mImageView.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(sysItemPojo.getUrl()).apply(mGlideOptions).into(mImageView);
        } else {
            mImageView.setVisibility(View.GONE);
        }

        //hr metaInfo imageView
        ImageView mImageViewUser = (ImageView) view.findViewById(R.id.zs_item_hr_info_iv_user);
        // The avatar is loaded on every bind, replacing whatever the reused view showed before.
        Glide.with(mContext).load(sysItemPojo.getUserImg()).apply(mGlideOptions2).into(mImageViewUser);

        //hr userName
        TextView mTextViewNick = (TextView)view.findViewById(R.id.zs_item_hr_info_nick);
        mTextViewNick.setText(sysItemPojo.getUserName());

        String tmpTitle;

        //item title
        MarqueeTextView mTextViewTitle = (MarqueeTextView)view.findViewById(R.id.zs_item_hr_info_title);
        tmpTitle = sysItemPojo.getTitle();
        mTextViewTitle.setText(tmpTitle == null ? "" : tmpTitle);

        //hashTag
        TextView mHashTagTextView = (TextView)view.findViewById(R.id.zs_item_hr_ht_tv);
        Integer tmpHtId = sysItemPojo.getHtId();
        // getHtId is unboxed here, so it must not be null; a positive id shows the tag. Only the
        // first comma-separated title is used, so "cats,dogs" shows as "#cats#".
        if(tmpHtId.intValue() > 0) {
            mHashTagTextView.setVisibility(View.VISIBLE);
            mHashTagTextView.setText("#"+sysItemPojo.getHtTitle().split(",")[0]+"#");
            // The item is stored on the view and read back on click, so the handler always uses
            // the item this view currently shows.
            mHashTagTextView.setTag(R.string.tag_string_6,sysItemPojo);
            mHashTagTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SysItemPojo sysItemPojo = (SysItemPojo) view.getTag(R.string.tag_string_6);
                    //跳转到话题详情fragment
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("id",sysItemPojo.getHtId());
                    jsonObject.put("from", mCurrentFragment);
                    ((MainBaseActivity)mContext).switchFragment(MainBaseActivity.HT_FRAGMENT,jsonObject.toJSONString(),true, R.anim.slide_right_in, R.anim.slide_left_out, null);
                }
            });
        } else {
            mHashTagTextView.setVisibility(View.GONE);
        }


        //item 描述
        MarqueeTextView mTextViewDescr = (MarqueeTextView)view.findViewById(R.id.zs_item_hr_info_descr);
        tmpTitle = sysItemPojo.getDescr();
        mTextViewDescr.setText(tmpTitle == null ? "" : tmpTitle);

        //comment
        View viewActionComment = view.findViewById(R.id.zs_item_hr_action_comment);
        viewActionComment.setTag(R.string.tag_string_2,sysItemPojo);
        viewActionComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SysItemPojo sysItemPojo = (SysItemPojo) view.getTag(R.string.tag_string_2);
                mMyCommentHandle.initCommentView(sysItemPojo.getId(),sysItemPojo.getBaseClass());
            }
        });

        //commentCount
        TextView viewActionCommentTV = (TextView) view.findViewById(R.id.zs_item_hr_action_comment_tv);
        // Concatenating with "" gives setText text; a bare int would be taken as a string resource
        // id.
        viewActionCommentTV.setText(sysItemPojo.getCommentCnt()+"");

        //打开用户空间
        View viewActionUserOutlay = view.findViewById(R.id.zs_item_hr_info_user_container);
        viewActionUserOutlay.setTag(R.string.tag_string_3,sysItemPojo);
        viewActionUserOutlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SysItemPojo sysItemPojo3 = (SysItemPojo) v.getTag(R.string.tag_string_3);

                MainBaseActivity systemBaseActivity = (MainBaseActivity) mContext;

                JSONObject obj = new JSONObject();
                obj.put("from",MainBaseActivity.SYS_FRAGMENT);
                // time is the current epoch time in milliseconds, as a string.
                obj.put("time",new Date().getTime()+"");
                obj.put("userId",sysItemPojo3.getUserId());
                obj.put("userImg",sysItemPojo3.getUserImg());
                systemBaseActivity.switchFragment(MainBaseActivity.USER_FRAGMENT,obj.toJSONString(),true, R.anim.slide_right_in, R.anim.slide_left_out, null);
            }
        });

        //动态首页
        View viewActionHome = view.findViewById(R.id.zs_item_hr_action_home);
        viewActionHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainBaseActivity systemBaseActivity = (MainBaseActivity) mContext;
                JSONObject obj = new JSONObject();
                obj.put("from",MainBaseActivity.SYS_FRAGMENT);
                obj.put("time",new Date().getTime()+"");

                systemBaseActivity.switchFragment(MainBaseActivity.DS_FRAGMENT,obj.toJSONString(),true, R.anim.slide_right_in, R.anim.slide_left_out, null);
            }
        });
        // The home button appears only when the current app block equals SYS_BASE_CLASS_SYS,
        // ignoring case.
        if(AppUtils.APP_CURRENT.equalsIgnoreCase(AppUtils.SYS_BASE_CLASS_SYS)) {
            viewActionHome.setVisibility(View.VISIBLE);
        } else {
            viewActionHome.setVisibility(View.GONE);
        }

        //投稿
        View viewActionAdd = view.findViewById(R.id.zs_item_hr_action_add);
        viewActionAdd.setTag(R.string.tag_string_5,sysItemPojo);
        viewActionAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String uid = DataUtils.getUid(mContext);
                final SysItemPojo sysItemPojo5 = (SysItemPojo) v.getTag(R.string.tag_string_5);
                // A null or empty uid sends the user to login with the current fragment's name;
                // the same check guards the vs and like actions.
                if(uid == null || "".equalsIgnoreCase(uid)) {
                    ActionUtils.gotoLogin(mContext,mCurrentFragment);
                } else {
                    MainBaseActivity systemBaseActivity = (MainBaseActivity) mContext;
                    JSONObject obj = new JSONObject();
                    obj.put("from",MainBaseActivity.SYS_FRAGMENT);
                    obj.put("time",new Date().getTime()+"");

                    //vs投稿、创建动态
                    obj.put("currentBlock", AppUtils.SYS_BASE_CLASS_SYS);
                    // A new submission has no master item: masterId and userId are -1 and the
                    // name, image and title are empty, whereas the vs payload below copies them
                    // from the tapped item.
                    obj.put("action","add");
                    obj.put("masterId",-1);
                    obj.put("userId",-1);
                    obj.put("userName","");
                    obj.put("userImg","");
                    obj.put("title","");
                    systemBaseActivity.switchFragment(MainBaseActivity.ADD_SYS_FRAGMENT,obj.toJSONString(),true, R.anim.slide_right_in, R.anim.slide_left_out, null);
                }
            }
        });


        //PK
        View viewActionMatch = view.findViewById(R.id.zs_item_hr_action_match);
        viewActionMatch.setTag(R.string.tag_string_4,sysItemPojo);
        viewActionMatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String currentUserId = DataUtils.getUid(mContext);
                SysItemPojo sysItemPojo4 = (SysItemPojo) v.getTag(R.string.tag_string_4);
                if(currentUserId == null || "".equalsIgnoreCase(currentUserId)) {
                    ActionUtils.gotoLogin(mContext,mCurrentFragment);
                } else {
                    MainBaseActivity systemBaseActivity = (MainBaseActivity) mContext;
                    JSONObject obj = new JSONObject();
                    obj.put("from",MainBaseActivity.SYS_FRAGMENT);
                    obj.put("time",new Date().getTime()+"");

                    //vs投稿、创建动态
                    obj.put("action","vs");
                    obj.put("masterId",sysItemPojo4.getMasterId());
                    obj.put("userId",sysItemPojo4.getUserId());
                    obj.put("userName",sysItemPojo4.getUserName());
                    obj.put("userImg",sysItemPojo4.getUserImg());
                    obj.put("title",sysItemPojo4.getTitle());
                    systemBaseActivity.switchFragment(MainBaseActivity.ADD_SYS_MATCH_FRAGMENT,obj.toJSONString(),true, R.anim.slide_right_in, R.anim.slide_left_out, null);
                }
            }
        });

        //share
        View viewActionShare = view.findViewById(R.id.zs_item_hr_action_share);
        viewActionShare.setTag(R.string.tag_string_7,sysItemPojo);
        viewActionShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SysItemPojo sysItemPojo6 = (SysItemPojo) v.getTag(R.string.tag_string_7);
                mMyShareHandle.initShareView(sysItemPojo6);
            }
        });

        //赞
        final TextView viewActionZanTV = (TextView)view.findViewById(R.id.zs_item_hr_action_zan_tv);
        //like view
        LikeView viewActionZan = (LikeView) view.findViewById(R.id.zs_item_hr_action_zan_iv);
        viewActionZan.setTag(R.string.tag_string_9,sysItemPojo);
        // The count label is stored as a tag, so the handler finds it from the clicked view.
        viewActionZan.setTag(R.string.tag_string_10,viewActionZanTV);
        viewActionZan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String userId = DataUtils.getUid(mContext);
                if(userId == null || "".equalsIgnoreCase(userId)) {
                    ActionUtils.gotoLogin(mContext,mCurrentFragment);
                } else {
                    SysItemPojo sysItemPojo8 = (SysItemPojo) v.getTag(R.string.tag_string_9);
                    LikeView likeView8 = (LikeView) v;
                    TextView tv = (TextView) v.getTag(R.string.tag_string_10);
                    // The like state flips locally first: with hasZan 0 and zanCnt 3, the item
                    // becomes hasZan 1 and zanCnt 4, the label shows 4, and addZan is sent;
                    // tapping again restores 0 and 3 and sends deleteZan.
                    int hasZan = sysItemPojo8.getHasZan();
                    int zanCnt = sysItemPojo8.getZanCnt();
                    if(hasZan == 0) {
                        zanCnt++;
                        sysItemPojo8.setHasZan(1);
                        sysItemPojo8.setZanCnt(zanCnt);
                        tv.setText(zanCnt+"");
                        ActionUtils.addZan(sysItemPojo8.getId(),sysItemPojo8.getBaseClass(),mContext,mCurrentFragment);

                        // The sound plays only on liking, not on unliking.
                        MusicUtils.playMusic(mContext);
                    } else {
                        zanCnt--;
                        sysItemPojo8.setHasZan(0);
                        sysItemPojo8.setZanCnt(zanCnt);
                        tv.setText(zanCnt+"");
                        ActionUtils.deleteZan(sysItemPojo8.getId(),mContext,mCurrentFragment);
                    }
                    // The LikeView is flipped after the item and the label, so all three stay in
                    // step.
                    likeView8.toggle();
                }
            }
        });
        viewActionZanTV.setText(sysItemPojo.getZanCnt()+"");
        // The initial like state is set without animation, so scrolling onto a reused view does
        // not replay it.
        if(sysItemPojo.getHasZan() == 0) {
            viewActionZan.setCheckedWithoutAnimator(false);
        } else {
            viewActionZan.setCheckedWithoutAnimator(true);
        }


        // Attaches the pooled view, which destroyItem must have detached first.
        container.addView(view);
        //返回当前页面
        return view;
    }
}
