/*
 * Shared plumbing for the Robolectric tests. It points the app's URLs at a local StubServer,
 * launches through the splash screen and pumps the main looper while background requests finish.
 * It also reads views back as cells and text lists. startServer must run before launch, since the
 * app reads the URLs it sets. The wait helpers never fail on their own; callers assert after them.
 */
package com.dralevo.kong;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralevo.kong.activity.MainActivity;
import com.dralevo.kong.activity.SplashActivity;
import com.dralevo.kong.server.StubServer;
import com.dralevo.kong.utils.HttpUtils;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.IntSupplier;

/**
 * Test helper: starts the backend stand-in, points the app at it and follows the app from its
 * launcher to the host.
 */
public class AppRun {

    public static StubServer startServer() throws Exception {
        StubServer server = StubServer.start();
        HttpUtils.BASE_URL = server.baseUrl();
        HttpUtils.IMG_BASE_URL = server.baseUrl();
        GS.gs_url.put("root_dom", server.baseUrl());
        return server;
    }

    /** Launches SplashActivity and follows it to MainActivity, whose portal it returns with. */
    public static MainActivity launch() {
        return launchController().get();
    }

    /** The same launch, with the controller that can rebuild the activity as a rotation does. */
    public static ActivityController<MainActivity> launchController() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // Two seconds of main-looper time let the splash screen's pending work run and start the
        // next activity, whose intent is then replayed into MainActivity.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // visible() attaches the window, so views get laid out and list rows get holders.
        return Robolectric.buildActivity(MainActivity.class, next).setup().visible();
    }

    /** Runs the main looper until the condition holds (answers come from other threads). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 100 rounds of 50 ms, about 5 seconds; on timeout it simply returns and the
        // caller's assertion fails.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // One last idle runs any work that the final answer posted.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Scrolls the list to its end, again and again, until count reaches expected: a scroll that
     * reaches the end makes the list load its next page.
     */
    public static void scrollUntil(RecyclerView list, IntSupplier count, int expected) throws InterruptedException {
        // Stops only when the count equals expected exactly; a count that overshoots keeps
        // scrolling until the 100 rounds run out.
        for (int i = 0; i < 100 && count.getAsInt() != expected; i++) {
            list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
            Thread.sleep(50);
            // Idles 100 ms of looper time so the smooth scroll can advance.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    /** The picture cells of the grid in a picture post's row, row by row. */
    public static List<View> cells(View row) {
        // The container's first child must be a grid whose children are rows of cells.
        ViewGroup grid = (ViewGroup) ((ViewGroup) row.findViewById(R.id.item_jiong_grd_container_v)).getChildAt(0);
        List<View> cells = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            for (int j = 0; j < ((ViewGroup) grid.getChildAt(i)).getChildCount(); j++) {
                cells.add(((ViewGroup) grid.getChildAt(i)).getChildAt(j));
            }
        }
        return cells;
    }

    /** The texts of the shown TextViews under view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // An invisible view hides its whole subtree, so nothing under it is collected.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
