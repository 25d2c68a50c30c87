// A small replacement for OkGo 2.x's FileCallback, written for this app's callers: saves the
// response in the external Download folder under the url's last path segment, reporting progress.
package com.lzy.okgo.callback;

import android.os.Environment;
import android.os.SystemClock;

import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;

/**
 * Unlike OkGo 2.x, whose FileCallback can be given a folder and file name and otherwise reads a
 * Content-Disposition header, this stub has neither choice and never reads the response headers
 * for a name.
 */
public abstract class FileCallback extends AbsCallback<File> {

    @Override
    public File convertResponse(Response response) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS);
        dir.mkdirs();
        String name = response.request().url().pathSegments().get(response.request().url().pathSize() - 1);
        File file = new File(dir, name);
        final long total = response.body().contentLength();
        long current = 0;
        long start = SystemClock.elapsedRealtime();
        long lastReport = 0;
        byte[] buffer = new byte[8192];
        InputStream in = response.body().byteStream();
        OutputStream out = new FileOutputStream(file);
        try {
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                current += len;
                long now = SystemClock.elapsedRealtime();
                if (now - lastReport >= 200 || current == total) {
                    lastReport = now;
                    final long cur = current;
                    final long speed = cur * 1000 / Math.max(1, now - start);
                    OkGo.getInstance().getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            downloadProgress(cur, total, total > 0 ? cur * 1f / total : 0, speed);
                        }
                    });
                }
            }
        } finally {
            out.close();
            in.close();
        }
        return file;
    }
}
