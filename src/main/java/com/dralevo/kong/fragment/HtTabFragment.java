/*
 * Shows one topic page as a two-column staggered grid of TzPojo items, loaded twelve at a time
 * with pull-to-refresh and load-more. onCreateView reads the "param" argument, builds the views
 * and starts the first load; onPageLoad posts the request, mHandler stores the reply in
 * mTzPojoTmps, and setData merges it and updates both indicators. mCurrentPage is the shared
 * state: refresh resets it to 1 and load-more raises it before each request.
 */
package com.dralevo.kong.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONObject;
import com.dralevo.kong.R;
import com.dralevo.kong.adapter.TzListAdapter;
import com.dralevo.kong.fragmentbase.BackHandleFragment;
import com.dralevo.kong.net.Weburl;
import com.dralevo.kong.parse.HtParse;
import com.dralevo.kong.pojo.TzPojo;
import com.dralevo.kong.utils.DataUtils;
import com.dralevo.kong.utils.HttpUtils;
import com.dralevo.kong.utils.SpacesItemDecoration;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HtTabFragment extends BackHandleFragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ht_tab, null);
        if (getArguments() != null) {
            mParamJson = getArguments().getString("param");
            // A blank or missing param leaves mType, mId and mCurrentFragment at their defaults;
            // parsing must finish before initView, which passes mCurrentFragment to the adapter.
            if (mParamJson != null && !"".equalsIgnoreCase(mParamJson.trim())) {
                JSONObject jsonObject = JSONObject.parseObject(mParamJson);
                mType = jsonObject.getString("type");
                mId = jsonObject.getInteger("id");
                mCurrentFragment = jsonObject.getString("currentFragment");
            }
        }
        initView(view);
        // setRefreshing only shows the spinner and does not fire the refresh listener, so the
        // first load is started directly below.
        if (ht_tab_fragment_rc_fresh != null && !ht_tab_fragment_rc_fresh.isRefreshing()) {
            ht_tab_fragment_rc_fresh.setRefreshing(true);
        }
        onPageLoad();
        return view;
    }

    private void initView(View view) {
        ht_tab_fragment_rc_fresh = view.findViewById(R.id.ht_tab_fragment_rc_fresh);
        ht_tab_fragment_rc = view.findViewById(R.id.ht_tab_fragment_rc);
        mTzPojos = new ArrayList<>();
        mTzListAdapter = new TzListAdapter(getActivity(), mTzPojos, mCurrentFragment, "ht");
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        ht_tab_fragment_rc.setLayoutManager(layoutManager);
        // One margin value serves as the left, right and bottom padding of the grid and as the gap
        // between items.
        int marginItem = (int) getActivity().getBaseContext().getResources().getDimension(R.dimen.item_tz_top_bottom_margin);
        ht_tab_fragment_rc.setPadding(marginItem, 0, marginItem, marginItem);
        ht_tab_fragment_rc.addItemDecoration(new SpacesItemDecoration(marginItem));
        ht_tab_fragment_rc.setAdapter(mTzListAdapter);
        ht_tab_fragment_rc_fresh.setColorSchemeResources(R.color.def_loading_circle_color);
        ht_tab_fragment_rc.useDefaultLoadMore();

        ht_tab_fragment_rc_fresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (ht_tab_fragment_rc_fresh != null && !ht_tab_fragment_rc_fresh.isRefreshing()) {
                    ht_tab_fragment_rc_fresh.setRefreshing(true);
                }
                // Refresh restarts from page 1 so that setData clears the old items when the reply
                // arrives.
                mCurrentPage = 1;
                onPageLoad();
            }
        });
        ht_tab_fragment_rc.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                mCurrentPage++;
                onPageLoad();
            }
        });
    }

    private void onPageLoad() {
        HashMap params = new HashMap<>();
        params.put("userid", DataUtils.getUid(getActivity()));
        params.put("type", mType);
        params.put("htid", "" + mId);
        params.put("page", "" + mCurrentPage);
        params.put("size", "" + mPagerSize);
        Weburl weburl = new Weburl();
        // The handler below treats 1281 as the success code, with the JSON reply in msg.obj, and
        // 1280 as the failure code.
        weburl.AsynsPost(HttpUtils.BASE_URL + "/app/all/app_get_ht_tz.php", params, 1281, 1280, mHandler);

    }

    /**
     * Bound to the looper of the thread that creates the fragment, so setData runs on that thread
     * and can update the views.
     */
    private Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            try {
                switch (msg.what) {
                    case 1280:
                        //获取数据失败
                        mTzPojoTmps = new ArrayList<>();
                        setData();
                        break;
                    case 1281:
                        String json = (String) msg.obj;
                        mTzPojoTmps = HtParse.parseTz(json);
                        setData();
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                // Errors while parsing or applying the reply are printed and otherwise ignored.
                e.printStackTrace();
            }
        }
    };

    private void setData() {
        if (mTzPojoTmps != null && mTzPojoTmps.size() > 0) {
            // Page 1 clears the list first so a refresh replaces the old items; an empty or failed
            // reply skips this block and leaves them in place.
            if (mCurrentPage == 1) {
                mTzPojos.clear();
            }
            mTzListAdapter.customNotifyDataSetChanged(mTzPojoTmps);
        }
        //刷新结束后隐藏刷新动画
        if (ht_tab_fragment_rc_fresh != null && ht_tab_fragment_rc_fresh.isRefreshing()) {
            ht_tab_fragment_rc_fresh.setRefreshing(false);
        }
        if (ht_tab_fragment_rc != null) {
            if (mTzPojoTmps != null && mTzPojoTmps.size() != 0) {
                // A short batch ends paging: 7 items against a page size of 12 marks no more data,
                // while exactly 12 leaves load-more on.
                if (mTzPojoTmps.size() < mPagerSize) {
                    ht_tab_fragment_rc.loadMoreFinish(false, false);

                } else {//有下一页
                    ht_tab_fragment_rc.loadMoreFinish(false, true);
                }
            } else {
                // A reply with no items is reported to the list as empty data.
                ht_tab_fragment_rc.loadMoreFinish(true, false);
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Always leaves the back press unhandled by this page.
        return false;
    }

    private int mId;
    private String mType;
    public String mCurrentFragment;
    public List<TzPojo> mTzPojos = new ArrayList<TzPojo>();
    private List<TzPojo> mTzPojoTmps = new ArrayList<>();
    private SwipeRefreshLayout ht_tab_fragment_rc_fresh;
    private SwipeRecyclerView ht_tab_fragment_rc;
    private TzListAdapter mTzListAdapter;
    private int mCurrentPage = 1;
    /**
     * Items requested per page, and also the threshold setData uses to decide whether another page
     * may exist.
     */
    private int mPagerSize = 12;
}
