/*
 * Adds nothing of its own; all behaviour comes from ItemDetailBaseFragment.
 */
package com.dralevo.kong.fragment;

import com.dralevo.kong.fragmentbase.ItemDetailBaseFragment;

public class ItemDetailFragment extends ItemDetailBaseFragment {


}
