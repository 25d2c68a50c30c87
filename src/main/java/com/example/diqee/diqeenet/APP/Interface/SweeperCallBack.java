/*
 * Callback for an item click by position and for a view's touch release.
 */
package com.example.diqee.diqeenet.APP.Interface;

import android.view.View;

public interface SweeperCallBack {
    void onItemClick(int position);
    void actionUp(View holder);
}
