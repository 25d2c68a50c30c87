/*
 * Connects DevSettingsActivity's annotated view fields and its click handler to the inflated
 * layout. bind looks up each view by id, casts three of them into the target's fields, and sends
 * clicks on four other views to the single target.onClick. unbind is the reverse step and clears
 * the fields.
 */
package com.example.diqee.diqeenet.APP.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.diqee.diqeenet.R;

public class DevSettingsActivity$$ViewBinder<T extends com.example.diqee.diqeenet.APP.activity.DevSettingsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is missing, and the description
    // string names the field it was looking for. castView then converts the view to the field's
    // declared type.
    view = finder.findRequiredView(source, R.id.iv_setting_OrSocket, "field 'iv_setting_OrSocket'");
    target.iv_setting_OrSocket = finder.castView(view, R.id.iv_setting_OrSocket, "field 'iv_setting_OrSocket'");
    view = finder.findRequiredView(source, R.id.setting_devid_name, "field 'setting_devid_name'");
    target.setting_devid_name = finder.castView(view, R.id.setting_devid_name, "field 'setting_devid_name'");
    view = finder.findRequiredView(source, R.id.tv_setting_Devid, "field 'tv_setting_Devid'");
    target.tv_setting_Devid = finder.castView(view, R.id.tv_setting_Devid, "field 'tv_setting_Devid'");
    // All four clickable ids forward to the same target.onClick, which tells them apart by view
    // id. DebouncingOnClickListener suppresses rapid repeat clicks, so one tap cannot open two
    // dialogs.
    view = finder.findRequiredView(source, R.id.devsetting_iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_device_name, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_device_share, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_device_disbingdind, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the three view fields are cleared here. The click listeners stay attached to their
    // views.
    target.iv_setting_OrSocket = null;
    target.setting_devid_name = null;
    target.tv_setting_Devid = null;
  }
}
