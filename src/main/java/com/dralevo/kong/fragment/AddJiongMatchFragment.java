/*
 * Concrete fragment that inherits all of its behaviour from AddJiongMatchBaseFragment.
 */
package com.dralevo.kong.fragment;

import com.dralevo.kong.fragmentbase.AddJiongMatchBaseFragment;

public class AddJiongMatchFragment extends AddJiongMatchBaseFragment {


}
