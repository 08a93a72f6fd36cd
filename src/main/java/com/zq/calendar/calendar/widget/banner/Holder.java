package com.zq.calendar.calendar.widget.banner;

import android.content.Context;
import android.view.View;

/**
 * Makes and fills the view of one banner page.
 */
public interface Holder {

    View createView(Context context);

    void UpdateUI(Context context, int position, Object data);
}
