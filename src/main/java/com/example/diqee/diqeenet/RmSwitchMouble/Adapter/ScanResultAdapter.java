/*
 * Adapts a list of LAN scan results to rows showing each device's IP and its devId after a UID
 * label. Rows are recycled through a ViewHolder stored as the view's tag.
 */
package com.example.diqee.diqeenet.RmSwitchMouble.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.diqee.diqeenet.R;
import com.example.diqee.diqeenet.RmSwitchMouble.bean.RmSwitchBean;

import java.util.List;

/**
 * 局域网搜索结果列表
 */
public class ScanResultAdapter extends BaseAdapter {

    /**
     * The list is held by reference as passed in, so changes to the caller's list show after
     * notifyDataSetChanged.
     */
    private List<RmSwitchBean> list;
    private Context context;
    private LayoutInflater inflater;
    /**
     * This shared field is overwritten on every getView call and holds only the row currently
     * being bound.
     */
    private ViewHolder holder;

    public ScanResultAdapter(List<RmSwitchBean> list, Context context) {
        this.list = list;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A new row gets its holder built once and stored as a tag. A recycled row reads the
            // holder back, skipping findViewById.
            convertView = inflater.inflate(R.layout.list_scan_result, null);
            holder = new ViewHolder();
            holder.uid = (TextView) convertView.findViewById(R.id.txt_camera_uid);
            holder.ip = (TextView) convertView.findViewById(R.id.txt_camera_ip);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RmSwitchBean result = list.get(position);
        holder.ip.setText(result.getIp());
        holder.uid.setText(context.getString(R.string.list_txt_uid) + result.getDevId());
        return convertView;
    }

    class ViewHolder {
        public TextView uid;
        public TextView ip;
    }
}
