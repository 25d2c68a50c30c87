/*
 * Plain RecyclerView adapter for warning messages. Each row shows the message text, a push-type
 * label chosen from the item's type, and the device id. The list passed to the constructor is kept
 * by reference and is read on every bind and count.
 */
package com.example.diqee.diqeenet.APP.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.diqee.diqeenet.APP.Bean.MassageBean;
import com.example.diqee.diqeenet.R;

import java.util.List;

public class WarnMassageAda extends RecyclerView.Adapter<WarnMassageAda.BeanVH> {
    private List<MassageBean> mData;
    private Context mContext;
    public WarnMassageAda(Context context, List<MassageBean> mdata) {
        mContext = context;
        mData = mdata;
    }

    @Override
    public BeanVH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params and leaves attaching to RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.massageitem, parent, false);
        return new BeanVH(view);
    }

    @Override
    public void onBindViewHolder(BeanVH holder, int position) {
        MassageBean massageBean = mData.get(position);
        holder.Massage.setText(massageBean.getMessage());
        // Only type 2 gets the button-push label; every other type, including 0, shows the
        // motion-detecting label.
        if (massageBean.getType()==2){
            holder.push_type.setText(mContext.getString(R.string.buttons_to_push));
        }else {
            holder.push_type.setText(mContext.getString(R.string.motion_detecting));
        }
        holder.push_devid.setText(massageBean.getDevid());
    }

    @Override
    public long getItemId(int position) {
        // Delegates to the base adapter, which returns RecyclerView.NO_ID unless stable ids are
        // set up.
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows; the size check changes nothing for a non-null list.
        return mData != null && mData.size() > 0 ? mData.size() : 0;
    }

    /**
     * Looks up the three text views once per inflated row, so binding only sets text.
     */
    class BeanVH extends RecyclerView.ViewHolder {
        private TextView Massage,push_type,push_devid;

        private BeanVH(View itemView) {
            super(itemView);
            Massage = (TextView) itemView.findViewById(R.id.massgitem);
            push_type =(TextView)itemView.findViewById(R.id.push_type);
            push_devid =(TextView)itemView.findViewById(R.id.push_devid);
        }
    }
}
