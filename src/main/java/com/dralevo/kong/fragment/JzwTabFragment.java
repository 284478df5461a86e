package com.dralevo.kong.fragment;

import com.dralevo.kong.fragmentbase.JzwTabBaseFragment;
import com.dralevo.kong.widget.bottomsheet.BottomSheetLayout;

public class JzwTabFragment extends JzwTabBaseFragment {


    /**
     * Adds no behaviour; only forwards the bottom sheet to the base constructor.
     */
    public JzwTabFragment(BottomSheetLayout mBottomSheet) {
        super(mBottomSheet);
    }
}
