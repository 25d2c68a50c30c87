/*
 * Binds SweeperListActivity's title, tip, list and swipe-refresh views by id, and routes clicks on
 * the back and add buttons to its onClick. Unbind sets the four view fields back to null.
 */
package com.example.diqee.diqeenet.sweeper_moudle.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.diqee.diqeenet.R;

public class SweeperListActivity$$ViewBinder<T extends SweeperListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is missing from the layout and puts the quoted text in the
   * message, so a layout that lacks any of these views fails at bind time.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sweeper_title, "field 'sweeper_title'");
    target.sweeper_title = finder.castView(view, R.id.sweeper_title, "field 'sweeper_title'");
    view = finder.findRequiredView(source, R.id.sweeper_tip, "field 'sweeper_tip'");
    target.sweeper_tip = finder.castView(view, R.id.sweeper_tip, "field 'sweeper_tip'");
    view = finder.findRequiredView(source, R.id.sweeper_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.sweeper_list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.sweeper_swipe_layout, "field 'mSwipeLayout'");
    target.mSwipeLayout = finder.castView(view, R.id.sweeper_swipe_layout, "field 'mSwipeLayout'");
    view = finder.findRequiredView(source, R.id.sweeper_ivBack, "method 'onClick'");
    // DebouncingOnClickListener drops a click that follows another too soon, so a quick double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sweeper_ivAdd, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared here; the activity's handler checks mRecyclerView for
   * null so that late replies are dropped.
   */
  @Override public void unbind(T target) {
    target.sweeper_title = null;
    target.sweeper_tip = null;
    target.mRecyclerView = null;
    target.mSwipeLayout = null;
  }
}
