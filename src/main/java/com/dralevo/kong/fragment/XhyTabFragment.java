package com.dralevo.kong.fragment;

import com.dralevo.kong.fragmentbase.RklTabBaseFragment;
import com.dralevo.kong.widget.bottomsheet.BottomSheetLayout;

/**
 * Passes the shared bottom sheet to RklTabBaseFragment.
 */
public class XhyTabFragment extends RklTabBaseFragment {

    public XhyTabFragment(BottomSheetLayout xhy_fragment_bottomsheet) {
        super(xhy_fragment_bottomsheet);
    }

    /**
     * For the system, which re-creates the page with no arguments when the activity is rebuilt.
     */
    public XhyTabFragment() {
        super(null);
    }
}
