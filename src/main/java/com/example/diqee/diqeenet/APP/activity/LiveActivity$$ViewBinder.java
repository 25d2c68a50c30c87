/*
 * Connects LiveActivity's annotated view fields to views found by id in the given source, and
 * routes clicks on five of those views to the activity's single onClick(View). bind looks up each
 * required view, casts it into the matching field and, for the clickable ones, attaches a
 * DebouncingOnClickListener. unbind clears the same seven fields so the activity no longer holds
 * them after teardown. bind has to run after the layout is in place, because every id must already
 * exist in source.
 */
package com.example.diqee.diqeenet.APP.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.diqee.diqeenet.APP.Views.NavitationLayout;
import com.example.diqee.diqeenet.R;

public class LiveActivity$$ViewBinder<T extends com.example.diqee.diqeenet.APP.activity.LiveActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is what the finder reports if iv_back is absent from source, so a
    // layout missing this id makes bind fail instead of leaving mIvBack null.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still
    // pending, so a quick double tap calls target.onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_search, "field 'mIvSearch' and method 'onClick'");
    target.mIvSearch = finder.castView(view, R.id.iv_search, "field 'mIvSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // bar1 and viewpager1 get no listener: they are driven through LiveActivity.initTop, not
    // through onClick.
    view = finder.findRequiredView(source, R.id.bar1, "field 'mBar1'");
    target.mBar1 = finder.castView(view, R.id.bar1, "field 'mBar1'");
    view = finder.findRequiredView(source, R.id.viewpager1, "field 'viewPager1'");
    target.viewPager1 = finder.castView(view, R.id.viewpager1, "field 'viewPager1'");
    view = finder.findRequiredView(source, R.id.layout_tab_openLive, "field 'mLayoutTabOpenLive' and method 'onClick'");
    target.mLayoutTabOpenLive = finder.castView(view, R.id.layout_tab_openLive, "field 'mLayoutTabOpenLive'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_tab_attention, "field 'mLayoutTabAttention' and method 'onClick'");
    target.mLayoutTabAttention = finder.castView(view, R.id.layout_tab_attention, "field 'mLayoutTabAttention'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_tab_me, "field 'mLayoutTabMe' and method 'onClick'");
    target.mLayoutTabMe = finder.castView(view, R.id.layout_tab_me, "field 'mLayoutTabMe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled; the click listeners set in bind stay attached to their views.
    target.mIvBack = null;
    target.mIvSearch = null;
    target.mBar1 = null;
    target.viewPager1 = null;
    target.mLayoutTabOpenLive = null;
    target.mLayoutTabAttention = null;
    target.mLayoutTabMe = null;
  }
}
