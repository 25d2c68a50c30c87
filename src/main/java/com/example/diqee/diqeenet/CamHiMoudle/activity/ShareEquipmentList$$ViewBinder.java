/*
 * Binds the share form's three inputs and tip text into the activity's fields. It sends clicks
 * from both the back button and the share button to the one onClick, which tells them apart by
 * view id; unbind clears the four view fields.
 */
package com.example.diqee.diqeenet.CamHiMoudle.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.diqee.diqeenet.R;

public class ShareEquipmentList$$ViewBinder<T extends ShareEquipmentList> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.add_shard_devid, "field 'add_shard_devid'");
    target.add_shard_devid = finder.castView(view, R.id.add_shard_devid, "field 'add_shard_devid'");
    view = finder.findRequiredView(source, R.id.add_shard_devnikeName, "field 'add_shard_devnikeName'");
    target.add_shard_devnikeName = finder.castView(view, R.id.add_shard_devnikeName, "field 'add_shard_devnikeName'");
    view = finder.findRequiredView(source, R.id.add_shard_dev_userto, "field 'add_shard_dev_userto'");
    target.add_shard_dev_userto = finder.castView(view, R.id.add_shard_dev_userto, "field 'add_shard_dev_userto'");
    view = finder.findRequiredView(source, R.id.mine_share_tip, "field 'ivShare_tip'");
    target.ivShare_tip = finder.castView(view, R.id.mine_share_tip, "field 'ivShare_tip'");
    // Each listener is a DebouncingOnClickListener, so repeated taps in quick succession are
    // dropped.
    view = finder.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The share button uses the same onClick as the back button; it receives the clicked view so
    // the id switch there can pick the action.
    view = finder.findRequiredView(source, R.id.add_share_start, "method 'onClick'");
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
    target.add_shard_devid = null;
    target.add_shard_devnikeName = null;
    target.add_shard_dev_userto = null;
    target.ivShare_tip = null;
  }
}
