package com.example.diqee.diqeenet.APP.helper;

import android.content.Context;

/**
 * Divider line between list rows: the support library's DividerItemDecoration under the name the
 * lists use (orientation 1 = vertical).
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
