/*
 * Receives the result of an image load: BitmapWorkerTask calls onSuccess with the decoded width.
 */
package com.zq.calendar.luban.utils;

public interface ServerCallback {
    void onSuccess(int width);
    void onFail();
}
