/*
 * A checkable image whose drawable state gains state_checked while mChecked is true. Changes made
 * through setCheckedWithoutAnimator show at once. setChecked and toggle add a short scale pop.
 */
package com.dralevo.kong.utils.mylikeview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The like control: an image that is checked or not. Its drawable follows the checked state
 * (state_checked in a selector), so the layout decides how liked and not liked look.
 */
public class MyLikeView extends AppCompatImageView implements Checkable {

    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    private boolean mChecked;

    public MyLikeView(Context context) {
        super(context);
    }

    public MyLikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyLikeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Changes the state and, when it really changes, gives the icon a short pop.
     */
    @Override
    public void setChecked(boolean checked) {
        if (mChecked == checked) {
            return;
        }
        // The state is applied first, which also cancels any running pop and resets the scale, so
        // each pop starts from 1.
        setCheckedWithoutAnimator(checked);
        animate().scaleX(1.3f).scaleY(1.3f).setDuration(120).withEndAction(new Runnable() {
            @Override
            public void run() {
                // The second half brings the scale back to 1 over another 120ms, so a whole pop
                // lasts 240ms.
                animate().scaleX(1f).scaleY(1f).setDuration(120);
            }
        });
    }

    /**
     * Shows the state at once, as a bind does; a pop still running from an earlier row is stopped.
     */
    public void setCheckedWithoutAnimator(boolean checked) {
        animate().cancel();
        setScaleX(1f);
        setScaleY(1f);
        mChecked = checked;
        // refreshDrawableState makes the view call onCreateDrawableState again, which is what
        // swaps the drawable.
        refreshDrawableState();
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved so mergeDrawableStates has room for state_checked.
        int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (mChecked) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }
}
