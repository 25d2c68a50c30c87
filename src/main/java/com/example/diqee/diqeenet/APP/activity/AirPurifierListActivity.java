/*
 * Shows the user's air purifier devices in a paged pull-to-refresh list built from two sources, a
 * LAN broadcast search and pages fetched from the server. Both loads start together. Whichever
 * finishes first only sets isShowFirst, and the second one posts message 1, so the list first
 * appears once both are done. Network callbacks mostly report by posting numbered messages to a
 * main-looper handler, which updates mCarmeBeanList, the adapter and the tip text. isShowData
 * separates a refresh (page 1, replace the list) from a load-more (next page, append). Rename and
 * share need the row's userId to match the cached login, while delete uses the same test to choose
 * between unbinding and cancelling a share.
 */
package com.example.diqee.diqeenet.APP.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.diqee.diqeenet.APP.Adapter.AirPurListAdapter;
import com.example.diqee.diqeenet.APP.Bean.AirPurBean;
import com.example.diqee.diqeenet.APP.Bean.AirPurBeanLan;
import com.example.diqee.diqeenet.APP.Bean.CarmeBeanList;
import com.example.diqee.diqeenet.APP.Interface.CallBackAirData;
import com.example.diqee.diqeenet.APP.Utils.ACache;
import com.example.diqee.diqeenet.APP.Utils.Config;
import com.example.diqee.diqeenet.APP.Utils.ErrorCode;
import com.example.diqee.diqeenet.APP.Utils.LogUtil;
import com.example.diqee.diqeenet.APP.Utils.MAlertDialog;
import com.example.diqee.diqeenet.APP.Utils.PublicParams;
import com.example.diqee.diqeenet.APP.Utils.StringUtils;
import com.example.diqee.diqeenet.APP.Utils.ToastUtils;
import com.example.diqee.diqeenet.APP.Views.WrapContentLinearLayoutManager;
import com.example.diqee.diqeenet.APP.base.BaseActivity;
import com.example.diqee.diqeenet.APP.helper.DividerItemDecoration;
import com.example.diqee.diqeenet.APP.helper.SearcherHost;
import com.example.diqee.diqeenet.CamHiMoudle.activity.ShareEquipmentList;
import com.example.diqee.diqeenet.R;
import com.lzy.okgo.OkGo;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class AirPurifierListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,BaseQuickAdapter.RequestLoadMoreListener,AirPurListAdapter.onSwipeListener{

    /**
     * LAN devices from the last search. The list is rebuilt on each finish and handed to the
     * adapter only when it is non-empty.
     */
    private List<AirPurBeanLan> mBeanLen;
    private List<AirPurBean.DataBean> mList;
    private AirPurListAdapter airAdapter;
    /**
     * Holds the logged-in account under the key "UseCountLogin".
     */
    private ACache mCache;
    @Bind(R.id.ivAdd)
    ImageView mIvAdd;

    @Bind(R.id.tv_tip)
    TextView mTvTip;
    @Bind(R.id.air_title)
    TextView air_title;
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeLayout;
    @Bind(R.id.ivBack)
    ImageView mIvBack;

    /**
     * Set in onActivityResult when a child returns result code 111. onRestart checks it, reloads
     * both sources and clears it.
     */
    private boolean isRefresh = false;
    /**
     * Gate shared by the LAN search and the server load. The first to finish sets it to true
     * without posting, and the later one posts message 1.
     */
    private boolean isShowFirst = false;
    /**
     * True for a refresh of page 1, which clears and replaces the list. False for a load-more,
     * which builds a list of just that page for the handler to append.
     */
    private boolean isShowData = false;
    /**
     * Server rows. Rename, delete and share positions index into this list.
     */
    private ArrayList<CarmeBeanList> mCarmeBeanList;
    /**
     * Read once in onCreate. onTop, shareDev and ShowDialog use this copy, while onDel reads the
     * cache again.
     */
    private String UseCount;
    /**
     * Server rows loaded so far. onLoadMoreRequested compares it with totalSize.
     */
    private int mCurrentCounter = 0;
    private static final int PAGE = 1;
    /**
     * Set only on a refresh, as datanum plus the length of data2.
     */
    private int totalSize;
    private int pageSize = 10;
    private int pageIndex = 1;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.airpur_list);
        ButterKnife.bind(this);
        // The title is the "title" extra followed by the device_list string. A missing extra
        // concatenates as the text "null".
        air_title.setText(getIntent().getStringExtra("title") +
                getResources().getString(R.string.device_list));

        mCache = ACache.get(this);
        UseCount = mCache.getAsString("UseCountLogin");
        initRecy();
    }

    private void initRecy() {
        mSwipeLayout.setColorSchemeColors(Color.RED,Color.BLUE,Color.GREEN);
        mSwipeLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL));
        airAdapter = new AirPurListAdapter(this);
        airAdapter.setOnLoadMoreListener(this,mRecyclerView);
        airAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        mRecyclerView.setAdapter(airAdapter);
        // The spinner stays on until handler case 1, 6 or 404 turns it off.
        mSwipeLayout.setRefreshing(true);
        airAdapter.setOnDelListener(this);
        // The LAN search and the server page 1 load run back to back and meet at the isShowFirst
        // gate.
        loadLanData();
        onRefresh();
    }

    /**
     * Requests one page of pageSize devices of type AIRPURPID for the cached login. The reply
     * comes through the callback registered after the request call.
     */
    private void loadSerData(int pageIndex) {
        String userId = mCache.getAsString("UseCountLogin");
        PublicParams pb = PublicParams.getInstance();
        pb.queryUserEquipment(this, userId, pageIndex, pageSize,
                PublicParams.AIRPURPID);
        pb.setCallBackAirData(new CallBackAirData() {
            @Override
            public void getAirData(JSONObject data) {
                try {
                    // Any flag other than 1 becomes message 3 with the server's err_code.
                    if (data.optInt("flag") == 1) {
                        String result = data.getString("result");
                        // "result" is itself a JSON string and is parsed a second time. data1
                        // holds the page rows, and data2 holds extra rows that are added only on a
                        // refresh.
                        JSONObject jsonObj1 = new JSONObject(result);
                        JSONArray jsonArr2 = jsonObj1.getJSONArray("data2");
                        if (isShowData) {
                            // Example: datanum 15 and 3 entries in data2 give totalSize 18.
                            totalSize = jsonObj1.optInt("datanum") + jsonArr2.length();
                            LogUtil.d("设备数量：" + totalSize);
                        }
                        JSONArray jsonArr1 = jsonObj1.getJSONArray("data1");
                        Message msg = new Message();
                        // This holds in both modes, so an empty load-more page also hides the list
                        // and shows the not-found tip.
                        if (jsonArr1.length() == 0 && jsonArr2.length() == 0) {
                            msg.what = 404;
                        } else {
                            Log.d("查找设备", "===============dd============");
                            // On a refresh the existing list is cleared and reused. On a load-more
                            // a new list is created holding only this page, which handler case 1
                            // appends with addData.
                            if (mCarmeBeanList != null && isShowData) {
                                mCarmeBeanList.clear();
                            } else {
                                mCarmeBeanList = new ArrayList<>();
                            }
                            for (int i = 0; i < jsonArr1.length(); i++) {
                                JSONObject mJsonObj1 = jsonArr1.getJSONObject(i);
                                CarmeBeanList mBeanList = new CarmeBeanList();
                                mBeanList.setDevid(mJsonObj1.getString("devid"));
                                mBeanList.setDevname(mJsonObj1.getString("devname"));
                                mBeanList.setId(mJsonObj1.getInt("id"));
                                mBeanList.setLight(mJsonObj1.getInt("light"));
                                // data1 uses the key "userid" and data2 uses "userID". A missing
                                // key throws, and the reply shows the reload tip (message 6).
                                mBeanList.setUserId(mJsonObj1.getString("userid"));
                                mBeanList.setPid(mJsonObj1.getString("pid"));
                                mCarmeBeanList.add(mBeanList);
                            }

                            if (isShowData) {
                                for (int j = 0; j < jsonArr2.length(); j++) {
                                    JSONObject mJsonObj2 = jsonArr2.getJSONObject(j);
                                    CarmeBeanList mBeanList = new CarmeBeanList();
                                    mBeanList.setDevid(mJsonObj2.getString("devid"));
                                    mBeanList.setDevname(mJsonObj2.getString("devname"));
                                    mBeanList.setId(mJsonObj2.getInt("id"));
                                    mBeanList.setLight(mJsonObj2.getInt("light"));
                                    mBeanList.setUserId(mJsonObj2.getString("userID"));
                                    mBeanList.setPid(mJsonObj2.getString("pid"));
                                    mCarmeBeanList.add(mBeanList);
                                }
                                // After a refresh the count is data1 plus data2. With 10 and 3
                                // entries, that is 13.
                                mCurrentCounter = mCarmeBeanList.size();
                                airAdapter.setEnableLoadMore(true);

                            } else {
                                // A load-more adds only data1 of the new page. Example: 13 plus 5
                                // gives 18.
                                mCurrentCounter = mCurrentCounter + mCarmeBeanList.size();
                                airAdapter.loadMoreComplete();
                            }

                            // When this load finishes first, msg keeps what 0. handleMessage has
                            // no case for 0, so nothing is shown until the LAN search posts
                            // message 1.
                            if (isShowFirst) {
                                msg.what = 1;
                            } else {
                                isShowFirst = true;
                            }
                        }
                        handler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = 3;
                        msg.arg1 = data.optInt("err_code");
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    new RuntimeException();
                    handler.sendEmptyMessage(6);
                }
            }

        });

        // Request failures reported by PublicParams also end as message 6, the reload tip.
        pb.setLoadingErr(new PublicParams.loadingErr() {
            @Override
            public void isLoadingErr() {
                handler.sendEmptyMessage(6);
            }
        });
    }

    /**
     * Used by pull-to-refresh and by the first load. It reloads only the server list, not the LAN
     * search.
     */
    @Override
    public void onRefresh() {
        isShowData = true;
        pageIndex = 1;
        loadSerData(pageIndex);
    }

    /**
     * 搜索局域网设备
     */
    private void loadLanData() {
        // search() starts the broadcast. onSearchFinish receives the set of replies once the
        // search ends.
        new SearcherHost<AirPurBeanLan>(2048, AirPurBeanLan.class) {

            @Override
            public void onSearchStart() {
                LogUtil.d("==========>开始搜索");
            }

            protected void onSearchFinish(Set deviceSet) {
                mBeanLen = new ArrayList<>();
                if (deviceSet != null && deviceSet.size() > 0) {
                    List<DeviceBean> deviceList = new ArrayList<>();
                    deviceList.addAll(deviceSet);
                    for (DeviceBean d : deviceList) {
                        // Only AirPurBeanLan replies are kept. Other device types are only logged.
                        if (d instanceof AirPurBeanLan) {
                            mBeanLen.add((AirPurBeanLan) d);
                            LogUtil.i("搜索完成：" + mBeanLen.size() +
                                    " // " + d.getIp());
                        } else {
                            LogUtil.i("搜索完成：" + d.getIp() +
                                    d.getPort());
                        }
                    }
                    // setList runs only when something was found, so an empty search leaves the
                    // adapter's LAN list as it was.
                    if (mBeanLen.size() > 0) {
                        airAdapter.setList(mBeanLen);
                    }
                } else {
                    LogUtil.d("搜索完成，没有内网设备！");
                }
                // This is the second half of the isShowFirst gate. Whichever of the two loads ends
                // later posts message 1.
                if (isShowFirst) {
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                } else {
                    isShowFirst = true;
                }
            }

            @Override
            public void printLog(String log) {

            }

            protected byte[] packUserData_Check() {
                return super.packUserData_Check();
            }

            // The probe payload is the UTF-8 bytes of the command string. If encoding throws or
            // yields no bytes, the base class payload is sent instead.
            protected byte[] packUserData_Search() {

                byte[] data = null;
                try {
                    data = "at+xcmd_req:20:cmd=search,".getBytes("UTF-8");// 设置要搜索的设备类型
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (data == null || data.length == 0) {
                    data = super.packUserData_Search();
                }
                return data;
            }

            // Reads comma-separated key=value fields from the reply and fills ip, mac and uuid
            // when their value is non-empty. It always returns true. Example: "x,mac=AB,uuid="
            // skips "x" because it has no '=', sets mac to "AB" and leaves uuid unset because its
            // value is empty.
            @Override
            public boolean parseUserData(byte type, AirPurBeanLan device, byte[] userData) {

                // The bytes are decoded with the platform default charset.
                String reply = new String(userData);

                if (!TextUtils.isEmpty(reply)) {
                    String[] data = reply.split(",");
                    // Only the first four fields are read. A key in the fifth field or later is
                    // ignored.
                    for (int i = 0; i < Math.min(4, data.length); i++) {
                        int sep = data[i].indexOf("=");
                        if (sep < 0) {
                            continue;
                        }
                        String key = data[i].substring(0, sep);
                        // The split is at the first '=', so "uuid=a=b" gives the value "a=b".
                        String value = data[i].substring(sep + 1, data[i].length());

                        if (key.equals("ip")) {
                            Log.d("tag", value);
                            if (!TextUtils.isEmpty(value)) {
                                device.setIp(value);
                            }
                        }

                        if (key.equals("mac")) {
                            Log.d("tag", value);
                            if (!TextUtils.isEmpty(value)) {
                                device.setMac(value);
                            }
                        }

                        if (key.equals("uuid")) {
                            Log.d("tag", value);
                            if (!TextUtils.isEmpty(value)) {
                                device.setUUID(value);
                            }
                        }
                    }
                }
                //根据解析后的数据设置搜索到的对象的属性值。
                return true;
            }

        }.search();
    }

    @OnClick({R.id.ivBack, R.id.ivAdd})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.ivAdd:
                Intent intent = new Intent();
                intent.putExtra("Act", getResources().getString(R.string.air_purifier));
                intent.setClass(this, AddAirPurActivity.class);
                // Uses request code 110. If the add screen returns result code 111, isRefresh is
                // set and onRestart reloads the list.
                startActivityForResult(intent, 110);
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (isRefresh) {
            if (Config.isUserHttp) {
                // In HTTP mode the tip and the list are hidden until the reload's handler message
                // decides what to show.
                if (mTvTip.getVisibility() == View.VISIBLE) {
                    mTvTip.setVisibility(View.GONE);
                }
                mRecyclerView.setVisibility(View.GONE);
            }
            // Resetting the gate makes the two reloads below again show the list only after both
            // finish.
            isShowFirst = false;
            mSwipeLayout.setRefreshing(true);
            loadLanData();
            onRefresh();
            isRefresh = false;
        }

    }


    /**
     * Opens a rename dialog prefilled with devname. On success it posts message 4 with the row
     * position and the new name.
     */
    private void ShowDialog(final int pos, final String devname) {
        final MAlertDialog dialog = MAlertDialog.getInstance();
        dialog.myAlertDialogEdit(this, getResources().getString(R.string.input_reName),
                devname, getResources().getString(R.string.cancel),
                getResources().getString(R.string.sure));
        dialog.setEditText(new MAlertDialog.setEditText() {
            @Override
            public void btnClose(AlertDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void btnGo(final AlertDialog dialog, final String message) {
                if (TextUtils.isEmpty(message)) {
                    ToastUtils.showShort(AirPurifierListActivity.this,
                            getResources().getString(R.string.inputName));
                } else {
                    // When UseCount is empty, nothing is sent and the dialog stays open.
                    if (!TextUtils.isEmpty(UseCount)) {
                        // pos indexes mCarmeBeanList, which after a load-more is the adapter's
                        // full list.
                        CarmeBeanList carmeList = mCarmeBeanList.get(pos);
                        PublicParams pb = PublicParams.getInstance();
                        pb.changeDevice(AirPurifierListActivity.this, carmeList.getId(),
                                carmeList.getDevid(), PublicParams.AIRPURPID, message);
                        pb.setCallBackAirData(new CallBackAirData() {
                            @Override
                            public void getAirData(JSONObject data) {
                                try {
                                    int flag = data.optInt("flag");
                                    Message msg = new Message();
                                    if (flag == 1) {
                                        msg.what = 4;
                                        msg.arg1 = pos;
                                        msg.obj = message;
                                    } else {
                                        msg.what = 3;
                                        msg.arg1 = data.optInt("err_code");
                                    }
                                    // The dialog closes for both outcomes, but only once a reply
                                    // has been parsed.
                                    dialog.dismiss();
                                    handler.sendMessage(msg);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
            }
        });
    }


    /**
     * Bound to the main looper so that messages posted from network and search callbacks can
     * change views.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:      // 加载数据
                    mSwipeLayout.setRefreshing(false);
                    // Visibility follows mCarmeBeanList, the server rows, even when message 1
                    // comes from the LAN search.
                    if (mCarmeBeanList != null && mCarmeBeanList.size() > 0) {
                        mTvTip.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                    } else {
                        mTvTip.setVisibility(View.VISIBLE);
                    }
                    // On a refresh the adapter's data is replaced. On a load-more this page is
                    // appended.
                    if (isShowData) {
                        airAdapter.setNewData(mCarmeBeanList);
                    } else {
                        airAdapter.addData(mCarmeBeanList);
                        // 之后按位置改名、删除都读这份整表
                        mCarmeBeanList = (ArrayList<CarmeBeanList>) airAdapter.getData();
                    }
                    break;
                case 2:     // 取消设备
                    ToastUtils.showShort(AirPurifierListActivity.this,
                            getResources().
                                    getString(R.string.deleSucceed));
                    // obj carries a boxed Integer position. Deletes arrive from onDel,
                    // cancelShareEquipment and result 200 of request 201.
                    int pos = (int) msg.obj;
                    // The list and adapter change only in HTTP mode, but the empty-list tip check
                    // below runs in either mode.
                    if (Config.isUserHttp) {
                        mCarmeBeanList.remove(pos);
                        airAdapter.notifyItemRemoved(pos);
                        // Rebinds the rows after the removed one so their positions match the list
                        // again.
                        airAdapter.notifyItemRangeChanged(pos, mCarmeBeanList.size());
                    }
                    if (mCarmeBeanList.size() == 0) {
                        mTvTip.setVisibility(View.VISIBLE);
                    }
                    break;
                case 3:     // 报错返回
                    // The error code is turned into text by ErrorCode. The toast is skipped when
                    // that text is empty.
                    String errMsg = ErrorCode.getResult(AirPurifierListActivity.this, msg.arg1);
                    if (!TextUtils.isEmpty(errMsg)) {
                        ToastUtils.showShort(AirPurifierListActivity.this, errMsg);
                    }
                    break;
                case 4:    // 修改名称
                    ToastUtils.showShort(AirPurifierListActivity.this,
                            getResources().
                                    getString(R.string.update_scuueed));
                    if (Config.isUserHttp) {
                        // arg1 is the row position and obj is the new name.
                        mCarmeBeanList.get(msg.arg1).setDevname(String.valueOf(msg.obj));
                        airAdapter.notifyItemChanged(msg.arg1);
                    }
                    break;
                case 5:     // 提示无数据
                    mTvTip.setVisibility(View.VISIBLE);
                    break;
                case 6:     // 加载异常
                    mSwipeLayout.setRefreshing(false);
                    mRecyclerView.setVisibility(View.GONE);
                    mTvTip.setVisibility(View.VISIBLE);
                    mTvTip.setText(getResources().getString(R.string.reflush_data));
                    break;
                case 404:  // 提示无数据
                    mSwipeLayout.setRefreshing(false);
                    mRecyclerView.setVisibility(View.GONE);
                    mTvTip.setVisibility(View.VISIBLE);
                    mTvTip.setText(getResources().getString(R.string.not_exist_list));
                    break;
            }
        }
    };


    /**
     * 取消共享数据
     */
    private void cancelShareEquipment(final boolean isAllCancle, String devId, String userId,
                                      final int position) {

        // Builds its own PublicParams instead of using getInstance(). isAllCancle is passed
        // through to the request.
        PublicParams pb = new PublicParams(null);
        pb.CancelShareEquipment(isAllCancle, this,
                devId, userId);
        pb.setCallBackAirData(new CallBackAirData() {
            @Override
            public void getAirData(JSONObject data) {
                try {
                    // getInt throws when "flag" is missing. That case is only printed, so no
                    // message is posted.
                    int flag = data.getInt("flag");
                    Message msg = new Message();
                    if (flag == 1) {
                        msg.what = 2;
                        msg.obj = position;
                    } else {
                        msg.what = 3;
                        msg.arg1 = data.optInt("err_code");
                    }
                    // On the owner's unbind path the delDevice callback posts message 2. Posting
                    // here as well would make case 2 remove two rows for one device.
                    if (!isAllCancle) {
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 111 marks a refresh for onRestart, whatever the request code.
        if (resultCode == 111) {
            isRefresh = true;
        }
        switch (requestCode) {
            case 201:
                Message msg = new Message();
                switch (resultCode) {
                    // The row position comes from the "position" extra, defaulting to 0.
                    case 200:    // 删除
                        msg.what = 2;
                        msg.obj = data.getIntExtra("position", 0);
                        break;
                    case 202:   //修改名称
                        msg.what = 4;
                        msg.arg1 = data.getIntExtra("position", 0);
                        msg.obj = data.getStringExtra("devName");
                        break;
                }
                handler.sendMessage(msg);
                break;
            // On RESULT_OK, only the server list is reloaded from page 1. The LAN search and the
            // isShowFirst gate are left as they are.
            case 500:
                if (resultCode == RESULT_OK) {
                    isShowData = true;
                    pageIndex = 1;
                    loadSerData(pageIndex);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending OkGo requests tagged with this activity.
        OkGo.getInstance().cancelTag(this);
    }


    @Override
    public void onLoadMoreRequested() {
        // Both setEnabled calls run within this method, so pull-to-refresh is off only while the
        // next page request is issued.
        mSwipeLayout.setEnabled(false);
        // Example: with totalSize 18 and pageSize 10, 13 loaded rows ask for page 2, and 18 loaded
        // rows end paging. A totalSize of 8 ends paging at once because it is below pageSize.
        if (mCurrentCounter == totalSize || totalSize < pageSize) {
            airAdapter.loadMoreEnd();
        } else {
            pageIndex = pageIndex + 1;
            isShowData = false;
            loadSerData(pageIndex);
        }
        mSwipeLayout.setEnabled(true);
    }

    @Override
    public void onDel(final SwipeMenuLayout layout, final int pos, final String userId) {
        // Reads the login from the cache again here rather than using UseCount.
        final String useConut = mCache.getAsString("UseCountLogin");
        // The owner of the row unbinds the device. Anyone else only removes the share, after a
        // confirmation naming userId.
        if (!TextUtils.isEmpty(useConut) && useConut.equals(userId)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getResources().getString(R.string.warning));
            builder.setMessage(getResources().getString(R.string.unbind_dev));
            builder.setPositiveButton(
                    getResources().getString(R.string.sure),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 删除所有分享
                            cancelShareEquipment(true,
                                    mCarmeBeanList.get(pos).getDevid(),
                                    useConut, pos);
                            // Both requests go out together. Only this delDevice reply posts the
                            // result message for the row.
                            PublicParams pb = PublicParams.getInstance();
                            pb.delDevice(AirPurifierListActivity.this,
                                    mCarmeBeanList.get(pos).getId());
                            pb.setCallBackAirData(new CallBackAirData() {
                                @Override
                                public void getAirData(JSONObject data) {
                                    try {
                                        int flag = data.optInt("flag");
                                        Message msg = new Message();
                                        if (flag == 1) {
                                            msg.what = 2;
                                            msg.obj = pos;
                                        } else {
                                            msg.what = 3;
                                            msg.arg1 = data.optInt("err_code");
                                        }
                                        handler.sendMessage(msg);
                                    } catch (Exception e) {
                                        new RuntimeException();
                                    }
                                }

                            });
                            // The swipe menu closes as soon as the requests are issued, before any
                            // reply.
                            layout.smoothClose();
                        }
                    });
            builder.setNegativeButton(getResources().getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            layout.smoothClose();
                            dialog.dismiss();
                        }
                    });
            builder.create().show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getResources().getString(R.string.warning));
            builder.setMessage(getResources().getString(R.string.tips_share_msg_delete_one) +
                    userId + getResources().getString(R.string.tips_share_msg_delete_tow));
            builder.setPositiveButton(
                    getResources().getString(R.string.sure),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Passes the logged-in account (useConut), not the row's userId.
                            cancelShareEquipment(false, mCarmeBeanList.get(pos).getDevid(),
                                    useConut, pos);
                            layout.smoothClose();
                        }
                    });
            builder.setNegativeButton(getResources().getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            layout.smoothClose();
                        }
                    });
            builder.create().show();
        }
    }

    @Override
    public void onTop(int pos, String userId, String devName) {
        // Only the device's owner may rename it. Anyone else gets a no-permission toast.
        if (!StringUtils.isEmpty(UseCount) && userId.equals(UseCount)) {
            ShowDialog(pos, devName);
        } else {
            ToastUtils.showShort(this, getResources().getString(R.string.no_setting_root));
        }
    }

    @Override
    public void shareDev(int postion, String devName, String devId, String userId) {
        // Only the owner may open the share list, which receives the device id and the name under
        // the "nikeName" extra.
        if (UseCount != null && UseCount.equals(userId)) {
            Intent intent = new Intent();
            intent.setClass(this, ShareEquipmentList.class);
            intent.putExtra("devId", devId);
            intent.putExtra("nikeName", devName);
            startActivity(intent);
        } else {
            ToastUtils.showShort(this, getResources().getString(R.string.no_share_root));
        }
    }

}
