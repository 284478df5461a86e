// Stand-in for the Tencent GDT ads SDK (com.qq.e), written from this app's callers: a splash ad
// with no fill. fetchAndShowIn shows nothing and the listener gets onNoAD on the main Looper.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class SplashAD {

    private final SplashADListener mListener;

    public SplashAD(Activity activity, View skipContainer, String posId, SplashADListener listener, int fetchDelay) {
        mListener = listener;
    }

    /**
     * container and fetchDelay are ignored; onNoAD arrives on the next main-Looper turn.
     */
    public void fetchAndShowIn(ViewGroup container) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onNoAD(new AdError(5004, "no ad to show"));
                }
            }
        });
    }
}
