/*
 * Uses SelectBlockBaseFragment's behavior unchanged and adds no members of its own.
 */
package com.dralevo.kong.fragment;

import com.dralevo.kong.fragmentbase.SelectBlockBaseFragment;

public class SelectBlockFragment extends SelectBlockBaseFragment {

}
