/*
 * Adds nothing of its own; all behaviour comes from JinjuBaseFragment.
 */
package com.dralevo.kong.fragment;

import com.dralevo.kong.fragmentbase.JinjuBaseFragment;

public class JinjuFragment extends JinjuBaseFragment {


}
