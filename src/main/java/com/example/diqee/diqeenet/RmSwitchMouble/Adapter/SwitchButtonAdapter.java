/*
 * Binds one row per switch gang or socket with its name and an on or off icon. A tap on the icon
 * flips the item's status between 1 and 0, redraws the list and asks the hosting
 * SwitchMainActivity to send the new states.
 */
package com.example.diqee.diqeenet.RmSwitchMouble.Adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.diqee.diqeenet.R;
import com.example.diqee.diqeenet.RmSwitchMouble.activity.SwitchMainActivity;
import com.example.diqee.diqeenet.RmSwitchMouble.bean.SwitchBean;

import java.util.List;

/**
 * 开关控制页面的按钮：点击切换开关状态并发送指令
 */
public class SwitchButtonAdapter extends BaseQuickAdapter<SwitchBean, BaseViewHolder> {

    private Context context;

    public SwitchButtonAdapter(int layoutResId, List<SwitchBean> data) {
        super(layoutResId, data);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final SwitchBean item) {
        helper.setText(R.id.tv_switch_name, item.getName());
        // Only status 1 counts as on. Any other value draws the off icon, and a tap turns it to 1.
        boolean isOn = item.getStatus() == 1;
        if ("W1".equals(item.getDevType())) {
            helper.setImageResource(R.id.iv_switch_button, isOn ? R.mipmap.ico_switch_on : R.mipmap.ico_switch_off);
        } else {
            helper.setImageResource(R.id.iv_switch_button, isOn ? R.mipmap.ico_socket_on : R.mipmap.ico_socket_off);
        }
        // setContext must have been given the SwitchMainActivity before a tap, since the click
        // casts it to call sendGpio.
        helper.getView(R.id.iv_switch_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setStatus(item.getStatus() == 1 ? 0 : 1);
                notifyDataSetChanged();
                ((SwitchMainActivity) context).sendGpio();
            }
        });
    }
}
