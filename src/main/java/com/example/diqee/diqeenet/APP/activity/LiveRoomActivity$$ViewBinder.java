/*
 * Connects the live room layout to LiveRoomActivity. bind looks up each view by id in source,
 * casts it to the field's type and stores it on the target. It also hooks the up-list and back
 * views to the activity's OnClick. unbind nulls the same eleven fields that bind assigns.
 */
package com.example.diqee.diqeenet.APP.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.example.diqee.diqeenet.APP.Views.CircleImageView;
import com.example.diqee.diqeenet.R;
import com.superplayer.library.SuperPlayer;

public class LiveRoomActivity$$ViewBinder<T extends LiveRoomActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted description when an id is absent from source, and
   * castView fails the same way when the view's class does not match the field. A layout that
   * drops or retypes one of these views therefore stops binding at once rather than leaving a null
   * field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_profilePicture, "field 'mTvProfilePicture'");
    target.mTvProfilePicture = finder.castView(view, R.id.tv_profilePicture, "field 'mTvProfilePicture'");
    view = finder.findRequiredView(source, R.id.tv_stationNumber, "field 'mTvStationNumber'");
    target.mTvStationNumber = finder.castView(view, R.id.tv_stationNumber, "field 'mTvStationNumber'");
    view = finder.findRequiredView(source, R.id.tv_onlinePeople, "field 'mTvOnlinePeople'");
    target.mTvOnlinePeople = finder.castView(view, R.id.tv_onlinePeople, "field 'mTvOnlinePeople'");
    view = finder.findRequiredView(source, R.id.ll_showInformation, "field 'll_showInformation'");
    target.ll_showInformation = finder.castView(view, R.id.ll_showInformation, "field 'll_showInformation'");
    view = finder.findRequiredView(source, R.id.tv_peopleConcerned, "field 'mTvPeopleConcerned'");
    target.mTvPeopleConcerned = finder.castView(view, R.id.tv_peopleConcerned, "field 'mTvPeopleConcerned'");
    view = finder.findRequiredView(source, R.id.tv_liveNameInfo, "field 'mTvLiveNameInfo'");
    target.mTvLiveNameInfo = finder.castView(view, R.id.tv_liveNameInfo, "field 'mTvLiveNameInfo'");
    view = finder.findRequiredView(source, R.id.tv_liveInfo, "field 'mTvLiveInfo'");
    target.mTvLiveInfo = finder.castView(view, R.id.tv_liveInfo, "field 'mTvLiveInfo'");
    view = finder.findRequiredView(source, R.id.tv_liveLocalInfo, "field 'mTvLiveLocalInfo'");
    target.mTvLiveLocalInfo = finder.castView(view, R.id.tv_liveLocalInfo, "field 'mTvLiveLocalInfo'");
    // The description names both the field and the method because this one view serves both: a
    // single lookup feeds the cast and the listener.
    view = finder.findRequiredView(source, R.id.iv_upList, "field 'mIvUpList' and method 'OnClick'");
    target.mIvUpList = finder.castView(view, R.id.iv_upList, "field 'mIvUpList'");
    // The debouncing listener filters rapid repeated taps before passing the view to OnClick,
    // which tells the two buttons apart by id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.live_topLayout, "field 'live_topLayout'");
    target.live_topLayout = finder.castView(view, R.id.live_topLayout, "field 'live_topLayout'");
    view = finder.findRequiredView(source, R.id.view_super_player, "field 'player'");
    target.player = finder.castView(view, R.id.view_super_player, "field 'player'");
    // iv_Back is looked up only to attach the listener; no field keeps it, so unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.iv_Back, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mTvProfilePicture = null;
    target.mTvStationNumber = null;
    target.mTvOnlinePeople = null;
    target.ll_showInformation = null;
    target.mTvPeopleConcerned = null;
    target.mTvLiveNameInfo = null;
    target.mTvLiveInfo = null;
    target.mTvLiveLocalInfo = null;
    target.mIvUpList = null;
    target.live_topLayout = null;
    target.player = null;
  }
}
