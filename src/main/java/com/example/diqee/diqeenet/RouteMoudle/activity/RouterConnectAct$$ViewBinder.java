/*
 * Connects the five views of a RouterConnectAct screen to its fields, and sends taps on the back
 * icon, the next-step button and the choose-other text to the activity's single onClick. bind
 * looks every view up by id in the given source, so the layout must already be set when it runs.
 * unbind later clears the same five fields.
 */
package com.example.diqee.diqeenet.RouteMoudle.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.diqee.diqeenet.R;

public class RouterConnectAct$$ViewBinder<T extends RouterConnectAct> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs the same two steps for each id: look up the view, then cast it into the typed field. For
   * the three clickable ids it also attaches a listener. The text after each id names the field or
   * method that needs that view.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.ivBack, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = (ImageView) finder.castView(view, R.id.ivBack, "field 'mIvBack'");
    // The tapped view is passed on unchanged, so onClick can tell the back icon, the next-step
    // button and the choose-other text apart by their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'");
    target.mProgressBar = (ProgressBar) finder.castView(view, R.id.progressBar, "field 'mProgressBar'");
    view = (View) finder.findRequiredView(source, R.id.tv_noneed_dial, "field 'mTvNoneedDial'");
    target.mTvNoneedDial = (TextView) finder.castView(view, R.id.tv_noneed_dial, "field 'mTvNoneedDial'");
    view = (View) finder.findRequiredView(source, R.id.btn_next_step, "field 'mBtnNextStep' and method 'onClick'");
    target.mBtnNextStep = (Button) finder.castView(view, R.id.btn_next_step, "field 'mBtnNextStep'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.choose_other, "field 'mChooseOther' and method 'onClick'");
    target.mChooseOther = (TextView) finder.castView(view, R.id.choose_other, "field 'mChooseOther'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.mIvBack = null;
    target.mProgressBar = null;
    target.mTvNoneedDial = null;
    target.mBtnNextStep = null;
    target.mChooseOther = null;
  }
}
