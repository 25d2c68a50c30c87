/*
 * Lets the image picker draw its pictures through Glide, resized to the width and height the
 * picker asks for and center-cropped to fill the ImageView.
 */
package com.example.diqee.diqeenet.APP.helper;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.loader.ImageLoader;

/**
 * purpose：draws the image picker's pictures with Glide
 */
public class GlideImageLoader implements ImageLoader {
    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        Glide.with(activity).load(path).override(width, height).centerCrop().into(imageView);
    }
}
