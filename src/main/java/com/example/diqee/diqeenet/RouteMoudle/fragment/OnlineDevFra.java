/*
 * Lists the router's online devices and its blacklist, and lets the user move devices between the
 * two. onCreateView builds both lists over the shared mDevs and mBlack, then refresh sends two
 * queries. sendData runs each request on its own thread and turns the reply, by its four-character
 * code, into a handler message that replaces one list's contents. A row's delete action or the
 * remove button sends a change frame; a successful change triggers refresh, so both lists are read
 * again from the router rather than edited locally. The checked blacklist row is kept in the
 * static BlackListAdapter.seletMac, which is shared with that adapter.
 */
package com.example.diqee.diqeenet.RouteMoudle.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.diqee.diqeenet.APP.Utils.ToastUtils;
import com.example.diqee.diqeenet.R;
import com.example.diqee.diqeenet.RouteMoudle.adapter.BlackListAdapter;
import com.example.diqee.diqeenet.RouteMoudle.adapter.OnlineDevAda;
import com.example.diqee.diqeenet.RouteMoudle.bean.DevSpeedBean;
import com.example.diqee.diqeenet.RouteMoudle.data.RouterNumber;
import com.example.diqee.diqeenet.RouteMoudle.data.RouterPageData;
import com.example.diqee.diqeenet.RouteMoudle.helper.SharedHelper;
import com.example.diqee.diqeenet.RouteMoudle.helper.UDPClient;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Router tab 1: the devices online on the router (8002), a button per row that puts the device on
 * the blacklist (8003), and the blacklist (8019) whose checked row the remove button takes off
 * (8016). Every request goes to RouterNumber.WiFiLanIp on port 6023 and waits 3 s for one reply.
 */
public class OnlineDevFra extends Fragment {
    /**
     * The adapters hold these same list objects, so the handler clears and refills them in place
     * and then notifies, rather than replacing them.
     */
    private List<DevSpeedBean.SubdlistBean> mDevs = new ArrayList<>();
    private List<String> mBlack = new ArrayList<>();
    private OnlineDevAda mDevAdapter;
    private BlackListAdapter mBlackAdapter;
    private SharedHelper sh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.online_dev_fra, container, false);
        sh = new SharedHelper(getActivity());
        RecyclerView devList = (RecyclerView) rootView.findViewById(R.id.rv_online);
        devList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mDevAdapter = new OnlineDevAda(getActivity(), mDevs);
        mDevAdapter.setOnDelListener(new OnlineDevAda.onSwipeListener() {
            @Override
            public void onDel(int pos) {
                // pos indexes mDevs as the handler last filled it.
                DevSpeedBean.SubdlistBean dev = mDevs.get(pos);
                // The blacklist only holds MACs, so the name is kept here for its rows.
                sh.save(dev.getSubdmac(), dev.getSubdname());
                // The frame is built by RemoveBlackList but carries RouterNumber.addDevBlacklist
                // as its code, with the device MAC. The lists change only after a success reply
                // triggers refresh.
                sendData(RouterPageData.RemoveBlackList(RouterNumber.addDevBlacklist, RouterNumber.WifiUUID, dev.getSubdmac()));
            }

            @Override
            public void onTop(int pos) {
            }
        });
        devList.setAdapter(mDevAdapter);

        RecyclerView blackList = (RecyclerView) rootView.findViewById(R.id.rv_blacklist);
        blackList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mBlackAdapter = new BlackListAdapter(getActivity(), R.layout.blacklist_item, mBlack);
        blackList.setAdapter(mBlackAdapter);
        blackList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Stores the MAC in the adapter's static field, which the remove button reads.
                // notifyDataSetChanged redraws every row, so the earlier selection is redrawn too.
                BlackListAdapter.seletMac = mBlack.get(position);
                mBlackAdapter.notifyDataSetChanged();
            }
        });
        Button remove = (Button) rootView.findViewById(R.id.btn_remove_black);
        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips a MAC left over from an earlier list, or the case where nothing has been
                // chosen yet; only a MAC still in the current blacklist is sent for removal.
                if (mBlack.contains(BlackListAdapter.seletMac)) {
                    sendData(RouterPageData.RemoveBlackList(RouterNumber.RemoveBlacklist, RouterNumber.WifiUUID, BlackListAdapter.seletMac));
                }
            }
        });
        // Both lists start empty and fill in as the two replies arrive.
        refresh();
        return rootView;
    }

    /**
     * The two queries run on separate threads, so their replies can arrive in either order; each
     * handler case touches only its own list.
     */
    private void refresh() {
        sendData(RouterPageData.SendSearBroPage(RouterNumber.getOnlineDev, RouterNumber.WifiUUID));
        sendData(RouterPageData.SendSearBroPage(RouterNumber.getBlackList, RouterNumber.WifiUUID));
    }

    /**
     * What 0: online devices in obj; 1: blacklist in obj; 2: a blacklist change went through; 3: it
     * failed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply can arrive after the fragment is detached; getActivity is then null, and the
            // toast and resource calls below need it, so the message is dropped.
            if (getActivity() == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    mDevs.clear();
                    // obj is never null here, because sendData substitutes an empty list when the
                    // reply has no subdlist.
                    mDevs.addAll((List<DevSpeedBean.SubdlistBean>) msg.obj);
                    mDevAdapter.notifyDataSetChanged();
                    break;
                case 1:
                    mBlack.clear();
                    mBlack.addAll((List<String>) msg.obj);
                    mBlackAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    ToastUtils.showShort(getActivity(), getResources().getString(R.string.config_succeed));
                    // Reads both lists again so the moved device shows up in its new list.
                    refresh();
                    break;
                case 3:
                    ToastUtils.showShort(getActivity(), getResources().getString(R.string.config_faild));
                    break;
            }
        }
    };

    private void sendData(final String Data) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The reply can be at most 10240 bytes; receive truncates a longer datagram,
                    // which would then fail to parse below.
                    String data = UDPClient.request(Data, 10240);
                    String json = data.substring(4);
                    Message msg = new Message();
                    switch (data.substring(0, 4)) {
                        case "9002":
                            DevSpeedBean bean = new Gson().fromJson(json, DevSpeedBean.class);
                            msg.what = 0;
                            // Gson leaves subdlist null when the field is absent, so an empty list
                            // is sent instead to keep the handler's addAll from failing.
                            msg.obj = bean.getSubdlist() == null ? new ArrayList<DevSpeedBean.SubdlistBean>() : bean.getSubdlist();
                            break;
                        case "9019":
                            List<String> macs = new ArrayList<>();
                            JSONArray array = new JSONObject(json).optJSONArray("blacklist");
                            // A missing blacklist array gives an empty list. For example
                            // {"blacklist":["aa:bb"]} yields one MAC and {} yields none.
                            for (int i = 0; array != null && i < array.length(); i++) {
                                macs.add(array.getString(i));
                            }
                            msg.what = 1;
                            msg.obj = macs;
                            break;
                        default:
                            // Any other code is the reply to an add or a remove; status 0 means
                            // success.
                            msg.what = RouterPageData.getStausFormJson(json) == 0 ? 2 : 3;
                            break;
                    }
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    Log.i("udpClient", "接收失败 " + e);
                }
            }
        }).start();
    }
}
