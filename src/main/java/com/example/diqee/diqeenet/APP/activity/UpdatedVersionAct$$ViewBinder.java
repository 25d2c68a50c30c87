/*
 * Connects UpdatedVersionAct's four layout views to its fields. Clicks on the back icon and the
 * update button are forwarded to its onClick. On unbind the fields are cleared again.
 */
package com.example.diqee.diqeenet.APP.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.diqee.diqeenet.R;

public class UpdatedVersionAct$$ViewBinder<T extends com.example.diqee.diqeenet.APP.activity.UpdatedVersionAct> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout, and uses the quoted description
    // in its error message.
    view = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'onClick'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'");
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding to the activity's
    // single onClick, which tells views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_find_newversion, "field 'mTvFindNewversion'");
    target.mTvFindNewversion = finder.castView(view, R.id.tv_find_newversion, "field 'mTvFindNewversion'");
    view = finder.findRequiredView(source, R.id.btn_update, "field 'mBtnUpdate' and method 'onClick'");
    target.mBtnUpdate = finder.castView(view, R.id.btn_update, "field 'mBtnUpdate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_update_depict, "field 'mTvUpdateDepict'");
    target.mTvUpdateDepict = finder.castView(view, R.id.tv_update_depict, "field 'mTvUpdateDepict'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields keeps the destroyed activity from holding its views; UpdatedVersionAct
    // calls this through ButterKnife.unbind in onDestroy.
    target.mBack = null;
    target.mTvFindNewversion = null;
    target.mBtnUpdate = null;
    target.mTvUpdateDepict = null;
  }
}
