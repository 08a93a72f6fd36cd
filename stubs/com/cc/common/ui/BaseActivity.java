// Stand-in for the maker's app library (com.cc.common), which no registry serves: the activity base
// with its settings wrapper and a two-button tips dialog.
package com.cc.common.ui;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.cc.common.util.SharePreferences;

public class BaseActivity extends AppCompatActivity {

    private SharePreferences mShareP;

    public SharePreferences getmShareP() {
        if (mShareP == null) {
            mShareP = new SharePreferences(this);
        }
        return mShareP;
    }

    /** Shows {@code msg} with a negative ({@code cancel}) and a positive ({@code confirm}) button. */
    public AlertDialog ShowDialogTips(String msg, String cancel, String confirm,
                                      DialogInterface.OnClickListener onCancel,
                                      DialogInterface.OnClickListener onConfirm) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(msg)
                .setNegativeButton(cancel, onCancel)
                .setPositiveButton(confirm, onConfirm)
                .create();
        dialog.show();
        return dialog;
    }
}
