/*
 * Base for the launch screen. onCreate loads the layout and finds the three views, then calls
 * initView and submitPolicyGrantResult. It then schedules gotoNext on the main thread after
 * SPLASH_TIME. Subclasses supply those three steps.
 */
package com.dralevo.kong.activitybase;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralevo.kong.R;

/**
 * Launch splash: shows the logo, title and description that initView() sets, reports the privacy
 * grant, then hands off to gotoNext() after a short pause.
 */
public abstract class SplashBaseActivity extends Activity {
    /**
     * Delay in milliseconds before gotoNext runs.
     */
    private static final int SPLASH_TIME = 1500;
    public ImageView sp_logo_iv;
    public TextView sp_title_tv;
    public TextView sp_descr_tv;
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The views are looked up before initView is called, so a subclass can fill them there.
        sp_logo_iv = findViewById(R.id.sp_logo_iv);
        sp_title_tv = findViewById(R.id.sp_title_tv);
        sp_descr_tv = findViewById(R.id.sp_descr_tv);
        initView();
        submitPolicyGrantResult();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                gotoNext();
            }
        }, SPLASH_TIME);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending gotoNext if the activity is destroyed before the delay ends, so it
        // never runs for a screen that is gone.
        handler.removeCallbacksAndMessages(null);
    }

    public abstract void initView();

    public abstract void gotoNext();

    public abstract void submitPolicyGrantResult();
}
