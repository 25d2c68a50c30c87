/*
 * Binds AirPurifierWanActivity's views through ButterKnife. bind looks up each required view by
 * its R.id in source and casts it into the matching target field. For the buttons and toggles it
 * also sets a DebouncingOnClickListener that forwards the click to target.onClick.
 * findRequiredView throws, naming the field, when an id is missing, so the activity's layout must
 * contain every id listed here. unbind clears each of the 24 fields that bind sets.
 */
package com.example.diqee.diqeenet.APP.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.diqee.diqeenet.R;

/**
 * T may be any subclass of the activity, so a subclass binds the same fields.
 */
public class AirPurifierWanActivity$$ViewBinder<T extends AirPurifierWanActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only names the field in the error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.tv_temperatureHumidity, "field 'mTvTemperatureHumidity'");
    // castView casts to the field's type; a view of any other type fails here.
    target.mTvTemperatureHumidity = finder.castView(view, R.id.tv_temperatureHumidity, "field 'mTvTemperatureHumidity'");
    view = finder.findRequiredView(source, R.id.tv_temperature, "field 'mTvTemperature'");
    target.mTvTemperature = finder.castView(view, R.id.tv_temperature, "field 'mTvTemperature'");
    view = finder.findRequiredView(source, R.id.tv_humidity, "field 'mTvHumidity'");
    target.mTvHumidity = finder.castView(view, R.id.tv_humidity, "field 'mTvHumidity'");
    view = finder.findRequiredView(source, R.id.tv_pmNum, "field 'mTvPmNum'");
    target.mTvPmNum = finder.castView(view, R.id.tv_pmNum, "field 'mTvPmNum'");
    view = finder.findRequiredView(source, R.id.tv_level, "field 'mTvLevel'");
    target.mTvLevel = finder.castView(view, R.id.tv_level, "field 'mTvLevel'");
    view = finder.findRequiredView(source, R.id.tv_FilterCapacity, "field 'mTvFilterCapacity'");
    target.mTvFilterCapacity = finder.castView(view, R.id.tv_FilterCapacity, "field 'mTvFilterCapacity'");
    view = finder.findRequiredView(source, R.id.tv_FilterTips, "field 'mTvFilterTips'");
    target.mTvFilterTips = finder.castView(view, R.id.tv_FilterTips, "field 'mTvFilterTips'");
    // The description names the onClick method as well, so a missing view's error points to both
    // the field and the click binding.
    view = finder.findRequiredView(source, R.id.tbtn_power, "field 'mTbtnPower' and method 'onClick'");
    target.mTbtnPower = finder.castView(view, R.id.tbtn_power, "field 'mTbtnPower'");
    // ButterKnife's debouncing listener ignores further clicks on any such listener until a posted
    // re-enable runs, so two quick taps give one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every bound button calls the same target.onClick, which has to tell them apart by p0's
        // id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tbtn_clear, "field 'mTbtnClear' and method 'onClick'");
    target.mTbtnClear = finder.castView(view, R.id.tbtn_clear, "field 'mTbtnClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tbtn_auto, "field 'mTbtnAuto' and method 'onClick'");
    target.mTbtnAuto = finder.castView(view, R.id.tbtn_auto, "field 'mTbtnAuto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tbtn_night, "field 'mTbtnNight' and method 'onClick'");
    target.mTbtnNight = finder.castView(view, R.id.tbtn_night, "field 'mTbtnNight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The toggles below follow the same pattern: field first, then the forwarding listener.
    view = finder.findRequiredView(source, R.id.tbtn_cycle, "field 'mTbtnCycle' and method 'onClick'");
    target.mTbtnCycle = finder.castView(view, R.id.tbtn_cycle, "field 'mTbtnCycle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tbtn_dehumidification, "field 'mTbtnDehumidification' and method 'onClick'");
    target.mTbtnDehumidification = finder.castView(view, R.id.tbtn_dehumidification, "field 'mTbtnDehumidification'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tbtn_yezi, "field 'mTbtnYezi' and method 'onClick'");
    target.mTbtnYezi = finder.castView(view, R.id.tbtn_yezi, "field 'mTbtnYezi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_mode, "field 'mTvMode'");
    target.mTvMode = finder.castView(view, R.id.tv_mode, "field 'mTvMode'");
    view = finder.findRequiredView(source, R.id.iv_FilterStaus, "field 'mIvFilterStaus'");
    target.mIvFilterStaus = finder.castView(view, R.id.iv_FilterStaus, "field 'mIvFilterStaus'");
    view = finder.findRequiredView(source, R.id.iv_InnerRing, "field 'mIvInnerRing'");
    target.mIvInnerRing = finder.castView(view, R.id.iv_InnerRing, "field 'mIvInnerRing'");
    // mBtnCharging is the only button here bound outside the tbtn_ group, and it uses the same
    // onClick.
    view = finder.findRequiredView(source, R.id.btn_charging, "field 'mBtnCharging' and method 'onClick'");
    target.mBtnCharging = finder.castView(view, R.id.btn_charging, "field 'mBtnCharging'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This field is named like its id rather than with the m prefix.
    view = finder.findRequiredView(source, R.id.filter_element_id, "field 'filter_element_id'");
    target.filter_element_id = finder.castView(view, R.id.filter_element_id, "field 'filter_element_id'");
    view = finder.findRequiredView(source, R.id.tv_airStausInfo, "field 'mTvAirStausInfo'");
    target.mTvAirStausInfo = finder.castView(view, R.id.tv_airStausInfo, "field 'mTvAirStausInfo'");
    // Both the show and hide controls route to the same onClick.
    view = finder.findRequiredView(source, R.id.show_contral, "field 'showContral' and method 'onClick'");
    target.showContral = finder.castView(view, R.id.show_contral, "field 'showContral'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hide_contral, "field 'hideContral' and method 'onClick'");
    target.hideContral = finder.castView(view, R.id.hide_contral, "field 'hideContral'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // contralView and lighting are bound without click handling.
    view = finder.findRequiredView(source, R.id.contral_view, "field 'contralView'");
    target.contralView = finder.castView(view, R.id.contral_view, "field 'contralView'");
    view = finder.findRequiredView(source, R.id.lighting, "field 'lighting'");
    target.lighting = finder.castView(view, R.id.lighting, "field 'lighting'");
  }

  @Override
  public void unbind(T target) {
    // Cleared in the same order as bound; the click listeners set in bind stay on the views and
    // still reference target.
    target.mTvTemperatureHumidity = null;
    target.mTvTemperature = null;
    target.mTvHumidity = null;
    target.mTvPmNum = null;
    target.mTvLevel = null;
    target.mTvFilterCapacity = null;
    target.mTvFilterTips = null;
    target.mTbtnPower = null;
    target.mTbtnClear = null;
    target.mTbtnAuto = null;
    target.mTbtnNight = null;
    target.mTbtnCycle = null;
    target.mTbtnDehumidification = null;
    target.mTbtnYezi = null;
    target.mTvMode = null;
    target.mIvFilterStaus = null;
    target.mIvInnerRing = null;
    target.mBtnCharging = null;
    target.filter_element_id = null;
    target.mTvAirStausInfo = null;
    target.showContral = null;
    target.hideContral = null;
    target.contralView = null;
    target.lighting = null;
  }
}
