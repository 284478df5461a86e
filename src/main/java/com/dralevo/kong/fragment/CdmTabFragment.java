package com.dralevo.kong.fragment;

import android.annotation.SuppressLint;

import com.dralevo.kong.fragmentbase.RklTabBaseFragment;
import com.dralevo.kong.widget.bottomsheet.BottomSheetLayout;

public class CdmTabFragment extends RklTabBaseFragment {
    /**
     * Lint is suppressed because this fragment takes its bottom sheet through a constructor
     * argument instead of a no-argument constructor.
     */
    @SuppressLint("ValidFragment")
    public CdmTabFragment(BottomSheetLayout bottomSheetLayout) {
        super(bottomSheetLayout);
    }

}
