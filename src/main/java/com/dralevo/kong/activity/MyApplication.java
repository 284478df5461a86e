/*
 * Application entry point that fills the static AppUtils settings with this build's channel, name,
 * database id, start fragment, app variant and ad slot ids. It then hands over to
 * CrashApplication's own startup.
 */
package com.dralevo.kong.activity;

import com.dralevo.kong.activitybase.MainBaseActivity;
import com.dralevo.kong.crash.CrashApplication;
import com.dralevo.kong.utils.AppUtils;

public class MyApplication extends CrashApplication {


    @Override
    public void onCreate() {

        AppUtils.CHANNEL = "qq";
        AppUtils.ADS_EXLUDE_DATE="20210915";
        AppUtils.APP_CURRENT_NAME = "\u7b11\u8bdd\u5927\u672c\u8425";
        AppUtils.DB_ID = "dralevo_gx";
        AppUtils.FRAGMENT_PORTAL = MainBaseActivity.GX_FRAGMENT;
        AppUtils.APP_CURRENT = AppUtils.JIONG_BASE_CLASS_GX;
        //广告配置
        AppUtils.ADS_APP_ID = "YOUR_ADS_APP_ID";
        AppUtils.ADS_SP_POS_ID = "YOUR_ADS_SP_POS_ID";
        AppUtils.ADS_YS_LAND_POS_ID = "YOUR_ADS_YS_LAND_POS_ID";
        AppUtils.ADS_YS_PORTRAIT_POS_ID = "YOUR_ADS_YS_PORTRAIT_POS_ID";
        AppUtils.ADS_YS_SMALL_POS_ID = "YOUR_ADS_YS_SMALL_POS_ID";
        AppUtils.ADS_BANNER_POS_ID = "YOUR_ADS_BANNER_POS_ID";
        AppUtils.ADS_CP_POS_ID = "YOUR_ADS_CP_POS_ID";

        // The AppUtils values are assigned before super.onCreate() runs, so anything the
        // superclass startup reads from AppUtils already sees this build's settings.
        super.onCreate();

    }
}
