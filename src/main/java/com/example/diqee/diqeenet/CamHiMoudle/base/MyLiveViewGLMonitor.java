/*
 * Extends the SDK's GL live view with a public drawing rectangle (left, bottom, width, height)
 * that zoom code sets through setMatrix. It also holds the screen size in pixels and the
 * touch-mode and zoom-state flags for that code to track.
 */
package com.example.diqee.diqeenet.CamHiMoudle.base;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import com.example.diqee.diqeenet.CamHiMoudle.utils.MyCamera;
import com.hichip.control.HiLiveViewGLMonitor;

/**
 * The live video view with the drawing rectangle the pinch zoom moves.
 */
public class MyLiveViewGLMonitor extends HiLiveViewGLMonitor {
    public int left;
    public int bottom;
    public int width;
    public int height;
    public int screen_width;
    public int screen_height;
    private MyCamera camera;
    private int touchMove;
    private int state;

    public MyLiveViewGLMonitor(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Screen size is read once here, so it reflects the orientation at construction time.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screen_width = dm.widthPixels;
        screen_height = dm.heightPixels;
    }

    public void setCamera(MyCamera camera) {
        this.camera = camera;
    }

    /** 0 tap, 1 drag, 2 pinch */
    public int getTouchMove() {
        return touchMove;
    }

    public void setTouchMove(int touchMove) {
        this.touchMove = touchMove;
    }

    /** 0 normal, 1 zoomed in */
    public void setState(int state) {
        this.state = state;
    }

    public void setMatrix(int left, int bottom, int width, int height) {
        this.left = left;
        this.bottom = bottom;
        this.width = width;
        this.height = height;
        // invalidate requests a redraw, so the new rectangle is used on the next frame drawn.
        invalidate();
    }
}
