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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONObject;
import com.dralevo.kong.R;
import com.dralevo.kong.adapter.JiongListAdapter;
import com.dralevo.kong.listener.BottomSheetOpenListener;
import com.dralevo.kong.listener.HomeFreshListener;
import com.dralevo.kong.listener.IPagerLoadingListener;
import com.dralevo.kong.net.Weburl;
import com.dralevo.kong.parse.JiongParse;
import com.dralevo.kong.pojo.JiongPojo;
import com.dralevo.kong.pojo.ObjBasePojo;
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
 * One page of gx jokes of one sub-class, with pull-to-refresh and load-more paging; comments and
 * share open in the host's bottom sheet.
 */
public abstract class GxTabBaseFragment extends BackHandleFragment implements BottomSheetOpenListener {
    public GxTabBaseFragment(BottomSheetLayout bottomSheetLayout, IPagerLoadingListener iPagerLoadingListener) {
        mBottomSheetLayout = bottomSheetLayout;
        mIPagerLoadingListener = iPagerLoadingListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gx_tab, null);
        if (getArguments() != null) {
            mParamJson = getArguments().getString("param");
            if (mParamJson != null && !"".equalsIgnoreCase(mParamJson.trim())) {
                JSONObject jsonObject = JSONObject.parseObject(mParamJson);
                mSubClass = jsonObject.getString("subClass");
                mCurrentFragment = jsonObject.getString("currentFragment");
            }
        }
        initView(view);
        mIPagerLoadingListener.showLoading();
        onPageLoad();
        return view;
    }

    private void initView(View view) {
        gx_tab_fragment_rc_fresh = view.findViewById(R.id.gx_tab_fragment_rc_fresh);
        gx_tab_fragment_rc = view.findViewById(R.id.gx_tab_fragment_rc);
        mJiongListAdapter = new JiongListAdapter(getActivity(), mJiongPojos, this, mCurrentFragment, false);
        gx_tab_fragment_rc.setLayoutManager(new LinearLayoutManager(getActivity()));
        gx_tab_fragment_rc.useDefaultLoadMore();
        gx_tab_fragment_rc.setAdapter(mJiongListAdapter);
        gx_tab_fragment_rc_fresh.setColorSchemeResources(R.color.def_loading_circle_color);
        gx_tab_fragment_rc_fresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mCurrentPage = 1;
                onPageLoad();
            }
        });
        gx_tab_fragment_rc.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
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

    private void onPageLoad() {
        HashMap params = new HashMap<>();
        params.put("userid", DataUtils.getUid(getActivity()));
        params.put("baseclass", AppUtils.JIONG_BASE_CLASS_GX);
        params.put("subclass", mSubClass);
        params.put("page", "" + mCurrentPage);
        params.put("size", "" + mPagerSize);
        new Weburl().AsynsPost(HttpUtils.BASE_URL + "/app/jiong/app_get_jiong.php", params, 1281, 1280, mHandler);
    }

    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            mJiongPojoTmps = msg.what == 1281 ? JiongParse.parsePL((String) msg.obj) : new ArrayList<JiongPojo>();
            setData();
        }
    };

    /**
     * Shows the page that arrived (page 1 replaces the list), then settles the spinners and the
     * load-more footer; a page shorter than mPagerSize is the last.
     */
    private void setData() {
        if (getActivity() == null) {
            return;
        }
        if (mCurrentPage == 1 && mJiongPojoTmps.size() > 0) {
            mJiongPojos.clear();
        }
        if (mJiongPojoTmps.size() > 0) {
            mJiongListAdapter.customNotifyDataSetChanged(mJiongPojoTmps);
        }
        mIPagerLoadingListener.hideLoading();
        gx_tab_fragment_rc_fresh.setRefreshing(false);
        gx_tab_fragment_rc.loadMoreFinish(mJiongPojos.size() == 0, mJiongPojoTmps.size() >= mPagerSize);
        if (mHomeFreshListener != null) {
            mHomeFreshListener.afterFresh();
            mHomeFreshListener = null;
        }
    }

    @Override
    public void openComment(Integer id, String baseClass) {
        new MyCommentHandle(mBottomSheetLayout, getActivity(), mCurrentFragment).initCommentView(id, baseClass);
    }

    @Override
    public void openShare(ObjBasePojo objBasePojo) {
        new MyShareHandle(mBottomSheetLayout, getActivity(), mCurrentFragment).initShareView(objBasePojo);
    }

    private BottomSheetLayout mBottomSheetLayout;
    private IPagerLoadingListener mIPagerLoadingListener;
    private HomeFreshListener mHomeFreshListener;
    private String mSubClass;
    public String mCurrentFragment;
    public List<JiongPojo> mJiongPojos = new ArrayList<>();
    private List<JiongPojo> mJiongPojoTmps = new ArrayList<>();
    private SwipeRefreshLayout gx_tab_fragment_rc_fresh;
    private SwipeRecyclerView gx_tab_fragment_rc;
    private JiongListAdapter mJiongListAdapter;
    private int mCurrentPage = 1;
    private int mPagerSize = 10;
}
