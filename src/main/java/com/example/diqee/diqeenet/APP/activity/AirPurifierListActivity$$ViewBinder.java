/*
 * Binds the activity's six annotated views to their fields once its layout is set. Each view is
 * looked up by resource id and cast to the field's type. The add and back icons also get a click
 * listener that forwards to the activity's onClick. ButterKnife.bind calls bind, and unbind clears
 * the same fields.
 */
package com.example.diqee.diqeenet.APP.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.diqee.diqeenet.R;

/**
 * DebouncingOnClickListener 防止多次点击
 */
public class AirPurifierListActivity$$ViewBinder<T extends AirPurifierListActivity>
        implements ButterKnife.ViewBinder<T> {

    public void bind(ButterKnife.Finder finder, final T target,
                     Object source) {

        // findRequiredView fails when the id is absent from the layout. The description string
        // names the field and method in that error.
        View view = (View) finder.findRequiredView(source, R.id.ivAdd,
                "field 'mIvAdd' and method 'onClick'");

        target.mIvAdd = (ImageView) finder.castView(view, R.id.ivAdd,
                "field 'mIvAdd'");
        // The back icon gets the same kind of listener below, so both clicks reach the single
        // onClick, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.tv_tip,
                "field 'mTvTip'");

        target.mTvTip = (TextView) finder.castView(view, R.id.tv_tip,
                "field 'mTvTip'");

        view = (View) finder.findRequiredView(source, R.id.air_title,
                "field 'air_title'");

        target.air_title = (TextView) finder.castView(view, R.id.air_title,
                "field 'air_title'");

        view = (View) finder.findRequiredView(source, R.id.recycler_view,
                "field 'mRecyclerView'");

        target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.recycler_view,
                "field 'mRecyclerView'");

        view = (View) finder.findRequiredView(source, R.id.swipe_layout,
                "field 'mSwipeLayout'");

        target.mSwipeLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_layout,
                "field 'mSwipeLayout'");

        view = (View) finder.findRequiredView(source, R.id.ivBack,
                "field 'mIvBack' and method 'onClick'");

        target.mIvBack = (ImageView) finder.castView(view, R.id.ivBack,
                "field 'mIvBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the six fields are nulled. The listeners set in bind stay on the views.
     */
    public void unbind(T target) {

        target.mIvAdd = null;

        target.mTvTip = null;
        target.air_title = null;
        target.mRecyclerView = null;
        target.mSwipeLayout = null;
        target.mIvBack = null;
    }

}
