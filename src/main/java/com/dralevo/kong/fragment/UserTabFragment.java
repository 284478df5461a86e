/*
 * Shows one user's paged list of posts, comments or likes. The "type" field of a JSON "param"
 * argument picks the list: "1" for posts in a two-column grid, "2" for comments, "0" for likes.
 * onCreateView reads the argument, initView builds the matching list and adapter, and onPageLoad
 * posts a page request whose reply reaches mHandler as a success or failure message code. The
 * handler stores the reply in the matching temporary list and calls setData, which merges it into
 * the shown list and tells the refresh and load-more widgets whether more pages remain.
 * Pull-to-refresh resets mCurrentPage to 1 and load-more advances it, so all three paths share
 * that page state.
 */
package com.dralevo.kong.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONObject;
import com.dralevo.kong.R;
import com.dralevo.kong.adapter.MyCommentListAdapter;
import com.dralevo.kong.adapter.MyZanListAdapter;
import com.dralevo.kong.adapter.TzListAdapter;
import com.dralevo.kong.fragmentbase.BackHandleFragment;
import com.dralevo.kong.net.Weburl;
import com.dralevo.kong.parse.HtParse;
import com.dralevo.kong.parse.MyParse;
import com.dralevo.kong.pojo.MyCommentPojo;
import com.dralevo.kong.pojo.MyZanPojo;
import com.dralevo.kong.pojo.TzPojo;
import com.dralevo.kong.utils.DataUtils;
import com.dralevo.kong.utils.HttpUtils;
import com.dralevo.kong.utils.SpacesItemDecoration;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserTabFragment extends BackHandleFragment {
    private SwipeRefreshLayout user_tab_fragment_rc_fresh;
    private SwipeRecyclerView user_tab_fragment_rc;
    /**
     * Holds "1", "2" or "0" and is compared with equalsIgnoreCase everywhere, so a null type
     * matches none of the explicit cases.
     */
    private String mType;
    private Integer mUserId;
    /**
     * The 1-based page number sent as "page"; refresh resets it to 1 and load-more increments it
     * before each request.
     */
    private int mCurrentPage=1;
    /**
     * Sent as "size" and also used as the threshold in setData: a page with fewer than 30 items is
     * treated as the last one.
     */
    private int mPagerSize=30;
    private String mCurrentFragment;

    private List<MyCommentPojo> mMyCommentPojos;
    /**
     * Each *Tmps list holds only the latest page parsed in mHandler, or an empty list after a
     * failed request; setData reads it and merges it into the matching shown list.
     */
    private List<MyCommentPojo> mMyCommentPojoTmps;
    private MyCommentListAdapter mMyCommentListAdapter;

    private List<MyZanPojo> mMyZanPojos;
    private List<MyZanPojo> mMyZanPojoTmps;
    private MyZanListAdapter mMyZanListAdapter;

    private List<TzPojo> mTzPojos;
    private List<TzPojo> mTzPojoTmps;
    private TzListAdapter mTzListAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_tab, null);
        // Missing arguments or a blank "param" leave mType, mCurrentFragment and mUserId null, so
        // initView falls to its likes branch and onPageLoad sends no request.
        if (getArguments() != null){
            mParamJson = getArguments().getString("param");
            if (mParamJson!=null&&!"".equalsIgnoreCase(mParamJson.trim())) {
                JSONObject json = JSONObject.parseObject(mParamJson);
                mType=json.getString("type");
                mCurrentFragment=json.getString("currentFragment");
                mUserId=json.getInteger("userId");
            }
        }
        initView(view);
        // The spinner is switched on before the first request so that setData can switch it off
        // when the reply arrives, whether it succeeded or failed.
        if (null!=user_tab_fragment_rc_fresh&&!user_tab_fragment_rc_fresh.isRefreshing()) {
            user_tab_fragment_rc_fresh.setRefreshing(true);
        }
        onPageLoad();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView(View view) {
        user_tab_fragment_rc_fresh = (SwipeRefreshLayout) view.findViewById(R.id.user_tab_fragment_rc_fresh);
        user_tab_fragment_rc = (SwipeRecyclerView) view.findViewById(R.id.user_tab_fragment_rc);

        // Only one list/adapter pair is created and the other two stay null, which is why setData
        // checks mType before touching any of them.
        if ("1".equalsIgnoreCase(mType)){
            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            user_tab_fragment_rc.setLayoutManager(staggeredGridLayoutManager);
            mTzPojos=new ArrayList<>();
            mTzListAdapter=new TzListAdapter(getActivity(),mTzPojos,mCurrentFragment,"user");
            // The same value is used for the grid's left, right and bottom padding and for the
            // SpacesItemDecoration between cards.
            int spaceVal = (int) getActivity().getBaseContext().getResources().getDimension(R.dimen.item_tz_top_bottom_margin);
            user_tab_fragment_rc.setPadding(spaceVal, 0, spaceVal, spaceVal);
            user_tab_fragment_rc.addItemDecoration(new SpacesItemDecoration(spaceVal));
            user_tab_fragment_rc.setAdapter(mTzListAdapter);
        }else if ("2".equalsIgnoreCase(mType)){
            mMyCommentPojos=new ArrayList<>();
            mMyCommentListAdapter=new MyCommentListAdapter(getActivity(),mMyCommentPojos,mCurrentFragment,false);
            LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity());
            user_tab_fragment_rc.setLayoutManager(linearLayoutManager);
            user_tab_fragment_rc.setAdapter(mMyCommentListAdapter);
        }else {
            mMyZanPojos=new ArrayList<>();
            mMyZanListAdapter=new MyZanListAdapter(getActivity(),mMyZanPojos,mCurrentFragment,false);
            LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity());
            user_tab_fragment_rc.setLayoutManager(linearLayoutManager);
            user_tab_fragment_rc.setAdapter(mMyZanListAdapter);
        }

        // This adds the library's load-more footer; setData reports each page's outcome to it
        // through loadMoreFinish.
        user_tab_fragment_rc.useDefaultLoadMore();
        user_tab_fragment_rc_fresh.setColorSchemeResources(R.color.def_loading_circle_color);
        //上拉载入
                    user_tab_fragment_rc.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            // The page is advanced before the request, so setData treats the reply
                            // as a later page and appends it instead of replacing the list.
                            mCurrentPage=mCurrentPage+1;
                            onPageLoad();
                        }
                    });
        user_tab_fragment_rc_fresh.setColorSchemeResources(R.color.def_loading_circle_color);
        //顶部刷新
        user_tab_fragment_rc_fresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (user_tab_fragment_rc_fresh!=null&&!user_tab_fragment_rc_fresh.isRefreshing()) {
                    user_tab_fragment_rc_fresh.setRefreshing(true);
                }
                // Going back to page 1 makes setData clear the shown list before adding the reply,
                // but only when the reply is non-empty.
                mCurrentPage=1;
                onPageLoad();
            }
        });
    }

    /**
     * 执行获取对应的数据
     */
    private void onPageLoad(){
        // At most one of these independent ifs matches a given mType, and each request passes its
        // own success and failure message codes for mHandler to switch on.
        if ("1".equalsIgnoreCase(mType)){
            HashMap hashmap=new HashMap<>();
            // If no userId was in the arguments, mUserId+"" sends the text "null".
            hashmap.put("userid",mUserId+"");
            // Only the posts request also sends the value of DataUtils.getUid, as "seconduserid".
            hashmap.put("seconduserid", DataUtils.getUid(getActivity()));
            hashmap.put("page",mCurrentPage+"");
            hashmap.put("size",mPagerSize+"");
            new Weburl().AsynsPost(HttpUtils.BASE_URL + "/app/all/app_get_user_tz.php",hashmap,1283,1282,mHandler);
        }
        if ("2".equalsIgnoreCase(mType)){
            HashMap hashmap=new HashMap<>();
            hashmap.put("userid",mUserId+"");
            hashmap.put("page",mCurrentPage+"");
            hashmap.put("size",mPagerSize+"");
            new Weburl().AsynsPost(HttpUtils.BASE_URL + "/app/all/app_get_my_comment.php",hashmap,1281,1280,mHandler);
        }
        if ("0".equalsIgnoreCase(mType)){
            HashMap hashmap=new HashMap<>();
            hashmap.put("userid",mUserId+"");
            hashmap.put("page",mCurrentPage+"");
            hashmap.put("size",mPagerSize+"");
            new Weburl().AsynsPost(HttpUtils.BASE_URL + "/app/all/app_get_my_zan.php",hashmap,1285,1284,mHandler);
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Bound to the main looper so that setData, which changes views, runs on the UI thread. Any
     * exception from parsing or from setData is caught and printed, and the message is dropped.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    // likes loaded
                    case 1285: {
                        String ret = (String) msg.obj;
                        mMyZanPojoTmps = MyParse.parseMyZan(ret);
                        setData();
                        break;
                    }
                    // likes request failed
                    case 1284: {
                        // A failure is stored as an empty list so setData takes its no-data path,
                        // still stopping the spinner and ending load-more.
                        mMyZanPojoTmps=new ArrayList<MyZanPojo>();
                        setData();
                        break;
                    }
                    // comments loaded
                    case 1281: {
                        // This inner catch drops comment parse errors silently, while errors in
                        // the other cases reach the outer catch and are printed.
                        try {
                            String ret = (String) msg.obj;
                            mMyCommentPojoTmps =MyParse.parseMyComment(ret);
                            setData();
                        } catch (Exception e) {
                        }
                        break;
                    }
                    // comments request failed
                    case 1280: {
                        mMyCommentPojoTmps=new ArrayList<MyCommentPojo>();
                        setData();
                        break;
                    }
                    // posts loaded
                    case 1283: {
                        String ret = (String) msg.obj;
                        mTzPojoTmps = HtParse.parseTz(ret);
                        setData();
                        break;
                    }
                    // posts request failed
                    case 1282: {
                        mTzPojoTmps = new ArrayList<TzPojo>();
                        setData();
                        break;
                    }
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Only the block for the current mType runs, and each block does the same three steps: merge
     * the page, stop the refresh spinner, and report the load-more state.
     */
    private void setData(){
        if ("1".equalsIgnoreCase(mType)){
            if (mTzPojoTmps!=null&&mTzPojoTmps.size()>0) {
                // Page 1 (first load or refresh) replaces the list and later pages append to it.
                // An empty page 1 skips this block, so a refresh that returns nothing keeps the
                // old items on screen.
                if (mCurrentPage==1){
                    mTzPojos.clear();
                }
                // Unlike the other two types, the new page is handed to the adapter's own method
                // instead of being added to mTzPojos here.
                mTzListAdapter.customNotifyDataSetChanged(mTzPojoTmps);
            }
            if (null != user_tab_fragment_rc_fresh && user_tab_fragment_rc_fresh.isRefreshing()) {
                user_tab_fragment_rc_fresh.setRefreshing(false);
            }
            if (user_tab_fragment_rc != null) {
                // The calls are loadMoreFinish(dataEmpty, hasMore). With mPagerSize 30, a 30-item
                // page gives (false, true) and keeps load-more active, a 12-item page gives
                // (false, false) as the final page, and an empty or failed page gives (true,
                // false).
                if (mTzPojoTmps!=null&&mTzPojoTmps.size() != 0) {
                    if (mTzPojoTmps.size() < mPagerSize) {
                        user_tab_fragment_rc.loadMoreFinish(false, false);// 数据完更新
                    } else {
                        user_tab_fragment_rc.loadMoreFinish(false, true);// 还有新数据的更新
                    }
                }else {
                    user_tab_fragment_rc.loadMoreFinish(true,false);// 数据完更新
                }
            }
        }
        if ("0".equalsIgnoreCase(mType)){
            if (mMyZanPojoTmps!=null&&mMyZanPojoTmps.size()>0) {
                if (mCurrentPage==1){
                    mMyZanPojos.clear();
                }
                // Appends after the optional clear, then redraws the whole list.
                mMyZanPojos.addAll(mMyZanPojoTmps);
                mMyZanListAdapter.notifyDataSetChanged();
            }
            if (null != user_tab_fragment_rc_fresh && user_tab_fragment_rc_fresh.isRefreshing()) {
                user_tab_fragment_rc_fresh.setRefreshing(false);
            }
            if (user_tab_fragment_rc != null) {
                if (mMyZanPojoTmps!=null&&mMyZanPojoTmps.size() != 0) {
                    if (mMyZanPojoTmps.size() < mPagerSize) {
                        user_tab_fragment_rc.loadMoreFinish(false, false);// 数据完更新
                    } else {
                        user_tab_fragment_rc.loadMoreFinish(false, true);// 还有新数据的更新
                    }
                }else {
                    user_tab_fragment_rc.loadMoreFinish(true,false);// 数据完更新
                }
            }
        }
        if ("2".equalsIgnoreCase(mType)){
            if (mMyCommentPojoTmps!=null&&mMyCommentPojoTmps.size()>0) {
                if (mCurrentPage==1){
                    mMyCommentPojos.clear();
                }
                mMyCommentPojos.addAll(mMyCommentPojoTmps);
                mMyCommentListAdapter.notifyDataSetChanged();
            }
            if (null != user_tab_fragment_rc_fresh && user_tab_fragment_rc_fresh.isRefreshing()) {
                user_tab_fragment_rc_fresh.setRefreshing(false);
            }
            if (user_tab_fragment_rc != null) {
                if (mMyCommentPojoTmps!=null&&mMyCommentPojoTmps.size() != 0) {
                    if (mMyCommentPojoTmps.size() < mPagerSize) {
                        user_tab_fragment_rc.loadMoreFinish(false, false);// 数据完更新
                    } else {
                        user_tab_fragment_rc.loadMoreFinish(false, true);// 还有新数据的更新
                    }
                }else {
                    user_tab_fragment_rc.loadMoreFinish(true,false);// 数据完更新
                }
            }
        }
    }
}
