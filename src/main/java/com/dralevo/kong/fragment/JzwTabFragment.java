package com.dralevo.kong.fragment;

import com.dralevo.kong.fragmentbase.RklTabBaseFragment;
import com.dralevo.kong.widget.bottomsheet.BottomSheetLayout;

public class JzwTabFragment extends RklTabBaseFragment {


    /**
     * Adds no behaviour; only forwards the bottom sheet to the base constructor.
     */
    public JzwTabFragment(BottomSheetLayout mBottomSheet) {
        super(mBottomSheet);
    }

    /**
     * For the system, which re-creates the page with no arguments when the activity is rebuilt.
     */
    public JzwTabFragment() {
        super(null);
    }
}
