/*
 * Adds no members, so SearchBaseFragment supplies all of its behavior.
 */
package com.dralevo.kong.fragment;

import com.dralevo.kong.fragmentbase.SearchBaseFragment;

public class SearchFragment extends SearchBaseFragment {
}
