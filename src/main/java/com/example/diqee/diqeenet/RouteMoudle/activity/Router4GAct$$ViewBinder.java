/*
 * Connects Router4GAct to its layout. bind finds the back icon, the used-flow text and the
 * used-traffic row by id, stores each in the matching field, and sends clicks on the row to the
 * activity's no-argument onClick. unbind nulls the three fields. Only the row gets a listener
 * here, so the back icon's taps are not routed anywhere by this binder.
 */
package com.example.diqee.diqeenet.RouteMoudle.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.diqee.diqeenet.R;

public class Router4GAct$$ViewBinder<T extends com.example.diqee.diqeenet.RouteMoudle.activity.Router4GAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivBack, "field 'mIvBack'");
    target.mIvBack = finder.castView(view, R.id.ivBack, "field 'mIvBack'");
    view = finder.findRequiredView(source, R.id.tv_flow_used, "field 'mTvFlowUsed'");
    target.mTvFlowUsed = finder.castView(view, R.id.tv_flow_used, "field 'mTvFlowUsed'");
    view = finder.findRequiredView(source, R.id.ll_usedTraffic, "field 'mLlUsedTraffic' and method 'onClick'");
    target.mLlUsedTraffic = finder.castView(view, R.id.ll_usedTraffic, "field 'mLlUsedTraffic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mIvBack = null;
    target.mTvFlowUsed = null;
    target.mLlUsedTraffic = null;
  }
}
