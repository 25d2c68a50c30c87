/*
 * Decodes a bitmap resource by id with the RGB_565 config.
 */
package com.example.diqee.diqeenet.APP.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * purpose：decodes a bitmap resource with little memory (RGB_565)
 */
public class ReadBitmap {
    public static Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 takes two bytes per pixel against four for ARGB_8888 and has no alpha, so
        // transparent parts are lost.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeStream(context.getResources().openRawResource(resId), null, opt);
    }
}
