/*
 * Detail screen for a single item. The host sets mObjBasePojo, and the screen shows that item
 * through the adapter of the item's own list type, wrapped in a one-item list. The comments open
 * at once in the screen's own bottom sheet. The item id and base class come from the param, but a
 * set mObjBasePojo overrides them. This screen also serves as the BottomSheetOpenListener for its
 * adapter, so comment and share requests from the row land on its sheet.
 */
package com.dralevo.kong.fragmentbase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.dralevo.kong.R;
import com.dralevo.kong.activitybase.MainBaseActivity;
import com.dralevo.kong.adapter.DzhListAdapter;
import com.dralevo.kong.adapter.JinjuListAdapter;
import com.dralevo.kong.adapter.JiongListAdapter;
import com.dralevo.kong.adapter.ShfListAdapter;
import com.dralevo.kong.adapter.TzListAdapter;
import com.dralevo.kong.adapter.XgsListAdapter;
import com.dralevo.kong.listener.BottomSheetOpenListener;
import com.dralevo.kong.pojo.DzhPojo;
import com.dralevo.kong.pojo.JinjuPojo;
import com.dralevo.kong.pojo.JiongPojo;
import com.dralevo.kong.pojo.ObjBasePojo;
import com.dralevo.kong.pojo.ShfPojo;
import com.dralevo.kong.pojo.TzPojo;
import com.dralevo.kong.pojo.XgsArticlePojo;
import com.dralevo.kong.utils.ScreenUtils;
import com.dralevo.kong.widget.MyCommentHandle;
import com.dralevo.kong.widget.MyShareHandle;
import com.dralevo.kong.widget.bottomsheet.BottomSheetLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * One item as its list shows it, with its comments opened in the screen's bottom sheet. The host
 * sets mObjBasePojo (the item) before the screen is shown; the param holds itemId and baseClass.
 */
public abstract class ItemDetailBaseFragment extends BackHandleFragment implements BottomSheetOpenListener {

    /**
     * The item to show, handed over by the host from switchFragment's obj.
     */
    public ObjBasePojo mObjBasePojo;
    /**
     * Passed to every adapter; XgsListAdapter, for one, shows the full text when it sees this tag.
     */
    public String mCurrentFragment = MainBaseActivity.ITEM_DETAIL_FRAGMENT;
    /**
     * The item whose comments open on entry; when it stays null, no comments open.
     */
    private Integer mItemId;
    private String mBaseClass;
    private RecyclerView item_detail_fragment_rc;
    private BottomSheetLayout item_detail_fragment_bottomsheet;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_item_detail,
                container, false);
        if (getArguments() != null) {
            mParamJson = getArguments().getString("param");
            // A blank param is skipped, so it never reaches the JSON parser.
            if (mParamJson != null && !"".equalsIgnoreCase(mParamJson.trim())) {
                JSONObject jsonObject = JSONObject.parseObject(mParamJson);
                mItemId = jsonObject.getInteger("itemId");
                mBaseClass = jsonObject.getString("baseClass");
            }
        } else {
            mParamJson = null;
        }
        // The object wins over the param: for param itemId 5 and an object with id 7, the comments
        // open for 7.
        if (mObjBasePojo != null) {
            mItemId = mObjBasePojo.getId();
            mBaseClass = mObjBasePojo.getBaseClass();
        }
        initView(view);
        return view;
    }

    private void initView(View view) {
        view.findViewById(R.id.item_detail_fragment_back_v).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScreenUtils.dokeyback();
            }
        });
        item_detail_fragment_bottomsheet = view.findViewById(R.id.item_detail_fragment_bottomsheet);
        item_detail_fragment_rc = view.findViewById(R.id.item_detail_fragment_rc);
        // A vertical list, even though it holds a single row.
        item_detail_fragment_rc.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The same adapter as the item's own list, over a list of this one item.
        if (mObjBasePojo instanceof JiongPojo) {
            List<JiongPojo> models = new ArrayList<>();
            models.add((JiongPojo) mObjBasePojo);
            item_detail_fragment_rc.setAdapter(new JiongListAdapter(getActivity(), models, this, mCurrentFragment, false));
        } else if (mObjBasePojo instanceof DzhPojo) {
            List<DzhPojo> models = new ArrayList<>();
            models.add((DzhPojo) mObjBasePojo);
            item_detail_fragment_rc.setAdapter(new DzhListAdapter(getActivity(), models, this, mCurrentFragment, false));
        } else if (mObjBasePojo instanceof JinjuPojo) {
            List<JinjuPojo> models = new ArrayList<>();
            models.add((JinjuPojo) mObjBasePojo);
            item_detail_fragment_rc.setAdapter(new JinjuListAdapter(getActivity(), models, this, mCurrentFragment, false, false));
        } else if (mObjBasePojo instanceof TzPojo) {
            List<TzPojo> models = new ArrayList<>();
            models.add((TzPojo) mObjBasePojo);
            // Unlike the others, TzListAdapter takes no listener, and it is given the "ht"
            // argument.
            item_detail_fragment_rc.setAdapter(new TzListAdapter(getActivity(), models, mCurrentFragment, "ht"));
        } else if (mObjBasePojo instanceof XgsArticlePojo) {
            List<XgsArticlePojo> models = new ArrayList<>();
            models.add((XgsArticlePojo) mObjBasePojo);
            item_detail_fragment_rc.setAdapter(new XgsListAdapter(getActivity(), models, mCurrentFragment, false));
        } else if (mObjBasePojo instanceof ShfPojo) {
            List<ShfPojo> models = new ArrayList<>();
            models.add((ShfPojo) mObjBasePojo);
            item_detail_fragment_rc.setAdapter(new ShfListAdapter(getActivity(), models, this, mCurrentFragment, false));
        }
        // The comments open under the item as soon as the screen is built. They are part of this
        // screen rather than a sheet over it, so Back leaves the screen instead of closing them.
        if (mItemId != null) {
            // This runs after the sheet has been found, since openComment builds into it.
            openComment(mItemId, mBaseClass);
            BottomSheetLayout.IS_SHOW = false;
        }
    }

    @Override
    public void openComment(Integer id, String baseClass) {
        // A new MyCommentHandle is built on each call, always into this screen's sheet, never the
        // list's.
        new MyCommentHandle(item_detail_fragment_bottomsheet, getActivity(), mCurrentFragment).initCommentView(id, baseClass);
    }

    @Override
    public void openShare(ObjBasePojo objBasePojo) {
        // Share also opens in this screen's sheet.
        new MyShareHandle(item_detail_fragment_bottomsheet, getActivity(), mCurrentFragment).initShareView(objBasePojo);
    }
}
