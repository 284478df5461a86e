/*
 * Concrete fragment that inherits all of its behaviour from AqBaseFragment.
 */
package com.dralevo.kong.fragment;

import com.dralevo.kong.fragmentbase.AqBaseFragment;

public class AqFragment extends AqBaseFragment {


}
