/*
 * Binds NetSetStatuAct's back icon, title text and fragment container from layout ids. Clicks on
 * the back icon go to Onclick, and unbind nulls the three fields.
 */
package com.example.diqee.diqeenet.RouteMoudle.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.diqee.diqeenet.R;

public class NetSetStatuAct$$ViewBinder<T extends NetSetStatuAct> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivBack, "field 'butn_back' and method 'Onclick'");
    target.butn_back = finder.castView(view, R.id.ivBack, "field 'butn_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    // The field tv_tatus is bound to the view with id linkto_net, so a layout edit must keep that
    // id.
    view = finder.findRequiredView(source, R.id.linkto_net, "field 'tv_tatus'");
    target.tv_tatus = finder.castView(view, R.id.linkto_net, "field 'tv_tatus'");
    view = finder.findRequiredView(source, R.id.netset_fra, "field 'netset_fra'");
    target.netset_fra = finder.castView(view, R.id.netset_fra, "field 'netset_fra'");
  }

  @Override public void unbind(T target) {
    target.butn_back = null;
    target.tv_tatus = null;
    target.netset_fra = null;
  }
}
