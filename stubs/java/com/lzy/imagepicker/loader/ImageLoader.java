// Part of a small replacement for the lzy ImagePicker library, written for this app's callers:
// the app's image loader draws the picker's thumbnails (path is an image file).
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

public interface ImageLoader {

    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);
}
