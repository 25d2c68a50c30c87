/*
 * Binds camera rows from the shared HiDataValue.CameraList rather than from the adapter's own
 * items, and forwards taps to an OnButtonClickListener. Each row shows the camera's snapshot,
 * nickname, UID, a connection-state label and an alarm icon. Settings and snapshot taps report the
 * position, the tapped view id and the camera. A tap on the card reports only the position.
 */
package com.example.diqee.diqeenet.APP.Adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.diqee.diqeenet.APP.Bean.CarmeBeanList;
import com.example.diqee.diqeenet.APP.Utils.LogUtil;
import com.example.diqee.diqeenet.CamHiMoudle.utils.HiDataValue;
import com.example.diqee.diqeenet.CamHiMoudle.utils.MyCamera;
import com.example.diqee.diqeenet.R;

public class CameraListAdapter extends BaseQuickAdapter<CarmeBeanList, BaseViewHolder> {

    private String [] str_state;
    private OnButtonClickListener mListener;

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.mListener = listener;
    }

    public CameraListAdapter(Context context) {
        super(R.layout.camera_main_item);
        // Labels indexed by connection state; only entries 0 to 4 are read.
        str_state = context.getResources().getStringArray(R.array.connect_state);
    }

    @Override
    protected void convert(final BaseViewHolder helper, CarmeBeanList item) {
        // The item argument is not used. The camera is taken from CameraList at the layout
        // position, so that list must keep the same order and size as the adapter's data.
        final MyCamera camera =HiDataValue.CameraList.get(helper.getLayoutPosition());
        helper.setImageBitmap(R.id.snapshot_camera_item, camera.snapshot);
        helper.setText(R.id.nickname_camera_item,camera.getNikeName());
        helper.setText(R.id.uid_camera_item,camera.getUid());
        int state = camera.getConnectState();
        // A state outside 0 to 4 leaves the label text as it was.
        if (state >= 0 && state <= 4) {
            LogUtil.i("摄像机状态："+"---->"+str_state[state]);
            helper.setText(R.id.state_camera_item,"("+str_state[state]+")");
        }
        // The alarm icon shows for any non-zero alarm state.
        helper.setVisible(R.id.img_alarm, camera.getAlarmState() != 0);


        helper.getView(R.id.setting_camera_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // The camera was captured when the row was bound, while the position is read
                    // when it is tapped.
                    mListener.onButtonClick(helper.getLayoutPosition(), R.id.setting_camera_item,camera);
                }
            }
        });

        helper.getView(R.id.cardView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(helper.getLayoutPosition());
                }
            }
        });

        helper.getView(R.id.snapshot_camera_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onButtonClick(helper.getLayoutPosition(), R.id.snapshot_camera_item,camera);
                }
            }
        });


    }

    public interface OnButtonClickListener {
        void onButtonClick(int position, int buttView, MyCamera cameras);

        void onItemClick(int position);
    }
}
