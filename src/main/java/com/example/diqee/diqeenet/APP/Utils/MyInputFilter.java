/*
 * An input filter that keeps only the characters from '!' to '~' out of each piece of typed text.
 */
package com.example.diqee.diqeenet.APP.Utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * purpose：password fields take printable ASCII without spaces; other typed characters are dropped
 */
public class MyInputFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            // Keeps codes 33 to 126, so spaces, control characters and anything beyond ASCII are
            // dropped.
            if (c > ' ' && c < 127) {
                kept.append(c);
            }
        }
        // Returning null tells the framework to accept the typed text unchanged. Otherwise only
        // the kept characters go in, so "ab c" becomes "abc".
        return kept.length() == end - start ? null : kept;
    }
}
