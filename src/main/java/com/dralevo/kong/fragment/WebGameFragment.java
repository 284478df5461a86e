/*
 * Adds no members; all its behavior is inherited from WebGameBaseFragment.
 */
package com.dralevo.kong.fragment;

import com.dralevo.kong.fragmentbase.WebGameBaseFragment;

public class WebGameFragment extends WebGameBaseFragment {
}
