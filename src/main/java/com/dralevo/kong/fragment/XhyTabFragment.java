package com.dralevo.kong.fragment;

import com.dralevo.kong.fragmentbase.XhyTabBaseFragment;
import com.dralevo.kong.widget.bottomsheet.BottomSheetLayout;

/**
 * Passes the shared bottom sheet to XhyTabBaseFragment.
 */
public class XhyTabFragment extends XhyTabBaseFragment {

    public XhyTabFragment(BottomSheetLayout xhy_fragment_bottomsheet) {
        super(xhy_fragment_bottomsheet);
    }
}
