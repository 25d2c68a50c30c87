/*
 * Binds the views of RouterSetTimeAct's layout to its fields, sends clicks on four of them to its
 * onClick, and nulls those fields again in unbind. Each lookup goes through findRequiredView, so
 * bind must run after the layout has been set on the activity. The quoted description with each id
 * names the field (and method) in ButterKnife's error message when a view is missing or has the
 * wrong type.
 */
package com.example.diqee.diqeenet.RouteMoudle.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.diqee.diqeenet.R;

public class RouterSetTimeAct$$ViewBinder<T extends com.example.diqee.diqeenet.RouteMoudle.activity.RouterSetTimeAct> implements ButterKnife.ViewBinder<T> {
    /**
     * Each view is found first and then cast to the declared type of its field, so an id whose
     * view type differs from the field's type fails at bind time, not when the field is first
     * used.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ivBack, "field 'mIvBack'");
        target.mIvBack = finder.castView(view, R.id.ivBack, "field 'mIvBack'");
        // This view, ll_setCycle, ll_setShutTime and ll_restoreTime are the only ones given
        // listeners, matching the @OnClick ids; the rest are just stored.
        view = finder.findRequiredView(source, R.id.btn_save, "field 'mBtnSave' and method 'onClick'");
        target.mBtnSave = finder.castView(view, R.id.btn_save, "field 'mBtnSave'");
        ((View) view).setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    // Passing the clicked view through lets the single target.onClick tell the
                    // four rows apart by getId.
                    target.onClick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.linkto_net, "field 'mLinktoNet'");
        target.mLinktoNet = finder.castView(view, R.id.linkto_net, "field 'mLinktoNet'");
        view = finder.findRequiredView(source, R.id.rlTop, "field 'mRlTop'");
        target.mRlTop = finder.castView(view, R.id.rlTop, "field 'mRlTop'");
        view = finder.findRequiredView(source, R.id.tv_repeat_day, "field 'mTvRepeatDay'");
        target.mTvRepeatDay = finder.castView(view, R.id.tv_repeat_day, "field 'mTvRepeatDay'");
        view = finder.findRequiredView(source, R.id.btn_repeat, "field 'mBtnRepeat'");
        target.mBtnRepeat = finder.castView(view, R.id.btn_repeat, "field 'mBtnRepeat'");
        view = finder.findRequiredView(source, R.id.ll_setCycle, "field 'mLlSetCycle' and method 'onClick'");
        target.mLlSetCycle = finder.castView(view, R.id.ll_setCycle, "field 'mLlSetCycle'");
        ((View) view).setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.onClick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.tv_nonetwork_time, "field 'mTvNonetworkTime'");
        target.mTvNonetworkTime = finder.castView(view, R.id.tv_nonetwork_time, "field 'mTvNonetworkTime'");
        view = finder.findRequiredView(source, R.id.btn_no_network, "field 'mBtnNoNetwork'");
        target.mBtnNoNetwork = finder.castView(view, R.id.btn_no_network, "field 'mBtnNoNetwork'");
        view = finder.findRequiredView(source, R.id.ll_setShutTime, "field 'mLlSetShutTime' and method 'onClick'");
        target.mLlSetShutTime = finder.castView(view, R.id.ll_setShutTime, "field 'mLlSetShutTime'");
        ((View) view).setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.onClick(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.tv_recovery_time, "field 'mTvRecoveryTime'");
        target.mTvRecoveryTime = finder.castView(view, R.id.tv_recovery_time, "field 'mTvRecoveryTime'");
        view = finder.findRequiredView(source, R.id.btn_recover, "field 'mBtnRecover'");
        target.mBtnRecover = finder.castView(view, R.id.btn_recover, "field 'mBtnRecover'");
        view = finder.findRequiredView(source, R.id.ll_restoreTime, "field 'mLlRestoreTime' and method 'onClick'");
        target.mLlRestoreTime = finder.castView(view, R.id.ll_restoreTime, "field 'mLlRestoreTime'");
        ((View) view).setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(
                    View p0
                ) {
                    target.onClick(p0);
                }
            });
    }

    /**
     * Clears all thirteen fields that bind set, so the activity keeps no references to its views
     * after unbinding.
     */
    @Override public void unbind(T target) {
        target.mIvBack = null;
        target.mBtnSave = null;
        target.mLinktoNet = null;
        target.mRlTop = null;
        target.mTvRepeatDay = null;
        target.mBtnRepeat = null;
        target.mLlSetCycle = null;
        target.mTvNonetworkTime = null;
        target.mBtnNoNetwork = null;
        target.mLlSetShutTime = null;
        target.mTvRecoveryTime = null;
        target.mBtnRecover = null;
        target.mLlRestoreTime = null;
    }
}
