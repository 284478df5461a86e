/*
 * Adds nothing of its own; all behaviour comes from JdTabBaseFragment.
 */
package com.dralevo.kong.fragment;

import com.dralevo.kong.fragmentbase.JdTabBaseFragment;

public class JdTabFragment extends JdTabBaseFragment {


}
