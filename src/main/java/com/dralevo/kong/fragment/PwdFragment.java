/*
 * Adds no members, so PwdBaseFragment supplies all of its behavior.
 */
package com.dralevo.kong.fragment;

import com.dralevo.kong.fragmentbase.PwdBaseFragment;

public class PwdFragment extends PwdBaseFragment {
}
