/*
 * Builds a delete-confirmation dialog from its own layout, sized to the shorter side of the
 * display, centered, with an enter/exit animation, and closed by a touch outside. The constructor
 * does all the setup, so the context passed in must be an Activity for the display-size lookup.
 * Either button forwards the clicked view to the listener and then cancels the dialog, so callers
 * tell confirm from cancel by the view's id. Each showDialog overload writes the prompt text, and
 * optionally the confirm label, before showing.
 */
package com.zq.calendar.calendar.display.component;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zq.calendar.R;

public class DialogDelete extends Dialog implements View.OnClickListener {
    private Context mContext;
    private DialogDelete.OnEventTouchListener mEventTouchListener;
    private Button mBtnConfirm;
    private Button mBtnCancel;
    View dialogView;

    public DialogDelete(Context context, int theme, DialogDelete.OnEventTouchListener eventTouchListener) {
        super(context, theme);
        this.mContext = context;
        this.mEventTouchListener = eventTouchListener;
        this.init();
    }

    private void init() {
        this.dialogView = this.getLayoutInflater().inflate(R.layout.layout_dialog_delete, null);
        DisplayMetrics metric = new DisplayMetrics();
        ((Activity) this.mContext).getWindowManager().getDefaultDisplay().getMetrics(metric);
        // Metrics come from the Activity's default display, in pixels, for its current
        // orientation.
        int deviceWidth = metric.widthPixels;
        int deviceHeight = metric.heightPixels;
        // Takes the smaller dimension so the width fits in either orientation, e.g. 1080x1920
        // portrait and 1920x1080 landscape both give 1080.
        int dialogWidth = deviceWidth > deviceHeight ? deviceHeight : deviceWidth;
        this.setContentView(this.dialogView, new LinearLayout.LayoutParams(dialogWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = this.getWindow();
        dialogWindow.setWindowAnimations(R.style.DialogDeleteAnim);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        // No horizontal offset, so the window stays at its centered position; the attributes are
        // pushed back to the window two lines below.
        lp.x = 0;
        this.dialogView.setFocusableInTouchMode(true);
        this.onWindowAttributesChanged(lp);
        this.setCanceledOnTouchOutside(true);
        this.mBtnConfirm = (Button) this.dialogView.findViewById(R.id.dialog_confirm);
        this.mBtnConfirm.setOnClickListener(this);
        this.mBtnCancel = (Button) this.dialogView.findViewById(R.id.dialog_cancel);
        this.mBtnCancel.setOnClickListener(this);
    }

    /**
     * The listener runs before cancel(), so it still sees the dialog's views as they were when
     * tapped.
     */
    public void onClick(View v) {
        this.mEventTouchListener.onClick(v);
        this.cancel();
    }

    public void showDialog(String content) {
        TextView textView = (TextView) this.dialogView.findViewById(R.id.dialog_title);
        textView.setText(content);
        this.show();
    }

    public void showDialog(String title, String confirm) {
        TextView textView = (TextView) this.dialogView.findViewById(R.id.dialog_title);
        textView.setText(title);
        // The confirm control is a Button, which is a TextView, so this cast and setText relabel
        // it.
        TextView confirmView = (TextView) this.dialogView.findViewById(R.id.dialog_confirm);
        confirmView.setText(confirm);
        this.show();
    }

    public interface OnEventTouchListener {
        void onClick(View view);
    }
}
