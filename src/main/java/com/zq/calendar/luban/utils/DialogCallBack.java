/*
 * Reports how GuideDialogFragment was closed: onOk through the close image, onDismiss otherwise.
 */
package com.zq.calendar.luban.utils;

public interface DialogCallBack {
    void onDismiss();

    void onOk();
}
