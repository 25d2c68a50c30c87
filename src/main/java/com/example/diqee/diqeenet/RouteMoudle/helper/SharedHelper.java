/*
 * Saves and looks up a display name for each MAC address in the private SharedPreferences file
 * "mysp", using the MAC string as the key. save and read both use mContext, so only an instance
 * built with the Context constructor can call them.
 */
package com.example.diqee.diqeenet.RouteMoudle.helper;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class SharedHelper {

    private Context mContext;

    public SharedHelper(){
    }

    public SharedHelper(Context context){
        mContext = context;
    }

    /**
     * 用来保存mac地址对应的名称
     */
    public void save(String RouteMac,String RouteName){
        //私有数据
        SharedPreferences sp = mContext.getSharedPreferences("mysp",
                Context.MODE_PRIVATE);
        //编辑器
        SharedPreferences.Editor editor = sp.edit();
        //数据
        editor.putString(RouteMac, RouteName);

        // commit writes to storage before it returns, unlike apply.
        editor.commit();
    }

    public Map<String, String> read(String RouteMac){
        Map<String, String> data = new HashMap<String, String>();
                //读取
        SharedPreferences sp = mContext.getSharedPreferences("mysp",
                        Context.MODE_PRIVATE);
        // A MAC with no saved name gives "" under the single key "Devname".
        data.put("Devname", sp.getString(RouteMac, ""));
        return data;
    }
}
