/*
 * Supplies the adapter for the detail screen's item list and wires comment handling to the shared
 * bottom sheet.
 */
package com.dralevo.kong.fragment;

import com.dralevo.kong.activitybase.MainBaseActivity;
import com.dralevo.kong.adapter.DyListAdapter;
import com.dralevo.kong.fragmentbase.SysDetailBaseFragment;
import com.dralevo.kong.widget.MyCommentHandle;

public class SysDetailFragment extends SysDetailBaseFragment {

    @Override
    public DyListAdapter getDyListAdapter() {
        // The comment handler is tagged SYS_FRAGMENT, while the adapter itself is tagged
        // SYS_DETAIL_FRAGMENT.
        MyCommentHandle myCommentHandle = new MyCommentHandle(sys_fragment_bottomsheet, getActivity(), MainBaseActivity.SYS_FRAGMENT);
        return new DyListAdapter(getActivity(), mItemPojos, myCommentHandle, sys_fragment_bottomsheet, MainBaseActivity.SYS_DETAIL_FRAGMENT);
    }

}
