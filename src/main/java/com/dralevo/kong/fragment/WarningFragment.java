/*
 * Adds no members; all its behavior is inherited from WarningBaseFragment.
 */
package com.dralevo.kong.fragment;

import com.dralevo.kong.fragmentbase.WarningBaseFragment;

public class WarningFragment extends WarningBaseFragment {
}
