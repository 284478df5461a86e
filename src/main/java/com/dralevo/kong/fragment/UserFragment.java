/*
 * Shows one user's profile page. The user id comes from the JSON "param" argument, and
 * onCreateView builds two Glide option sets before initView. initView binds the header views,
 * builds three tab pages and a promotion pager, and sends two asynchronous POSTs. Replies reach
 * mHandler by message code: a user-info reply stores mUserPojo and calls initUserInfo, which fills
 * the header, starts a background download for a blurred backdrop and wires the follow button,
 * while a promotion reply fills the adapter's list and resizes the dot indicator. onHiddenChanged
 * repeats the user-info request, and onDestroy removes the tab pages and clears Glide loads.
 */
package com.dralevo.kong.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dralevo.kong.R;
import com.dralevo.kong.activitybase.MainBaseActivity;
import com.dralevo.kong.adapter.MagicIndicatorPagerAdapter;
import com.dralevo.kong.adapter.TuiguangListAdapter;
import com.dralevo.kong.fragmentbase.BackHandleFragment;
import com.dralevo.kong.net.Weburl;
import com.dralevo.kong.parse.SysParse;
import com.dralevo.kong.parse.TuiguangParse;
import com.dralevo.kong.pojo.TuiguangInfoPojo;
import com.dralevo.kong.pojo.UserPojo;
import com.dralevo.kong.utils.ActionUtils;
import com.dralevo.kong.utils.DataUtils;
import com.dralevo.kong.utils.GlideCircleTransUtils;
import com.dralevo.kong.utils.HttpUtils;
import com.dralevo.kong.utils.ImageUtils;
import com.dralevo.kong.widget.MyCircleNavigator;
import com.dralevo.kong.widget.ScaleTransitionPagerTitleView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class UserFragment extends BackHandleFragment{

    /**
     * Avatar options crop to a circle with GlideCircleTransUtils and cache on disk at every stage;
     * glideOptions1 below keeps the same disk caching but draws the image untransformed and is
     * used for the toushi overlay.
     */
    private RequestOptions glideOptions;
    private RequestOptions glideOptions1;

    /**
     * Id of the profile being shown, read from the "param" JSON in onCreateView. It stays null
     * when there are no arguments or the string is blank, and string concatenation then sends it
     * to the server as the text "null".
     */
    public Integer mUserId;

    /**
     * Dot indicator for the promotion pager; it starts at two dots, and the promotion reply resets
     * it to the list size.
     */
    private MyCircleNavigator mScaleCircleNavigator;

    private ImageView user_fragment_scroll_head_user_vip_iv;//会员标志
    private ImageView  user_fragment_scroll_head_toushi_iv;
    private TextView user_fragment_head_huozan_tv;//获赞数
    private ImageView user_fragment_scroll_head_user_iv;//头像
    private ImageView user_fragment_head_user_iv;//头像
    private LinearLayout user_fragment_scroll_head_bg;//背景
    private TextView user_fragment_head_title_tv;//用户名
    private TextView user_fragment_scroll_head_name_tv;
    private TextView user_fragment_scroll_head_descr_tv;//描述
    private TextView user_fragment_head_gz_btn_tv;//关注按钮
    private TextView user_fragment_head_fensi_tv;//粉丝数
    private TextView user_fragment_head_gz_tv;//关注数


    private MagicIndicator user_fragment_tablayout;
    private ViewPager user_fragment_vp;

    /**
     * Tab pages in pager order; page i is titled mTitles[i], so both must keep the same length and
     * order.
     */
    private List<UserTabFragment> mFragments = new ArrayList<UserTabFragment>();

    private String[] mTitles = {"帖子", "点赞", "评论"};

    /**
     * Profile returned by the server. It is null until a user-info reply arrives and is set back
     * to null on failure; the follow click handler that reads it is only attached by initUserInfo
     * once it is set.
     */
    private UserPojo mUserPojo = null;

    /**
     * Backing list shared with mTuiguangListAdapter; the handler appends to this same instance and
     * notifies the adapter instead of replacing the list.
     */
    private List<TuiguangInfoPojo> mTuiguangInfoPojos = new ArrayList<TuiguangInfoPojo>();

    private ViewPager user_fragment_tg_vp;
    private MagicIndicator user_fragment_tg_indicator;
    private TuiguangListAdapter mTuiguangListAdapter;


    /**
     * Arguments are read before initView, because initView copies mUserId into the request and
     * into each tab's arguments. The Glide options are built first as well, since initUserInfo
     * uses them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_user, container,
                false);

        if (getArguments() != null) {
            mParamJson = getArguments().getString("param");
            // Null, empty or whitespace-only strings skip parsing, leaving mUserId null.
            if(mParamJson!=null&&!"".equalsIgnoreCase(mParamJson.trim())) {
                JSONObject jsonObject = JSONObject.parseObject(mParamJson);
                mUserId=jsonObject.getInteger("userId");
            }
        }else{
            mParamJson=null;
        }

        glideOptions = new RequestOptions()
                .transform(new GlideCircleTransUtils())
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        glideOptions1 = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        initView(view);

        return view;
    }

    /**
     * Runs on both hide and show, so every visibility change sends the user-info request again;
     * the reply takes the same 1281 path and redraws the header, including the follow button, from
     * the server's current state.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", DataUtils.getUid(getActivity()));
        params.put("seconduserid", mUserId + "");
        Weburl at = new Weburl();
        // Codes pair with cases in mHandler: 1281 brings the response body on success, and 1280
        // marks failure and clears mUserPojo.
        at.AsynsPost(HttpUtils.BASE_URL + "/app/all/app_get_userinfo_by_id.php", params, 1281, 1280, mHandler);
    }

    /**
     * Binds every header view before sending the user-info request, because initUserInfo writes to
     * all of them when the reply is handled. It then builds the tab pager and the promotion pager
     * and requests the promotion list.
     */
    private void initView(View v) {

        user_fragment_scroll_head_user_vip_iv = (ImageView) v.findViewById(R.id.user_fragment_scroll_head_user_vip_iv);
        user_fragment_scroll_head_toushi_iv = (ImageView) v.findViewById(R.id.user_fragment_scroll_head_toushi_iv);
        user_fragment_head_huozan_tv = (TextView) v.findViewById(R.id.user_fragment_head_huozan_tv);
        user_fragment_head_gz_btn_tv = (TextView) v.findViewById(R.id.user_fragment_head_gz_btn_tv);
        user_fragment_head_title_tv = (TextView) v.findViewById(R.id.user_fragment_head_title_tv);
        user_fragment_scroll_head_name_tv = (TextView) v.findViewById(R.id.user_fragment_scroll_head_name_tv);
        user_fragment_scroll_head_descr_tv = (TextView) v.findViewById(R.id.user_fragment_scroll_head_descr_tv);
        user_fragment_scroll_head_user_iv = (ImageView) v.findViewById(R.id.user_fragment_scroll_head_user_iv);
        user_fragment_head_user_iv = (ImageView) v.findViewById(R.id.user_fragment_head_user_iv);
        user_fragment_scroll_head_bg = (LinearLayout) v.findViewById(R.id.user_fragment_scroll_head_bg);
        user_fragment_head_fensi_tv = (TextView) v.findViewById(R.id.user_fragment_head_fensi_tv);
        user_fragment_head_gz_tv = (TextView) v.findViewById(R.id.user_fragment_head_gz_tv);

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userid", DataUtils.getUid(getActivity()));
        params.put("seconduserid", mUserId + "");
        Weburl at = new Weburl();
        at.AsynsPost(HttpUtils.BASE_URL + "/app/all/app_get_userinfo_by_id.php", params, 1281, 1280, mHandler);


        user_fragment_tablayout = (MagicIndicator) v.findViewById(R.id.user_fragment_tablayout);
        user_fragment_vp = (ViewPager) v.findViewById(R.id.user_fragment_vp);



        // Each tab gets its own "param" JSON with the shown id, this fragment's id and a type:
        // page 0 (帖子) sends type "1", page 1 (点赞) sends type "0", and page 2 (评论) sends type "2".
        UserTabFragment userTabFragment1 = new UserTabFragment();
        Bundle bundle1=new Bundle();
        JSONObject jsonObject1=new JSONObject();
        jsonObject1.put("userId",mUserId);
        jsonObject1.put("currentFragment", MainBaseActivity.USER_FRAGMENT);
        jsonObject1.put("type", "1");
        bundle1.putString("param",jsonObject1.toJSONString());
        userTabFragment1.setArguments(bundle1);

        mFragments.add(userTabFragment1);

        UserTabFragment userTabFragment2 = new UserTabFragment();
        Bundle bundle2=new Bundle();
        JSONObject jsonObject2=new JSONObject();
        jsonObject2.put("userId",mUserId);
        jsonObject2.put("currentFragment", MainBaseActivity.USER_FRAGMENT);
        jsonObject2.put("type", "0");
        bundle2.putString("param",jsonObject2.toJSONString());
        userTabFragment2.setArguments(bundle2);

        mFragments.add(userTabFragment2);

        UserTabFragment userTabFragment3 = new UserTabFragment();
        Bundle bundle3=new Bundle();
        JSONObject jsonObject3=new JSONObject();
        jsonObject3.put("userId",mUserId);
        jsonObject3.put("currentFragment", MainBaseActivity.USER_FRAGMENT);
        jsonObject3.put("type", "2");
        bundle3.putString("param",jsonObject3.toJSONString());
        userTabFragment3.setArguments(bundle3);

        mFragments.add(userTabFragment3);


        // Pages go through getChildFragmentManager, which nests them inside this fragment.
        MagicIndicatorPagerAdapter magicIndicatorPagerAdapter = new MagicIndicatorPagerAdapter(getChildFragmentManager(), mFragments);
        user_fragment_vp.setAdapter(magicIndicatorPagerAdapter);

        // A limit equal to the page count (3) keeps all three pages attached instead of recreating
        // them when the user swipes away.
        user_fragment_vp.setOffscreenPageLimit(mFragments.size());

        CommonNavigator userCommonNavigator = new CommonNavigator(getActivity());
        userCommonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mFragments == null ? 0 : mFragments.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mTitles[index]);
                simplePagerTitleView.setTextSize(17);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(
                        getActivity(), R.color.colorPrimaryFontGrey_999999));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(
                        getActivity(), R.color.colorPrimaryFontBlack));
                // Tapping a title jumps the pager to the same index; ViewPagerHelper.bind below
                // carries swipes back to the indicator.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        user_fragment_vp.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed 16 dp width set below rather than
                // at the title's width. The line accelerates as a swipe starts and decelerates as
                // it ends.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 16));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ContextCompat.getColor(
                        getActivity(), R.color.colorPrimaryFontYellow));
                return indicator;
            }
        });
        user_fragment_tablayout.setNavigator(userCommonNavigator);
        // Binding forwards the pager's scroll and selection events to the indicator, keeping the
        // underline and the page in step.
        ViewPagerHelper.bind(user_fragment_tablayout, user_fragment_vp);


        user_fragment_tg_vp = (ViewPager) v.findViewById(R.id.user_fragment_tg_vp);
        user_fragment_tg_indicator = (MagicIndicator) v.findViewById(R.id.user_fragment_tg_indicator);

        // The adapter receives the shared list while it is still empty; the list fills when the
        // 1283 reply arrives.
        mTuiguangListAdapter = new TuiguangListAdapter(getActivity(), mTuiguangInfoPojos,MainBaseActivity.USER_FRAGMENT);
        user_fragment_tg_vp.setAdapter(mTuiguangListAdapter);

        mScaleCircleNavigator = new MyCircleNavigator(getActivity());
        mScaleCircleNavigator.setCircleCount(2);
        mScaleCircleNavigator.setSelectColor(ContextCompat.getColor(getActivity(), R.color.navigation_selected));
        mScaleCircleNavigator.setUnSelectColor(ContextCompat.getColor(getActivity(), R.color.navigation_unselect));
        user_fragment_tg_indicator.setNavigator(mScaleCircleNavigator);

        ViewPagerHelper.bind(user_fragment_tg_indicator, user_fragment_tg_vp);

        HashMap<String, String> tuiguangListParams = new HashMap<String, String>();
        Weburl tuiguangListAt = new Weburl();
        // This request has no parameters. 1283 is handled in mHandler, and 1282 has no case there,
        // so a failed request leaves the pager with its empty list.
        tuiguangListAt.AsynsPost(HttpUtils.BASE_URL + "/app/all/app_get_tuiguang.php", tuiguangListParams, 1283, 1282, mHandler);

    }

    /**
     * Fills the header from mUserPojo and may run only after mUserPojo is set, as mHandler
     * ensures. It is called inside mHandler's try block, so any exception here (for example a
     * non-numeric stored uid in parseInt) is caught and printed, and the rest of the header is
     * left as it was.
     */
    private void initUserInfo(){

        // Like, fan and follow counts are passed through DataUtils.getZanStr before display.
        user_fragment_head_huozan_tv.setText(DataUtils.getZanStr(mUserPojo.getZanCnt()));
        user_fragment_head_fensi_tv.setText(DataUtils.getZanStr(mUserPojo.getFensiCnt()));
        user_fragment_head_gz_tv.setText(DataUtils.getZanStr(mUserPojo.getGzCnt()));

        // The same avatar loads into both the scrolled header and the collapsed title bar, cropped
        // to a circle in each.
        Glide.with(getActivity()).load(DataUtils.getGlideUrl(mUserPojo.getImg(),getActivity())).apply(glideOptions)
                .into(user_fragment_scroll_head_user_iv);
        Glide.with(getActivity()).load(DataUtils.getGlideUrl(mUserPojo.getImg(),getActivity())).apply(glideOptions)
                .into(user_fragment_head_user_iv);

        user_fragment_scroll_head_name_tv.setText(mUserPojo.getUserName());
        user_fragment_scroll_head_descr_tv.setText(mUserPojo.getDescr());
        // A null or empty description hides the line completely (GONE) instead of leaving a blank
        // gap.
        if(mUserPojo.getDescr()==null||"".equalsIgnoreCase(mUserPojo.getDescr())){
            user_fragment_scroll_head_descr_tv.setVisibility(View.GONE);
        }

        user_fragment_head_title_tv.setText(mUserPojo.getUserName());

        // The default avatar gets no blurred backdrop. Any other image is downloaded again from
        // its raw URL, not through DataUtils.getGlideUrl, on a new thread, because Android forbids
        // network I/O on the main thread.
        if (!mUserPojo.getImg().endsWith("post_user_default.png")) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        URL url = new URL(mUserPojo.getImg());
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        conn.setDoInput(true);
                        conn.connect();
                        InputStream is = conn.getInputStream();
                        Bitmap bitmap = BitmapFactory.decodeStream(is);
                        is.close();
                        // 模糊处理bitmap
                        bitmap = ImageUtils.blurBitmap(bitmap, getActivity());

                        final Drawable background = new BitmapDrawable(getResources(), bitmap);

                        // The finished Drawable returns through mHandler, whose looper is the one
                        // current when this fragment was constructed, so the view is touched only
                        // on that thread. Any failure in download, decode or blur is swallowed and
                        // the background keeps its layout default.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                user_fragment_scroll_head_bg.setBackground(background);
                            }
                        }, 10);
                    } catch (Exception e) {
                    }
                }
            });
            thread.start();
        }

//        判断是否关注  1关注  2互相关注  其他未关注
        int hasGz = mUserPojo.getHasGz();
        // Only 1 and 2 count as followed here; -1, 0 and any other value draw the plain 关注 button.
        if (hasGz==1) {
//            已关注
            user_fragment_head_gz_btn_tv.setText("已关注");
            user_fragment_head_gz_btn_tv.setBackgroundResource(R.drawable.shape_buttom_gz_y);
            user_fragment_head_gz_btn_tv.setTextColor(ContextCompat.getColor(
                    getActivity(), R.color.colorPrimaryFontGrey_cacaca));
        } else if (hasGz==2) {
//            互相关注
            user_fragment_head_gz_btn_tv.setText("互关注");
            user_fragment_head_gz_btn_tv.setBackgroundResource(R.drawable.shape_buttom_gz_y);
            user_fragment_head_gz_btn_tv.setTextColor(ContextCompat.getColor(
                    getActivity(), R.color.colorPrimaryFontGrey_cacaca));
        } else {
//            未关注
            user_fragment_head_gz_btn_tv.setText("关注");
            user_fragment_head_gz_btn_tv.setBackgroundResource(R.drawable.shape_buttom_gz);
            user_fragment_head_gz_btn_tv.setTextColor(ContextCompat.getColor(
                    getActivity(), R.color.colorPrimaryFontYellow));
        }

        // The button is hidden when the stored login uid equals the shown user's id, so users are
        // never offered to follow themselves; for example, uid "42" and shown id 42 give GONE.
        // With no stored uid the button stays visible, and a tap leads to login.
        String uid= DataUtils.getUid(getActivity());
        if(uid!=null&&!"".equalsIgnoreCase(uid.trim())){
            Integer loginUid=Integer.parseInt(uid);
            Integer shownUid = mUserPojo.getUserId();
            if(loginUid.intValue()==shownUid.intValue()){
                user_fragment_head_gz_btn_tv.setVisibility(View.GONE);
            }else{
                user_fragment_head_gz_btn_tv.setVisibility(View.VISIBLE);
            }
        }else{
            user_fragment_head_gz_btn_tv.setVisibility(View.VISIBLE);
        }

        // Each tap changes the local state and redraws the button before calling ActionUtils. The
        // four transitions are -1→1 and 0→2 (follow) and 1→-1 and 2→0 (unfollow); for any other
        // hasGz value a tap does nothing.
        user_fragment_head_gz_btn_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String uid= DataUtils.getUid(getActivity());
                // With no stored uid, the tap opens login tagged with this fragment's id and
                // leaves the follow state untouched.
                if(uid==null||"".equalsIgnoreCase(uid)){
                    ActionUtils.gotoLogin(getActivity(), MainBaseActivity.USER_FRAGMENT);
                    return;
                }

                int hasGz = mUserPojo.getHasGz();
                Integer userId = mUserPojo.getUserId();
                TextView recordBtn = (TextView) v;
                if (hasGz==-1) {
//            未关注--》关注
                    recordBtn.setText("已关注");
                    recordBtn.setBackgroundResource(R.drawable.shape_buttom_gz_y);
                    recordBtn.setTextColor(ContextCompat.getColor(
                            getActivity(), R.color.colorPrimaryFontGrey_cacaca));
                    mUserPojo.setHasGz(1);

                    ActionUtils.addGz(userId, getActivity());

                } else if (hasGz==0) {
//            未关注--》互相关注
                    recordBtn.setText("互关注");
                    recordBtn.setBackgroundResource(R.drawable.shape_buttom_gz_y);
                    recordBtn.setTextColor(ContextCompat.getColor(
                            getActivity(), R.color.colorPrimaryFontGrey_cacaca));
                    mUserPojo.setHasGz(2);

                    ActionUtils.addGz(userId, getActivity());

                } else if (hasGz==1) {
//            已关注--》未关注
                    recordBtn.setText("关注");
                    recordBtn.setBackgroundResource(R.drawable.shape_buttom_gz);
                    recordBtn.setTextColor(ContextCompat.getColor(
                            getActivity(), R.color.colorPrimaryFontYellow));
                    mUserPojo.setHasGz(-1);

                    ActionUtils.deleteGz(userId,getActivity());

                } else if (hasGz==2) {
//            互相关注--》未关注
                    recordBtn.setText("关注");
                    recordBtn.setBackgroundResource(R.drawable.shape_buttom_gz);
                    recordBtn.setTextColor(ContextCompat.getColor(
                            getActivity(), R.color.colorPrimaryFontYellow));
                    mUserPojo.setHasGz(0);

                    ActionUtils.deleteGz(userId,getActivity());

                }
            }
        });

        String toushi = mUserPojo.getToushi();
        // A non-empty toushi names a PNG under the card upload path: "abc" loads IMG_BASE_URL +
        // "/app/all/upload/card/abc.png" untransformed via glideOptions1. A null or empty value
        // leaves the overlay as laid out.
        if(toushi!=null&&!"".equalsIgnoreCase(toushi)) {
            String toushiImg = HttpUtils.IMG_BASE_URL + "/app/all/upload/card/" + toushi + ".png";
            Glide.with(getActivity()).load(DataUtils.getGlideUrl(toushiImg,getActivity())).apply(glideOptions1)
                    .into(user_fragment_scroll_head_toushi_iv);
        }
        Integer isVip=mUserPojo.getIsVip();
        // Any positive isVip shows the badge. Null, zero or a negative value hides it as
        // INVISIBLE, which keeps its layout space.
        if(isVip!=null&&isVip>0){
            user_fragment_scroll_head_user_vip_iv.setVisibility(View.VISIBLE);
        }else{
            user_fragment_scroll_head_user_vip_iv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Created with the looper current when the fragment object is constructed; Weburl replies and
     * the blur thread's post both land here. Each message is handled inside one try, so a failed
     * parse or view update is printed and later messages are still handled.
     */
    private Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    //用户信息http请求
                    case 1281:
                        List<UserPojo> userPojos = SysParse.parseUserPojoJsonStr((String) msg.obj);
                        // Only the first parsed profile is used. An empty or null list clears
                        // mUserPojo without touching the views, so a header drawn earlier stays on
                        // screen.
                        if (userPojos != null && userPojos.size() > 0) {
                            mUserPojo = userPojos.get(0);
                            initUserInfo();
                        } else {
                            mUserPojo = null;
                        }
                        break;
                    case 1280:
                        // Failure only clears the field; the views keep whatever they last showed.
                        mUserPojo = null;
                        break;
                    case 1283:
                        List<TuiguangInfoPojo> tuiguangInfoPojosTemp = TuiguangParse.parseApk((String) msg.obj);

                        // An empty list hides the promotion pager, and any non-empty list shows
                        // it.
                        if(tuiguangInfoPojosTemp.size()<=0){
                            user_fragment_tg_vp.setVisibility(View.GONE);
                            user_fragment_tg_indicator.setVisibility(View.GONE);
                        }else{
                            user_fragment_tg_vp.setVisibility(View.VISIBLE);
                            user_fragment_tg_indicator.setVisibility(View.VISIBLE);
                        }

                        // Exactly one item hides the dots, since a single page needs no position
                        // marker; three items, for example, keep the dots visible and set the
                        // count to three.
                        if(tuiguangInfoPojosTemp.size()==1){
                            user_fragment_tg_indicator.setVisibility(View.GONE);
                        }else{
                            user_fragment_tg_indicator.setVisibility(View.VISIBLE);
                        }

                        // Items are appended rather than replaced, and the dot count follows the
                        // list's total size, so a second reply would add to the first.
                        mTuiguangInfoPojos.addAll(tuiguangInfoPojosTemp);
                        mScaleCircleNavigator.setCircleCount(mTuiguangInfoPojos.size());

                        // The pager adapter and the dot navigator are both notified so the pages
                        // and the dot count stay in step.
                        mTuiguangListAdapter.notifyDataSetChanged();
                        mScaleCircleNavigator.notifyDataSetChanged();

                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Removes the three tab pages in one transaction on getFragmentManager and then cancels the
     * two avatar loads. Any exception is swallowed so teardown carries on, but if the transaction
     * throws, the Glide clears below are skipped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try{
            // The tab fragments live in this fragment's child manager and are destroyed with it
            // before this runs.
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            for (Fragment f : mFragments) {
                ft.remove(f);
            }
            ft.commit();


            // Clearing stops pending avatar requests into these views; the null checks cover a
            // fragment whose view was never created.
            if(user_fragment_scroll_head_user_iv!=null){
                Glide.with(getActivity()).clear(user_fragment_scroll_head_user_iv);
            }
            if(user_fragment_head_user_iv!=null){
                Glide.with(getActivity()).clear(user_fragment_head_user_iv);
            }

        }catch(Exception e){

        }

    }
}
