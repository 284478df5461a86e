/*
 * Supplies GZTabBaseFragment with a GzItemAdapter built from the inherited user list and
 * currentFragment value.
 */
package com.dralevo.kong.fragment;

import com.dralevo.kong.adapter.GzItemAdapter;
import com.dralevo.kong.fragmentbase.GZTabBaseFragment;

public class GZTabFragment extends GZTabBaseFragment {


    @Override
    public GzItemAdapter getGzItemAdapter() {
        return new GzItemAdapter(getActivity(), mUserPojos, mCurrentFragment);
    }
}
