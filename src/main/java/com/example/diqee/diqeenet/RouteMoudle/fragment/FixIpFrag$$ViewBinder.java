/*
 * Attaches the FixIpFrag layout's four text fields and its connect button to the fragment's
 * fields, and detaches them again. bind looks up each view in source by id, casts it to the
 * field's type and stores it on target. A view that is missing or of the wrong type fails at once
 * with an error naming the field. unbind nulls all five fields so the fragment holds no views
 * after its view is gone.
 */
package com.example.diqee.diqeenet.RouteMoudle.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.diqee.diqeenet.R;

public class FixIpFrag$$ViewBinder<T extends FixIpFrag> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_ip_addr, "field 'et_ip_addr'");
    target.et_ip_addr = finder.castView(view, R.id.et_ip_addr, "field 'et_ip_addr'");
    view = finder.findRequiredView(source, R.id.et_SubnetMask, "field 'et_subnetMask'");
    target.et_subnetMask = finder.castView(view, R.id.et_SubnetMask, "field 'et_subnetMask'");
    view = finder.findRequiredView(source, R.id.et_mac, "field 'et_mac'");
    target.et_mac = finder.castView(view, R.id.et_mac, "field 'et_mac'");
    view = finder.findRequiredView(source, R.id.et_DNS, "field 'et_DNS'");
    target.et_DNS = finder.castView(view, R.id.et_DNS, "field 'et_DNS'");
    view = finder.findRequiredView(source, R.id.connect_button, "field 'connect_button' and method 'onClick'");
    target.connect_button = finder.castView(view, R.id.connect_button, "field 'connect_button'");
    // Only the connect button gets a listener, and the debouncing wrapper drops rapid repeat taps
    // before they reach target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.et_ip_addr = null;
    target.et_subnetMask = null;
    target.et_mac = null;
    target.et_DNS = null;
    target.connect_button = null;
  }
}
