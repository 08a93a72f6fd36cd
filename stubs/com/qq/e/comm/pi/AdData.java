// Stand-in for the GDT ad SDK (com.qq.e), which no registry serves: a plain stand-in that never serves an ad.
package com.qq.e.comm.pi;

public interface AdData {

    interface VideoPlayer {
        int getVideoState();

        int getDuration();

        int getCurrentPosition();
    }

    int getAdPatternType();

    String getTitle();

    String getDesc();

    <T> T getProperty(Class<T> type);
}
