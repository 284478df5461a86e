/*
 * One pager page listing jokes from app_get_jiong.php. The base page drives the requests. This
 * class supplies the endpoint and the classes to ask for, parses the reply with JiongParse and
 * passes each new page to JiongListAdapter.
 */
package com.dralevo.kong.fragmentbase;

import androidx.recyclerview.widget.RecyclerView;

import com.dralevo.kong.adapter.JiongListAdapter;
import com.dralevo.kong.listener.IPagerLoadingListener;
import com.dralevo.kong.parse.JiongParse;
import com.dralevo.kong.pojo.JiongPojo;
import com.dralevo.kong.utils.AppUtils;
import com.dralevo.kong.widget.bottomsheet.BottomSheetLayout;

import java.util.HashMap;
import java.util.List;

/**
 * One page of jokes of the param's baseClass (gx when it has none) and subClass, shown by
 * JiongListAdapter.
 */
public abstract class GxTabBaseFragment extends ListPageBaseFragment<JiongPojo> {
    /**
     * The host's shared sheet and loading listener are passed to the base page, so this page owns
     * neither.
     */
    public GxTabBaseFragment(BottomSheetLayout bottomSheetLayout, IPagerLoadingListener iPagerLoadingListener) {
        super(bottomSheetLayout, iPagerLoadingListener);
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new JiongListAdapter(getActivity(), mItems, this, mCurrentFragment, false);
    }

    @Override
    protected String putParams(HashMap<String, String> params) {
        // putClasses takes baseClass and subClass from the param, with gx as the base class when
        // the param has none.
        putClasses(params, AppUtils.JIONG_BASE_CLASS_GX);
        return "/app/jiong/app_get_jiong.php";
    }

    @Override
    protected List<JiongPojo> parse(String json) {
        // The reply is parsed into a list of joke items.
        return JiongParse.parsePL(json);
    }

    /**
     * New items go through the adapter's own update rather than the base page's default.
     */
    @Override
    protected void addPage(List<JiongPojo> page) {
        ((JiongListAdapter) mAdapter).customNotifyDataSetChanged(page);
    }
}
