// Part of a small replacement for the lzy ImagePicker library, written for this app's callers:
// one picked image, by file path.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {

    public String path;
}
