package com.dralevo.kong.fragment;

import com.dralevo.kong.fragmentbase.GxTabBaseFragment;
import com.dralevo.kong.listener.IPagerLoadingListener;
import com.dralevo.kong.widget.bottomsheet.BottomSheetLayout;

/**
 * Passes the shared bottom sheet and loading listener straight to the base class.
 */
public class GxTabFragment extends GxTabBaseFragment {
    public GxTabFragment(BottomSheetLayout bottomSheetLayout, IPagerLoadingListener iPagerLoadingListener) {
        super(bottomSheetLayout, iPagerLoadingListener);
    }

    /**
     * For the system, which re-creates the page with no arguments when the activity is rebuilt.
     */
    public GxTabFragment() {
        super(null, null);
    }
}
