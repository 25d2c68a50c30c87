package com.example.diqee.diqeenet.Zxing.Scan.android;

/**
 * Records where a scan request came from. NONE covers every source not listed.
 */
public enum IntentSource {

  /** The result came from a QRCode_scanner intent from the native app. */
  NATIVE_APP_INTENT,

  /** The result came from a QRCode_scanner Bookmarklet or an "Add to home screen" link. */
  PRODUCT_SEARCH_LINK,

  /** The result came from a QRCode_scanner Redirector Bookmarklet. */
  ZXING_LINK,

  /** The result came from some other source. */
  NONE
}
