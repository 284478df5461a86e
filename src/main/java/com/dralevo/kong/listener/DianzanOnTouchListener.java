/*
 * Scales the view given at construction down to 0.8 over 100 ms when a touch goes down, and back
 * to 1 over 100 ms when it goes up or is cancelled. Moves and other actions leave the scale as it
 * is.
 */
package com.dralevo.kong.listener;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

/**
 * The press effect of a like icon: it shrinks while pressed and comes back on release. It never
 * consumes the event, so the icon's click still fires.
 */
public class DianzanOnTouchListener implements View.OnTouchListener {

    /**
     * Set once at construction and used for every event, so the animated view can differ from the
     * view the listener is attached to.
     */
    private View mView;

    public DianzanOnTouchListener(View view, Activity activity) {
        mView = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mView.animate().scaleX(0.8f).scaleY(0.8f).setDuration(100).start();
                break;
            case MotionEvent.ACTION_UP:
            // Cancel takes the same branch as up, so a gesture taken over by a scrolling parent
            // still restores full size instead of leaving the icon shrunk.
            case MotionEvent.ACTION_CANCEL:
                mView.animate().scaleX(1f).scaleY(1f).setDuration(100).start();
                break;
        }
        return false;
    }
}
