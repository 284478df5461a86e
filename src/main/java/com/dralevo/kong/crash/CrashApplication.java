/*
 * Sets up the ad and analytics SDKs when the app process starts, then registers lifecycle
 * callbacks that record the currently resumed activity in a static field. Resume sets that field
 * and pause clears it, so getForegroundActivity reports the front screen to code that has no
 * activity reference.
 */
package com.dralevo.kong.crash;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.dralevo.kong.utils.AppUtils;
import com.qq.e.comm.managers.GDTADManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public abstract class CrashApplication extends Application{

    @Override
    public void onCreate() {
        super.onCreate();
        // Sets up the ad SDK with the app id before any splash ad is requested, then analytics
        // with automatic page collection.
        GDTADManager.getInstance().initWith(getApplicationContext(), AppUtils.ADS_APP_ID);
        UMConfigure.init(this, AppUtils.UM_APP_KEY, "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // The most recently resumed activity wins and replaces any earlier value.
                mForegroundActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Cleared only when the paused activity is the one recorded, so a late pause of
                // another activity cannot wipe a newer resumed one.
                if (mForegroundActivity == activity) {
                    mForegroundActivity = null;
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * Static, so callers read it without an Application instance.
     */
    private static Activity mForegroundActivity;

    /**
     * The resumed activity of the app, or null while none is in front.
     */
    public static Activity getForegroundActivity() {
        return mForegroundActivity;
    }
}
