/*
 * Adds no members, so MyZanBaseFragment supplies all of its behavior.
 */
package com.dralevo.kong.fragment;

import com.dralevo.kong.fragmentbase.MyZanBaseFragment;

public class MyZanFragment extends MyZanBaseFragment {
}
