/*
 * Passes the host's bottom sheet on to GxTabBaseFragment and gives null for the loading listener.
 */
package com.dralevo.kong.fragmentbase;

import com.dralevo.kong.widget.bottomsheet.BottomSheetLayout;

/**
 * One page of picture posts: GxTabBaseFragment's page for the param's baseClass, with no loading
 * listener.
 */
public abstract class JiongTabBaseFragment extends GxTabBaseFragment {
    public JiongTabBaseFragment(BottomSheetLayout bottomSheetLayout) {
        super(bottomSheetLayout, null);
    }
}
