/*
 * Keeps strings and bitmaps as files in an "ACache" folder inside the app's cache directory, one
 * file per key. get returns one shared instance per folder path. Every put and get goes through
 * the synchronized write and read helpers, which turn a key into a file name. Strings are stored
 * as UTF-8 bytes and bitmaps as PNG bytes; a missing or unreadable file reads back as null.
 */
package com.example.diqee.diqeenet.APP.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;

/**
 * purpose：a small file cache of strings and bitmaps, one file per key in the app's cache folder;
 * put(key, null) removes the key
 */
public class ACache {
    /**
     * Keyed by the folder's absolute path, so repeated get calls share one instance and its lock.
     */
    private static final Map<String, ACache> mInstanceMap = new HashMap<>();
    private final File cacheDir;

    public static synchronized ACache get(Context ctx) {
        File dir = new File(ctx.getCacheDir(), "ACache");
        ACache cache = mInstanceMap.get(dir.getAbsolutePath());
        if (cache == null) {
            cache = new ACache(dir);
            mInstanceMap.put(dir.getAbsolutePath(), cache);
        }
        return cache;
    }

    private ACache(File dir) {
        cacheDir = dir;
        // The result is ignored; write calls mkdirs again before every write.
        cacheDir.mkdirs();
    }

    private File file(String key) {
        // The file name is the key's hashCode in decimal, so any key, even one containing slashes,
        // gives a plain file name.
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }

    public void put(String key, String value) {
        if (value == null) {
            remove(key);
            return;
        }
        write(key, value.getBytes(java.nio.charset.Charset.forName("UTF-8")));
    }

    public void put(String key, Bitmap value) {
        if (value == null) {
            remove(key);
            return;
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 100 has no effect.
        value.compress(Bitmap.CompressFormat.PNG, 100, out);
        write(key, out.toByteArray());
    }

    public String getAsString(String key) {
        byte[] data = read(key);
        return data == null ? null : new String(data, java.nio.charset.Charset.forName("UTF-8"));
    }

    public Bitmap getAsBitmap(String key) {
        byte[] data = read(key);
        return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    public boolean remove(String key) {
        return file(key).delete();
    }

    public void clear() {
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    private synchronized void write(String key, byte[] data) {
        // The system may empty the cache directory, so the folder is recreated before each write.
        cacheDir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file(key))) {
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private synchronized byte[] read(String key) {
        File f = file(key);
        if (!f.exists()) {
            return null;
        }
        try (RandomAccessFile in = new RandomAccessFile(f, "r")) {
            // The whole file is read at once into an array the size of the file.
            byte[] data = new byte[(int) in.length()];
            in.readFully(data);
            return data;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
