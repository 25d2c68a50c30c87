/*
 * Connects AddSwitchActivity's annotated fields and click handlers to views in its layout. bind
 * looks up three required EditText/TextView fields by resource id and casts them into the target.
 * It then attaches a debouncing click listener to six views, each forwarding to the single
 * target.onClick, which tells them apart by view id. unbind clears only the three view fields.
 */
package com.example.diqee.diqeenet.RmSwitchMouble.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.diqee.diqeenet.R;

public class AddSwitchActivity$$ViewBinder<T extends AddSwitchActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from the source, and the quoted description names
   * the missing field or method in that failure. bind must therefore run after the layout is set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.add_switch_name_et, "field 'etName'");
    target.etName = finder.castView(view, R.id.add_switch_name_et, "field 'etName'");
    view = finder.findRequiredView(source, R.id.add_switch_uid_edt, "field 'etUid'");
    target.etUid = finder.castView(view, R.id.add_switch_uid_edt, "field 'etUid'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    // DebouncingOnClickListener drops a click that follows too closely on a previous one, so
    // double taps on these buttons reach onClick once.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_done, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.one_key_setting_wifi_ll, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_in_lan_ll, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.scanner_QRcode_ll, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.help_butn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are nulled; the click listeners stay attached to their views, which
   * keep pointing at the target.
   */
  @Override public void unbind(T target) {
    target.etName = null;
    target.etUid = null;
    target.tv_title = null;
  }
}
