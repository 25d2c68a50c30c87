/*
 * Decodes bitmaps from a URL over HttpURLConnection or from a file path; both return null when
 * nothing can be decoded.
 */
package com.example.diqee.diqeenet.APP.Utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * purpose：bitmaps from a URL (blocking, call off the main thread) or a file path
 */
public class GetBitmap {
    public static Bitmap returnBitMap(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // Connecting and reading each give up after 10 seconds, and the resulting exception
            // leads to a null result.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            try (InputStream is = conn.getInputStream()) {
                return BitmapFactory.decodeStream(is);
            } finally {
                // Runs after the stream is closed, on success and on failure alike.
                conn.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Bitmap decodeUriAsBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }
}
