/*
 * Checks for and installs an app update. checkUpdate fetches the version JSON and compares its
 * version_code with the installed versionCode, and only a higher number opens the notice dialog.
 * Choosing update calls downloadApk, which keeps a horizontal progress dialog in mProgress while
 * OkGo downloads the package file. On success the file goes to the package installer; on error a
 * network-error toast appears. Cancel just closes the dialog.
 */
package com.example.diqee.diqeenet.APP.helper;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.example.diqee.diqeenet.APP.Bean.VersionInfo;
import com.example.diqee.diqeenet.APP.Utils.RequestUtils;
import com.example.diqee.diqeenet.APP.Utils.ToastUtils;
import com.example.diqee.diqeenet.R;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

/**
 * purpose：asks the update server for the newest version (RequestUtils.VersionUir); when its
 * version_code is above the installed one, offers it, downloads the package (RequestUtils.ApkUir)
 * and hands it to the installer
 */
public class UpdateManager {
    private final Context mContext;
    private ProgressDialog mProgress;

    public UpdateManager(Context context) {
        mContext = context;
    }

    public void checkUpdate() {
        // Tagging the request with the context lets OkGo cancel it by that tag.
        OkGo.get(RequestUtils.VersionUir).tag(mContext).execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    VersionInfo info = new Gson().fromJson(s, VersionInfo.class);
                    int installed = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
                    // For example, server "12" against installed 11 opens the dialog, and "11"
                    // does not. A value that is not a number throws, lands in the catch below and
                    // shows nothing.
                    if (Integer.parseInt(info.getVersion_code()) > installed) {
                        showNoticeDialog(info);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showNoticeDialog(VersionInfo info) {
        new AlertDialog.Builder(mContext)
                .setTitle(mContext.getString(R.string.tip_system_update_old))
                .setMessage(mContext.getString(R.string.version_code) + info.getVersion() + "\n" + info.getVersion_desc())
                .setPositiveButton(mContext.getString(R.string.update_now), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        downloadApk();
                    }
                })
                .setNegativeButton(mContext.getString(R.string.cancel), null)
                .show();
    }

    private void downloadApk() {
        // A new dialog is made for each download, and the callbacks below update and dismiss this
        // instance through the field.
        mProgress = new ProgressDialog(mContext);
        mProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgress.setMessage(mContext.getString(R.string.loading));
        mProgress.show();
        OkGo.get(RequestUtils.ApkUir).tag(mContext).execute(new FileCallback() {
            @Override
            public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                // progress is a fraction from 0 to 1. For example, 0.42 becomes 42 on the dialog's
                // default scale of 0 to 100.
                mProgress.setProgress((int) (progress * 100));
            }

            @Override
            public void onSuccess(File file, Call call, Response response) {
                mProgress.dismiss();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The package-archive MIME type makes the system route the file to the installer.
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                // This flag is needed for startActivity when mContext is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // The dialog is dismissed on error as it is on success, so it does not stay open
                // over the toast.
                mProgress.dismiss();
                ToastUtils.showShort(mContext, mContext.getString(R.string.net_error));
            }
        });
    }
}
