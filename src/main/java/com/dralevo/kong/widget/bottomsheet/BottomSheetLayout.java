/*
 * Holds at most one sheet view as a child and switches the dimming and touch capture on and off
 * with it. The static IS_SHOW and mShown record the last show or dismiss across all instances, and
 * dismissShown uses them to reach the layout from anywhere.
 */
package com.dralevo.kong.widget.bottomsheet;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A layer over a screen that shows one sheet view pinned to its bottom over a dimmed background;
 * a tap on the background dismisses it. IS_SHOW tells whether any sheet is up.
 */
public class BottomSheetLayout extends FrameLayout {
    public static boolean IS_SHOW = false;
    private static BottomSheetLayout mShown;
    private View mSheetView;

    public BottomSheetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissSheet();
            }
        });
        // setOnClickListener makes a view clickable, so this turns that off again; while no sheet
        // is up, the empty layer must let touches through to the screen beneath.
        setClickable(false);
    }

    public void showWithSheetView(View sheetView) {
        // Removing any sheet already up keeps only one sheet view as a child.
        dismissSheet();
        mSheetView = sheetView;
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        // A clickable sheet consumes its own taps, so taps inside it never reach the layer's
        // listener and never dismiss it.
        sheetView.setClickable(true);
        addView(sheetView, params);
        setBackgroundColor(0x88000000);
        setClickable(true);
        IS_SHOW = true;
        mShown = this;
    }

    public void dismissSheet() {
        if (mSheetView != null) {
            removeView(mSheetView);
            mSheetView = null;
        }
        setBackgroundColor(Color.TRANSPARENT);
        setClickable(false);
        IS_SHOW = false;
        mShown = null;
    }

    /**
     * Dismisses the sheet that is up, if any.
     */
    public static void dismissShown() {
        if (mShown != null) {
            mShown.dismissSheet();
        }
    }
}
