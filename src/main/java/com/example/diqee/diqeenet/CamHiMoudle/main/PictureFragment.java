/*
 * Lists the file names found in a folder under external storage. folder() picks the folder, and
 * subclasses override it. onResume reads the folder again each time the fragment returns, so newly
 * saved files appear.
 */
package com.example.diqee.diqeenet.CamHiMoudle.main;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.example.diqee.diqeenet.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 图片：the snapshots CameraFragment saved, newest first.
 */
public class PictureFragment extends Fragment {
    private ListView listView;

    protected String folder() {
        return "/Snapshot/mCameraPicupPicture/";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.camhi_file_fra, container, false);
        listView = (ListView) view.findViewById(R.id.camhi_file_list);
        listView.setEmptyView(view.findViewById(R.id.camhi_file_empty));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // list() gives null when the folder is missing or unreadable. That becomes an empty list,
        // so the empty view shows.
        String[] names = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + folder()).list();
        List<String> files = names == null ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(names));
        // Reverse string order puts names like IMG_yyyyMMdd_HHmmss_SSS.jpg newest first, since
        // their time fields are fixed width.
        Collections.sort(files, Collections.<String>reverseOrder());
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, files));
    }
}
