/*
 * Checks the start-up activities without a stub server. It covers the splash handing over to
 * MainActivity, the agreement page's back button, the ad splash returning to the single
 * MainActivity, and the first back press on the portal. Robolectric's main looper is advanced by
 * fixed times so delayed hand-offs run inside each test.
 */
package com.dralevo.kong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import com.dralevo.kong.activity.MainActivity;
import com.dralevo.kong.activity.SplashActivity;
import com.dralevo.kong.activity.SplashFullActivity;
import com.dralevo.kong.activity.XYActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashGoesOnToTheHost() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        assertEquals("笑话大本营", splash.sp_title_tv.getText().toString());
        // Advancing 2 seconds runs the splash's delayed start. The next started activity must be
        // MainActivity, and the splash must be finishing.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(true, splash.isFinishing());
    }

    @Test
    public void theAgreementPagesBackButtonClosesIt() {
        // The type extra is passed as the agreement page reads it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XYActivity.class).putExtra("type", "yhxy");
        XYActivity xy = Robolectric.buildActivity(XYActivity.class, intent).setup().get();
        xy.findViewById(R.id.xy_fragment_head_back_v).performClick();
        assertEquals(true, xy.isFinishing());
    }

    @Test
    public void adSplashReturnsToTheOneHost() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // gotoSp must start SplashFullActivity; that same intent is then used to build it.
        main.gotoSp();
        Intent sp = shadowOf(main).getNextStartedActivity();
        assertEquals(SplashFullActivity.class.getName(), sp.getComponent().getClassName());

        SplashFullActivity full = Robolectric.buildActivity(SplashFullActivity.class, sp).setup().get();
        // Advancing 3 seconds runs the ad splash's delayed return.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent back = shadowOf(full).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(true, full.isFinishing());
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .getActivityInfo(new ComponentName("com.dralevo.kong", MainActivity.class.getName()), 0);
        // The manifest declares MainActivity singleTask, so the return reaches the existing host
        // task rather than stacking a second one.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode);
    }

    @Test
    public void firstBackOnThePortalOnlyPrompts() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The first back press only shows a toast; the activity must not be finishing.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }
}
