/*
 * Binds each sweeper device to a swipeable list row, showing its name and an on or off icon chosen
 * from getLight(). Tapping the row opens SweeperControlActivity, by IP when the device ID appears
 * in mList and by device ID otherwise. The delete, share and rename swipe buttons pass the row to
 * the onSwipeListener set through setSwipeInterface, which has to be set before they are tapped.
 * The settings icon opens DevSettingsActivity for a result through the constructor's Context.
 */
package com.example.diqee.diqeenet.sweeper_moudle.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.diqee.diqeenet.APP.activity.DevSettingsActivity;
import com.example.diqee.diqeenet.R;
import com.example.diqee.diqeenet.RmSwitchMouble.bean.RmSwitchBean;
import com.example.diqee.diqeenet.sweeper_moudle.activity.SweeperControlActivity;
import com.example.diqee.diqeenet.sweeper_moudle.activity.SweeperListActivity;
import com.example.diqee.diqeenet.sweeper_moudle.bean.SweeperBean;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.List;

public class SweeperAdapter extends BaseQuickAdapter<SweeperBean,BaseViewHolder> {

    /**
     * Holds the Context given to the constructor, which the settings handler casts to
     * SweeperListActivity. The mContext used in the other handlers is a separate, inherited field,
     * not this one.
     */
    private Context mContxt;
    /**
     * Lists the devices treated as local: a row whose device ID matches one here is opened by that
     * entry's IP. When this is null, every row opens by device ID.
     */
    private List<RmSwitchBean> mList;


    public void setSwipeInterface(onSwipeListener swipeInterface) {
        this.swipeInterface = swipeInterface;
    }


    private onSwipeListener swipeInterface;

    public void setmList(List<RmSwitchBean> mList) {
        this.mList = mList;
    }

    public SweeperAdapter(Context context) {
        super(R.layout.switch_devlist_item);
        this.mContxt = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final SweeperBean item) {
        helper.setText(R.id.swith_devid_name,item.getDevName());

        // Only a light value of exactly 1 shows the on icon; any other value, such as 0 or 2,
        // shows the off icon.
        if(item.getLight() == 1){
            helper.setImageResource(R.id.iv_switchOrSocket,R.mipmap.sweepmachine_on);
        }else{
            helper.setImageResource(R.id.iv_switchOrSocket,R.mipmap.sweepmachine_off);
        }

        helper.getView(R.id.ll_switchItem).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isLocal = false;
                Intent intent = new Intent(mContext, SweeperControlActivity.class);
                // The linear search stops at the first matching ID. For example, with mList
                // holding IDs A and B, a row for B sends B's IP and isLocal true. A row for C
                // sends devid C and isLocal false.
                if(mList!=null){
                    for(int i=0; i<mList.size(); i++){
                        RmSwitchBean mRmSwitchBean = mList.get(i);
                        if(item.getDevId().equals(mRmSwitchBean.getDevId())){
                            isLocal = true;
                            intent.putExtra("ip",mRmSwitchBean.getIp());
                            break;
                        }
                    }
                }
                if(!isLocal){
                    intent.putExtra("devid",item.getDevId());
                }
                intent.putExtra("isLocal",isLocal);
                mContext.startActivity(intent);
            }
        });

        // Captured once per bind so the share and rename handlers can close this row's swipe menu
        // after their callback.
        final SwipeMenuLayout layout = helper.getView(R.id.mSwipeMenuLayout);
        helper.getView(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at click time, so it reflects any moves since
                // binding. This handler leaves the menu open and passes the layout on to the
                // listener instead.
                swipeInterface.unBind(layout, item, helper.getAdapterPosition(), item.getUserId());
            }
        });

        helper.getView(R.id.switch_btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swipeInterface.shareDev(helper.getAdapterPosition(), item.getDevName(), item.getDevId(),item.getUserId());
                layout.smoothClose();
            }
        });

        helper.getView(R.id.switch_btn_rename).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swipeInterface.rename(helper.getAdapterPosition(), item.getId(), item.getDevId(), item.getDevName(),item.getUserId());
                layout.smoothClose();
            }
        });

        helper.getView(R.id.ivswitch_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts DevSettingsActivity for a result with request code 201, through mContxt
                // cast to SweeperListActivity, which throws ClassCastException for any other
                // Context. The index 2 and the empty type are the same for every sweeper row.
                Intent intent = new Intent();
                intent.putExtra("index", 2);
                intent.putExtra("type", "");
                intent.putExtra("id", item.getId());
                intent.putExtra("position", helper.getAdapterPosition());
                intent.putExtra("devName", item.getDevName());
                intent.putExtra("devId", item.getDevId());
                intent.putExtra("userId", item.getUserId());
                intent.setClass(mContext, DevSettingsActivity.class);
                ((SweeperListActivity)mContxt).startActivityForResult(intent, 201);
            }
        });

    }

    /**
     * Callbacks for the swipe-menu actions.
     */
    public interface onSwipeListener {
        void rename(int position, int id, String devId, String devName, String userId);

        void shareDev(int position, String devName, String devId,String userId);

        void unBind(SwipeMenuLayout swipeMenuLayout, SweeperBean bean, int pos, String userId);
    }

}
