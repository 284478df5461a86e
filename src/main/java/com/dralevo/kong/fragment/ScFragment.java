/*
 * Shows a paged, two-column list of TzPojo items fetched for the current user. onPageLoad posts
 * page, size and userid. The answer arrives on mHandler, where what 1281 carries the response text
 * and 1280 signals failure. Parsed items go into mTzPojoTmps, and setData merges them into
 * mTzPojos: page 1 replaces the list, later pages append. setData then stops the refresh spinner
 * and sets the load-more footer. Pull-to-refresh resets mCurrentPage to 1, and scrolling to the
 * end increments it before loading.
 */
package com.dralevo.kong.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONObject;
import com.dralevo.kong.R;
import com.dralevo.kong.activitybase.MainBaseActivity;
import com.dralevo.kong.adapter.TzListAdapter;
import com.dralevo.kong.fragmentbase.BackHandleFragment;
import com.dralevo.kong.net.Weburl;
import com.dralevo.kong.parse.HtParse;
import com.dralevo.kong.pojo.TzPojo;
import com.dralevo.kong.utils.DataUtils;
import com.dralevo.kong.utils.HttpUtils;
import com.dralevo.kong.utils.ScreenUtils;
import com.dralevo.kong.utils.SpacesItemDecoration;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public  class ScFragment extends BackHandleFragment {
    private SwipeRefreshLayout sc_fragment_rc_fresh;
    private SwipeRecyclerView sc_fragment_rc;
    private TzListAdapter mTzListAdapter;
    private List<TzPojo> mTzPojos;
    private List<TzPojo> mTzPojoTmps;
    /**
     * One-based page index sent to the server.
     */
    private int mCurrentPage=1;
    /**
     * Items asked for per page. A reply shorter than this is treated as the last page.
     */
    private int mPagerSize=30;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sc, container, false);
        if(getArguments()!=null) {
            mParamJson = getArguments().getString("param");
            if(mParamJson!=null&&!"".equalsIgnoreCase(mParamJson.trim())){
                JSONObject.parseObject(mParamJson);
            }
        }else{
            // Without arguments, the inherited mParamJson is cleared rather than left from an
            // earlier value.
            mParamJson=null;
        }

        initView(view);
        // Shows the spinner for the first load. setData hides it when a reply is handled.
        if(sc_fragment_rc_fresh!=null&&!sc_fragment_rc_fresh.isRefreshing()) {
            sc_fragment_rc_fresh.setRefreshing(true);
        }
        onPageLoad();
        return view;
    }

    private void initView(View view){
        view.findViewById(R.id.sc_fragment_head_back_v).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScreenUtils.dokeyback();
            }
        });
        sc_fragment_rc_fresh=view.findViewById(R.id.sc_fragment_rc_fresh);
        sc_fragment_rc=view.findViewById(R.id.sc_fragment_rc);
        // Two columns, scrolling vertically.
        StaggeredGridLayoutManager mStaggeredGridLayoutManager=new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
        sc_fragment_rc.setLayoutManager(mStaggeredGridLayoutManager);
        mTzPojos=new ArrayList<>();
        // The adapter holds mTzPojos itself. setData changes this same list in place and calls
        // notifyDataSetChanged, so it must never be reassigned.
        mTzListAdapter=new TzListAdapter(getActivity(),mTzPojos, MainBaseActivity.SC_FRAGMENT,"ht");
        int padding_all=(int)getActivity().getBaseContext().getResources().getDimension(R.dimen.item_tz_top_bottom_margin);
        // The top padding is left at zero. Sides and bottom use the same spacing the item
        // decoration applies between items.
        sc_fragment_rc.setPadding(padding_all, 0, padding_all, padding_all);
        sc_fragment_rc.addItemDecoration(new SpacesItemDecoration(padding_all));
        sc_fragment_rc.setAdapter(mTzListAdapter);
        sc_fragment_rc.useDefaultLoadMore();
        sc_fragment_rc.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page advances before the request. If the request fails, setData gets an
                // empty list and marks the data as ended.
                mCurrentPage++;
                onPageLoad();
            }
        });
        sc_fragment_rc_fresh.setColorSchemeResources(R.color.def_loading_circle_color);
        sc_fragment_rc_fresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // When the user pulls, the layout is already refreshing, so the check avoids a
                // redundant call.
                if(sc_fragment_rc_fresh!=null&&!sc_fragment_rc_fresh.isRefreshing()) {
                    sc_fragment_rc_fresh.setRefreshing(true);
                }
                // Returning to page 1 makes setData replace the list instead of appending to it.
                mCurrentPage=1;
                onPageLoad();
            }
        });
    }

    private void onPageLoad(){
        HashMap<String,String> postdata=new HashMap<>();
        // All values are sent as strings, for example page "2" and size "30".
        postdata.put("page",mCurrentPage+"");
        postdata.put("size",mPagerSize+"");
        postdata.put("userid", DataUtils.getUid(getActivity()));
        // 1281: request succeeded, 1280: request failed
        new Weburl().AsynsPost(HttpUtils.BASE_URL + "/app/all/app_get_sc_tz.php", postdata, 1281, 1280,mHandler);
    }
    private void setData(){
        if(mTzPojoTmps!=null&&mTzPojoTmps.size()>0){
            // The list is cleared only when new items arrived. A page 1 reply with no items leaves
            // the old items on screen.
            if(mCurrentPage==1){
                mTzPojos.clear();
            }
            mTzPojos.addAll(mTzPojoTmps);
            mTzListAdapter.notifyDataSetChanged();
        }
        if(sc_fragment_rc_fresh!=null&&sc_fragment_rc_fresh.isRefreshing())
            sc_fragment_rc_fresh.setRefreshing(false);

        if(sc_fragment_rc!=null){
            // For a 30-item page, a reply of 30 items leaves more to load. A reply of 12 ends
            // loading. A reply of 0, or a failure, ends loading and marks the data as empty.
            if(mTzPojoTmps==null||mTzPojoTmps.size()==0){
                sc_fragment_rc.loadMoreFinish(true, false);
            }else if(mTzPojoTmps.size()<mPagerSize){
                sc_fragment_rc.loadMoreFinish(false, false);
            }else{
                sc_fragment_rc.loadMoreFinish(false, true);
            }
        }
    }
    /**
     * Bound to the main looper, so setData touches views on the UI thread.
     */
    private Handler mHandler=new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1280:
                    // A failed request is handled as an empty page.
                    mTzPojoTmps=new ArrayList<>();
                    setData();
                    break;
                case 1281:
                    try {
                        String key = (String) msg.obj;
                        // If the cast or the parse throws, setData is skipped. The spinner and the
                        // load-more footer then keep their current state.
                        mTzPojoTmps = HtParse.parseTz(key);
                        setData();
                    }catch (Exception e){}
                    break;
                default:
                    break;
            }
        }
    };

}
