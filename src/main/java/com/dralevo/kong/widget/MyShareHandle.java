/*
 * Builds a two-action share sheet for one item and shows it in the BottomSheetLayout given at
 * construction. It also builds an item's web page address from the shared base URL. Each call to
 * initShareView inflates a new sheet, wires its two actions and hands it to the layout, which
 * replaces any sheet already up.
 */
package com.dralevo.kong.widget;

import android.app.Activity;
import android.view.View;

import com.dralevo.kong.R;
import com.dralevo.kong.pojo.ObjBasePojo;
import com.dralevo.kong.shareUtils.SystemUtils;
import com.dralevo.kong.utils.HttpUtils;
import com.dralevo.kong.widget.bottomsheet.BottomSheetLayout;

/**
 * The share sheet of a list: a share action, which hands the item to the system share, and a
 * cancel.
 */
public class MyShareHandle {

    private BottomSheetLayout mBottomSheetLayout;
    private Activity mActivity;

    public MyShareHandle(BottomSheetLayout bottomSheetLayout, Activity activity, String fromTag) {
        mBottomSheetLayout = bottomSheetLayout;
        mActivity = activity;
    }

    /**
     * The web page of an item, e.g. BASE_URL + "/app/all/app_share.php?id=12&baseclass=gx".
     */
    public static String getWebUrl(ObjBasePojo item) {
        return HttpUtils.BASE_URL + "/app/all/app_share.php?id=" + item.getId() + "&baseclass=" + item.getBaseClass();
    }

    public void initShareView(final ObjBasePojo item) {
        // A null parent inflates the sheet detached, and showWithSheetView then adds it to the
        // layout with its own bottom-pinned layout params.
        View view = View.inflate(mActivity, R.layout.sheet_share, null);
        View shareV = view.findViewById(R.id.sheet_share_system_v);
        View cancelV = view.findViewById(R.id.sheet_share_cancel_v);

        shareV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first removes the sheet and its dimmed background before the system
                // share takes over.
                mBottomSheetLayout.dismissSheet();
                new SystemUtils(mActivity).shareWeb(mActivity, item);
            }
        });
        cancelV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetLayout.dismissSheet();
            }
        });

        mBottomSheetLayout.showWithSheetView(view);
    }
}
