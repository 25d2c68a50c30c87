/*
 * Connects the fragment's layout to its fields. bind looks up four required views by id and stores
 * each one, cast, in the matching fragment field. It gives the two action views a listener that
 * forwards clicks to the fragment's single onClick method. unbind clears the same four fields.
 * bind must run after the layout is inflated, because findRequiredView fails when an id is missing
 * from it.
 */
package com.example.diqee.diqeenet.RouteMoudle.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.diqee.diqeenet.R;

public class Router4GConectFra$$ViewBinder<T extends Router4GConectFra> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.query_current, "field 'QueryCurrent' and method 'onClick'");
        target.QueryCurrent = finder.castView(view, R.id.query_current, "field 'QueryCurrent'");
        // DebouncingOnClickListener ignores a rapid repeat click, so one tap starts one request.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.dialog_again, "field 'DialogAgain' and method 'onClick'");
        target.DialogAgain = finder.castView(view, R.id.dialog_again, "field 'DialogAgain'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        // These two views only show text, so they get no listener.
        view = finder.findRequiredView(source, R.id.tv_4gtip, "field 'mtv4gTip'");
        target.mtv4gTip = finder.castView(view, R.id.tv_4gtip, "field 'mtv4gTip'");
        view = finder.findRequiredView(source, R.id.curren_massge, "field 'Massg'");
        target.Massg = finder.castView(view, R.id.curren_massge, "field 'Massg'");
    }

    @Override
    public void unbind(T target) {
        // Runs through ButterKnife.unbind in the fragment's onDestroyView; the fields stay null
        // until bind runs again.
        target.QueryCurrent = null;
        target.DialogAgain = null;
        target.mtv4gTip = null;
        target.Massg = null;
    }
}
