/*
 * Binds each device row of an air-purifier list and turns row taps into either listener callbacks
 * or activity launches. Delete, pin and share taps go to the registered onSwipeListener, and pin
 * and share also close the row's swipe menu. A tap on the row body looks the row's device id up in
 * the list given to setList. On a match it opens the detail screen in local mode with that entry's
 * IP; otherwise it opens it in remote mode with the device id. The settings icon opens the
 * settings screen with the row's identifiers, and the status icon shows online or offline from
 * getLight().
 */
package com.example.diqee.diqeenet.APP.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.diqee.diqeenet.APP.Bean.AirPurBeanLan;
import com.example.diqee.diqeenet.APP.Bean.CarmeBeanList;
import com.example.diqee.diqeenet.APP.Utils.LogUtil;
import com.example.diqee.diqeenet.APP.activity.AirPurifierListActivity;
import com.example.diqee.diqeenet.APP.activity.AirPurifierWanActivity;
import com.example.diqee.diqeenet.APP.activity.DevSettingsActivity;
import com.example.diqee.diqeenet.R;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.List;

public class AirPurListAdapter extends BaseQuickAdapter<CarmeBeanList, BaseViewHolder> {

    /**
     * Local-network devices passed in through setList; while this is null, every row opens in
     * remote mode.
     */
    private List<AirPurBeanLan> mBeanLen;
    public AirPurListAdapter(Context context) {
        super(R.layout.airpur_list_item);
        // Kept apart from the base adapter's mContext because activities are started through it,
        // so the context passed in must be an Activity.
        this.mConxt = context;
    }

    private Context mConxt;

    public void setList(List<AirPurBeanLan> beanLen) {
        mBeanLen = beanLen;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final CarmeBeanList item) {

        final SwipeMenuLayout layout = holder.getView(R.id.swipe_menu_item);
        holder.setText(R.id.tv_airName,item.getDevname());
        // Positions are read from the holder when the view is tapped, not when it is bound, so
        // they follow later inserts and removals.
        holder.getView(R.id.btn_airDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    // Unlike pin and share, this leaves the menu open and hands the layout to the
                    // listener to close or reset.
                    mOnSwipeListener.onDel(layout, holder.getAdapterPosition(), item.getUserId());
                }
            }
        });

        holder.getView(R.id.tv_airStaus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onTop(holder.getAdapterPosition(), item.getUserId(),item.getDevname());
                    layout.smoothClose();
                }
            }
        });

        holder.getView(R.id.ll_airItem).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays false unless some entry's UUID equals this row's device id; false selects
                // the remote path below.
                boolean found = false;
                String UUID = item.getDevid();
                if (mBeanLen != null){
                for (int i=0;i<mBeanLen.size();i++){
                    AirPurBeanLan airBean = mBeanLen.get(i);
                    // getDevid() must not be null, since equals is called on it.
                    if (UUID.equals(airBean.getUUID())) {
                        LogUtil.d("找到了内网设备，走内网 -->" + UUID);
                        Intent intent = new Intent(mContext, AirPurifierWanActivity.class);
                        //传递一个内网标识
                        intent.putExtra("IsLoal",true);
                        // isMove is derived from the product id; for example, "A580" gives true.
                        intent.putExtra("isMove",isMove(item.getPid()));
                        intent.putExtra("devIp",airBean.getIp());
                        ((Activity)mConxt).startActivityForResult(intent, REQUEST_CODE);
                        // The activity is started from mConxt, while the inherited mContext only
                        // builds the Intent.
                        found = true;
                    }
                }
                }
                if (!found) {
                    LogUtil.d("没有内网设备，走外网-->" + UUID);
                    //传递一个内网标识
                    Intent intent = new Intent(mContext, AirPurifierWanActivity.class);
                    intent.putExtra("IsLoal",false);
                    // Remote mode sends the device id in place of an IP address.
                    intent.putExtra("UUID",UUID);
                    intent.putExtra("isMove",isMove(item.getPid()));
                    ((Activity)mConxt).startActivityForResult(intent, REQUEST_CODE);
                }
            }
        });
        //分享设备
        holder.getView(R.id.tv_share_Staus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.shareDev(holder.getAdapterPosition(),item.getDevname(),item.getDevid(),item.getUserId());
                    layout.smoothClose();

                }
            }
        });

        //打开空净设备设置
        holder.getView(R.id.ivair_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Request code 201 here differs from REQUEST_CODE for the detail screen, so the
                // list activity can tell the two results apart.
                intent.putExtra("index", 1);
                intent.putExtra("id",item.getId());
                intent.putExtra("position",holder.getAdapterPosition());
                intent.putExtra("devName",item.getDevname());
                intent.putExtra("devId",item.getDevid());
                intent.putExtra("userId",item.getUserId());
                // The launch goes through mContext cast to AirPurifierListActivity, so this
                // adapter must be shown inside that activity.
                intent.setClass(mContext, DevSettingsActivity.class);
                ((AirPurifierListActivity)mContext).startActivityForResult(intent,201);
            }
        });
        //状态 在线还是离线
        if (item.getLight()== 1){
            //在线
            holder.setImageResource(R.id.iv_airStaus,R.mipmap.air_online);
        }else {
            //离线
            holder.setImageResource(R.id.iv_airStaus,R.mipmap.air_notonline);
        }

    }

    public interface onSwipeListener {
        void onDel(SwipeMenuLayout layout, int pos, String userId);

        void onTop(int pos, String userId,String devName);

        void shareDev(int pos, String devName,String devId,String userId);

    }

    /**
     * Maps a product id to the isMove flag. A580, A680, A780 and A880 give true, while A380, A480
     * and any unlisted id give false. pid must not be null, because a switch on a null String
     * throws.
     */
    private boolean isMove(String pid) {
        boolean flag = false;

        switch (pid) {
            case "A380":
                flag = false;
                break;
            case "A480":
                flag = false;
                break;
            case "A580":
                flag = true;
                break;
            case "A680":
                flag = true;
                break;
            case "A780":
                flag = true;
                break;
            case "A880":
                flag = true;
                break;
        }
        return flag;
    }
    /**
     * Request code for the detail screen, used by both the local and the remote path.
     */
    public static final int REQUEST_CODE = 500;

    private onSwipeListener mOnSwipeListener;

    /**
     * Single listener slot for delete, pin and share; a later call replaces the earlier listener.
     */
    public void setOnDelListener(onSwipeListener mOnDelListener) {
        this.mOnSwipeListener = mOnDelListener;
    }
}
