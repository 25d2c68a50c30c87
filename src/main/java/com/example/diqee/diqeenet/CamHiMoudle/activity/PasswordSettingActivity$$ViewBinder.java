/*
 * ButterKnife view binder for PasswordSettingActivity. bind looks up each view by resource id in
 * the source, casts it into the matching activity field, and wires the confirm and back buttons to
 * the activity's OnClick; unbind clears the fields.
 */
package com.example.diqee.diqeenet.CamHiMoudle.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.diqee.diqeenet.APP.Views.ToggleSwitchView;
import com.example.diqee.diqeenet.R;

public class PasswordSettingActivity$$ViewBinder<T extends PasswordSettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the field when the id is absent, so every view
   * listed here must exist in the layout passed to bind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_old_pwd, "field 'edt_current_password'");
    target.edt_current_password = finder.castView(view, R.id.edit_old_pwd, "field 'edt_current_password'");
    view = finder.findRequiredView(source, R.id.edit_change_pwd, "field 'edt_new_password'");
    target.edt_new_password = finder.castView(view, R.id.edit_change_pwd, "field 'edt_new_password'");
    view = finder.findRequiredView(source, R.id.edit_change_repwd, "field 'edt_confirm_password'");
    target.edt_confirm_password = finder.castView(view, R.id.edit_change_repwd, "field 'edt_confirm_password'");
    view = finder.findRequiredView(source, R.id.chage_oldpwd, "field 'chage_oldpwd'");
    target.chage_oldpwd = finder.castView(view, R.id.chage_oldpwd, "field 'chage_oldpwd'");
    view = finder.findRequiredView(source, R.id.tbPswFlag1, "field 'tbPswFlag1'");
    target.tbPswFlag1 = finder.castView(view, R.id.tbPswFlag1, "field 'tbPswFlag1'");
    view = finder.findRequiredView(source, R.id.tbPswFlag2, "field 'tbPswFlag2'");
    target.tbPswFlag2 = finder.castView(view, R.id.tbPswFlag2, "field 'tbPswFlag2'");
    view = finder.findRequiredView(source, R.id.tbPswFlag3, "field 'tbPswFlag3'");
    target.tbPswFlag3 = finder.castView(view, R.id.tbPswFlag3, "field 'tbPswFlag3'");
    view = finder.findRequiredView(source, R.id.chagepwd_btn_confirm, "method 'OnClick'");
    // DebouncingOnClickListener ignores repeat clicks delivered before the main thread gets to run
    // again, so a quick double tap on confirm reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivBack, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Only the view fields are cleared; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.edt_current_password = null;
    target.edt_new_password = null;
    target.edt_confirm_password = null;
    target.chage_oldpwd = null;
    target.tbPswFlag1 = null;
    target.tbPswFlag2 = null;
    target.tbPswFlag3 = null;
  }
}
