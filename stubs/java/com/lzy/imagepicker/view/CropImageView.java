// Part of a small replacement for the lzy ImagePicker library, written for this app's callers:
// the crop view's shape setting (the crop itself is done by ImageGridActivity).
package com.lzy.imagepicker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    public enum Style {
        RECTANGLE
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
