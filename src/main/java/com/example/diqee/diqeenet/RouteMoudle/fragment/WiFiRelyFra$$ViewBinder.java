/*
 * Binds the three view fields of WiFiRelyFra to views in an inflated layout and clears them again.
 */
package com.example.diqee.diqeenet.RouteMoudle.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.diqee.diqeenet.R;

public class WiFiRelyFra$$ViewBinder<T extends WiFiRelyFra> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView looks the view up by id and uses the quoted field description in its error
    // if the id is absent; castView then converts it to the field's declared type.
    view = finder.findRequiredView(source, R.id.wifi_had_conne_to, "field 'connect_to_tv'");
    target.connect_to_tv = finder.castView(view, R.id.wifi_had_conne_to, "field 'connect_to_tv'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refreshLayout, "field 'mRefreshLayout'");
  }

  /**
   * Setting the fields to null stops the fragment from holding the views after its layout is torn
   * down; bind must run again before they are used.
   */
  @Override public void unbind(T target) {
    target.connect_to_tv = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
