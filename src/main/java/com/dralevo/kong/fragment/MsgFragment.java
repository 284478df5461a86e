/*
 * Adds no members, so MsgBaseFragment supplies all of its behavior.
 */
package com.dralevo.kong.fragment;

import com.dralevo.kong.fragmentbase.MsgBaseFragment;

public class MsgFragment extends MsgBaseFragment {
}
