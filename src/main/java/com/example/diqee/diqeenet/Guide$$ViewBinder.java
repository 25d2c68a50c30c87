/*
 * Looks up the view with id viewpager1 in the source and stores it as the Guide's pager field;
 * unbinding clears that field so the view isn't held.
 */
package com.example.diqee.diqeenet;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

public class Guide$$ViewBinder<T extends Guide> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager1, "field 'vp'");
    target.vp = finder.<ViewPager>castView(view, R.id.viewpager1, "field 'vp'");
  }

  @Override public void unbind(T target) {
    target.vp = null;
  }
}
