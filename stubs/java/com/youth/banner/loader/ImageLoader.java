// Part of a small replacement for the youth Banner 1.4 library, written for this app's callers:
// draws one banner image (path is whatever the caller gave setImages) into its ImageView.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {

    void displayImage(Context context, Object path, ImageView imageView);
}
