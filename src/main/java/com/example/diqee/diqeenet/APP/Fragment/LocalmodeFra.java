/*
 * Fragment that only inflates fragment2_layout, keeps the inflated view in rootView and exposes a
 * static title string through getTitle.
 */
package com.example.diqee.diqeenet.APP.Fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.diqee.diqeenet.R;

public class LocalmodeFra extends Fragment {
    private View rootView;
    public static String title = "LocalmodeFra";

    public String getTitle() {
        return title;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment2_layout, container, false);
        return rootView;
    }
}
