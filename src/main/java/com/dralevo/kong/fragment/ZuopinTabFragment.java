/*
 * Shows one user's items of a single content category in a pull-to-refresh, load-more list, with
 * the category and owning screen taken from a JSON "param" argument. onCreateView reads that
 * argument, initView builds the list and adapter for the matching category, and onPageLoad posts a
 * paged request whose success and failure codes come back through mHandler. handleMessage parses
 * the response into that category's page buffer and calls setData, which merges the page into the
 * shown list and settles the refresh and load-more indicators. mCurrentPage is the shared cursor:
 * load-more raises it, pull-to-refresh resets it to 1, and setData clears the list only when it is
 * 1. Comment and share actions on items open bottom sheets in the layout given to the constructor.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONObject;
import com.dralevo.kong.R;
import com.dralevo.kong.adapter.DzhListAdapter;
import com.dralevo.kong.adapter.JinjuListAdapter;
import com.dralevo.kong.adapter.JiongListAdapter;
import com.dralevo.kong.adapter.ShfListAdapter;
import com.dralevo.kong.adapter.SysListAdapter;
import com.dralevo.kong.adapter.XgsListAdapter;
import com.dralevo.kong.fragmentbase.BackHandleFragment;
import com.dralevo.kong.listener.BottomSheetOpenListener;
import com.dralevo.kong.net.Weburl;
import com.dralevo.kong.parse.DzhParse;
import com.dralevo.kong.parse.JinjuParse;
import com.dralevo.kong.parse.JiongParse;
import com.dralevo.kong.parse.ShfParse;
import com.dralevo.kong.parse.SysParse;
import com.dralevo.kong.parse.XgsParse;
import com.dralevo.kong.pojo.DzhPojo;
import com.dralevo.kong.pojo.JinjuPojo;
import com.dralevo.kong.pojo.JiongPojo;
import com.dralevo.kong.pojo.ObjBasePojo;
import com.dralevo.kong.pojo.ShfPojo;
import com.dralevo.kong.pojo.SysMaterPojo;
import com.dralevo.kong.pojo.XgsArticlePojo;
import com.dralevo.kong.utils.AppUtils;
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
 * Holds one list/adapter pair per category, but initView creates only the pairs whose AppUtils
 * constant matches mBaseClass, so any other pair stays null and is only touched under the same
 * category checks.
 */
public class ZuopinTabFragment extends BackHandleFragment {
    /**
     * Category key, compared case-insensitively against AppUtils constants in initView, onPageLoad
     * and setData, and sent to the server as the baseclass parameter.
     */
    private String mBaseClass = "";
    /**
     * Read from the param JSON and handed to every adapter and to the comment and share handles
     * when they are created.
     */
    public String mCurrentFragment = "";
    /**
     * One-based page index sent as the page parameter; setData treats 1 as a fresh load that
     * replaces the list.
     */
    private int mCurrentPage = 1;
    /**
     * Sent as the size parameter and also used as the full-page threshold: a page with fewer items
     * than this is taken to be the last one.
     */
    private int mPagerSize = 10;
    /**
     * Public, so code outside this fragment can reach the list view directly.
     */
    public SwipeRecyclerView zuopin_tab_fragment_rc;
    private SwipeRefreshLayout zuopin_tab_fragment_rc_fresh;
    private JinjuListAdapter mJinjuListAdapter;
    private SysListAdapter mSysListAdapter;
    /**
     * Serves both the JIONG and GX categories, which share one list, one endpoint and one pair of
     * handler codes.
     */
    private JiongListAdapter mPinlunListAdapter;
    private ShfListAdapter mShfListAdapter;
    /**
     * Four separate DzhListAdapter instances, one per DZH category, each bound to its own list so
     * the categories never share rows.
     */
    private DzhListAdapter mCdmDzhListAdapter;
    private DzhListAdapter mRklDzhListAdapter;
    private DzhListAdapter mJzwDzhListAdapter;
    private DzhListAdapter mXhyDzhListAdapter;
    private XgsListAdapter mXgsListAdapter;

    /**
     * The lists without "Tmp" are the ones handed to the adapters and grow across pages; the "Tmp"
     * lists hold only the latest page parsed by mHandler and are replaced on every response.
     */
    private List<JiongPojo> mJiongPojos;
    private List<JiongPojo> mJiongPojoTmps;
    private List<SysMaterPojo> mSysMaterPojos;
    private List<SysMaterPojo> mSysMaterPojoTmps;
    public List<XgsArticlePojo> mXgsArticlePojos;
    private List<XgsArticlePojo> mXgsArticlePojoTmps;
    private List<JinjuPojo> mJinjuPojoTmps;
    private List<JinjuPojo> mJinjuPojos;
    private List<DzhPojo> mCdmPojoTmps;
    private List<ShfPojo> mShfPojoTmps;
    private List<DzhPojo> mRklPojoTmps;
    private List<DzhPojo> mJzwPojoTmps;
    private List<DzhPojo> mXhyPojoTmps;
    private List<DzhPojo> mCdmPojos;
    private List<ShfPojo> mShfPojos;
    private List<DzhPojo> mRklPojos;
    private List<DzhPojo> mJzwPojos;
    private List<DzhPojo> mXhyPojos;
    /**
     * Becomes true only when a non-blank param string is parsed, and is passed to every adapter.
     */
    private boolean mShowMyAction = false;
    /**
     * Both handles are created on first use by mBottomSheetOpenListener and then reused for later
     * opens.
     */
    private MyCommentHandle mMyCommentHandle;
    private MyShareHandle mMyShareHandle;
    private BottomSheetLayout mBottomSheetLayout;


    /**
     * The given layout is the container the comment and share handles draw their sheets into.
     */
    public ZuopinTabFragment(BottomSheetLayout bottomSheetLayout) {
        this.mBottomSheetLayout = bottomSheetLayout;
    }

    // Odd codes carry a successful response, even codes a failed request
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        // Runs on the main looper, so the parsing and setData calls in every case happen on the UI
        // thread. Each case only fills one category's page buffer and then calls setData, which
        // decides from mBaseClass which buffer to read.
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 1281:
                        String strRes = (String) msg.obj;
                        mSysMaterPojoTmps = SysParse.parseSysMastersJsonStr(strRes);
                        setData();
                        break;
                    // A failed request sets the buffer to a new empty list instead of keeping the
                    // previous page, so setData treats it exactly like an empty page and marks the
                    // list as having no data.
                    case 1280:
                        mSysMaterPojoTmps = new ArrayList<>();
                        setData();
                        break;
                    case 1283:
                        String pinlunJson = (String) msg.obj;
                        mJiongPojoTmps = JiongParse.parsePL(pinlunJson);
                        setData();
                        break;
                    case 1282:
                        mJiongPojoTmps = new ArrayList<>();
                        setData();
                        break;
                    case 1299:
                        String shfJson = (String) msg.obj;
                        mShfPojoTmps = ShfParse.parseShf(shfJson);
                        setData();
                        break;
                    case 1298:
                        mShfPojoTmps = new ArrayList<>();
                        setData();
                        break;
                    // The four DZH categories all parse with DzhParse.parsePL, but each code
                    // writes its own buffer, so a response only reaches the category whose request
                    // sent that code.
                    case 1301:
                        String cdmJson = (String) msg.obj;
                        mCdmPojoTmps = DzhParse.parsePL(cdmJson);
                        setData();
                        break;
                    case 1300:
                        mCdmPojoTmps = new ArrayList<>();
                        setData();
                        break;
                    case 1303:
                        String rklJson = (String) msg.obj;
                        mRklPojoTmps = DzhParse.parsePL(rklJson);
                        setData();
                        break;
                    case 1302:
                        mRklPojoTmps = new ArrayList<>();
                        setData();
                        break;
                    case 1305:
                        String jzwJson = (String) msg.obj;
                        mJzwPojoTmps = DzhParse.parsePL(jzwJson);
                        setData();
                        break;
                    case 1304:
                        mJzwPojoTmps = new ArrayList<>();
                        setData();
                        break;
                    case 1313:
                        String xhyJson = (String) msg.obj;
                        mXhyPojoTmps = DzhParse.parsePL(xhyJson);
                        setData();
                        break;
                    case 1312:
                        mXhyPojoTmps = new ArrayList<>();
                        setData();
                        break;
                    case 1315:
                        String jinjuJson = (String) msg.obj;
                        mJinjuPojoTmps = JinjuParse.parsePL(jinjuJson);
                        setData();
                        break;
                    case 1314:
                        mJinjuPojoTmps = new ArrayList<>();
                        setData();
                        break;
                    // Article responses follow the same pattern, with the failure case listed
                    // before the success case.
                    case 1296:
                        mXgsArticlePojoTmps = new ArrayList<>();
                        setData();
                        break;
                    case 1297:
                        String strCsWriter = (String) msg.obj;
                        mXgsArticlePojoTmps = XgsParse.parseJd(strCsWriter);
                        setData();
                        break;

                    default:
                        break;
                }
            } catch (Exception e) {
                // If parsing throws, setData is skipped for that message, so the shown list and
                // both indicators keep their earlier state.
                e.printStackTrace();
            }
        }
    };

    /**
     * Given to every adapter except XgsListAdapter, which is built without it.
     */
    public BottomSheetOpenListener mBottomSheetOpenListener = new BottomSheetOpenListener() {
        @Override
        public void openComment(Integer targetid, String app) {
            // mCurrentFragment is passed in only when the handle is first built, so a later change
            // to that field does not reach an existing handle.
            if (null == mMyCommentHandle) {
                mMyCommentHandle = new MyCommentHandle(mBottomSheetLayout, getActivity(), mCurrentFragment);
            }
            // Forwards the item id and app key unchanged; the handle fills the sheet in
            // mBottomSheetLayout.
            mMyCommentHandle.initCommentView(targetid, app);

        }

        @Override
        public void openShare(ObjBasePojo item) {
            // Same lazy create-once pattern as the comment handle, sharing the same bottom sheet
            // layout.
            if (null == mMyShareHandle) {
                mMyShareHandle = new MyShareHandle(mBottomSheetLayout, getActivity(), mCurrentFragment);
            }
            mMyShareHandle.initShareView(item);
        }
    };


    /**
     * The argument is read before initView because initView picks the adapter from mBaseClass, and
     * the spinner is turned on before onPageLoad so the first page shows as refreshing until
     * setData turns it off.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View zuopinTabView = inflater.inflate(R.layout.fragment_zuopin_tab, null);
        if (getArguments() != null) {
            mParamJson = getArguments().getString("param");
            // A null or whitespace-only param leaves mBaseClass, mCurrentFragment and
            // mShowMyAction at their field defaults.
            if (null != mParamJson && !"".equalsIgnoreCase(mParamJson.trim())) {
                // When a key is absent, fastjson getString returns null, and
                // equalsIgnoreCase(null) is false, so a missing baseClass matches no category
                // later.
                JSONObject paramObj = JSONObject.parseObject(mParamJson);
                mBaseClass = paramObj.getString("baseClass");
                mCurrentFragment = paramObj.getString("currentFragment");
                mShowMyAction = true;
            }
        }
        initView(zuopinTabView);
        if (null != zuopin_tab_fragment_rc_fresh && !zuopin_tab_fragment_rc_fresh.isRefreshing()) {
            zuopin_tab_fragment_rc_fresh.setRefreshing(true);
        }
        // First request, sent with mCurrentPage still at 1.
        onPageLoad();
        return zuopinTabView;
    }

    /**
     * Looks up both views in the inflated fragment layout, then attaches the adapter for the
     * category and wires the load-more and refresh listeners.
     */
    private void initView(View myWebView) {

        zuopin_tab_fragment_rc_fresh = (SwipeRefreshLayout) myWebView.findViewById(R.id.zuopin_tab_fragment_rc_fresh);
        zuopin_tab_fragment_rc = (SwipeRecyclerView) myWebView.findViewById(R.id.zuopin_tab_fragment_rc);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        zuopin_tab_fragment_rc.setLayoutManager(linearLayoutManager);

        // The category checks are independent ifs rather than else-ifs; each creates an empty
        // list, wraps it in its adapter and installs that adapter on the recycler.
        if (AppUtils.SYS_BASE_CLASS_SYS.equalsIgnoreCase(mBaseClass)) {
            mSysMaterPojos = new ArrayList<>();
            mSysListAdapter = new SysListAdapter(getActivity(), mSysMaterPojos, mBottomSheetOpenListener, mCurrentFragment, mShowMyAction);
            zuopin_tab_fragment_rc.setAdapter(mSysListAdapter);
        }
        // JIONG and GX are grouped here, matching the grouped branches in onPageLoad and setData.
        if (AppUtils.JIONG_BASE_CLASS_JIONG.equalsIgnoreCase(mBaseClass) || AppUtils.JIONG_BASE_CLASS_GX.equalsIgnoreCase(mBaseClass)) {
            mJiongPojos = new ArrayList<>();
            mPinlunListAdapter = new JiongListAdapter(getActivity(), mJiongPojos, mBottomSheetOpenListener, mCurrentFragment, mShowMyAction);
            zuopin_tab_fragment_rc.setAdapter(mPinlunListAdapter);
        }
        if (AppUtils.JINJU_BASE_CLASS_JINJU.equalsIgnoreCase(mBaseClass)) {
            mJinjuPojos = new ArrayList<>();
            mJinjuListAdapter = new JinjuListAdapter(getActivity(), mJinjuPojos, mBottomSheetOpenListener, mCurrentFragment, mShowMyAction, false);
            zuopin_tab_fragment_rc.setAdapter(mJinjuListAdapter);
        }
        if (AppUtils.ARTICLE_BASE_CLASS_XGS.equalsIgnoreCase(mBaseClass)) {
            mXgsArticlePojos = new ArrayList<>();
            // This adapter takes no bottom sheet listener, so article rows get no comment or share
            // callbacks from this fragment.
            mXgsListAdapter = new XgsListAdapter(getActivity(), mXgsArticlePojos, mCurrentFragment, mShowMyAction);
            zuopin_tab_fragment_rc.setAdapter(mXgsListAdapter);
        }
        if (AppUtils.SHF_BASE_CLASS_SHF.equalsIgnoreCase(mBaseClass)) {
            mShfPojos = new ArrayList<>();
            mShfListAdapter = new ShfListAdapter(getActivity(), mShfPojos, mBottomSheetOpenListener, mCurrentFragment, mShowMyAction);
            zuopin_tab_fragment_rc.setAdapter(mShfListAdapter);
        }
        if (AppUtils.DZH_BASE_CLASS_DM.equalsIgnoreCase(mBaseClass)) {
            mCdmPojos = new ArrayList<>();
            mCdmDzhListAdapter = new DzhListAdapter(getActivity(), mCdmPojos, mBottomSheetOpenListener, mCurrentFragment, mShowMyAction);
            zuopin_tab_fragment_rc.setAdapter(mCdmDzhListAdapter);
        }
        if (AppUtils.DZH_BASE_CLASS_RKL.equalsIgnoreCase(mBaseClass)) {
            mRklPojos = new ArrayList<>();
            mRklDzhListAdapter = new DzhListAdapter(getActivity(), mRklPojos, mBottomSheetOpenListener, mCurrentFragment, mShowMyAction);
            zuopin_tab_fragment_rc.setAdapter(mRklDzhListAdapter);
        }
        if (AppUtils.DZH_BASE_CLASS_JZW.equalsIgnoreCase(mBaseClass)) {
            mJzwPojos = new ArrayList<>();
            mJzwDzhListAdapter = new DzhListAdapter(getActivity(), mJzwPojos, mBottomSheetOpenListener, mCurrentFragment, mShowMyAction);
            zuopin_tab_fragment_rc.setAdapter(mJzwDzhListAdapter);
        }
        if (AppUtils.DZH_BASE_CLASS_XHY.equalsIgnoreCase(mBaseClass)) {
            mXhyPojos = new ArrayList<>();
            mXhyDzhListAdapter = new DzhListAdapter(getActivity(), mXhyPojos, mBottomSheetOpenListener, mCurrentFragment, mShowMyAction);
            zuopin_tab_fragment_rc.setAdapter(mXhyDzhListAdapter);
        }
        // Installs the library's default load-more footer; its state is later set through
        // loadMoreFinish in setData.
        zuopin_tab_fragment_rc.useDefaultLoadMore();
        zuopin_tab_fragment_rc.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is raised before the request so onPageLoad asks for the next one; after
                // page 1 a load-more requests page 2, and setData appends it because mCurrentPage
                // is no longer 1.
                mCurrentPage += 1;
                onPageLoad();
            }
        });

        zuopin_tab_fragment_rc_fresh.setColorSchemeResources(R.color.def_loading_circle_color);
        zuopin_tab_fragment_rc_fresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Forces the spinner on if the refresh was started without it being shown.
                if (null != zuopin_tab_fragment_rc_fresh && !zuopin_tab_fragment_rc_fresh.isRefreshing()) {
                    zuopin_tab_fragment_rc_fresh.setRefreshing(true);
                }
                // Resetting to 1 makes setData clear the list before adding the new first page,
                // replacing the content rather than appending to it.
                mCurrentPage = 1;
                onPageLoad();
            }
        });
    }

    /**
     * Builds one parameter map shared by every category and posts it to the endpoint for
     * mBaseClass, passing the success and failure codes that handleMessage expects for that
     * category.
     */
    private void onPageLoad() {
        HashMap paramMap = new HashMap<>();
        // The user id comes from DataUtils for the hosting activity, so the request lists that
        // user's items.
        paramMap.put("userid", DataUtils.getUid(getActivity()));
        // Page and size are sent as strings made by concatenation, for example page 2 and size 10
        // become "2" and "10".
        paramMap.put("page", mCurrentPage + "");
        paramMap.put("size", mPagerSize + "");
        paramMap.put("baseclass", mBaseClass);
        // The showmyaction parameter is sent on every request, with its own name as its value.
        paramMap.put("showmyaction", "showmyaction");

        // Each code pair here must match a pair of cases in mHandler, or the response is dropped
        // by the default case and setData never runs.
        if (AppUtils.JIONG_BASE_CLASS_GX.equalsIgnoreCase(mBaseClass) || AppUtils.JIONG_BASE_CLASS_JIONG.equalsIgnoreCase(mBaseClass)) {
            String url = HttpUtils.BASE_URL + "/app/jiong/app_get_user_jiong.php";
            new Weburl().AsynsPost(url, paramMap, 1283, 1282, mHandler);
        }
        if (AppUtils.SYS_BASE_CLASS_SYS.equalsIgnoreCase(mBaseClass)) {
            String url = HttpUtils.BASE_URL + "/app/sys/app_get_user_sys.php";
            new Weburl().AsynsPost(url, paramMap, 1281, 1280, mHandler);
        }
        if (AppUtils.JINJU_BASE_CLASS_JINJU.equalsIgnoreCase(mBaseClass)) {
            String url = HttpUtils.BASE_URL + "/app/jinju/app_get_user_jinju.php";
            new Weburl().AsynsPost(url, paramMap, 1315, 1314, mHandler);
        }
        if (AppUtils.ARTICLE_BASE_CLASS_XGS.equalsIgnoreCase(mBaseClass)) {
            String url = HttpUtils.BASE_URL + "/app/article/article_get_user_article.php";
            new Weburl().AsynsPost(url, paramMap, 1297, 1296, mHandler);
        }
        if (AppUtils.SHF_BASE_CLASS_SHF.equalsIgnoreCase(mBaseClass)) {
            String url = HttpUtils.BASE_URL + "/app/shf/app_get_user_shf.php";
            new Weburl().AsynsPost(url, paramMap, 1299, 1298, mHandler);
        }

        // The four DZH branches post to the same endpoint and differ only in the baseclass value
        // in the map and in their handler codes, which keep each response in its own buffer.
        if (AppUtils.DZH_BASE_CLASS_DM.equalsIgnoreCase(mBaseClass)) {
            String url = HttpUtils.BASE_URL + "/app/dzh/app_get_user_dzh.php";
            new Weburl().AsynsPost(url, paramMap, 1301, 1300, mHandler);
        }
        if (AppUtils.DZH_BASE_CLASS_RKL.equalsIgnoreCase(mBaseClass)) {
            String url = HttpUtils.BASE_URL + "/app/dzh/app_get_user_dzh.php";
            new Weburl().AsynsPost(url, paramMap, 1303, 1302, mHandler);
        }
        if (AppUtils.DZH_BASE_CLASS_JZW.equalsIgnoreCase(mBaseClass)) {
            String url = HttpUtils.BASE_URL + "/app/dzh/app_get_user_dzh.php";
            new Weburl().AsynsPost(url, paramMap, 1305, 1304, mHandler);
        }
        if (AppUtils.DZH_BASE_CLASS_XHY.equalsIgnoreCase(mBaseClass)) {
            String url = HttpUtils.BASE_URL + "/app/dzh/app_get_user_dzh.php";
            new Weburl().AsynsPost(url, paramMap, 1313, 1312, mHandler);
        }
    }

    /**
     * Every category branch has the same shape: merge the page buffer into the shown list, stop
     * the refresh spinner, then set the load-more footer from the page size.
     */
    private void setData() {
        if (AppUtils.JIONG_BASE_CLASS_JIONG.equalsIgnoreCase(mBaseClass) || AppUtils.JIONG_BASE_CLASS_GX.equalsIgnoreCase(mBaseClass)) {
            // A null or empty page leaves the shown list untouched even on page 1, so a refresh
            // that returns nothing keeps the items already on screen.
            if (null != mJiongPojoTmps && mJiongPojoTmps.size() > 0) {
                if (mCurrentPage == 1) {
                    mJiongPojos.clear();
                }
                mJiongPojos.addAll(mJiongPojoTmps);
                mPinlunListAdapter.notifyDataSetChanged();
            }
            // The spinner is stopped whether or not the page held any data.
            if (null != zuopin_tab_fragment_rc_fresh && zuopin_tab_fragment_rc_fresh.isRefreshing()) {
                zuopin_tab_fragment_rc_fresh.setRefreshing(false);
            }

            // loadMoreFinish takes (dataEmpty, hasMore): with a page size of 10, a page of 7 gives
            // (false, false), meaning data but no more pages; a page of 10 gives (false, true), so
            // load-more may fire again; an empty or failed page gives (true, false).
            if (null != zuopin_tab_fragment_rc) {
                if (null != mJiongPojoTmps && mJiongPojoTmps.size() != 0) {
                    if (mJiongPojoTmps.size() < mPagerSize) {
                        zuopin_tab_fragment_rc.loadMoreFinish(false, false);
                    } else {
                        zuopin_tab_fragment_rc.loadMoreFinish(false, true);
                    }
                } else {
                    zuopin_tab_fragment_rc.loadMoreFinish(true, false);
                }
            }
        }
        // Same merge and footer steps as the JIONG branch, applied to the SYS buffer, list and
        // adapter.
        if (AppUtils.SYS_BASE_CLASS_SYS.equalsIgnoreCase(mBaseClass)) {
            if (null != mSysMaterPojoTmps && mSysMaterPojoTmps.size() > 0) {
                if (mCurrentPage == 1) {
                    mSysMaterPojos.clear();
                }
                mSysMaterPojos.addAll(mSysMaterPojoTmps);
                mSysListAdapter.notifyDataSetChanged();
            }
            if (null != zuopin_tab_fragment_rc_fresh && zuopin_tab_fragment_rc_fresh.isRefreshing()) {
                zuopin_tab_fragment_rc_fresh.setRefreshing(false);
            }

            if (null != zuopin_tab_fragment_rc) {
                if (null != mSysMaterPojoTmps && mSysMaterPojoTmps.size() != 0) {
                    if (mSysMaterPojoTmps.size() < mPagerSize) {
                        zuopin_tab_fragment_rc.loadMoreFinish(false, false);
                    } else {
                        zuopin_tab_fragment_rc.loadMoreFinish(false, true);
                    }
                } else {
                    zuopin_tab_fragment_rc.loadMoreFinish(true, false);
                }
            }
        }
        // Same steps for the JINJU category; its adapter was built with an extra boolean argument
        // in initView.
        if (AppUtils.JINJU_BASE_CLASS_JINJU.equalsIgnoreCase(mBaseClass)) {

            if (null != mJinjuPojoTmps && mJinjuPojoTmps.size() > 0) {
                if (mCurrentPage == 1) {
                    mJinjuPojos.clear();
                }
                mJinjuPojos.addAll(mJinjuPojoTmps);
                mJinjuListAdapter.notifyDataSetChanged();
            }
            if (null != zuopin_tab_fragment_rc_fresh && zuopin_tab_fragment_rc_fresh.isRefreshing()) {
                zuopin_tab_fragment_rc_fresh.setRefreshing(false);
            }

            if (null != zuopin_tab_fragment_rc) {
                if (null != mJinjuPojoTmps && mJinjuPojoTmps.size() != 0) {
                    if (mJinjuPojoTmps.size() < mPagerSize) {
                        zuopin_tab_fragment_rc.loadMoreFinish(false, false);
                    } else {
                        zuopin_tab_fragment_rc.loadMoreFinish(false, true);
                    }
                } else {
                    zuopin_tab_fragment_rc.loadMoreFinish(true, false);
                }
            }
        }
        // Same steps for articles; mXgsArticlePojos is public, so outside code can read the list
        // this branch fills.
        if (AppUtils.ARTICLE_BASE_CLASS_XGS.equalsIgnoreCase(mBaseClass)) {
            if (null != mXgsArticlePojoTmps && mXgsArticlePojoTmps.size() > 0) {
                if (mCurrentPage == 1) {
                    mXgsArticlePojos.clear();
                }
                mXgsArticlePojos.addAll(mXgsArticlePojoTmps);
                mXgsListAdapter.notifyDataSetChanged();
            }
            if (null != zuopin_tab_fragment_rc_fresh && zuopin_tab_fragment_rc_fresh.isRefreshing()) {
                zuopin_tab_fragment_rc_fresh.setRefreshing(false);
            }

            if (null != zuopin_tab_fragment_rc) {
                if (null != mXgsArticlePojoTmps && mXgsArticlePojoTmps.size() != 0) {
                    if (mXgsArticlePojoTmps.size() < mPagerSize) {
                        zuopin_tab_fragment_rc.loadMoreFinish(false, false);
                    } else {
                        zuopin_tab_fragment_rc.loadMoreFinish(false, true);
                    }
                } else {
                    zuopin_tab_fragment_rc.loadMoreFinish(true, false);
                }
            }
        }
        // Same steps for the SHF category.
        if (AppUtils.SHF_BASE_CLASS_SHF.equalsIgnoreCase(mBaseClass)) {
            if (null != mShfPojoTmps && mShfPojoTmps.size() > 0) {
                if (mCurrentPage == 1) {
                    mShfPojos.clear();
                }
                mShfPojos.addAll(mShfPojoTmps);
                mShfListAdapter.notifyDataSetChanged();
            }
            if (null != zuopin_tab_fragment_rc_fresh && zuopin_tab_fragment_rc_fresh.isRefreshing()) {
                zuopin_tab_fragment_rc_fresh.setRefreshing(false);
            }

            if (null != zuopin_tab_fragment_rc) {
                if (null != mShfPojoTmps && mShfPojoTmps.size() != 0) {
                    if (mShfPojoTmps.size() < mPagerSize) {
                        zuopin_tab_fragment_rc.loadMoreFinish(false, false);
                    } else {
                        zuopin_tab_fragment_rc.loadMoreFinish(false, true);
                    }
                } else {
                    zuopin_tab_fragment_rc.loadMoreFinish(true, false);
                }
            }
        }
        // The four DZH branches that follow differ only in which buffer, list and adapter they
        // use.
        if (AppUtils.DZH_BASE_CLASS_DM.equalsIgnoreCase(mBaseClass)) {
            if (null != mCdmPojoTmps && mCdmPojoTmps.size() > 0) {
                if (mCurrentPage == 1) {
                    mCdmPojos.clear();
                }
                mCdmPojos.addAll(mCdmPojoTmps);
                mCdmDzhListAdapter.notifyDataSetChanged();
            }
            if (null != zuopin_tab_fragment_rc_fresh && zuopin_tab_fragment_rc_fresh.isRefreshing()) {
                zuopin_tab_fragment_rc_fresh.setRefreshing(false);
            }

            if (null != zuopin_tab_fragment_rc) {
                if (null != mCdmPojoTmps && mCdmPojoTmps.size() != 0) {
                    if (mCdmPojoTmps.size() < mPagerSize) {
                        zuopin_tab_fragment_rc.loadMoreFinish(false, false);
                    } else {
                        zuopin_tab_fragment_rc.loadMoreFinish(false, true);
                    }
                } else {
                    zuopin_tab_fragment_rc.loadMoreFinish(true, false);
                }
            }
        }
        // RKL branch, reading the buffer filled by codes 1303 and 1302.
        if (AppUtils.DZH_BASE_CLASS_RKL.equalsIgnoreCase(mBaseClass)) {
            if (null != mRklPojoTmps && mRklPojoTmps.size() > 0) {
                if (mCurrentPage == 1) {
                    mRklPojos.clear();
                }
                mRklPojos.addAll(mRklPojoTmps);
                mRklDzhListAdapter.notifyDataSetChanged();
            }
            if (null != zuopin_tab_fragment_rc_fresh && zuopin_tab_fragment_rc_fresh.isRefreshing()) {
                zuopin_tab_fragment_rc_fresh.setRefreshing(false);
            }

            if (null != zuopin_tab_fragment_rc) {
                if (null != mRklPojoTmps && mRklPojoTmps.size() != 0) {
                    if (mRklPojoTmps.size() < mPagerSize) {
                        zuopin_tab_fragment_rc.loadMoreFinish(false, false);
                    } else {
                        zuopin_tab_fragment_rc.loadMoreFinish(false, true);
                    }
                } else {
                    zuopin_tab_fragment_rc.loadMoreFinish(true, false);
                }
            }
        }
        // JZW branch, reading the buffer filled by codes 1305 and 1304.
        if (AppUtils.DZH_BASE_CLASS_JZW.equalsIgnoreCase(mBaseClass)) {
            if (null != mJzwPojoTmps && mJzwPojoTmps.size() > 0) {
                if (mCurrentPage == 1) {
                    mJzwPojos.clear();
                }
                mJzwPojos.addAll(mJzwPojoTmps);
                mJzwDzhListAdapter.notifyDataSetChanged();
            }
            if (null != zuopin_tab_fragment_rc_fresh && zuopin_tab_fragment_rc_fresh.isRefreshing()) {
                zuopin_tab_fragment_rc_fresh.setRefreshing(false);
            }

            if (null != zuopin_tab_fragment_rc) {
                if (null != mJzwPojoTmps && mJzwPojoTmps.size() != 0) {
                    if (mJzwPojoTmps.size() < mPagerSize) {
                        zuopin_tab_fragment_rc.loadMoreFinish(false, false);
                    } else {
                        zuopin_tab_fragment_rc.loadMoreFinish(false, true);
                    }
                } else {
                    zuopin_tab_fragment_rc.loadMoreFinish(true, false);
                }
            }
        }
        // XHY branch, reading the buffer filled by codes 1313 and 1312.
        if (AppUtils.DZH_BASE_CLASS_XHY.equalsIgnoreCase(mBaseClass)) {
            if (null != mXhyPojoTmps && mXhyPojoTmps.size() > 0) {
                if (mCurrentPage == 1) {
                    mXhyPojos.clear();
                }
                mXhyPojos.addAll(mXhyPojoTmps);
                mXhyDzhListAdapter.notifyDataSetChanged();
            }
            if (null != zuopin_tab_fragment_rc_fresh && zuopin_tab_fragment_rc_fresh.isRefreshing()) {
                zuopin_tab_fragment_rc_fresh.setRefreshing(false);
            }

            if (null != zuopin_tab_fragment_rc) {
                if (null != mXhyPojoTmps && mXhyPojoTmps.size() != 0) {
                    if (mXhyPojoTmps.size() < mPagerSize) {
                        zuopin_tab_fragment_rc.loadMoreFinish(false, false);
                    } else {
                        zuopin_tab_fragment_rc.loadMoreFinish(false, true);
                    }
                } else {
                    zuopin_tab_fragment_rc.loadMoreFinish(true, false);
                }
            }
        }

    }

    /**
     * Returns false for every back press; the fragment keeps no back-navigation state of its own.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }
}
