/*
 * Adds nothing of its own; all behaviour comes from JinjuBysBaseFragment.
 */
package com.dralevo.kong.fragment;

import com.dralevo.kong.fragmentbase.JinjuBysBaseFragment;

public class JinjuBysFragment extends JinjuBysBaseFragment {


}
