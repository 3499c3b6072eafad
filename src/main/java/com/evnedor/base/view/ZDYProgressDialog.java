package com.evnedor.base.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.evnedor.base.baselibrary.R;

/**
 * A small "please wait" dialog: a spinner and a message.
 */
public class ZDYProgressDialog {
    private final Context context;
    private Dialog dialog;

    public ZDYProgressDialog(Context context) {
        this.context = context;
    }

    /** Builds the dialog showing msg; shown by showDialog. */
    public void createDialog(String msg) {
        dialog = new Dialog(context, R.style.ZDYProgressDialog);
        dialog.setContentView(R.layout.zdy_progress_dialog);
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.zdy_progress_message)).setText(msg);
    }

    public void showDialog() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** The dialog from createDialog, or null before it. */
    public Dialog getDialog() {
        return dialog;
    }
}
