package com.example.diqee.diqeenet.RouteMoudle.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.diqee.diqeenet.R;
import com.example.diqee.diqeenet.RouteMoudle.helper.SharedHelper;

import java.util.List;
import java.util.Map;

/**
 * Binds stored MAC strings. The checkbox marks the row whose MAC equals seletMac.
 */
public class BlackListAdapter  extends BaseQuickAdapter<String,BaseViewHolder> {

    /**
     * Static, so one selection is shared by every instance of this adapter. The default of a
     * single space matches no real MAC, so no row starts checked.
     */
    public static String seletMac = " ";
    private List<String> mList;
    private Context mContext;
    private String name;
    private SharedHelper sh;

    public BlackListAdapter(Context context,int layoutResId, List<String> data) {
        super(layoutResId, data);
        mList = data;
        mContext = context;
        sh=new SharedHelper(context);
    }

    public BlackListAdapter(List<String> data) {
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String s) {
        helper.setText(R.id.tv_router_mac,s);
        // The device name is looked up through SharedHelper using the row's MAC as the key, and
        // "Devname" is read from the returned map. With the list-only constructor, sh is made from
        // the row's context.
        if (sh == null) {
            sh = new SharedHelper(helper.itemView.getContext());
        }
        Map<String,String> saved=sh.read(s);
        name = saved.get("Devname");
        helper.setText(R.id.tv_router_name,name);

        // Both branches set the checkbox because recycled rows keep their previous checked state.
        if(seletMac.equals(s)){

            helper.setChecked(R.id.checkboxs,true);
        }else{
            helper.setChecked(R.id.checkboxs,false);

        }

    }


}
