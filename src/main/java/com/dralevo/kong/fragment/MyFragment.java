/*
 * Adds no members, so MyBaseFragment supplies all of its behavior.
 */
package com.dralevo.kong.fragment;

import com.dralevo.kong.fragmentbase.MyBaseFragment;

public class MyFragment extends MyBaseFragment {
}
