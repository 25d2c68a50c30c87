/*
 * Static helpers for media files: timestamped names, a mounted-storage check and JPEG writing.
 */
package com.example.diqee.diqeenet.CamHiMoudle.base;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * File helpers for snapshots and recordings on external storage.
 */
public class HiTools {
    /** type 0: snapshot image name, 1: video name; both carry the current time */
    public static String getFileNameWithTime(int type) {
        // Fixed-width fields in Locale.US digits make names sort by time. Type 0 gives
        // IMG_yyyyMMdd_HHmmss_SSS.jpg, and any other type gives VIDEO_ with the same stamp and
        // .mp4.
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        return type == 0 ? "IMG_" + time + ".jpg" : "VIDEO_" + time + ".mp4";
    }

    public static boolean isSDCardValid() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * fileName is a full path. The bitmap is written as JPEG at quality 90, and any exception
     * returns false.
     */
    public static boolean saveImage(String fileName, Bitmap bitmap) {
        try {
            FileOutputStream out = new FileOutputStream(fileName);
            boolean ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            return ok;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
