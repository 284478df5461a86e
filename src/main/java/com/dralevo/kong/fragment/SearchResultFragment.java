/*
 * Shows paged search results for one keyword in a two-column staggered grid, and lets the user
 * start a new search from its header. The keyword arrives in the "param" JSON argument.
 * onCreateView reads it, builds the views and requests page 1. Each request goes out through
 * onPageLoad, and the reply arrives on mHandler on the main thread, which passes the batch to
 * setData. Pull-to-refresh resets mCurrentPage to 1 and load-more increments it; setData uses that
 * page number and the batch size to decide whether to replace the list and whether more pages
 * remain.
 */
package com.dralevo.kong.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONObject;
import com.dralevo.kong.R;
import com.dralevo.kong.activitybase.MainBaseActivity;
import com.dralevo.kong.adapter.TzListAdapter;
import com.dralevo.kong.db.DBManager_search_his;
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
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class SearchResultFragment extends BackHandleFragment {
    private View search_result_fragment_head_search_v;
    /**
     * Search term sent with every request; stays null when the "param" argument is missing or
     * blank.
     */
    public String mKeyword;
    private View search_result_fragment_head_back_v;
    private EditText search_result_fragment_head_search_et;
    private SwipeRecyclerView search_result_fragment_rc;
    private SwipeRefreshLayout search_result_fragment_rc_fresh;
    /**
     * Page index starting at 1, sent as "page"; reset to 1 on refresh and incremented before each
     * load-more request.
     */
    private int mCurrentPage = 1;
    /**
     * Page size sent as "size"; a batch smaller than this tells setData that no further pages
     * exist.
     */
    private int mPagerSize = 12;
    private TzListAdapter mTzListAdapter;
    /**
     * Backing list given to the adapter; it is cleared only when page 1 returns a non-empty batch.
     */
    private List<TzPojo> mTzPojos;
    /**
     * Latest batch from the server, replaced on each reply; the failure code is turned into an
     * empty list here.
     */
    private List<TzPojo> mTzPojoTmps;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_result, container, false);
        if (getArguments() != null) {
            mParamJson = getArguments().getString("param");
            // A blank or whitespace-only argument is skipped, so mKeyword keeps its null default.
            if (mParamJson != null && !"".equalsIgnoreCase(mParamJson.trim())) {
                JSONObject jsonObject = JSONObject.parseObject(mParamJson);
                mKeyword = jsonObject.getString("keyword");
            }
        } else {
            mParamJson = null;
        }
        initView(view);
        // Shows the spinner for the first load; setData turns it off when the reply arrives.
        if (search_result_fragment_rc_fresh != null && !search_result_fragment_rc_fresh.isRefreshing()) {
            search_result_fragment_rc_fresh.setRefreshing(true);
        }
        onPageLoad();
        return view;
    }

    private void initView(View view) {
        search_result_fragment_head_search_v = view.findViewById(R.id.search_result_fragment_head_search_v);
        search_result_fragment_head_back_v =  view.findViewById(R.id.search_result_fragment_head_back_v);
        search_result_fragment_head_back_v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScreenUtils.dokeyback();
            }
        });
        search_result_fragment_head_search_et =  view.findViewById(R.id.search_result_fragment_head_search_et);
        if (mKeyword != null && !"".equalsIgnoreCase(mKeyword)) {
            search_result_fragment_head_search_et.setText(mKeyword);
        }
        search_result_fragment_head_search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Send, Search or a hardware Enter start a search. Every action is consumed
                // because the method always returns true.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    search_result_fragment_head_search_et.clearFocus();
                    String input = DataUtils.getEditText(search_result_fragment_head_search_et);
                    if (input == null || "".equals(input.trim())) {
                        Toast toast = Toast.makeText(getActivity(), "请输入搜索关键字", Toast.LENGTH_SHORT);
                        toast.show();
                        return true;
                    }
                    // History stores the trimmed text, while the new fragment's "keyword" gets the
                    // input as typed.
                    DBManager_search_his dbManager_search_his = new DBManager_search_his(getActivity());
                    dbManager_search_his.add(input.trim());
                    ScreenUtils.hideKeyboard(getActivity(), search_result_fragment_head_search_et);

                    MainBaseActivity main = (MainBaseActivity) getActivity();
                    JSONObject param = new JSONObject();
                    param.put("from", MainBaseActivity.SEARCH_RESULT_FRAGMENT);
                    // The millisecond timestamp makes each param string differ, even when the same
                    // keyword is searched twice.
                    long timestamp = new Date().getTime();
                    param.put("time", "" + timestamp);
                    param.put("keyword", input);
                    // Opens another result fragment for the new keyword instead of reloading this
                    // one, so mKeyword here stays unchanged.
                    main.switchFragment(main.SEARCH_RESULT_FRAGMENT, param.toJSONString(), true, R.anim.slide_right_in, R.anim.slide_left_out, null);
                }
                return true;
            }
        });

        // Same flow as the keyboard action, except that focus is not cleared and the keyboard is
        // not hidden.
        search_result_fragment_head_search_v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String input = DataUtils.getEditText(search_result_fragment_head_search_et);
                if (input == null || "".equals(input.trim())) {
                    Toast toast = Toast.makeText(getActivity(), "请输入搜索关键字", Toast.LENGTH_SHORT);
                    toast.show();
                    return;
                }
                DBManager_search_his dbManager_search_his = new DBManager_search_his(getActivity());
                dbManager_search_his.add(input.trim());

                MainBaseActivity main = (MainBaseActivity) getActivity();
                JSONObject param = new JSONObject();
                param.put("from", MainBaseActivity.SEARCH_RESULT_FRAGMENT);
                long timestamp = new Date().getTime();
                param.put("time", "" + timestamp);
                param.put("keyword", input);
                main.switchFragment(main.SEARCH_RESULT_FRAGMENT, param.toJSONString(), true, R.anim.slide_right_in, R.anim.slide_left_out, null);
            }
        });

        search_result_fragment_rc_fresh =  view.findViewById(R.id.search_result_fragment_rc_fresh);
        search_result_fragment_rc =  view.findViewById(R.id.search_result_fragment_rc);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        search_result_fragment_rc.setLayoutManager(staggeredGridLayoutManager);
        mTzPojos = new ArrayList<TzPojo>();
        mTzListAdapter = new TzListAdapter(getActivity(), mTzPojos, MainBaseActivity.SEARCH_RESULT_FRAGMENT, "ht");
        int itemPadding = (int) getActivity().getBaseContext().getResources().getDimension(R.dimen.item_tz_top_bottom_margin);
        // No top padding is set; the decoration below adds the spacing between items.
        search_result_fragment_rc.setPadding(itemPadding, 0, itemPadding, itemPadding);
        search_result_fragment_rc.addItemDecoration(new SpacesItemDecoration(itemPadding));// 添加间距。
        search_result_fragment_rc.setAdapter(mTzListAdapter);
        // 设置默认加载更多样式
        search_result_fragment_rc.useDefaultLoadMore();
        search_result_fragment_rc.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request, so setData treats the reply as a later
                // page and does not clear the list.
                mCurrentPage++;
                onPageLoad();
            }
        });
        search_result_fragment_rc_fresh.setColorSchemeResources(R.color.def_loading_circle_color);
        search_result_fragment_rc_fresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Makes sure the spinner shows during the reload; setData hides it again.
                if (search_result_fragment_rc_fresh != null && !search_result_fragment_rc_fresh.isRefreshing()) {
                    search_result_fragment_rc_fresh.setRefreshing(true);
                }
                // Going back to page 1 makes setData replace the existing items with the new
                // batch.
                mCurrentPage = 1;
                onPageLoad();
            }
        });
    }

    private void onPageLoad() {
        HashMap params = new HashMap();
        params.put("page", "" + mCurrentPage);
        params.put("size", "" + mPagerSize);
        params.put("keyword", mKeyword);
        params.put("userid", DataUtils.getUid(getActivity()));
        Weburl weburl = new Weburl();
        // mHandler treats what code 1281 as a reply carrying the body string and 1280 as a reply
        // with no results.
        weburl.AsynsPost(HttpUtils.BASE_URL + "/app/all/app_get_search_tz.php", params, 1281, 1280, mHandler);
    }

    /**
     * Bound to the main looper, so setData and every view update it makes run on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1280:
                    // A failed request becomes an empty batch, so the spinner still stops and
                    // load-more is closed.
                    mTzPojoTmps = new ArrayList<>();
                    setData();
                    break;
                case 1281:
                    try {
                        String data = (String) msg.obj;
                        // If parsing throws, setData is skipped, so the list, spinner and
                        // load-more state stay as they were.
                        mTzPojoTmps = HtParse.parseTz(data);
                        setData();
                    } catch (Exception ex) {
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void setData() {
        // An empty or null batch leaves the list untouched, even on page 1.
        if (mTzPojoTmps != null && mTzPojoTmps.size() > 0) {
            if (mCurrentPage == 1) {
                mTzPojos.clear();
            }
            mTzListAdapter.customNotifyDataSetChanged(mTzPojoTmps);
        }
        if (search_result_fragment_rc_fresh != null && search_result_fragment_rc_fresh.isRefreshing()) {
            search_result_fragment_rc_fresh.setRefreshing(false);
        }
        if (search_result_fragment_rc != null) {
            // loadMoreFinish(dataEmpty, hasMore): an empty batch gives (true, false). With page
            // size 12, a batch of 7 gives (false, false), so there are no more pages, and a batch
            // of 12 gives (false, true).
            if (mTzPojoTmps == null || mTzPojoTmps.size() == 0) {
                search_result_fragment_rc.loadMoreFinish(true, false);
            } else {
                if (mTzPojoTmps.size() < mPagerSize) {
                    search_result_fragment_rc.loadMoreFinish(false, false);
                } else {
                    search_result_fragment_rc.loadMoreFinish(false, true);
                }
            }
        }
    }
}
