package com.dralevo.kong.fragment;

import com.dralevo.kong.fragmentbase.JiongTabBaseFragment;
import com.dralevo.kong.widget.bottomsheet.BottomSheetLayout;

public class JiongTabFragment extends JiongTabBaseFragment {


    /**
     * Adds no behaviour; only forwards the bottom sheet to the base constructor.
     */
    public JiongTabFragment(BottomSheetLayout mBottomSheet) {
        super(mBottomSheet);
    }

    /**
     * For the system, which re-creates the page with no arguments when the activity is rebuilt.
     */
    public JiongTabFragment() {
        super(null);
    }
}
