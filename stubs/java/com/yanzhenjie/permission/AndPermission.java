// A small replacement for AndPermission 1.0, written for this app's callers: checks runtime
// permissions on the platform, asks for the missing ones (through PermissionActivity), optionally
// after a rationale, and reports to a PermissionListener; plus the rationale and settings dialogs.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import com.example.diqee.diqeenet.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AndPermission {

    public static Request with(Activity activity) {
        return new Request(activity);
    }

    /** Whether one of these denied permissions will not be asked for again (only Settings can grant it). */
    public static boolean hasAlwaysDeniedPermission(Activity activity, List<String> deniedPermissions) {
        for (String permission : deniedPermissions) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    /** Explains why the permission is needed: Allow asks for it, Cancel reports it denied. */
    public static AlertDialog rationaleDialog(Context context, final Rationale rationale) {
        return new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(R.string.slibs_permission_title)
                .setMessage(R.string.slibs_permission_rationale)
                .setPositiveButton(R.string.slibs_permission_allow, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        rationale.resume();
                    }
                })
                .setNegativeButton(R.string.slibs_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        rationale.cancel();
                    }
                })
                .create();
    }

    /** Offers the app's page in the system settings, opened for result with this request code. */
    public static AlertDialog defaultSettingDialog(final Activity activity, final int requestCode) {
        return new AlertDialog.Builder(activity)
                .setCancelable(false)
                .setTitle(R.string.slibs_permission_title)
                .setMessage(R.string.slibs_permission_settings)
                .setPositiveButton(R.string.slibs_permission_open_settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivityForResult(intent, requestCode);
                    }
                })
                .setNegativeButton(R.string.slibs_cancel, null)
                .create();
    }

    public static class Request {

        private final Activity activity;
        private int requestCode;
        private String[] permissions = new String[0];
        private PermissionListener listener;
        private RationaleListener rationaleListener;
        String[] denied;

        Request(Activity activity) {
            this.activity = activity;
        }

        public Request requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Request permission(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public Request callback(PermissionListener listener) {
            this.listener = listener;
            return this;
        }

        public Request rationale(RationaleListener rationaleListener) {
            this.rationaleListener = rationaleListener;
            return this;
        }

        /**
         * Below Android 6.0 this stub still starts PermissionActivity for any permission that is
         * missing, and that screen then closes without calling the listener. AndPermission itself
         * reports success at once on those versions.
         */
        public void start() {
            List<String> missing = new ArrayList<>();
            boolean explain = false;
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                    explain |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
                }
            }
            if (missing.isEmpty()) {
                listener.onSucceed(requestCode, Arrays.asList(permissions));
                return;
            }
            denied = missing.toArray(new String[missing.size()]);
            if (explain && rationaleListener != null) {
                rationaleListener.showRequestPermissionRationale(requestCode, new Rationale() {
                    @Override
                    public void cancel() {
                        listener.onFailed(requestCode, Arrays.asList(denied));
                    }

                    @Override
                    public void resume() {
                        ask();
                    }
                });
            } else {
                ask();
            }
        }

        private void ask() {
            PermissionActivity.pending = this;
            activity.startActivity(new Intent(activity, PermissionActivity.class));
        }

        /** The platform's answer for the permissions in denied. */
        void deliver(String[] asked, int[] grantResults) {
            List<String> refused = new ArrayList<>();
            for (int i = 0; i < asked.length; i++) {
                if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    refused.add(asked[i]);
                }
            }
            if (refused.isEmpty()) {
                listener.onSucceed(requestCode, Arrays.asList(permissions));
            } else {
                listener.onFailed(requestCode, refused);
            }
        }
    }
}
