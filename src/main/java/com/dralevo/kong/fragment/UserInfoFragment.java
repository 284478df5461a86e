/*
 * Adds no members; all of its behaviour comes from UserInfoBaseFragment.
 */
package com.dralevo.kong.fragment;

import com.dralevo.kong.fragmentbase.UserInfoBaseFragment;

public class UserInfoFragment extends UserInfoBaseFragment {

}
