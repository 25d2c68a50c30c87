/*
 * Connects eight views of a RouterInternetAccessAct screen to its fields: the back icon, two text
 * views, the top bar and four access-method buttons. It sends taps on the back icon and on each of
 * the four method buttons to the activity's single onClick. bind looks every view up by id in the
 * given source, so the layout must already be set when it runs. unbind later clears the same eight
 * fields.
 */
package com.example.diqee.diqeenet.RouteMoudle.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.diqee.diqeenet.R;

public class RouterInternetAccessAct$$ViewBinder<T extends RouterInternetAccessAct> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required view is looked up and then cast into its typed field. The five clickable views
   * also get a listener that forwards the tap to onClick.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.ivBack, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = (ImageView) finder.castView(view, R.id.ivBack, "field 'mIvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The more, linkto_net and rlTop views are bound to fields only; no listener is attached to
    // them.
    view = (View) finder.findRequiredView(source, R.id.more, "field 'mMore'");
    target.mMore = (TextView) finder.castView(view, R.id.more, "field 'mMore'");
    view = (View) finder.findRequiredView(source, R.id.linkto_net, "field 'mLinktoNet'");
    target.mLinktoNet = (TextView) finder.castView(view, R.id.linkto_net, "field 'mLinktoNet'");
    view = (View) finder.findRequiredView(source, R.id.rlTop, "field 'mRlTop'");
    target.mRlTop = (RelativeLayout) finder.castView(view, R.id.rlTop, "field 'mRlTop'");
    view = (View) finder.findRequiredView(source, R.id.btn_broadband_dial, "field 'mBtnBroadbandDial' and method 'onClick'");
    target.mBtnBroadbandDial = (Button) finder.castView(view, R.id.btn_broadband_dial, "field 'mBtnBroadbandDial'");
    // Each method button forwards the tapped view unchanged, so onClick can use its id to choose
    // which status extra to send.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_fixed_ip, "field 'mBtnFixedIp' and method 'onClick'");
    target.mBtnFixedIp = (Button) finder.castView(view, R.id.btn_fixed_ip, "field 'mBtnFixedIp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_wifi_relay, "field 'mBtnWifiRelay' and method 'onClick'");
    target.mBtnWifiRelay = (Button) finder.castView(view, R.id.btn_wifi_relay, "field 'mBtnWifiRelay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_internet_4G, "field 'mBtnInternet4G' and method 'onClick'");
    target.mBtnInternet4G = (Button) finder.castView(view, R.id.btn_internet_4G, "field 'mBtnInternet4G'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the listeners attached in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mIvBack = null;
    target.mMore = null;
    target.mLinktoNet = null;
    target.mRlTop = null;
    target.mBtnBroadbandDial = null;
    target.mBtnFixedIp = null;
    target.mBtnWifiRelay = null;
    target.mBtnInternet4G = null;
  }
}
