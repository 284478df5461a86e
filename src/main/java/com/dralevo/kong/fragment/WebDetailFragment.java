/*
 * Adds no members; all its behavior is inherited from WebDetailBaseFragment.
 */
package com.dralevo.kong.fragment;

import com.dralevo.kong.fragmentbase.WebDetailBaseFragment;

public class WebDetailFragment extends WebDetailBaseFragment {
}
