/*
 * Attaches the back button, the settings button and the title of the NetworkSetFra layout to the
 * fragment. Both buttons send their clicks to target.onClick, where the view id tells them apart.
 * Each lookup fails at once with an error naming the field if the view is missing or of the wrong
 * type. unbind nulls the three fields.
 */
package com.example.diqee.diqeenet.RouteMoudle.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.diqee.diqeenet.R;

public class NetworkSetFra$$ViewBinder<T extends NetworkSetFra> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_setting, "field 'mIvSetting' and method 'onClick'");
    target.mIvSetting = finder.castView(view, R.id.iv_setting, "field 'mIvSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title is only bound and gets no click listener.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
  }

  @Override
  public void unbind(T target) {
    target.mIvBack = null;
    target.mIvSetting = null;
    target.mTvTitle = null;
  }
}
