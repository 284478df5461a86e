/*
 * Builds, from a list of posts, a vertical LinearLayout of horizontal rows holding fixed-size
 * square ImageViews. Each cell is loaded through Glide and opens the picture screen when tapped.
 * Sizes are computed from the screen width on every call, so each call returns a new view tree.
 */
package com.dralevo.kong.utils.itemView;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dralevo.kong.R;
import com.dralevo.kong.activitybase.MainBaseActivity;
import com.dralevo.kong.pojo.JiongPojo;
import com.dralevo.kong.utils.DataUtils;
import com.dralevo.kong.utils.ScreenUtils;

import java.util.Date;
import java.util.List;

/**
 * Builds the picture grid of a post with several pictures: up to 9 square cells, one column for a
 * single picture, two for 2 or 4, three otherwise. Tapping a cell opens the picture grid screen
 * at that picture, with all the pictures of the post.
 */
public class GetJiongGrdView {

    private static final int MAX_COUNT = 9;

    private Activity mtx;
    private String mCurrentFragment;
    private RequestOptions options;

    public GetJiongGrdView(Activity ctx, String currentFragment) {
        mtx = ctx;
        mCurrentFragment = currentFragment;
        options = new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    /**
     * The grid is as wide as a row's picture: the screen width minus the item margins on both
     * sides. It is returned unattached; the caller adds it to parent.
     */
    public View getItemView(ViewGroup parent, final List<JiongPojo> subs) {
        int count = Math.min(subs.size(), MAX_COUNT);
        // Five pictures give 3 columns, so a row of 3 and a row of 2. An empty list gives 3
        // columns and an empty grid.
        int columns = count == 1 ? 1 : (count == 2 || count == 4) ? 2 : 3;
        int space = ScreenUtils.dip2px(mtx, 3);
        int gridWidth = ScreenUtils.getScreenWith(mtx) - (int) mtx.getResources().getDimension(R.dimen.item_left_rigth_margin) * 2;
        // Integer division drops the remainder: a 1000px grid with 9px gaps and 3 columns gives
        // (1000 - 18) / 3 = 327, leaving 1px unused.
        int cellSize = (gridWidth - space * (columns - 1)) / columns;

        LinearLayout grid = new LinearLayout(mtx);
        grid.setOrientation(LinearLayout.VERTICAL);
        LinearLayout row = null;
        for (int it = 0; it < count; it++) {
            // A new row starts at every multiple of columns, so row is never null when a cell is
            // added; only rows after the first get the gap above.
            if (it % columns == 0) {
                row = new LinearLayout(mtx);
                row.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (it > 0) {
                    rowParams.topMargin = space;
                }
                grid.addView(row, rowParams);
            }
            ImageView cellIv = new ImageView(mtx);
            cellIv.setBackgroundResource(R.color.item_placeholder_color);
            LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(cellSize, cellSize);
            // Only cells after the first in a row get the left gap, so a full row is at most
            // gridWidth wide.
            if (it % columns > 0) {
                cellParams.leftMargin = space;
            }
            row.addView(cellIv, cellParams);
            // The placeholder background shows until Glide's centre-cropped image arrives.
            Glide.with(mtx).load(DataUtils.getGlideUrl(subs.get(it).getImg(), mtx)).apply(options).into(cellIv);

            // The index is copied into a final local, because the listener needs this cell's
            // position after the loop has moved on.
            final int po = it;
            cellIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mtx must be a MainBaseActivity, or this cast throws on the tap. time is a
                    // fresh timestamp on every tap, and po tells the next screen which picture to
                    // start at.
                    MainBaseActivity baseAc = (MainBaseActivity) mtx;
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("from", mCurrentFragment);
                    jsonObject.put("time", "" + new Date().getTime());
                    jsonObject.put("po", po);
                    jsonObject.put("datas", subs);
                    baseAc.switchFragment(MainBaseActivity.PIC_GRD_FRAGMENT, jsonObject.toJSONString(), true, R.anim.slide_right_in, R.anim.slide_left_out, null);
                }
            });
        }
        return grid;
    }
}
