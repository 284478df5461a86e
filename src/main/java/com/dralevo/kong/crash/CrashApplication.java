package com.dralevo.kong.crash;

import android.app.Application;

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
    }
}
