package com.example.diqee.diqeenet.APP.Fragment;

import android.app.Fragment;

/**
 * A tab fragment that may handle Back itself; its host (a BackHandledInterface) asks it first.
 */
public abstract class BackHandledFragment extends Fragment {
    /** true when the fragment consumed the Back press */
    public abstract boolean onBackPressed();
}
