/*
 * Binds eight views of the sweeper control screen into the activity's fields and wires seven of
 * them to its onClick method. bind looks up each view by ID in the given source, casts it into the
 * matching field and, for every field except sweeper_tip, attaches a click listener that forwards
 * the tapped view to target.onClick. Because every button shares one handler, onClick has to tell
 * them apart by view ID. unbind nulls the same eight fields.
 */
package com.example.diqee.diqeenet.sweeper_moudle.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.diqee.diqeenet.R;

public class SweeperControlActivity$$ViewBinder<T extends SweeperControlActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sweeper_close, "field 'sweeper_close' and method 'onClick'");
    target.sweeper_close = finder.castView(view, R.id.sweeper_close, "field 'sweeper_close'");
    // The debouncing listener drops rapid repeat clicks before they reach doClick, so a double tap
    // does not send the same device command twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sweeper_auto, "field 'sweeper_auto' and method 'onClick'");
    target.sweeper_auto = finder.castView(view, R.id.sweeper_auto, "field 'sweeper_auto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sweeper_run, "field 'sweeper_run' and method 'onClick'");
    target.sweeper_run = finder.castView(view, R.id.sweeper_run, "field 'sweeper_run'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sweeper_fixed, "field 'sweeper_fixed' and method 'onClick'");
    target.sweeper_fixed = finder.castView(view, R.id.sweeper_fixed, "field 'sweeper_fixed'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sweeper_move, "field 'sweeper_move' and method 'onClick'");
    target.sweeper_move = finder.castView(view, R.id.sweeper_move, "field 'sweeper_move'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sweeper_time, "field 'sweeper_time' and method 'onClick'");
    target.sweeper_time = finder.castView(view, R.id.sweeper_time, "field 'sweeper_time'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sweeper_fun, "field 'sweeper_fun' and method 'onClick'");
    target.sweeper_fun = finder.castView(view, R.id.sweeper_fun, "field 'sweeper_fun'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // sweeper_tip is only bound and gets no listener; mParseCommand shows and hides it to display
    // fault text.
    view = finder.findRequiredView(source, R.id.sweeper_tip, "field 'sweeper_tip'");
    target.sweeper_tip = finder.castView(view, R.id.sweeper_tip, "field 'sweeper_tip'");
  }

  @Override
  public void unbind(T target) {
    target.sweeper_close = null;
    target.sweeper_auto = null;
    target.sweeper_run = null;
    target.sweeper_fixed = null;
    target.sweeper_move = null;
    target.sweeper_time = null;
    target.sweeper_fun = null;
    target.sweeper_tip = null;
  }
}
