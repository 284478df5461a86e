/*
 * Gives every grid item the same offsets, whatever its position or column.
 */
package com.dralevo.kong.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing of a two-column grid whose list already has the side padding: a gap of space above
 * every item and between the columns.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int mSpace;

    public SpacesItemDecoration(int space) {
        mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Half the space on each side puts two neighbouring items mSpace apart; an odd value loses
        // a pixel, so 9 gives 4 + 4.
        outRect.left = mSpace / 2;
        outRect.right = mSpace / 2;
        outRect.top = mSpace;
    }
}
