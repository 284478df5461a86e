// Stand-in for the Tencent GDT ads SDK (com.qq.e), written from this app's callers: the SDK
// entry point. There is nothing to set up, as this stand-in serves no ads.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTADManager {

    private static final GDTADManager INSTANCE = new GDTADManager();

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    public void initWith(Context context, String appId) {
    }
}
