/*
 * Connects RouteChackServerAct to its layout. bind looks up the back icon, the add button and the
 * progress bar by id, stores each in the matching activity field, and routes clicks on the first
 * two to the activity's onClick(View). unbind nulls the same three fields.
 */
package com.example.diqee.diqeenet.RouteMoudle.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.diqee.diqeenet.R;

public class RouteChackServerAct$$ViewBinder<T extends com.example.diqee.diqeenet.RouteMoudle.activity.RouteChackServerAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivBack, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = finder.castView(view, R.id.ivBack, "field 'mIvBack'");
    // DebouncingOnClickListener ignores a click that follows another too closely, so a double tap
    // on add does not start two checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.add_button, "field 'AddButton' and method 'onClick'");
    target.AddButton = finder.castView(view, R.id.add_button, "field 'AddButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.progressbar, "field 'prBar'");
    target.prBar = finder.castView(view, R.id.progressbar, "field 'prBar'");
  }

  @Override public void unbind(T target) {
    target.mIvBack = null;
    target.AddButton = null;
    target.prBar = null;
  }
}
