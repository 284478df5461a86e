/*
 * Fills in ListPageBaseFragment's hooks for shf posts. Every request carries the fixed
 * SHF_BASE_CLASS_SHF plus the param's type. Replies are parsed by ShfParse.parseShf, and
 * ShfListAdapter shows mItems with this fragment as its comment and share opener.
 */
package com.dralevo.kong.fragmentbase;

import androidx.recyclerview.widget.RecyclerView;

import com.dralevo.kong.adapter.ShfListAdapter;
import com.dralevo.kong.parse.ShfParse;
import com.dralevo.kong.pojo.ShfPojo;
import com.dralevo.kong.utils.AppUtils;
import com.dralevo.kong.widget.bottomsheet.BottomSheetLayout;

import java.util.HashMap;
import java.util.List;

/**
 * One page of shf posts of the param's type ("shf" newest first, "tj" most liked first), with
 * their replies, shown by ShfListAdapter; comments and share open in the host's bottom sheet.
 */
public abstract class ShfTabBaseFragment extends ListPageBaseFragment<ShfPojo> {
    public ShfTabBaseFragment(BottomSheetLayout bottomSheetLayout) {
        super(bottomSheetLayout, null);
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new ShfListAdapter(getActivity(), mItems, this, mCurrentFragment, false);
    }

    @Override
    protected String putParams(HashMap<String, String> params) {
        params.put("baseclass", AppUtils.SHF_BASE_CLASS_SHF);
        // type is taken from the param as given, with no default; with no param it is put as null.
        params.put("type", mParam.getString("type"));
        return "/app/shf/app_get_shf.php";
    }

    @Override
    protected List<ShfPojo> parse(String json) {
        return ShfParse.parseShf(json);
    }
}
