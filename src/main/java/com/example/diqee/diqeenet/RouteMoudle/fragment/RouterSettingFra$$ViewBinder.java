/*
 * Wires the fragment's layout views into its four fields and sends clicks on three of them to the
 * fragment's single onClick. bind looks up each view by id and fails with the quoted description
 * if the view is absent. unbind clears the same four fields. The image view is bound as a field
 * only and gets no listener.
 */
package com.example.diqee.diqeenet.RouteMoudle.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.diqee.diqeenet.R;

public class RouterSettingFra$$ViewBinder<T extends RouterSettingFra> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_wifiset, "field 'mLlWifiset' and method 'onClick'");
    target.mLlWifiset = finder.castView(view, R.id.ll_wifiset, "field 'mLlWifiset'");
    // Each clickable row gets its own debouncing listener that passes the clicked view on, so
    // onClick tells the rows apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_restart_route, "field 'mLlRestartRoute' and method 'onClick'");
    target.mLlRestartRoute = finder.castView(view, R.id.ll_restart_route, "field 'mLlRestartRoute'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imageView4, "field 'mImageView4'");
    target.mImageView4 = finder.castView(view, R.id.imageView4, "field 'mImageView4'");
    view = finder.findRequiredView(source, R.id.ll_cameraInfo, "field 'mLlCameraInfo' and method 'onClick'");
    target.mLlCameraInfo = finder.castView(view, R.id.ll_cameraInfo, "field 'mLlCameraInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulling the fields stops the fragment from holding the old view tree after its view is gone.
   * Listeners set in bind are left on the views.
   */
  @Override public void unbind(T target) {
    target.mLlWifiset = null;
    target.mLlRestartRoute = null;
    target.mImageView4 = null;
    target.mLlCameraInfo = null;
  }
}
