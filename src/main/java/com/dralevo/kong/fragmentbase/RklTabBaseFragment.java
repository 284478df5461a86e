/*
 * Fills in ListPageBaseFragment's three hooks for riddle lists. putParams adds baseclass
 * (DZH_BASE_CLASS_RKL when the param has none) and subclass, and returns the dzh path. parse turns
 * the reply into DzhPojo with DzhParse.parsePL. createAdapter wraps mItems in a DzhListAdapter
 * that reports comment and share requests back to this fragment.
 */
package com.dralevo.kong.fragmentbase;

import androidx.recyclerview.widget.RecyclerView;

import com.dralevo.kong.adapter.DzhListAdapter;
import com.dralevo.kong.parse.DzhParse;
import com.dralevo.kong.pojo.DzhPojo;
import com.dralevo.kong.utils.AppUtils;
import com.dralevo.kong.widget.bottomsheet.BottomSheetLayout;

import java.util.HashMap;
import java.util.List;

/**
 * One page of riddles of the param's baseClass (rkl, cdm, jzw or xhy) and subClass, shown by
 * DzhListAdapter.
 */
public abstract class RklTabBaseFragment extends ListPageBaseFragment<DzhPojo> {
    public RklTabBaseFragment(BottomSheetLayout bottomSheetLayout) {
        super(bottomSheetLayout, null);
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new DzhListAdapter(getActivity(), mItems, this, mCurrentFragment, false);
    }

    @Override
    protected String putParams(HashMap<String, String> params) {
        putClasses(params, AppUtils.DZH_BASE_CLASS_RKL);
        return "/app/dzh/app_get_dzh.php";
    }

    @Override
    protected List<DzhPojo> parse(String json) {
        return DzhParse.parsePL(json);
    }
}
