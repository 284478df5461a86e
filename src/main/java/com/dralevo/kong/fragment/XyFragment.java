/*
 * Adds no members; all its behavior is inherited from XyBaseFragment.
 */
package com.dralevo.kong.fragment;

import com.dralevo.kong.fragmentbase.XyBaseFragment;

public class XyFragment extends XyBaseFragment {
}
