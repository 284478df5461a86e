/*
 * Concrete fragment that inherits all of its behaviour from AddSysMatchBaseFragment.
 */
package com.dralevo.kong.fragment;

import com.dralevo.kong.fragmentbase.AddSysMatchBaseFragment;

public class AddSysMatchFragment extends AddSysMatchBaseFragment {


}
