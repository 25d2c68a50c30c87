/*
 * Builds in-memory sample lists for list screens: generated device entries, generated
 * followed-channel entries and a fixed set of four live-stream topics. Nothing is fetched or
 * cached, and each call allocates a fresh ArrayList.
 */
package com.example.diqee.diqeenet.APP.data;

import com.example.diqee.diqeenet.APP.Bean.AttentionBean;
import com.example.diqee.diqeenet.APP.Bean.LiveTopicsItem;
import com.example.diqee.diqeenet.APP.Bean.SocketByWLBean;
import com.example.diqee.diqeenet.R;

import java.util.ArrayList;
import java.util.List;

public class DataServer {
    /**
     * A private constructor, so the class is used only through its static methods.
     */
    private DataServer(){

    }
    /**
     * 获取示例数据
     * @return
     */
    public static List<SocketByWLBean> getSampleData(int lenth) {
        // Builds lenth entries that all share one image URL and differ only by name. For example,
        // lenth 3 gives name0, name1 and name2, while 0 or a negative value gives an empty list.
        List<SocketByWLBean> statusList = new ArrayList<>();
        for (int i = 0; i < lenth; i++) {
            SocketByWLBean status = new SocketByWLBean();
            status.setImagePath("https://avatar.example/u/1000001?v=3&s=460");
            status.setName("name"+i);
            statusList.add(status);
        }
        return statusList;
    }
    public static List<AttentionBean> getAttentionData(int lenth) {
        // Every entry shares the same title, offline status, viewer count "1000" and empty
        // picture. Only the station number ("name" plus its index) varies.
        List<AttentionBean> statusList = new ArrayList<>();
        for (int i = 0; i < lenth; i++) {
            AttentionBean status = new AttentionBean();
            status.setLiveStaus(false);
            status.setLiveTitle("世界小姐");
            status.setPeopleNumber(String.valueOf(1000));
            status.setStationNumber("name"+i);
            status.setShowPic("");
            statusList.add(status);
        }
        return statusList;
    }
    public static List<LiveTopicsItem> getTopicsData() {
        // The icon, title and address arrays are parallel and read with the same index. The loop
        // is bounded by icon.length, so title and address need at least that many entries or an
        // ArrayIndexOutOfBoundsException follows.
        int[] icon = new int[]{R.mipmap.xianggang,R.mipmap.xinyule,R.mipmap.jiankang,R.mipmap.fenghuang};
        String [] title = new String[]{"香港卫视","新娱乐在线","健康之路","凤凰卫视"};
        String [] address = new String[]{"rtmp://live.hkstv.hk.lxdns.com/live/hks","http://8254.liveplay.myqcloud.com/live/8254_00fc5f608116.m3u8","http://8254.liveplay.myqcloud.com/live/8254_00fc1690295b.m3u8","rtmp://live.hkstv.hk.lxdns.com/live/hks"};

        List<LiveTopicsItem> topicsItems = new ArrayList<>();
        for (int i = 0; i < icon.length; i++) {
            LiveTopicsItem status = new LiveTopicsItem();
            status.setShowPic(icon[i]);
            status.setTitle(title[i]);
            status.setmAddress(address[i]);
            topicsItems.add(status);
        }
        return topicsItems;
    }
}
