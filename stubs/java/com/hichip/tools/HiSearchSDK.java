// A plain stand-in for the HiChip camera SDK's LAN search: search() reports, after a short wait
// and on the main looper, every in-process stand-in camera (com.hichip.control.StandInCameras)
// with its uid and 127.0.0.x address. It sends nothing on the network.
package com.hichip.tools;

import android.os.Handler;
import android.os.Looper;

import com.hichip.control.StandInCameras;

import java.util.ArrayList;
import java.util.List;

public class HiSearchSDK {

    public interface OnSearchResult {
        void searchResult(List<HiSearchResult> list);
    }

    public static class HiSearchResult {
        public String uid;
        public String ip;
    }

    private final OnSearchResult callback;

    public HiSearchSDK(OnSearchResult callback) {
        this.callback = callback;
    }

    public void search() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                List<HiSearchResult> list = new ArrayList<>();
                for (StandInCameras.Device d : StandInCameras.all()) {
                    HiSearchResult r = new HiSearchResult();
                    r.uid = d.uid;
                    r.ip = d.ip;
                    list.add(r);
                }
                callback.searchResult(list);
            }
        }, 500);
    }
}
