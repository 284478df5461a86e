package com.dralevo.kong.fragment;

import android.annotation.SuppressLint;

import com.dralevo.kong.fragmentbase.RklTabBaseFragment;
import com.dralevo.kong.widget.bottomsheet.BottomSheetLayout;

public class CdmTabFragment extends RklTabBaseFragment {
    /**
     * Lint is suppressed because CdmFragment hands this fragment its bottom sheet through a
     * constructor argument.
     */
    @SuppressLint("ValidFragment")
    public CdmTabFragment(BottomSheetLayout bottomSheetLayout) {
        super(bottomSheetLayout);
    }

    /**
     * For the system, which re-creates the page with no arguments when the activity is rebuilt.
     */
    public CdmTabFragment() {
        super(null);
    }
}
