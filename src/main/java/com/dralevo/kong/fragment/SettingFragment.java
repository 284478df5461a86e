/*
 * Uses SettingBaseFragment's behavior unchanged and adds no members of its own.
 */
package com.dralevo.kong.fragment;

import com.dralevo.kong.fragmentbase.SettingBaseFragment;

public class SettingFragment extends SettingBaseFragment {

}
