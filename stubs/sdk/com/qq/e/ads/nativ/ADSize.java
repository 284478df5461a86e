// Stand-in for the Tencent GDT ads SDK (com.qq.e), written from this app's callers: the requested
// size of an express native ad (no ads are served, so the size is not used).
package com.qq.e.ads.nativ;

public class ADSize {

    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    public ADSize(int width, int height) {
    }
}
