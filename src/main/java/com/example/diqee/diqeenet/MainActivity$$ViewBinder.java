/*
 * Wires MainActivity's view fields to the inflated layout and clears them again. bind looks up
 * each required view in source by resource id through the finder, casts it to the field's type and
 * stores it on the target. It then attaches a debounced click listener to the live row that
 * forwards to target.onClick(). unbind sets the same eleven fields to null, so a field added to
 * one method needs its matching line in the other.
 */
package com.example.diqee.diqeenet;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class MainActivity$$ViewBinder<T extends com.example.diqee.diqeenet.MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted string passed with each lookup only names the field, and for app_llLive also the
   * click method, for the error raised when a required id is missing from source.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.flContainer, "field 'mFlContainer'");
    target.mFlContainer = finder.castView(view, R.id.flContainer, "field 'mFlContainer'");
    view = finder.findRequiredView(source, R.id.ivRemoteMode, "field 'mIvRemoteMode'");
    target.mIvRemoteMode = finder.castView(view, R.id.ivRemoteMode, "field 'mIvRemoteMode'");
    view = finder.findRequiredView(source, R.id.tvRemoteMode, "field 'mTvRemoteMode'");
    target.mTvRemoteMode = finder.castView(view, R.id.tvRemoteMode, "field 'mTvRemoteMode'");
    view = finder.findRequiredView(source, R.id.llRemoteMode, "field 'mLlRemoteMode'");
    target.mLlRemoteMode = finder.castView(view, R.id.llRemoteMode, "field 'mLlRemoteMode'");
    view = finder.findRequiredView(source, R.id.ivMall, "field 'mIvMall'");
    target.mIvMall = finder.castView(view, R.id.ivMall, "field 'mIvMall'");
    view = finder.findRequiredView(source, R.id.tvMall, "field 'mTvMall'");
    target.mTvMall = finder.castView(view, R.id.tvMall, "field 'mTvMall'");
    view = finder.findRequiredView(source, R.id.llMall, "field 'mLlMall'");
    target.mLlMall = finder.castView(view, R.id.llMall, "field 'mLlMall'");
    view = finder.findRequiredView(source, R.id.ivPersonalCenter, "field 'mIvPersonalCenter'");
    target.mIvPersonalCenter = finder.castView(view, R.id.ivPersonalCenter, "field 'mIvPersonalCenter'");
    view = finder.findRequiredView(source, R.id.tvPersonalCenter, "field 'mTvPersonalCenter'");
    target.mTvPersonalCenter = finder.castView(view, R.id.tvPersonalCenter, "field 'mTvPersonalCenter'");
    view = finder.findRequiredView(source, R.id.llPersonalCenter, "field 'mLlPersonalCenter'");
    target.mLlPersonalCenter = finder.castView(view, R.id.llPersonalCenter, "field 'mLlPersonalCenter'");
    // app_llLive is looked up once but serves two bindings: the field assignment here and the
    // click handler registered below on the same view.
    view = finder.findRequiredView(source, R.id.app_llLive, "field 'app_llLive' and method 'onClick'");
    target.app_llLive = finder.castView(view, R.id.app_llLive, "field 'app_llLive'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap starts LiveActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  /**
   * Clears only the view fields; the click listener stays attached to the view itself.
   */
  @Override public void unbind(T target) {
    target.mFlContainer = null;
    target.mIvRemoteMode = null;
    target.mTvRemoteMode = null;
    target.mLlRemoteMode = null;
    target.mIvMall = null;
    target.mTvMall = null;
    target.mLlMall = null;
    target.mIvPersonalCenter = null;
    target.mTvPersonalCenter = null;
    target.mLlPersonalCenter = null;
    target.app_llLive = null;
  }
}
