/*
 * Callback that reports which list position was clicked, by index.
 */
package com.example.diqee.diqeenet.APP.Interface;

public interface OnItemClickListener {
    void onItemClick(int position);
}
