/*
 * Binds WaitingConfigurationActivity's two text views and MetaballView by id and clears them again
 * on unbind. No click listeners are attached.
 */
package com.example.diqee.diqeenet.APP.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.example.diqee.diqeenet.R;

public class WaitingConfigurationActivity$$ViewBinder<T extends com.example.diqee.diqeenet.APP.activity.WaitingConfigurationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout lacks the id, naming the field in the message.
    view = finder.findRequiredView(source, R.id.textView2, "field 'mTextView2'");
    target.mTextView2 = finder.castView(view, R.id.textView2, "field 'mTextView2'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.metaball, "field 'mMetaball'");
    target.mMetaball = finder.castView(view, R.id.metaball, "field 'mMetaball'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to its views.
    target.mTextView2 = null;
    target.mTvTime = null;
    target.mMetaball = null;
  }
}
