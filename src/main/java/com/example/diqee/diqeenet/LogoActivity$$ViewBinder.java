/*
 * Wires LogoActivity's layout into the activity. It stores the login and register buttons and the
 * logo_image layout in their fields, and routes clicks on those two buttons plus the QQ and WeChat
 * buttons to the activity's single onClick, which switches on the view id. A required view missing
 * from the layout makes bind fail with the given description.
 */
package com.example.diqee.diqeenet;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class LogoActivity$$ViewBinder<T extends LogoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = finder.<Button>castView(view, R.id.btn_login, "field 'btnLogin'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not start the same
    // flow twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_register_logo, "field 'btnRegister' and method 'onClick'");
    target.btnRegister = finder.<Button>castView(view, R.id.btn_register_logo, "field 'btnRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.logo_image, "field 'logo_image'");
    target.logo_image = finder.<LinearLayout>castView(view, R.id.logo_image, "field 'logo_image'");
    view = finder.findRequiredView(source, R.id.btn_QQLogin, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_WXLogin, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared here; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.btnLogin = null;
    target.btnRegister = null;
    target.logo_image = null;
  }
}
