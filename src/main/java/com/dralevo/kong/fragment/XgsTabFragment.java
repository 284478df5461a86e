/*
 * Adds no members; all its behavior is inherited from XgsTabBaseFragment.
 */
package com.dralevo.kong.fragment;

import com.dralevo.kong.fragmentbase.XgsTabBaseFragment;

public class XgsTabFragment extends XgsTabBaseFragment {
}
