/*
 * Generated ButterKnife binder that fills SwitchListActivity's four view fields from the inflated
 * layout and sends clicks on the back and add buttons to the activity's single onClick, which
 * tells them apart by view id; unbind clears the fields again.
 */
package com.example.diqee.diqeenet.RmSwitchMouble.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.diqee.diqeenet.R;

public class SwitchListActivity$$ViewBinder<T extends SwitchListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup fails with the quoted field or method name if the id is absent from the layout,
    // and castView then casts the view to the field's type.
    View view;
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'mTvTip'");
    target.mTvTip = finder.castView(view, R.id.tv_tip, "field 'mTvTip'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'mSwipeLayout'");
    target.mSwipeLayout = finder.castView(view, R.id.swipe_layout, "field 'mSwipeLayout'");
    view = finder.findRequiredView(source, R.id.switch_title, "field 'switch_title'");
    target.switch_title = finder.castView(view, R.id.switch_title, "field 'switch_title'");
    view = finder.findRequiredView(source, R.id.ivBack, "method 'onClick'");
    // The debouncing listener ignores rapid repeat clicks before passing one on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivAdd, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners stay on the views.
    target.mTvTip = null;
    target.mRecyclerView = null;
    target.mSwipeLayout = null;
    target.switch_title = null;
  }
}
