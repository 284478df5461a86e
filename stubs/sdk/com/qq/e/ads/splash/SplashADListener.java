// Stand-in for the Tencent GDT ads SDK (com.qq.e), written from this app's callers: the splash ad
// callbacks. With this stand-in only onNoAD is ever called.
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADListener {

    void onADLoaded(long expireTimestamp);

    void onADPresent();

    void onADClicked();

    void onADTick(long millisUntilFinished);

    void onADDismissed();

    void onNoAD(AdError adError);

    void onADExposure();
}
