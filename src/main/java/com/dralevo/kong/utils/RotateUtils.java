/*
 * Starts an endless rotation on a view, pivoting at half its width and half its height, with one
 * full turn every 800ms.
 */
package com.dralevo.kong.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

/**
 * Spins a view about its centre until its animation is cleared.
 */
public class RotateUtils {
    public static void setAnimate(View view) {
        RotateAnimation rotate = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(800);
        rotate.setRepeatCount(Animation.INFINITE);
        // Linear timing keeps the speed constant, so the repeats join without a visible pause.
        rotate.setInterpolator(new LinearInterpolator());
        view.startAnimation(rotate);
    }
}
