/*
 * Connects CamHiListActivity's seven annotated view fields to the views of its inflated layout,
 * and releases them again. bind looks each view up by id through the ButterKnife Finder, whose
 * findRequiredView fails with a message naming the field when the id is absent, then casts the
 * view to the field's declared type. unbind clears the same seven fields.
 */
package com.example.diqee.diqeenet.CamHiMoudle.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.diqee.diqeenet.R;

public class CamHiListActivity$$ViewBinder<T extends CamHiListActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * Every lookup here is required, so this must run after the layout is set; the activity
     * reaches it through ButterKnife.bind(this) right after setContentView.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.btn_edit_camera_fragment, "field 'btn_edit_camera_fragment'");
        target.btn_edit_camera_fragment = finder.castView(view, R.id.btn_edit_camera_fragment, "field 'btn_edit_camera_fragment'");

        view = finder.findRequiredView(source, R.id.add_camera_ll, "field 'add_camera_ll'");
        target.add_camera_ll = finder.castView(view, R.id.add_camera_ll, "field 'add_camera_ll'");

        view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack'");
        target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");

        view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
        target.tvTip = finder.castView(view, R.id.tv_tip, "field 'tvTip'");

        view = finder.findRequiredView(source, R.id.mrecyleview, "field 'mRecyleView'");
        target.mRecyleView = finder.castView(view, R.id.mrecyleview, "field 'mRecyleView'");

        view = finder.findRequiredView(source, R.id.title_middle_camera_fragment, "field 'title_middle'");
        target.title_middle = finder.castView(view, R.id.title_middle_camera_fragment, "field 'title_middle'");

        view = finder.findRequiredView(source, R.id.camhi_swipe_layout, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = finder.castView(view, R.id.camhi_swipe_layout, "field 'swipeRefreshLayout'");
    }


    /**
     * Setting each field to null lets the activity drop its view references when
     * ButterKnife.unbind(this) runs in onDestroy; any later use of these fields would then throw.
     */
    @Override
    public void unbind(T target) {
        target.btn_edit_camera_fragment = null;
        target.add_camera_ll = null;
        target.ivBack = null;
        target.tvTip = null;
        target.mRecyleView = null;
        target.title_middle = null;
        target.swipeRefreshLayout = null;
    }
}
