/*
 * Static helpers for the current display: unit conversion and screen size from the display
 * metrics, window flags for a see-through status bar, a synthetic Back press, and hiding or
 * detecting the soft keyboard. Each method works on the context or activity it is given, except
 * dokeyback, which looks up the foreground activity itself.
 */
package com.dralevo.kong.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.dralevo.kong.crash.CrashApplication;

/**
 * Screen sizes, units, the keyboard and the status bar.
 */
public class ScreenUtils {

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3dp at density 2.75 is 8.25,
        // plus 0.5 is 8.75, which gives 8.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWith(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    /**
     * Lays the content under a transparent status bar.
     */
    public static void setStatusBarFullTransparent(Activity activity) {
        // The translucent flag is cleared first, because the status bar colour is not applied
        // while it is set.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // setStatusBarColor only takes effect while this flag is set.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Presses Back on the app's foreground activity, as the screens' back buttons do, so the
     * host's Back handling runs.
     */
    public static void dokeyback() {
        final Activity activity = CrashApplication.getForegroundActivity();
        if (activity == null) {
            return;
        }
        // Posted to the UI thread so callers on any thread can use it. Down followed by up makes a
        // full key press, and the framework runs Back on the key release.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            }
        });
    }

    public static void hideKeyboard(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * True while the soft keyboard covers the bottom of the window.
     */
    public static boolean isSoftShowing(Activity activity) {
        int screenHeight = activity.getWindow().getDecorView().getHeight();
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // A hidden strip larger than a third of the decor height is taken to be the keyboard. With
        // a decor 2400 high and a visible bottom at 1500, 900 > 800 gives true. Before layout the
        // height is 0, so the result is false.
        return screenHeight - rect.bottom > screenHeight / 3;
    }
}
