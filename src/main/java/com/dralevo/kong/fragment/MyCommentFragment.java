/*
 * Adds no members, so MyCommentBaseFragment supplies all of its behavior.
 */
package com.dralevo.kong.fragment;

import com.dralevo.kong.fragmentbase.MyCommentBaseFragment;

public class MyCommentFragment extends MyCommentBaseFragment {
}
