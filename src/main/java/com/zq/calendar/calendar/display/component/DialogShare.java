/*
 * Dialog that declares integer codes for share targets and passes each click it handles to its
 * listener before closing. The codes run from 0 to 7 and are plain constants for callers to
 * compare against.
 */
package com.zq.calendar.calendar.display.component;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class DialogShare extends Dialog implements View.OnClickListener{
    public static final int ShareTypeWeixiTimeline = 0;
    public static final int ShareTypeWeixiSession = 1;
    public static final int ShareTypeQQSpace = 2;
    public static final int ShareTypeQQ = 3;
    public static final int ShareTypeSinaWeibo = 4;
    public static final int ShareTypeEmail = 5;
    public static final int ShareTypeSms = 6;
    public static final int ShareTypeCopy = 7;

    private Context mContext;
    private DialogShare.OnEventTouchListener mEventTouchListener;

    public DialogShare(Context context, int theme, DialogShare.OnEventTouchListener eventTouchListener) {
        super(context, theme);
        this.mContext = context;
        this.mEventTouchListener = eventTouchListener;
        this.init();
    }

    /**
     * The listener receives the clicked view itself, not one of the share codes, so callers map it
     * to a target.
     */
    public void onClick(View v) {
        this.mEventTouchListener.onClick(v);
        this.cancel();
    }

    private void init() {
    }

    public interface OnEventTouchListener {
        void onClick(View view);
    }
}
