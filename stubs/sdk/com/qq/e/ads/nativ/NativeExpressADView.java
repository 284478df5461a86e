// Stand-in for the Tencent GDT ads SDK (com.qq.e), written from this app's callers: the view of a
// loaded express native ad. This stand-in never loads one, so no instance reaches the app.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {

    public NativeExpressADView(Context context) {
        super(context);
    }

    public void render() {
    }

    public void destroy() {
        removeAllViews();
    }
}
