// Stand-in for the Tencent GDT ads SDK (com.qq.e), written from this app's callers: a banner ad
// view with no fill. loadAD finds no ad, so the banner stays empty.
package com.qq.e.ads.banner;

import android.app.Activity;
import android.widget.FrameLayout;

public class BannerView extends FrameLayout {

    public BannerView(Activity activity, String posId) {
        super(activity);
    }

    public void loadAD() {
    }
}
