/*
 * A concrete fragment that adds no members, taking all of its behavior from
 * SubCommentBaseFragment.
 */
package com.dralevo.kong.fragment;

import com.dralevo.kong.fragmentbase.SubCommentBaseFragment;

public class SubCommentFragment extends SubCommentBaseFragment{
}
