/*
 * Connects a Direct_Seeding_ClauseActivity to its layout. bind looks up the three required
 * checkbox views and stores them in the target's fields. It gives the close and confirm views a
 * debouncing click listener that forwards to target.onClick.
 */
package com.example.diqee.diqeenet.CamHiMoudle.activity;

import android.view.View;
import android.widget.CheckBox;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.diqee.diqeenet.R;

public class Direct_Seeding_ClauseActivity$$ViewBinder<T extends Direct_Seeding_ClauseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is missing from the source
    // view tree.
    view = finder.findRequiredView(source, R.id.direct_seeding_check1, "field 'direct_seeding_check1'");
    target.direct_seeding_check1 = finder.castView(view, R.id.direct_seeding_check1, "field 'direct_seeding_check1'");
    view = finder.findRequiredView(source, R.id.direct_seeding_check2, "field 'direct_seeding_check2'");
    target.direct_seeding_check2 = finder.castView(view, R.id.direct_seeding_check2, "field 'direct_seeding_check2'");
    view = finder.findRequiredView(source, R.id.direct_seeding_check3, "field 'direct_seeding_check3'");
    target.direct_seeding_check3 = finder.castView(view, R.id.direct_seeding_check3, "field 'direct_seeding_check3'");
    view = finder.findRequiredView(source, R.id.direct_seeding_close, "method 'onClick'");
    // The debouncing listener drops clicks that come too quickly after one another, so rapid taps
    // do not start the action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.direct_seeding_confirm, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears only the checkbox fields; the click listeners set in bind are left on their views.
   */
  @Override public void unbind(T target) {
    target.direct_seeding_check1 = null;
    target.direct_seeding_check2 = null;
    target.direct_seeding_check3 = null;
  }
}
