/*
 * Lists RouterDev items through BaseQuickAdapter, using a row layout that the caller chooses.
 */
package com.example.diqee.diqeenet.RouteMoudle.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.diqee.diqeenet.R;
import com.example.diqee.diqeenet.RouteMoudle.bean.RouterDev;

import java.util.List;

public class RouterAdapter extends BaseQuickAdapter<RouterDev,BaseViewHolder>{

    public RouterAdapter(int layoutResId, List<RouterDev> data) {
        super(layoutResId, data);
    }

    public RouterAdapter(List<RouterDev> data) {
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RouterDev item) {
        // The devid goes into the name view and the port into the MAC view. The port is turned
        // into a String before it is set.
        helper.setText(R.id.tv_router_name,item.getDevid()).setText(R.id.tv_router_mac,item.getPort()+"")
                .setText(R.id.tv_router_ip,item.getIp());
    }



}
