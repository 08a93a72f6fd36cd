/*
 * Shows a guide dialog with a title and HTML-formatted content from a custom layout. Title,
 * content and button text travel in the fragment arguments and are read back in onCreate. The
 * callback is only assigned in newInstance and is not in the arguments. Lifting a finger on the
 * close image sets dismiss to 0 before closing, and onDismiss uses that flag to choose between the
 * callback's onOk and onDismiss.
 */
package com.zq.calendar.luban.utils;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.zq.calendar.R;

public class GuideDialogFragment extends AppCompatDialogFragment {

    //title and content.
    String content, title;
    DialogCallBack callBack;
    //if cancel dimiss = 1 if ok dismiss = 0
    int dismiss = 1;
    String okButton;

    public static GuideDialogFragment newInstance(String title, String content, String okButton, DialogCallBack callBack) {

        GuideDialogFragment frag = new GuideDialogFragment();
        Bundle args = new Bundle();
        args.putString("Title", title);
        args.putString("Content", content);
        args.putString("Ok", okButton);
        frag.setArguments(args);
        frag.callBack = callBack;
        return frag;
    }

    private void setupViews(View v) {

        TextView txtTitle = v.findViewById(R.id.guide_title);
        txtTitle.setText(title);

        TextView txtContent = v.findViewById(R.id.guide_text);
        txtContent.setText(Html.fromHtml(content));

        ImageView imageClose = v.findViewById(R.id.guide_close);
        imageClose.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // Dims the image while pressed. Returning true claims the gesture, so the
                    // later UP event reaches this listener.
                    case MotionEvent.ACTION_DOWN:
                        v.setAlpha(0.5f);
                        return true;
                    case MotionEvent.ACTION_UP:
                        v.setAlpha(1f);
                        dismiss = 0;
                        dismiss();
                        return true;
                    // A cancelled gesture restores the look without closing the dialog.
                    case MotionEvent.ACTION_CANCEL:
                        v.setAlpha(1f);
                        return false;
                    default:
                        return true;
                }
            }
        });


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            title = getArguments().getString("Title");
            content = getArguments().getString("Content");
            okButton = getArguments().getString("Ok");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.guide_dialog, null);

        TextView textview = new TextView(getActivity());
        textview.setText(title);
        textview.setBackgroundColor(Color.WHITE);
        textview.setPadding(10, 10, 10, 10);
        textview.setGravity(Gravity.CENTER);
        textview.setTextColor(Color.rgb(38, 166, 154));
        textview.setTextSize(20);

        // Built without a title or buttons, so everything shown comes from guide_dialog.
        Dialog dialog = new AlertDialog.Builder(getActivity())
                .setView(dialogView)
                .create();

        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.windowAnimations = R.style.DialogAnimation;
        // A transparent background lets only the layout's own drawing show around the dialog
        // content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setupViews(dialogView);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs for every way the dialog closes, which is why the flag decides which callback
        // method fires.
        super.onDismiss(dialog);
        if (callBack != null) {
            if (dismiss == 1) {
                callBack.onDismiss();
            } else {
                callBack.onOk();
            }
        }
    }
}
