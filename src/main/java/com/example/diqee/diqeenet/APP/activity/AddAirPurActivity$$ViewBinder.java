/*
 * ButterKnife binder for AddAirPurActivity. bind finds each view by id in source through the
 * finder, stores the cast view in the matching target field, and for six ids attaches a
 * DebouncingOnClickListener that forwards the click to target.onClick. Three of those ids, the QR
 * scanner, LAN search and one-key Wi-Fi rows, get only the listener and no field. unbind sets the
 * seven fields back to null. The fields are written directly here, so they must not be private.
 */
package com.example.diqee.diqeenet.APP.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.diqee.diqeenet.R;

public class AddAirPurActivity$$ViewBinder<T extends AddAirPurActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView expects the view to exist. The descriptive string names the field and
    // method so that its error message can say what was being bound.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // Every listener calls the same target.onClick, which tells the buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_done, "field 'mTvDone' and method 'onClick'");
    target.mTvDone = finder.castView(view, R.id.tv_done, "field 'mTvDone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.add_camera_name_et, "field 'mAddCameraNameEt'");
    target.mAddCameraNameEt = finder.castView(view, R.id.add_camera_name_et, "field 'mAddCameraNameEt'");
    view = finder.findRequiredView(source, R.id.tv_uid, "field 'mTvUid'");
    target.mTvUid = finder.castView(view, R.id.tv_uid, "field 'mTvUid'");
    view = finder.findRequiredView(source, R.id.add_camera_uid_edt, "field 'mAddCameraUidEdt'");
    target.mAddCameraUidEdt = finder.castView(view, R.id.add_camera_uid_edt, "field 'mAddCameraUidEdt'");
    view = finder.findRequiredView(source, R.id.help_butn, "field 'helpButn' and method 'onClick'");
    target.helpButn = finder.castView(view, R.id.help_butn, "field 'helpButn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.scanner_QRcode_ll, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_in_lan_ll, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.one_key_setting_wifi_ll, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the listeners set in bind stay on their views.
   */
  @Override
  public void unbind(T target) {
    target.mIvBack = null;
    target.mTvDone = null;
    target.mAddCameraNameEt = null;
    target.mTvUid = null;
    target.mAddCameraUidEdt = null;
    target.helpButn = null;
    target.tv_title = null;
  }
}
