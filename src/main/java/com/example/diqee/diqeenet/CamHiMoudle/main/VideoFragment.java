package com.example.diqee.diqeenet.CamHiMoudle.main;

/**
 * 录像：the recordings CameraFragment saved, newest first.
 */
public class VideoFragment extends PictureFragment {
    @Override
    protected String folder() {
        return "/VideoRecoding/Video/";
    }
}
