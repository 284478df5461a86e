/*
 * Shows a full-screen splash ad and then hands off to the subclass's gotoNext() before finishing.
 * onCreate starts the ad fetch, and the listener's callbacks drive what happens next. A dismissed
 * ad goes through next(), which works with onPause and onResume through canJump, so the hand-off
 * waits until the activity is in the foreground. If no ad arrives, a delayed runnable on the main
 * handler still keeps the splash up for a minimum time.
 */
package com.dralevo.kong.activitybase;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dralevo.kong.R;
import com.dralevo.kong.utils.AppUtils;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

public abstract class SplashFullBaseActivity extends Activity {
    /**
     * Label format for the skip view; onADTick fills it with the whole seconds left.
     */
    private static final String SKIP_TEXT = "点击跳过 %d";

    /**
     * True only while the activity is resumed, or after a dismissal came while it was paused;
     * next() reads it to decide whether to leave now or wait for onResume.
     */
    public boolean canJump = false;
    private SplashAD splashAD;
    private ViewGroup container;
    private TextView skipView;
    /**
     * Minimum time, in milliseconds, that the splash stays visible when no ad is returned.
     */
    private int minSplashTimeWhenNoAD = 2000;
    private long fetchSplashADTime = 0;
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash_full);

        container = (ViewGroup) this.findViewById(R.id.splash_full_container);
        skipView = (TextView) findViewById(R.id.skip_full_view);
        skipView.setVisibility(View.VISIBLE);

        // A fetch delay of 0 is passed straight to SplashAD.
        fetchSplashAD(this, container, skipView, AppUtils.ADS_SP_POS_ID, mSplashADListener, 0);
    }


    private SplashADListener mSplashADListener = new SplashADListener() {
        @Override
        public void onADLoaded(long expireTimestamp) {
        }
        @Override
        public void onADPresent() {
        }
        @Override
        public void onADClicked() {
        }
        @Override
        public void onADTick(long millisUntilFinished) {
            // Rounds to the nearest second, so 4600 ms shows as 5 and 4400 ms as 4.
            skipView.setText(String.format(SKIP_TEXT, Math.round(millisUntilFinished / 1000f)));
        }
        @Override
        public void onADDismissed() {
            next();
        }
        @Override
        public void onNoAD(AdError adError) {
            long alreadyPassedTime = System.currentTimeMillis() - fetchSplashADTime;
            // Counts from fetchSplashADTime: if 500 ms have passed the delay is 1500 ms; after
            // 2500 ms it is 0.
            long shouldDelayTime = alreadyPassedTime > minSplashTimeWhenNoAD ? 0 : minSplashTimeWhenNoAD - alreadyPassedTime;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    gotoNext();
                    finish();
                }
            }, shouldDelayTime);
        }
        @Override
        public void onADExposure() {
        }
    };

    private void fetchSplashAD(Activity activity, ViewGroup adContainer, View skipContainer,
                               String posId, SplashADListener adListener, int fetchDelay) {
        fetchSplashADTime = System.currentTimeMillis();
        splashAD = new SplashAD(activity, skipContainer, posId, adListener, fetchDelay);
        splashAD.fetchAndShowIn(adContainer);
    }

    /**
     * If the ad is dismissed while paused, canJump is false, so it is only set true; onResume then
     * sees true and calls next() again, which navigates.
     */
    private void next() {
        if (canJump) {
            gotoNext();
            this.finish();
        } else {
            canJump = true;
        }
    }

    public abstract void gotoNext();
    @Override
    protected void onPause() {
        super.onPause();
        canJump = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (canJump) {
            next();
        }
        canJump = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending no-ad runnable so gotoNext() and finish() don't run after destruction.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes back and home, so these keys don't leave the splash.
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
