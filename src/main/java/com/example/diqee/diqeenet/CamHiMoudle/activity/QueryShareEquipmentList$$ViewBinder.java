/*
 * Wires the shared-device list screen's views into the activity's fields and sends back-button
 * clicks to its onClick. bind looks up each required view by id and casts it to the field's type,
 * and unbind clears the three view fields.
 */
package com.example.diqee.diqeenet.CamHiMoudle.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.diqee.diqeenet.R;

public class QueryShareEquipmentList$$ViewBinder<T extends QueryShareEquipmentList> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.query_share_equipment_list, "field 'query_share_equipment_list'");
    target.query_share_equipment_list = finder.castView(view, R.id.query_share_equipment_list, "field 'query_share_equipment_list'");
    view = finder.findRequiredView(source, R.id.null_share_dev, "field 'null_share_dev'");
    target.null_share_dev = finder.castView(view, R.id.null_share_dev, "field 'null_share_dev'");
    view = finder.findRequiredView(source, R.id.share_swipe_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.share_swipe_layout, "field 'swipeRefreshLayout'");
    // The back button gets a debouncing listener, so rapid repeat taps are dropped before they
    // reach target.onClick.
    view = finder.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listener set in bind stays on the view.
    target.query_share_equipment_list = null;
    target.null_share_dev = null;
    target.swipeRefreshLayout = null;
  }
}
