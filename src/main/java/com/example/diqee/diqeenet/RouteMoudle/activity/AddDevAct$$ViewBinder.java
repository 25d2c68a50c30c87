/*
 * Wires AddDevAct's views. bind looks up four required views in the source, stores them in the
 * activity's fields, and sends clicks on the search row, back icon and add button to OnClick.
 * unbind clears those fields so the activity no longer holds the views.
 */
package com.example.diqee.diqeenet.RouteMoudle.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.diqee.diqeenet.R;

public class AddDevAct$$ViewBinder<T extends AddDevAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the field and method when the layout lacks this
    // id, so a layout change shows up at bind time.
    view = finder.findRequiredView(source, R.id.lan_search, "field 'SearchButton' and method 'OnClick'");
    target.SearchButton = finder.castView(view, R.id.lan_search, "field 'SearchButton'");
    // The debouncing listener handles a quick double tap once, so it does not start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // et_uuid gets no listener; its text is only read when the add button is clicked.
    view = finder.findRequiredView(source, R.id.et_uuid, "field 'et_uuid'");
    target.et_uuid = finder.castView(view, R.id.et_uuid, "field 'et_uuid'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'OnClick'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.add_dev, "field 'add_dev' and method 'OnClick'");
    target.add_dev = finder.castView(view, R.id.add_dev, "field 'add_dev'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.SearchButton = null;
    target.et_uuid = null;
    target.iv_back = null;
    target.add_dev = null;
  }
}
