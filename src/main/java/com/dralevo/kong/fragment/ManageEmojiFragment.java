/*
 * Adds no members, so ManageEmojiBaseFragment supplies all of its behavior.
 */
package com.dralevo.kong.fragment;

import com.dralevo.kong.fragmentbase.ManageEmojiBaseFragment;

public class ManageEmojiFragment extends ManageEmojiBaseFragment {

}
