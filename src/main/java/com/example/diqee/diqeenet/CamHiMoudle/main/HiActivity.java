/*
 * Gives camera screens one reusable loading dialog and a one-button alert. The dialog is built on
 * the first showLoadingProgress call and shown again on later ones. Its dismiss listener forwards
 * to whatever MyDismiss is set at that moment. onDestroy closes the dialog so it does not outlive
 * the activity.
 */
package com.example.diqee.diqeenet.CamHiMoudle.main;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.example.diqee.diqeenet.R;

/**
 * Base of the camera setting screens: a cancellable loading dialog whose every dismissal is
 * reported, and a plain alert.
 */
public class HiActivity extends Activity {
    private ProgressDialog progressDialog;
    private MyDismiss myDismiss;

    public interface MyDismiss {
        void OnDismiss();
    }

    public void setOnLoadingProgressDismissListener(MyDismiss dismiss) {
        myDismiss = dismiss;
    }

    public void showLoadingProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.loading));
            // The dialog is cancellable, so the back key also dismisses it. OnDismiss therefore
            // fires for a user cancel as well as for dismissLoadingProgress.
            progressDialog.setCancelable(true);
            progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (myDismiss != null) myDismiss.OnDismiss();
                }
            });
        }
        progressDialog.show();
    }

    public void dismissLoadingProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showAlert(CharSequence message) {
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton(R.string.sure, null).show();
    }

    @Override
    protected void onDestroy() {
        dismissLoadingProgress();
        super.onDestroy();
    }
}
