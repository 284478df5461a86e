package com.dralevo.kong.fragment;

import com.dralevo.kong.fragmentbase.ShfTabBaseFragment;
import com.dralevo.kong.widget.bottomsheet.BottomSheetLayout;

public class ShfTabFragment extends ShfTabBaseFragment {
    /**
     * The bottom sheet is handed to the base class, and ShfFragment passes the same one to both
     * tabs.
     */
    public ShfTabFragment(BottomSheetLayout bottomSheetLayout) {
        super(bottomSheetLayout);
    }

    /**
     * For the system, which re-creates the page with no arguments when the activity is rebuilt.
     */
    public ShfTabFragment() {
        super(null);
    }
}
