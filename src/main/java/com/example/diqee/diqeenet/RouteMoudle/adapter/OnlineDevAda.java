/*
 * Shows DevSpeedBean.SubdlistBean entries in a RecyclerView, one online_dev_item row each, with
 * name, MAC and IP. onCreateViewHolder inflates a row and RourtBeanVH looks its views up once, and
 * onBindViewHolder fills them from mDatas by position and wires the delete button. A delete tap is
 * reported through onSwipeListener.onDel, which the owner sets with setOnDelListener, and the
 * adapter itself never removes anything from mDatas.
 */
package com.example.diqee.diqeenet.RouteMoudle.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.diqee.diqeenet.R;
import com.example.diqee.diqeenet.RouteMoudle.bean.DevSpeedBean;

import java.util.List;

public class OnlineDevAda extends RecyclerView.Adapter<OnlineDevAda.RourtBeanVH>{

    public interface onSwipeListener {
        void onDel(int pos);

        void onTop(int pos);
    }

    private Context mContext;
    private LayoutInflater mInfalter;
    /**
     * The list comes from the caller and is not copied, so the caller's later changes show once it
     * calls a notify method.
     */
    private List<DevSpeedBean.SubdlistBean> mDatas;
    private onSwipeListener mOnSwipeListener;
    private boolean is = false;

    public OnlineDevAda(Context context, List<DevSpeedBean.SubdlistBean> datas) {
        mContext = context;
        mInfalter = LayoutInflater.from(context);
        mDatas = datas;
    }

    @Override
    public void onBindViewHolder(final RourtBeanVH holder, int position) {
        holder.name.setText(mDatas.get(position).getSubdname());
        holder.mac.setText(mDatas.get(position).getSubdmac());
        holder.ip.setText(mDatas.get(position).getSubdipaddr());
        // The listener and the position are both read when the click happens, not at bind time. A
        // listener set later still fires, and the index follows rows that have moved.
        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) if the row was removed in the
        // meantime.
        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onDel(holder.getAdapterPosition());
                }
            }
        });

        holder.contentItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DevSpeedBean.SubdlistBean upBean = mDatas.get(holder.getAdapterPosition());

            }
        });
    }

    public onSwipeListener getOnDelListener() {
        return mOnSwipeListener;
    }

    public void setOnDelListener(onSwipeListener mOnDelListener) {
        this.mOnSwipeListener = mOnDelListener;
    }


    @Override
    public int getItemCount() {
        // A null list shows as zero rows instead of throwing.
        return mDatas != null ? mDatas.size() : 0;
    }

    @Override
    public RourtBeanVH onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to parent itself.
        return new RourtBeanVH
                (mInfalter.inflate(R.layout.online_dev_item, parent, false));
    }

    class RourtBeanVH extends RecyclerView.ViewHolder {
        private TextView name;
        private TextView mac;
        private TextView ip;
        private Button btnDelete;
        private LinearLayout contentItem;


        /**
         * View lookups run once per holder, not on every bind.
         */
        public RourtBeanVH(View itemView) {
            super(itemView);
            contentItem = (LinearLayout) itemView.findViewById(R.id.connect);
            name = (TextView) itemView.findViewById(R.id.tv_router_name);
            btnDelete = (Button) itemView.findViewById(R.id.btnDelete);
            mac = (TextView) itemView.findViewById(R.id.tv_router_mac);
            ip = (TextView) itemView.findViewById(R.id.tv_router_ip);

        }

    }
}
