/*
 * Connects the profile screen's layout to MeActivity. bind finds each view by id in source, casts
 * it to the field's type and stores it on the target. For the back icon and the four income, pay
 * and wallet views it also sets a click listener that calls the activity's onClick. unbind nulls
 * the nine fields that bind assigned.
 */
package com.example.diqee.diqeenet.APP.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.diqee.diqeenet.R;

public class MeActivity$$ViewBinder<T extends MeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id or a mismatched view type stops binding with an error quoting the field's
   * description, so the activity's layout must contain every one of these views.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_my, "field 'mBackMy' and method 'onClick'");
    target.mBackMy = finder.castView(view, R.id.back_my, "field 'mBackMy'");
    // The debouncing listener filters rapid repeated taps. Every listener here forwards the view
    // to onClick, which chooses the action by id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // btn_head, tv_phone and btn_startLive are bound as fields only and get no click listener
    // here.
    view = finder.findRequiredView(source, R.id.btn_head, "field 'mBtnHead'");
    target.mBtnHead = finder.castView(view, R.id.btn_head, "field 'mBtnHead'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone'");
    target.mTvPhone = finder.castView(view, R.id.tv_phone, "field 'mTvPhone'");
    view = finder.findRequiredView(source, R.id.btn_startLive, "field 'mBtnStartLive'");
    target.mBtnStartLive = finder.castView(view, R.id.btn_startLive, "field 'mBtnStartLive'");
    view = finder.findRequiredView(source, R.id.rl_income, "field 'mRlIncome' and method 'onClick'");
    target.mRlIncome = finder.castView(view, R.id.rl_income, "field 'mRlIncome'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_pay, "field 'mRlPay' and method 'onClick'");
    target.mRlPay = finder.castView(view, R.id.rl_pay, "field 'mRlPay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.myPocket, "field 'mMyPocket' and method 'onClick'");
    target.mMyPocket = finder.castView(view, R.id.myPocket, "field 'mMyPocket'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_myPocket, "field 'mBtnMyPocket' and method 'onClick'");
    target.mBtnMyPocket = finder.castView(view, R.id.btn_myPocket, "field 'mBtnMyPocket'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.view2, "field 'mView2'");
    // The field is typed as plain View, so the found view is stored without a cast.
    target.mView2 = view;
  }

  /**
   * Only the fields are cleared; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mBackMy = null;
    target.mBtnHead = null;
    target.mTvPhone = null;
    target.mBtnStartLive = null;
    target.mRlIncome = null;
    target.mRlPay = null;
    target.mMyPocket = null;
    target.mBtnMyPocket = null;
    target.mView2 = null;
  }
}
