/*
 * Supplies the adapter for the base fragment's item list, with a comment handler on the same
 * bottom sheet; both the handler and the adapter are tagged SYS_FRAGMENT.
 */
package com.dralevo.kong.fragment;

import com.dralevo.kong.activitybase.MainBaseActivity;
import com.dralevo.kong.adapter.DyListAdapter;
import com.dralevo.kong.fragmentbase.SysBaseFragment;
import com.dralevo.kong.widget.MyCommentHandle;

public class SysFragment extends SysBaseFragment {
    @Override
    public DyListAdapter getDyListAdapter() {
        MyCommentHandle myCommentHandle = new MyCommentHandle(sys_fragment_bottomsheet, getActivity(), MainBaseActivity.SYS_FRAGMENT);
        return new DyListAdapter(getActivity(), mItemPojos, myCommentHandle, sys_fragment_bottomsheet, MainBaseActivity.SYS_FRAGMENT);
    }
}
