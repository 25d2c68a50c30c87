/*
 * Binds the four views of an AutoConnectFra by id from the source view, and each lookup goes
 * through findRequiredView, which is told the field's name for its error. The connect button is
 * both stored in a field and given a debouncing click listener that calls the target's OnClick.
 * unbind clears the same four fields, so the fragment stops holding those views.
 */
package com.example.diqee.diqeenet.RouteMoudle.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.diqee.diqeenet.R;

public class AutoConnectFra$$ViewBinder<T extends AutoConnectFra> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_lan_ip, "field 'et_lan_ip'");
    target.et_lan_ip = (TextView) finder.castView(view, R.id.et_lan_ip, "field 'et_lan_ip'");
    view = finder.findRequiredView(source, R.id.et_wan_ip, "field 'et_wan_ip'");
    target.et_wan_ip = (TextView) finder.castView(view, R.id.et_wan_ip, "field 'et_wan_ip'");
    view = finder.findRequiredView(source, R.id.autoconnet_buton, "field 'ConnectButton' and method 'OnClick'");
    target.ConnectButton = (Button) finder.castView(view, R.id.autoconnet_buton, "field 'ConnectButton'");
    // The listener is set on the view itself, and unbind only clears the fields, so it does not
    // remove this listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.auto_connet_tv, "field 'mTvAutoConnet'");
    target.mTvAutoConnet = (TextView) finder.castView(view, R.id.auto_connet_tv, "field 'mTvAutoConnet'");
  }

  @Override public void unbind(T target) {
    target.et_lan_ip = null;
    target.et_wan_ip = null;
    target.ConnectButton = null;
    target.mTvAutoConnet = null;
  }
}
