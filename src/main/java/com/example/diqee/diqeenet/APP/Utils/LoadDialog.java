/*
 * One shared LoadDialog tracks at most one ProgressDialog. showDialog dismisses any current dialog
 * before making a new one with the given context. dismissDialog closes the dialog and drops the
 * reference.
 */
package com.example.diqee.diqeenet.APP.Utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * purpose：the one loading dialog of the app; dismissDialog is safe when nothing is shown
 */
public class LoadDialog {
    private static LoadDialog loadDialog;
    private ProgressDialog mDialog;

    public static LoadDialog BulidDialog() {
        if (loadDialog == null) {
            loadDialog = new LoadDialog();
        }
        return loadDialog;
    }

    public void showDialog(Context context, String message) {
        dismissDialog();
        mDialog = new ProgressDialog(context);
        mDialog.setMessage(message);
        mDialog.show();
    }

    public void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so a later dismiss does nothing.
        mDialog = null;
    }
}
