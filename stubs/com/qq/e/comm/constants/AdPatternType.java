// Stand-in for the GDT ad SDK (com.qq.e), which no registry serves: a plain stand-in that never serves an ad.
package com.qq.e.comm.constants;

public class AdPatternType {
    public static final int NATIVE_VIDEO = 2;
}
