/*
 * A share dialog docked to the bottom of the screen. The constructor inflates the layout, makes
 * the window full width at the bottom and listens to the send and cancel buttons. On send, onClick
 * builds an ACTION_SEND intent, opens the system chooser, dismisses the dialog and then notifies
 * the listener. A click on any other wired view cancels the dialog and reports STATUS_CANCEL.
 * setImagePath and setShareText take effect only if called before the send click.
 */
package com.zq.calendar.calendar.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.core.content.FileProvider;

import com.zq.calendar.R;

import java.io.File;

/**
 * Share sheet. "分享" hands the picture (setImagePath) and/or the text (setShareText) to the
 * platform's share chooser; the picture goes out through the app's FileProvider. The listener
 * hears clickView(STATUS_SHARE, what was shared, null) or clickView(STATUS_CANCEL, null, null).
 */
public class ShareSNSDialog extends Dialog implements View.OnClickListener {
    /**
     * Status codes passed as the first argument of clickView.
     */
    public static final int STATUS_CANCEL = 0;
    public static final int STATUS_SHARE = 1;

    /**
     * Used to build the FileProvider URI and to start the chooser, so it must be a Context that
     * can start activities.
     */
    private Context mContext;
    private OnEventTouchListener mEventTouchListener;
    private String mImagePath;
    private String mShareText;

    public ShareSNSDialog(Context context, int theme, OnEventTouchListener eventTouchListener) {
        super(context, theme);
        this.mContext = context;
        this.mEventTouchListener = eventTouchListener;
        this.init();
    }

    private void init() {
        View dialogView = getLayoutInflater().inflate(R.layout.layout_dialog_share_sns, null);
        // The root view is given match-parent width and wrap-content height, matching the window
        // layout set below.
        setContentView(dialogView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A tap outside cancels the dialog without calling the listener, because only the cancel
        // button reports STATUS_CANCEL.
        setCanceledOnTouchOutside(true);
        dialogView.findViewById(R.id.dialog_share_sns_send).setOnClickListener(this);
        dialogView.findViewById(R.id.dialog_share_sns_cancel).setOnClickListener(this);
    }

    /** The picture file to share (a path under the app's external cache). */
    public void setImagePath(String path) {
        mImagePath = path;
    }

    /** Text to share, alone or with the picture. */
    public void setShareText(String text) {
        mShareText = text;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_share_sns_send) {
            Intent send = new Intent(Intent.ACTION_SEND);
            if (mImagePath != null) {
                // The authority is the package name plus ".fileprovider", which must match the
                // provider declared in the manifest. getUriForFile throws IllegalArgumentException
                // for a file outside that provider's configured paths.
                Uri uri = FileProvider.getUriForFile(mContext,
                        mContext.getPackageName() + ".fileprovider", new File(mImagePath));
                send.setType("image/jpeg");
                send.putExtra(Intent.EXTRA_STREAM, uri);
                // The read grant lets the app chosen in the chooser open the content URI.
                send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                // With no picture the intent is plain text; if mShareText is also null, nothing is
                // attached.
                send.setType("text/plain");
            }
            // When a picture is set, text set with setShareText goes along with it as EXTRA_TEXT.
            if (mShareText != null) {
                send.putExtra(Intent.EXTRA_TEXT, mShareText);
            }
            mContext.startActivity(Intent.createChooser(send, mContext.getString(R.string.share_sns_title)));
            dismiss();
            if (mEventTouchListener != null) {
                // Reports the image path when one is set, otherwise the text, which may be null;
                // the third argument is always null from this class.
                mEventTouchListener.clickView(STATUS_SHARE, mImagePath != null ? mImagePath : mShareText, null);
            }
        } else {
            // cancel() is used rather than dismiss(), so a cancel listener registered on the
            // dialog also runs.
            cancel();
            if (mEventTouchListener != null) {
                mEventTouchListener.clickView(STATUS_CANCEL, null, null);
            }
        }
    }

    public interface OnEventTouchListener {
        void clickView(int status, String data, String openid);
    }
}
