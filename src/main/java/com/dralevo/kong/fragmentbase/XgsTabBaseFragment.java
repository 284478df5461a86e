/*
 * Fills in ListPageBaseFragment's hooks for articles. baseclass, subclass and sorting are copied
 * straight from the param with no default, and replies are parsed by XgsParse.parseJd.
 * XgsListAdapter shows mItems and, unlike the other list pages, is not given this fragment. Only
 * the no-argument constructor exists here, so the bottom sheet and loading listener are left
 * unset.
 */
package com.dralevo.kong.fragmentbase;

import androidx.recyclerview.widget.RecyclerView;

import com.dralevo.kong.adapter.XgsListAdapter;
import com.dralevo.kong.parse.XgsParse;
import com.dralevo.kong.pojo.XgsArticlePojo;

import java.util.HashMap;
import java.util.List;

/**
 * One page of articles of the param's baseClass, subClass and sorting, shown by XgsListAdapter.
 */
public abstract class XgsTabBaseFragment extends ListPageBaseFragment<XgsArticlePojo> {

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new XgsListAdapter(getActivity(), mItems, mCurrentFragment, false);
    }

    @Override
    protected String putParams(HashMap<String, String> params) {
        params.put("baseclass", mParam.getString("baseClass"));
        params.put("subclass", mParam.getString("subClass"));
        params.put("sorting", mParam.getString("sorting"));
        return "/app/article/app_get_article.php";
    }

    @Override
    protected List<XgsArticlePojo> parse(String json) {
        return XgsParse.parseJd(json);
    }
}
