// Stand-in for the GDT ad SDK (com.qq.e), which no registry serves: a plain stand-in that never serves an ad.
package com.qq.e.ads.nativ;

public class ADSize {
    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    public ADSize(int width, int height) {
    }
}
