/*
 * Splash screen for this app that fills in the base splash views, reports privacy-policy consent
 * to MobSDK, and then moves on to MainActivity.
 */
package com.dralevo.kong.activity;

import android.content.Intent;

import com.dralevo.kong.R;
import com.dralevo.kong.activitybase.SplashBaseActivity;
import com.dralevo.kong.utils.AppUtils;
import com.mob.MobSDK;

public  class SplashActivity extends SplashBaseActivity {

    @Override
    public void initView() {
        // sp_logo_iv, sp_descr_tv and sp_title_tv are views inherited from SplashBaseActivity; the
        // title reuses the app name set in MyApplication.
        sp_logo_iv.setImageResource(R.mipmap.ic_launcher);
        sp_descr_tv.setText("能笑出腹肌的APP");
        sp_title_tv.setText(AppUtils.APP_CURRENT_NAME);
    }


    @Override
    public void gotoNext() {
        startActivity(new Intent(SplashActivity.this,MainActivity.class));
        // The splash closes itself so that pressing back in MainActivity does not return here.
        finish();
    }
    @Override
    public void submitPolicyGrantResult(){
        // Reports to MobSDK that the user granted the privacy policy; the second argument is a
        // null callback.
        MobSDK.submitPolicyGrantResult(true,null);
    }
}
