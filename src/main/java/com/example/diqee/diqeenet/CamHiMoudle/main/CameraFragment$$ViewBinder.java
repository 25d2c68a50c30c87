/*
 * Binds the camera fragment's layout views to its fields and wires their events back to it, in the
 * form ButterKnife's ViewBinder contract expects. bind looks up each view in the given source by
 * resource id, casts it to the field's type and stores it on the target. Seven views forward touch
 * events to the target's single onTouch and four forward clicks to its single onClick, so the
 * target must tell the controls apart by view id. unbind clears the same fifteen fields.
 */
package com.example.diqee.diqeenet.CamHiMoudle.main;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.diqee.diqeenet.CamHiMoudle.base.MyLiveViewGLMonitor;
import com.example.diqee.diqeenet.R;

public class CameraFragment$$ViewBinder<T extends CameraFragment> implements ButterKnife.ViewBinder<T> {

  /**
   * findRequiredView throws with the description text when an id is absent, so every id here must
   * exist in the inflated layout. The single local `view` is reused for each lookup, so each
   * listener has to be attached before the next lookup overwrites it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_zoomIn, "field 'btnZoomIn' and method 'onTouch'");
    target.btnZoomIn = finder.castView(view, R.id.btn_zoomIn, "field 'btnZoomIn'");
    // The listener returns whatever the target's onTouch returns, so the target decides whether
    // each touch is consumed.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0,p1);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_zoomOut, "field 'btnZoomOut' and method 'onTouch'");
    target.btnZoomOut = finder.castView(view, R.id.btn_zoomOut, "field 'btnZoomOut'");
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0,p1);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_focusIn, "field 'btnFocusIn' and method 'onTouch'");
    target.btnFocusIn = finder.castView(view, R.id.btn_focusIn, "field 'btnFocusIn'");
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0,p1);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_focusOut, "field 'btnFocusOut' and method 'onTouch'");
    target.btnFocusOut = finder.castView(view, R.id.btn_focusOut, "field 'btnFocusOut'");
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0,p1);
      }
    });
    // This container, and btn, txt_recording and tvTitle below, get no listener; they are only
    // stored on the target.
    view = finder.findRequiredView(source, R.id.rl_cameraZoom, "field 'rlCameraZoom'");
    target.rlCameraZoom = finder.castView(view, R.id.rl_cameraZoom, "field 'rlCameraZoom'");
    // The live-view monitor shares the same touch handler as the buttons, so onTouch must branch
    // on the view id to separate gestures on the video from button presses.
    view = finder.findRequiredView(source, R.id.monitor_live_view, "field 'mMonitor' and method 'onTouch'");
    target.mMonitor = finder.castView(view, R.id.monitor_live_view, "field 'mMonitor'");
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0,p1);
      }
    });
    view = finder.findRequiredView(source, R.id.btn, "field 'btn'");
    target.btn = finder.castView(view, R.id.btn, "field 'btn'");
    view = finder.findRequiredView(source, R.id.txt_recording, "field 'txt_recording'");
    target.txt_recording = finder.castView(view, R.id.txt_recording, "field 'txt_recording'");
    view = finder.findRequiredView(source, R.id.title_middle_camera_fragment, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.title_middle_camera_fragment, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.btn_vioce, "field 'vioce' and method 'onTouch'");
    target.vioce = finder.castView(view, R.id.btn_vioce, "field 'vioce'");
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0,p1);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_jietu, "field 'jietu' and method 'onTouch'");
    target.jietu = finder.castView(view, R.id.btn_jietu, "field 'jietu'");
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouch(p0,p1);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_luxiang, "field 'luxian' and method 'onClick'");
    target.luxian = finder.castView(view, R.id.btn_luxiang, "field 'luxian'");
    // DebouncingOnClickListener drops a click that follows another too closely, and only then
    // forwards it through doClick to the target's onClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.ivBack, "field 'ivBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // The id add_camera_ll is stored in the field ivFull; the target's onClick switches on this
    // id, not on the field name.
    view = finder.findRequiredView(source, R.id.add_camera_ll, "field 'ivFull' and method 'onClick'");
    target.ivFull = finder.castView(view, R.id.add_camera_ll, "field 'ivFull'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_sound, "field 'listen' and method 'onClick'");
    target.listen = finder.castView(view, R.id.btn_sound, "field 'listen'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the references are cleared; the listeners attached in bind stay on the views and still
   * hold the target.
   */
  @Override public void unbind(T target) {
    target.btnZoomIn = null;
    target.btnZoomOut = null;
    target.btnFocusIn = null;
    target.btnFocusOut = null;
    target.rlCameraZoom = null;
    target.mMonitor = null;
    target.btn = null;
    target.txt_recording = null;
    target.tvTitle = null;
    target.vioce = null;
    target.jietu = null;
    target.luxian = null;
    target.ivBack = null;
    target.ivFull = null;
    target.listen = null;
  }
}
