/*
 * Binds the account and password fields of a BroadbandConnetFra by id from the source view. Clicks
 * on the connect button, which has no field of its own, reach the target's onClick through a
 * debouncing listener. unbind clears the two fields only.
 */
package com.example.diqee.diqeenet.RouteMoudle.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.diqee.diqeenet.R;

public class BroadbandConnetFra$$ViewBinder<T extends BroadbandConnetFra> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_account, "field 'et_account'");
    target.et_account = (EditText) finder.castView(view, R.id.et_account, "field 'et_account'");
    view = finder.findRequiredView(source, R.id.et_passw, "field 'et_passw'");
    target.et_passw = (EditText) finder.castView(view, R.id.et_passw, "field 'et_passw'");
    view = finder.findRequiredView(source, R.id.connect_button, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.et_account = null;
    target.et_passw = null;
  }
}
