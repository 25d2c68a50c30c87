/*
 * Lists Wi-Fi network entries (WifiRelayBean.IwlistBean), each with its ESSID, its encryption text
 * and a lock icon.
 */
package com.example.diqee.diqeenet.RouteMoudle.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.diqee.diqeenet.R;
import com.example.diqee.diqeenet.RouteMoudle.bean.WifiRelayBean;

import java.util.List;

public class RouterRelayAdapter extends BaseQuickAdapter<WifiRelayBean.IwlistBean,BaseViewHolder>{

    public RouterRelayAdapter(int layoutResId, List<WifiRelayBean.IwlistBean> data) {
        super(layoutResId, data);
    }

    public RouterRelayAdapter(List<WifiRelayBean.IwlistBean> data) {
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WifiRelayBean.IwlistBean item) {
        // The lock icon is wifi_power_icon unless the encryption is exactly "none". For example,
        // "none" shows wifi_nopower_icon and any other value keeps the default. The comparison is
        // case-sensitive.
        int lockIcon = R.drawable.wifi_power_icon;
        if(item.getEncryption().equals("none")){
            lockIcon = R.drawable.wifi_nopower_icon;
        }
        helper.setText(R.id.tv_relay_name, item.getESSID())
                .setText(R.id.tv_relay_type, item.getEncryption())
                .setImageResource(R.id.wifilock_img, lockIcon);

    }

}
