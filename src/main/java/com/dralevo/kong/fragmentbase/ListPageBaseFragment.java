/*
 * Inflates the list layout, reads the param and requests page 1 at once. Each swipe-to-refresh
 * resets to page 1 and each load-more bumps mCurrentPage; both go through onPageLoad. Replies
 * arrive on the main-thread mHandler, which parses them with the subclass's parse and hands them
 * to setData. Apart from addPage, setData is the only place mItems changes. Subclasses supply
 * putParams, parse and createAdapter, and the adapter must read mItems because pages are appended
 * to that list in place. Refresh, load-more and fresh all share mCurrentPage, so setData reads
 * each reply against the page that was asked for last.
 */
package com.dralevo.kong.fragmentbase;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONObject;
import com.dralevo.kong.R;
import com.dralevo.kong.listener.BottomSheetOpenListener;
import com.dralevo.kong.listener.HomeFreshListener;
import com.dralevo.kong.listener.IPagerLoadingListener;
import com.dralevo.kong.net.Weburl;
import com.dralevo.kong.pojo.ObjBasePojo;
import com.dralevo.kong.utils.DataUtils;
import com.dralevo.kong.utils.HttpUtils;
import com.dralevo.kong.widget.MyCommentHandle;
import com.dralevo.kong.widget.MyShareHandle;
import com.dralevo.kong.widget.bottomsheet.BottomSheetLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One paged list of a feed, with pull-to-refresh and load-more paging; comments and share open in
 * the host's bottom sheet. A page reads its "param" JSON; subclasses give the feed's path and
 * params, the parser and the adapter over mItems.
 */
public abstract class ListPageBaseFragment<T> extends BackHandleFragment implements BottomSheetOpenListener {
    /**
     * The no-argument form leaves the bottom sheet and loading listener null, so openComment and
     * openShare then pass a null sheet.
     */
    public ListPageBaseFragment() {
    }

    public ListPageBaseFragment(BottomSheetLayout bottomSheetLayout, IPagerLoadingListener iPagerLoadingListener) {
        mBottomSheetLayout = bottomSheetLayout;
        mIPagerLoadingListener = iPagerLoadingListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root view's layout params from the layout file are not
        // resolved against a container.
        View view = inflater.inflate(getLayoutId(), null);
        if (getArguments() != null) {
            mParamJson = getArguments().getString("param");
            // A missing or blank param leaves mParam as the empty object and mCurrentFragment
            // null. putClasses then falls back to its default base class.
            if (mParamJson != null && !"".equalsIgnoreCase(mParamJson.trim())) {
                mParam = JSONObject.parseObject(mParamJson);
                mCurrentFragment = mParam.getString("currentFragment");
            }
        }
        // The views and the adapter must exist before onPageLoad, because setData touches both
        // when the reply arrives.
        initView(view);
        if (mIPagerLoadingListener != null) {
            mIPagerLoadingListener.showLoading();
        }
        // The first request always goes out with mCurrentPage at 1.
        onPageLoad();
        return view;
    }

    private void initView(View view) {
        gx_tab_fragment_rc_fresh = view.findViewById(R.id.gx_tab_fragment_rc_fresh);
        gx_tab_fragment_rc = view.findViewById(R.id.gx_tab_fragment_rc);
        mAdapter = createAdapter();
        gx_tab_fragment_rc.setLayoutManager(new LinearLayoutManager(getActivity()));
        gx_tab_fragment_rc.useDefaultLoadMore();
        gx_tab_fragment_rc.setAdapter(mAdapter);
        gx_tab_fragment_rc_fresh.setColorSchemeResources(R.color.def_loading_circle_color);
        gx_tab_fragment_rc_fresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull asks for page 1 again. setData clears the old items only if the new page
                // is not empty.
                mCurrentPage = 1;
                onPageLoad();
            }
        });
        gx_tab_fragment_rc.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Asks for the next page. For example, after page 2 arrives, mCurrentPage becomes
                // 3 and page=3 is posted.
                mCurrentPage++;
                onPageLoad();
            }
        });
    }

    /**
     * Reloads the first page and tells homeFreshListener when it has arrived.
     */
    public void fresh(HomeFreshListener homeFreshListener) {
        mHomeFreshListener = homeFreshListener;
        mCurrentPage = 1;
        onPageLoad();
    }

    /**
     * Builds the request from userid, page and size (for example page=3, size=10), then adds
     * whatever putParams puts in. The path that putParams returns is appended to BASE_URL, and the
     * reply is posted to mHandler.
     */
    private void onPageLoad() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", DataUtils.getUid(getActivity()));
        params.put("page", "" + mCurrentPage);
        params.put("size", "" + mPagerSize);
        String path = putParams(params);
        new Weburl().AsynsPost(HttpUtils.BASE_URL + path, params, 1281, 1280, mHandler);
    }

    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Only a reply with what 1281 is parsed. Any other what gives an empty page, which
            // adds nothing and ends load-more, just like a short last page.
            mItemTmps = msg.what == 1281 ? parse((String) msg.obj) : new ArrayList<T>();
            setData();
        }
    };

    /**
     * Shows the page that arrived (page 1 replaces the list), then settles the spinners and the
     * load-more footer; a page shorter than mPagerSize is the last.
     */
    private void setData() {
        // A reply can arrive after the fragment has left its activity. In that case nothing is
        // shown and no listener is told.
        if (getActivity() == null) {
            return;
        }
        // On page 1 the old list is cleared only when the new page has items, so an empty
        // first-page reply keeps what was already shown.
        if (mCurrentPage == 1 && mItemTmps.size() > 0) {
            mItems.clear();
        }
        if (mItemTmps.size() > 0) {
            addPage(mItemTmps);
        }
        if (mIPagerLoadingListener != null) {
            mIPagerLoadingListener.hideLoading();
        }
        gx_tab_fragment_rc_fresh.setRefreshing(false);
        // The first argument flags an empty list and the second says whether more may follow. With
        // size 10, a page of 10 keeps load-more on and a page of 7 ends it.
        gx_tab_fragment_rc.loadMoreFinish(mItems.size() == 0, mItemTmps.size() >= mPagerSize);
        // The listener is one-shot. It is nulled after use so that a later load-more does not call
        // afterFresh again.
        if (mHomeFreshListener != null) {
            mHomeFreshListener.afterFresh();
            mHomeFreshListener = null;
        }
    }

    /**
     * The page's layout: it holds the list views of fragment_gx_tab.
     */
    protected int getLayoutId() {
        return R.layout.fragment_gx_tab;
    }

    /**
     * Appends a page to mItems and shows it.
     */
    protected void addPage(List<T> page) {
        mItems.addAll(page);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Puts the feed's own params beside userid, page and size, and returns its path.
     */
    protected abstract String putParams(HashMap<String, String> params);

    /**
     * Puts the param's baseClass (defaultBaseClass when it has none) and subClass.
     */
    protected void putClasses(HashMap<String, String> params, String defaultBaseClass) {
        // When there was no param, mParam is an empty object, so getString returns null and
        // defaultBaseClass is used; subclass is then put as null.
        String baseClass = mParam.getString("baseClass");
        params.put("baseclass", baseClass == null ? defaultBaseClass : baseClass);
        params.put("subclass", mParam.getString("subClass"));
    }

    protected abstract List<T> parse(String json);

    /**
     * The adapter over mItems.
     */
    protected abstract RecyclerView.Adapter createAdapter();

    @Override
    public void openComment(Integer id, String baseClass) {
        // Each call makes a new handle over mBottomSheetLayout, tagged with mCurrentFragment, and
        // opens the comments of item id there.
        new MyCommentHandle(mBottomSheetLayout, getActivity(), mCurrentFragment).initCommentView(id, baseClass);
    }

    @Override
    public void openShare(ObjBasePojo objBasePojo) {
        new MyShareHandle(mBottomSheetLayout, getActivity(), mCurrentFragment).initShareView(objBasePojo);
    }

    protected BottomSheetLayout mBottomSheetLayout;
    private IPagerLoadingListener mIPagerLoadingListener;
    private HomeFreshListener mHomeFreshListener;
    protected JSONObject mParam = new JSONObject();
    /**
     * Set in onCreateView before initView runs, so createAdapter already sees it.
     */
    public String mCurrentFragment;
    /**
     * Adapters made in createAdapter are given this same list, so it is changed in place and never
     * replaced.
     */
    public List<T> mItems = new ArrayList<>();
    /**
     * The page that arrived last, kept so setData can compare its size with mPagerSize.
     */
    private List<T> mItemTmps = new ArrayList<>();
    private SwipeRefreshLayout gx_tab_fragment_rc_fresh;
    private SwipeRecyclerView gx_tab_fragment_rc;
    protected RecyclerView.Adapter mAdapter;
    /**
     * Counts from 1.
     */
    private int mCurrentPage = 1;
    /**
     * Also the threshold for more pages: a page with fewer items ends load-more. A subclass must
     * change it before onCreateView for it to apply to the first request.
     */
    protected int mPagerSize = 10;
}
