/*
 * Adds no members, so PicGrdBaseFragment supplies all of its behavior.
 */
package com.dralevo.kong.fragment;

import com.dralevo.kong.fragmentbase.PicGrdBaseFragment;

public class PicGrdFragment extends PicGrdBaseFragment {
}
