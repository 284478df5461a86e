/*
 * Concrete fragment that inherits all of its behaviour from AddSysBaseFragment.
 */
package com.dralevo.kong.fragment;

import com.dralevo.kong.fragmentbase.AddSysBaseFragment;

public class AddSysFragment extends AddSysBaseFragment {


}
