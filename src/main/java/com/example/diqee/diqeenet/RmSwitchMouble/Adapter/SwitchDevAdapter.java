/*
 * Lists the user's switches and sockets and routes each row's taps. A row tap opens
 * SwitchMainActivity with the device id, the type and gang count derived from that id, and whether
 * a LAN scan found the device. The swipe menu's delete, share and rename buttons go to the
 * SwipeInterface. The settings icon opens DevSettingsActivity for a result. setSwipeInterface must
 * be called before any row is tapped, and setList supplies the latest scan results.
 */
package com.example.diqee.diqeenet.RmSwitchMouble.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.diqee.diqeenet.APP.activity.DevSettingsActivity;
import com.example.diqee.diqeenet.R;
import com.example.diqee.diqeenet.RmSwitchMouble.activity.SwitchListActivity;
import com.example.diqee.diqeenet.RmSwitchMouble.activity.SwitchMainActivity;
import com.example.diqee.diqeenet.RmSwitchMouble.bean.RmSwitchBean;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.List;

/**
 * 开关/插座设备列表：点击进入控制页面，侧滑按钮通过 SwipeInterface 回调
 */
public class SwitchDevAdapter extends BaseQuickAdapter<RmSwitchBean, BaseViewHolder> {

    /**
     * The context passed to the constructor. The settings click casts it to SwitchListActivity,
     * while the other clicks use mContext from the base adapter.
     */
    private Context mContxt;
    /**
     * 局域网搜索到的设备，devId 相同时走局域网控制
     */
    private List<RmSwitchBean> mList;
    private SwipeInterface swipeInterface;

    public SwitchDevAdapter(Context context) {
        super(R.layout.switch_devlist_item);
        this.mContxt = context;
    }

    public void setSwipeInterface(SwipeInterface swipeInterface) {
        this.swipeInterface = swipeInterface;
    }

    public void setList(List<RmSwitchBean> mList) {
        this.mList = mList;
    }

    /**
     * 设备类型：devId 第二位为 '1' 是开关(W1)，否则是插座(W2)
     */
    public static String getDevType(String devId) {
        // Example: devId "a13x" has '1' as its second character, giving W1. "a2", or any id
        // shorter than two characters, gives W2.
        return devId.length() > 1 && devId.charAt(1) == '1' ? "W1" : "W2";
    }

    /**
     * 开关路数：开关的 devId 第三位为路数(1~3)，插座只有一路
     */
    public static int getCount(String devId) {
        // Only a W1 id whose third character is a digit from 1 to 3 uses that digit. "a13x" gives
        // 3 gangs, "a15x" or "a1" gives 1, and every W2 gives 1.
        if ("W1".equals(getDevType(devId)) && devId.length() > 2 && devId.charAt(2) >= '1' && devId.charAt(2) <= '3') {
            return devId.charAt(2) - '0';
        }
        return 1;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final RmSwitchBean item) {
        helper.setText(R.id.swith_devid_name, item.getDevname());
        final String type = getDevType(item.getDevId());
        if ("W1".equals(type)) {
            // The list icon reflects getLight(), with 1 as on.
            helper.setImageResource(R.id.iv_switchOrSocket, item.getLight() == 1 ? R.mipmap.ico_switch_on : R.mipmap.ico_switch_off);
        } else {
            helper.setImageResource(R.id.iv_switchOrSocket, item.getLight() == 1 ? R.mipmap.ico_socket_on : R.mipmap.ico_socket_off);
        }

        helper.getView(R.id.ll_switchItem).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any LAN search is stopped before leaving for the control screen.
                swipeInterface.stopSearch();
                Intent intent = new Intent(mContext, SwitchMainActivity.class);
                boolean isLan = false;
                // The first scan result with the same devId supplies the IP and marks the device
                // as LAN. With no list or no match, ISLAN is false and no IP extra is put.
                if (mList != null) {
                    for (RmSwitchBean lan : mList) {
                        if (item.getDevId().equals(lan.getDevId())) {
                            isLan = true;
                            intent.putExtra("IP", lan.getIp());
                            break;
                        }
                    }
                }
                intent.putExtra("ISLAN", isLan);
                intent.putExtra("DEVID", item.getDevId());
                intent.putExtra("DEVTYPE", type);
                intent.putExtra("COUNT", getCount(item.getDevId()));
                intent.putExtra("devName", item.getDevname());
                mContext.startActivity(intent);
            }
        });

        // The delete button leaves the menu open and passes the layout to unBind. Share and rename
        // close the menu themselves after their callback.
        final SwipeMenuLayout layout = helper.getView(R.id.mSwipeMenuLayout);
        helper.getView(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at click time, so the position matches the current
                // list even after rows above were removed.
                swipeInterface.unBind(layout, item, helper.getAdapterPosition(), item.getUserId());
            }
        });

        helper.getView(R.id.switch_btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swipeInterface.shareDev(helper.getAdapterPosition(), item.getDevname(), item.getDevId(), item.getUserId());
                layout.smoothClose();
            }
        });

        helper.getView(R.id.switch_btn_rename).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swipeInterface.rename(helper.getAdapterPosition(), item.getId(), item.getDevId(), item.getDevname(), item.getUserId());
                layout.smoothClose();
            }
        });

        helper.getView(R.id.ivswitch_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the settings screen through the list activity, so the result comes back to
                // SwitchListActivity with request code 201. The intent carries the row's ids,
                // name, type and current position.
                Intent intent = new Intent();
                intent.putExtra("index", 3);
                intent.putExtra("type", type);
                intent.putExtra("id", item.getId());
                intent.putExtra("position", helper.getAdapterPosition());
                intent.putExtra("devName", item.getDevname());
                intent.putExtra("devId", item.getDevId());
                intent.putExtra("userId", item.getUserId());
                intent.setClass(mContext, DevSettingsActivity.class);
                ((SwitchListActivity) mContxt).startActivityForResult(intent, 201);
            }
        });
    }

    /**
     * Callbacks the list screen implements. Each receives the row's current adapter position and
     * identifiers so it can act on that row.
     */
    public interface SwipeInterface {
        void unBind(SwipeMenuLayout layout, RmSwitchBean bean, int position, String userId);

        void rename(int position, int id, String devid, String devName, String userId);

        void shareDev(int position, String devName, String devId, String userId);

        void stopSearch();
    }
}
