/*
 * Concrete fragment that inherits all of its behaviour from ChgBaseFragment.
 */
package com.dralevo.kong.fragment;

import com.dralevo.kong.fragmentbase.ChgBaseFragment;

public class ChgFragment extends ChgBaseFragment {

}
