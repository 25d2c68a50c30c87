// Part of a small replacement for the youth Banner 1.4 library, written for this app's callers:
// a tap on the banner image at this position (from 0).
package com.youth.banner.listener;

public interface OnBannerClickListener {

    void OnBannerClick(int position);
}
