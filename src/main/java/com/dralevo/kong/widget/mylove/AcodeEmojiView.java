/*
 * Image view that plays a one-shot rise-and-fade every time it is itself made visible, driven
 * entirely from onVisibilityChanged.
 */
package com.dralevo.kong.widget.mylove;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * The small emoji that pops up on a like. It stays gone until it is made visible, then floats up
 * a little, fades out and is gone again, so showing it is all a caller does.
 */
public class AcodeEmojiView extends AppCompatImageView {

    public AcodeEmojiView(Context context) {
        super(context);
    }

    public AcodeEmojiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AcodeEmojiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only a change of this view's own visibility starts the effect, not one of its parents.
     */
    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (changedView != this || visibility != View.VISIBLE) {
            return;
        }
        // A finished run leaves the view transparent and 40 dp up, so cancelling and resetting
        // alpha and offset lets a second show restart the effect from the start.
        animate().cancel();
        setAlpha(1f);
        setTranslationY(0f);
        // The rise is 40 dp converted to pixels; at a density of 3 that is 120 pixels.
        animate().translationY(-getResources().getDisplayMetrics().density * 40)
                .alpha(0f)
                .setDuration(800)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // Going GONE calls onVisibilityChanged again, but the VISIBLE check
                        // returns early, so the effect does not loop.
                        setVisibility(View.GONE);
                    }
                });
    }
}
