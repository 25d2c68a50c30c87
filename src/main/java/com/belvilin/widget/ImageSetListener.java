/*
 * Callback that fills a grid cell's image view for an absolute data index.
 */
package com.belvilin.widget;

import android.widget.ImageView;

public interface ImageSetListener {

    void setImage(ImageView iv,int pos);
}
