/*
 * Supplies PicDetailBaseFragment with its list adapter. The adapter and its comment handler share
 * the base class's bottom sheet and the PIC_DETAIL_FRAGMENT tag.
 */
package com.dralevo.kong.fragment;

import com.dralevo.kong.activitybase.MainBaseActivity;
import com.dralevo.kong.adapter.PicPagerListAdapter;
import com.dralevo.kong.fragmentbase.PicDetailBaseFragment;
import com.dralevo.kong.widget.MyCommentHandle;

public class PicDetailFragment extends PicDetailBaseFragment {
    @Override
    public PicPagerListAdapter getPicPagerListAdapter() {
        // A new handler is built on each call, bound to the same sheet and page tag the adapter
        // receives.
        MyCommentHandle mMyCommentHandle=new MyCommentHandle(pic_detail_fragment_bottomsheet,getActivity(), MainBaseActivity.PIC_DETAIL_FRAGMENT);
        return new PicPagerListAdapter(getActivity(),mPicItemPojos,mMyCommentHandle,pic_detail_fragment_bottomsheet, MainBaseActivity.PIC_DETAIL_FRAGMENT);
    }
}
