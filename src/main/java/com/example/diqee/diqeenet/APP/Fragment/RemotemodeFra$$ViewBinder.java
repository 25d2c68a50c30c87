/*
 * Wires the three view fields of RemotemodeFra to views found by id in the source and clears them
 * again on unbind. ButterKnife.bind calls bind once the fragment's layout is inflated, and unbind
 * runs from onDestroyView, so the fields are only set while the fragment has a view.
 */
package com.example.diqee.diqeenet.APP.Fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.example.diqee.diqeenet.R;

public class RemotemodeFra$$ViewBinder<T extends com.example.diqee.diqeenet.APP.Fragment.RemotemodeFra> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is required: the quoted field name goes into the error ButterKnife raises when the
    // id is missing or the cast to the field's type fails.
    view = finder.findRequiredView(source, R.id.banner, "field 'mBanner'");
    target.mBanner = finder.castView(view, R.id.banner, "field 'mBanner'");
    view = finder.findRequiredView(source, R.id.id_recyclerview_horizontal, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.id_recyclerview_horizontal, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.mGridViewPager, "field 'mMGridViewPager'");
    target.mMGridViewPager = finder.castView(view, R.id.mGridViewPager, "field 'mMGridViewPager'");
  }

  @Override
  public void unbind(T target) {
    target.mBanner = null;
    target.mRecyclerView = null;
    target.mMGridViewPager = null;
  }
}
