/*
 * Lists the user's sweeper devices from a paged server query and runs a LAN device search beside
 * it. onCreate wires the views and adapter, then onRefresh starts the search and loads page 1, and
 * onLoadMoreRequested asks loadData for later pages. Server replies become Messages posted to
 * handler, which shows the tip or spinner state and removes or renames rows after unbind and
 * rename replies. The adapter calls back into unBind, rename and shareDev, and each of them
 * compares the row's userId with the cached login account. The search starts on refresh and on
 * restart, and it stops in onStop.
 */
package com.example.diqee.diqeenet.sweeper_moudle.activity;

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
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.diqee.diqeenet.APP.Interface.CallBackAirData;
import com.example.diqee.diqeenet.APP.Utils.ACache;
import com.example.diqee.diqeenet.APP.Utils.ErrorCode;
import com.example.diqee.diqeenet.APP.Utils.LogUtil;
import com.example.diqee.diqeenet.APP.Utils.MAlertDialog;
import com.example.diqee.diqeenet.APP.Utils.PublicParams;
import com.example.diqee.diqeenet.APP.Utils.ToastUtils;
import com.example.diqee.diqeenet.APP.Views.WrapContentLinearLayoutManager;
import com.example.diqee.diqeenet.APP.base.BaseActivity;
import com.example.diqee.diqeenet.APP.helper.DividerItemDecoration;
import com.example.diqee.diqeenet.CamHiMoudle.activity.ShareEquipmentList;
import com.example.diqee.diqeenet.R;
import com.example.diqee.diqeenet.RmSwitchMouble.activity.AddSwitchActivity;
import com.example.diqee.diqeenet.RmSwitchMouble.bean.RmSwitchBean;
import com.example.diqee.diqeenet.RmSwitchMouble.utils.Prompt;
import com.example.diqee.diqeenet.sweeper_moudle.adapter.SweeperAdapter;
import com.example.diqee.diqeenet.sweeper_moudle.bean.SweeperBean;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.xlwtech.util.XlwDevice;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * des:扫地机
 */
public class SweeperListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, SweeperAdapter.onSwipeListener, BaseQuickAdapter.RequestLoadMoreListener {
    @Bind(R.id.sweeper_list)
    RecyclerView mRecyclerView;
    @Bind(R.id.sweeper_swipe_layout)
    SwipeRefreshLayout mSwipeLayout;
    @Bind(R.id.sweeper_title)
    TextView sweeper_title;
    @Bind(R.id.sweeper_tip)
    TextView sweeper_tip;
    /**
     * Holds the login account under "UseCountLogin", which is read before each query and each
     * owner check.
     */
    private ACache mCache;
    private SweeperAdapter mSweeperAdapter;
    /**
     * Message codes for handler. Rename replies use the bare codes 201 and 202 instead.
     */
    private static final int GET_DEVICE_SUCCESS = 0;
    private static final int GET_DEVICE_FAULT = 1;
    private static final int UNBIND_SUCCESS = 3;
    private static final int UNBIND_FAULT = 4;
    private static final int GET_DEVICE_NULL = 5;
    /**
     * Request code for the add screen; onActivityResult refreshes the list when that screen
     * returns 0x006e.
     */
    private static final int ADD_DEVICE_SUCCEED = 200;
    /**
     * Rows parsed from the latest reply: the whole first page after a refresh, or only the newest
     * page after a load-more.
     */
    private ArrayList<SweeperBean> mSweeperBean;
    /**
     * Devices found by the LAN search. The list is cleared before each new search and handed whole
     * to the adapter.
     */
    private List<RmSwitchBean> mList;
    /**
     * mCurrentCounter counts the rows loaded so far and totalSize is the count reported on page 1;
     * onLoadMoreRequested compares the two to stop paging.
     */
    private int mCurrentCounter = 0;
    private int totalSize;
    private int pageSize = 10;
    /**
     * Starts at 1, is reset by onRefresh and moves back by one when a later page fails.
     */
    private int pageIndex = 1;
    private XlwDevice xlwDevice;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sweeper_list);
        ButterKnife.bind(this);
        mCache = ACache.get(this);
        // The heading is the caller's "title" extra followed by the device-list string.
        sweeper_title.setText(getIntent().getStringExtra("title") + getResources().getString(R.string.device_list));
        mSwipeLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        mSwipeLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mSweeperAdapter = new SweeperAdapter(this);
        // Load-more requests from the adapter arrive in onLoadMoreRequested.
        mSweeperAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mSweeperAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);//更改默认的动画效果
        mRecyclerView.setAdapter(mSweeperAdapter);

        // Row actions (unbind, rename and share) call back into this activity.
        mSweeperAdapter.setSwipeInterface(this);

        // Created before the search starts, because onSearchFound adds found devices only when
        // this list is non-null.
        mList = new ArrayList<>();

        // Sets xlwDevice, which onRefresh uses straight away.
        initXlwDevice();

        // setRefreshing shows the spinner but does not call onRefresh, so the first load is
        // started by hand.
        mSwipeLayout.setRefreshing(true);
        onRefresh();//刷新数据

    }

    /**
     * 获取数据
     */
    private void loadData(final boolean isFirst, int pageIndex) {
        // Asks for one page of the account's devices; isFirst marks page 1 after a refresh. The
        // callback below turns the reply into rows and a handler message, and a transport error
        // goes to the loadingErr callback instead.
        String userId = mCache.getAsString("UseCountLogin");
        PublicParams pb = PublicParams.getInstance();
        pb.queryUserEquipment(this, userId, pageIndex, pageSize, "6");
        pb.setCallBackAirData(new CallBackAirData() {
            @Override
            public void getAirData(JSONObject data) {
                try {
                    // A flag of 1 means success. Any other value is a failure, and handler shows
                    // its err_code through UNBIND_FAULT.
                    int flag = data.optInt("flag");

                    String result = data.getString("result");
                    if (flag == 1) {
                        // result is itself a JSON string that holds data1, the paged list, and
                        // data2, which is read only on page 1.
                        JSONObject jsonObj1 = new JSONObject(result);
                        JSONArray jsonArr2 = jsonObj1.getJSONArray("data2");//新设备
                        if (isFirst) {
                            // totalSize is fixed on page 1 as datanum plus the number of data2
                            // rows; for example, datanum 15 and 3 data2 rows give 18.
                            totalSize = jsonObj1.optInt("datanum") + jsonArr2.length();//后面为新加设备
                            LogUtil.d("设备数量：" + totalSize);
                        }

                        JSONArray jsonArr1 = jsonObj1.getJSONArray("data1");//旧设备
                        Message msg = new Message();
                        // Both arrays empty on the first page shows the empty-list tip. A later page
                        // (read from data1 alone) without rows ends paging with the rows shown.
                        if (jsonArr1.length() == 0 && jsonArr2.length() == 0 && isFirst) {
                            msg.what = GET_DEVICE_NULL;
                        } else if (jsonArr1.length() == 0 && !isFirst) {
                            mSweeperAdapter.loadMoreEnd();
                            msg.what = GET_DEVICE_SUCCESS;
                        } else {
                            // Page 1 reuses the list and empties it. Any later page starts a new
                            // list, so addData gets only that page's rows.
                            if (mSweeperBean != null && isFirst) {
                                mSweeperBean.clear();
                            } else {
                                mSweeperBean = new ArrayList<>();
                            }
                            for (int i = 0; i < jsonArr1.length(); i++) {
                                JSONObject mJsonObj1 = jsonArr1.getJSONObject(i);
                                SweeperBean bean = new SweeperBean();
                                bean.setId(mJsonObj1.getInt("id"));
                                bean.setLight(mJsonObj1.getInt("light"));
                                bean.setDevId(mJsonObj1.getString("devid"));
                                bean.setUserId(mJsonObj1.getString("userid"));
                                bean.setDevIp(mJsonObj1.getString("devip"));
                                bean.setDevName(mJsonObj1.getString("devname"));
                                mSweeperBean.add(bean);
                            }
                            // On page 1 the data2 rows follow the data1 rows, and the whole list
                            // replaces the adapter's data.
                            if (isFirst) {
                                for (int j = 0; j < jsonArr2.length(); j++) {
                                    JSONObject mJsonObj2 = jsonArr2.getJSONObject(j);
                                    SweeperBean bean = new SweeperBean();
                                    bean.setDevId(mJsonObj2.getString("devid"));
                                    bean.setDevIp(mJsonObj2.getString("devip"));
                                    bean.setDevName(mJsonObj2.getString("devname"));
                                    bean.setUserId(mJsonObj2.getString("userID"));
                                    bean.setLight(mJsonObj2.getInt("light"));
                                    bean.setId(mJsonObj2.getInt("id"));

                                    mSweeperBean.add(bean);
                                }

                                // With the example above, 10 data1 rows plus 3 data2 rows give
                                // mCurrentCounter 13 of 18, so one more page is asked for.
                                mCurrentCounter = mSweeperBean.size();
                                mSweeperAdapter.setNewData(mSweeperBean);
                                mSweeperAdapter.setEnableLoadMore(true);
                            } else {
                                // The counter adds this page's rows; for example, 13 + 5 = 18,
                                // which then equals totalSize and ends paging.
                                mCurrentCounter = mCurrentCounter + mSweeperBean.size();
                                mSweeperAdapter.addData(mSweeperBean);
                                mSweeperAdapter.loadMoreComplete();
                            }

                            msg.what = GET_DEVICE_SUCCESS;
                        }

                        handler.sendMessage(msg);

                    } else {
                        Message msg = new Message();
                        msg.what = UNBIND_FAULT;
                        // The error code travels in arg1. A failed later page also rolls pageIndex
                        // back, so the retry asks for the same page again.
                        msg.arg1 = data.optInt("err_code");
                        handler.sendMessage(msg);
                        if (!isFirst) {
                            SweeperListActivity.this.pageIndex--;
                            mSweeperAdapter.loadMoreFail();
                        }
                    }
                } catch (Exception e) {
                    // A reply without the expected keys or values fails like a failed request.
                    if (isFirst) {
                        handler.sendEmptyMessage(GET_DEVICE_FAULT);
                    } else {
                        SweeperListActivity.this.pageIndex--;
                        mSweeperAdapter.loadMoreFail();
                    }
                }
            }
        });
        pb.setLoadingErr(new PublicParams.loadingErr() {
            @Override
            public void isLoadingErr() {
                // A failed later page keeps the rows shown; its load-more row offers to ask for the
                // same page again.
                if (isFirst) {
                    handler.sendEmptyMessage(GET_DEVICE_FAULT);
                } else {
                    SweeperListActivity.this.pageIndex--;
                    mSweeperAdapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * Back closes the screen. Add opens AddSwitchActivity with this screen's title as "Act" and
     * isAddSwitch false, and waits for a result under ADD_DEVICE_SUCCEED.
     */
    @OnClick({R.id.sweeper_ivBack, R.id.sweeper_ivAdd})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sweeper_ivBack:
                finish();
                break;
            case R.id.sweeper_ivAdd:
                Intent intent = new Intent(SweeperListActivity.this, AddSwitchActivity.class);
                intent.putExtra("Act", getIntent().getStringExtra("title"));
                intent.putExtra("isAddSwitch", false);
                startActivityForResult(intent, ADD_DEVICE_SUCCEED);
                break;
        }
    }

    /**
     * Called by the adapter when unbind is chosen on a row. The owner, whose userId matches the
     * login account, may delete the device; anyone else may only remove the share named in the
     * message. Cancel in either dialog closes the row's swipe menu.
     */
    @Override
    public void unBind(final SwipeMenuLayout layout, final SweeperBean sweeperBean, final int position, final String userId) {
        String useConut = mCache.getAsString("UseCountLogin");
        if (!TextUtils.isEmpty(useConut) && userId.equals(useConut)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getResources().getString(R.string.warning));
            builder.setMessage(getResources().getString(R.string.unbind_dev));
            builder.setPositiveButton(getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {//解绑设备
                    PublicParams pb = PublicParams.getInstance();
                    // When called with true, cancelShareEquipment posts no message, so the row is
                    // removed only by the delDevice reply below.
                    cancelShareEquipment(true, sweeperBean.getDevId(), useConut, position);//拥有者时，先将设备全部删除
                    pb.delDevice(SweeperListActivity.this, sweeperBean.getId());
                    pb.setCallBackAirData(new CallBackAirData() {
                        @Override
                        public void getAirData(JSONObject data) {
                            try {
                                int flag = data.optInt("flag");
                                Message msg = new Message();
                                // Success carries the row position so handler can remove it;
                                // failure carries err_code instead.
                                if (flag == 1) {
                                    msg.arg1 = position;
                                    msg.what = UNBIND_SUCCESS;
                                } else {
                                    msg.what = UNBIND_FAULT;
                                    msg.arg1 = data.optInt("err_code");
                                }
                                handler.sendMessage(msg);
                            } catch (Exception e) {
                                new RuntimeException();
                            }
                        }
                    });
                }
            });
            builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    layout.smoothClose();
                }
            });

            builder.create().show();
        } else {//只能删除下面的账号
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getResources().getString(R.string.warning));
            // The message puts the row's userId between two strings.
            builder.setMessage(getResources().getString(R.string.tips_share_msg_delete_one) + userId + getResources().getString(R.string.tips_share_msg_delete_tow));
            builder.setPositiveButton(getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {//解绑设备
                    // When called with false, the cancel-share reply itself posts the success or
                    // failure message.
                    cancelShareEquipment(false, sweeperBean.getDevId(), useConut, position);
                    layout.smoothClose();
                }
            });
            builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    layout.smoothClose();
                }
            });

            builder.create().show();
        }
    }

    /**
     * Only the owner may rename. An empty login account returns without a word, and other users
     * get a toast. The dialog stays open until the server replies; handler then gets 202 with the
     * position and new name, or 201 with err_code.
     */
    @Override
    public void rename(final int position, final int id, final String devid, String devidName, String userId) {
        String useConut = mCache.getAsString("UseCountLogin");
        if (TextUtils.isEmpty(useConut)) {
            return;
        }
        if (userId.equals(useConut)) {
            MAlertDialog dialog = MAlertDialog.getInstance();
            dialog.myAlertDialogEdit(this, getResources().getString(R.string.input_reName), devidName,
                    getResources().getString(R.string.cancel), getResources().getString(R.string.sure));
            dialog.setEditText(new MAlertDialog.setEditText() {
                @Override
                public void btnClose(AlertDialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void btnGo(final AlertDialog dialog, final String message) {
                    // An empty name shows a toast and leaves the dialog open.
                    if (TextUtils.isEmpty(message)) {
                        ToastUtils.showShort(SweeperListActivity.this, getResources().getString(R.string.inputName));
                    } else {
                        PublicParams pb = PublicParams.getInstance();
                        pb.changeDevice(SweeperListActivity.this, id, devid, "6", message);
                        pb.setCallBackAirData(new CallBackAirData() {
                            @Override
                            public void getAirData(JSONObject data) {
                                try {
                                    int flag = data.optInt("flag");
                                    Message msg = new Message();
                                    if (flag == 1) {
                                        msg.what = 202;
                                        msg.arg1 = position;
                                        msg.obj = message;

                                    } else {
                                        msg.what = 201;
                                        msg.arg1 = data.optInt("err_code");
                                    }

                                    dialog.dismiss();
                                    handler.sendMessage(msg);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
            });
        } else {
            ToastUtils.showShort(this, getResources().getString(R.string.no_setting_root));
        }

    }


    /**
     * Only the owner may share a device; sharing opens ShareEquipmentList with the device id and
     * name.
     */
    @Override
    public void shareDev(int postion, String devName, String devId, String userId) {
        String UseCount = mCache.getAsString("UseCountLogin");
        if (TextUtils.isEmpty(UseCount) || !UseCount.equals(userId)) {
            ToastUtils.showShort(this, getResources().getString(R.string.no_share_root));
            return;
        }

        Intent intent = new Intent();
        intent.setClass(this, ShareEquipmentList.class);
        intent.putExtra("devId", devId);
        intent.putExtra("nikeName", devName);
        startActivity(intent);
    }

    /**
     * A return from the add screen with 0x006e reloads the list from page 1. Request 0x00c9
     * replays its result as a handler message: 0x00c8 as an unbind and 0x00ca as a rename. Each
     * takes the row from the "position" extra, which defaults to 0.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ADD_DEVICE_SUCCEED:
                if (resultCode == 0x006e) {
                    onRefresh();
                }
                break;
            case 0x00c9:
                Message msg = new Message();
                switch (resultCode) {
                    case 0x00c8://解除绑定
                        msg.what = UNBIND_SUCCESS;
                        msg.arg1 = data.getIntExtra("position", 0);
                        break;
                    case 0x00ca://重命名
                        msg.what = 202;
                        msg.arg1 = data.getIntExtra("position", 0);
                        msg.obj = data.getStringExtra("devName");
                        break;
                    default:
                        break;
                }
                handler.sendMessage(msg);
                break;
        }
    }

    /**
     * 取消分享
     *
     * @param devId  设备ID
     * @param userId 当前登录的账号
     */
    private void cancelShareEquipment(final boolean isAllCancle, String devId, String userId, final int position) {
        // Uses its own PublicParams object, so the callback set below is held by that object
        // rather than by the getInstance object that unBind then uses for delDevice.
        PublicParams pb = new PublicParams(null);
        pb.CancelShareEquipment(isAllCancle, this, devId, userId);// 取消分享设备
        pb.setCallBackAirData(new CallBackAirData() {
            @Override
            public void getAirData(JSONObject data) {
                try {
                    // getInt throws when flag is missing. The exception is only printed, and no
                    // message is sent.
                    int flag = data.getInt("flag");
                    Message msg = new Message();
                    if (flag == 1) {
                        msg.arg1 = position;
                        msg.what = UNBIND_SUCCESS;
                    } else {
                        msg.what = UNBIND_FAULT;
                        msg.arg1 = data.optInt("err_code");
                    }

                    // On the owner path (isAllCancle true), the delete request reports the result
                    // instead.
                    if (!isAllCancle)
                        handler.sendMessage(msg);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // Empties the found-device list before a new LAN search so that repeat finds are not added
        // again, then reloads from page 1.
        if (mList != null) {
            mList.clear();
        }

        xlwDevice.DeviceSearch();//搜索设备

        pageIndex = 1;
        loadData(true, pageIndex);//加载数据
    }

    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh is turned off around this decision. Paging ends when every reported row
        // is shown or the total is under one page; for example, totalSize 7 with pageSize 10 ends
        // at once. Otherwise the next page is asked for.
        mSwipeLayout.setEnabled(false);
        if (mCurrentCounter == totalSize || totalSize < pageSize) {
            mSweeperAdapter.loadMoreEnd();
            //null data, set adapter to finish
        } else {
            pageIndex = (pageIndex + 1);
            loadData(false, pageIndex);
        }

        mSwipeLayout.setEnabled(true);
    }

    @Override
    protected void onRestart() {
        // When the screen comes back, the listener is set again on the XlwDevice instance and a
        // fresh search runs, to pair with the stop in onStop.
        super.onRestart();
        if (mList != null) {
            mList.clear();
        }
        initXlwDevice();
        xlwDevice.DeviceSearch();
    }

    private void initXlwDevice() {
        // Only onSearchFound changes state in this listener; the other callbacks log or do
        // nothing.
        xlwDevice = XlwDevice.getInstance();
        xlwDevice.SetXlwDeviceListener(new XlwDevice.XlwDeviceListener() {
            @Override
            public boolean onSmartFound(String mac, String ip, String version, String capability, String ext) {
                LogUtil.d("onSmartFound");
                return true;
            }

            @Override
            public boolean onSearchFound(String mac, String ip, String version, String capability, String ext) {
                try {
                    String devid;
                    // An ext such as "id=ABC" gives "ABC", the text after the first "="; an ext
                    // without "=" is used whole.
                    if (ext.contains("=")) {
                        devid = ext.split("=")[1];
                    } else {
                        devid = ext;
                    }
                    // Only devices that report capability "dq_robot" are kept, and the adapter
                    // gets the whole list each time.
                    if (mList != null && "dq_robot".equals(capability)) {
                        mList.add(new RmSwitchBean(mac, ip, devid, capability));
                        mSweeperAdapter.setmList(mList);
                        LogUtil.d("设备ip:" + ip + "--->设备UID:" + devid);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            public void onStatusChange(String mac, int status) {

            }

            @Override
            public void onReceive(String mac, byte[] data, int length) {
                // The bytes are decoded with the platform default charset and only logged through
                // Prompt.
                String rsp = new String(data, 0, length);
                Prompt.setPrompt(String.format("Main onReceive(): mac=%s, length=%d, rsp=%s", mac, length, rsp));
            }

            @Override
            public void onSendError(String mac, int sn, int err) {
                String error;
                // Known negative codes get a readable reason, and any other code is logged as a
                // number.
                if (err == -1) {
                    error = Prompt.setPrompt(String.format("onSendError(): mac=%s, sn=%d, send busy", mac, sn));
                } else if (err == -10) {
                    error = Prompt.setPrompt(String.format("onSendError(): mac=%s, sn=%d, send time out", mac, sn));
                } else if (err == -2) {
                    error = Prompt.setPrompt(String.format("onSendError(): mac=%s, sn=%d, device mac invalid", mac, sn));
                } else if (err == -11) {
                    error = Prompt.setPrompt(String.format("onSendError(): mac=%s, sn=%d, device offline", mac, sn));
                } else if (err == -3) {
                    error = Prompt.setPrompt(String.format("onSendError(): mac=%s, sn=%d, device not in local network", mac, sn));
                } else if (err == -4) {
                    error = Prompt.setPrompt(String.format("onSendError(): mac=%s, sn=%d, device not in local network", mac, sn));
                } else {
                    error = Prompt.setPrompt(String.format("onSendError(): mac=%s, sn=%d, err=%d", mac, sn, err));
                }
                LogUtil.e("error:" + error);
            }
        });
    }

    /**
     * Bound to the main looper, so every message is handled on the main thread, whatever thread
     * posted it.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply that comes after onDestroy finds the views unbound, and is dropped.
            if (mRecyclerView == null) return;
            switch (msg.what) {
                case GET_DEVICE_SUCCESS:
                    mRecyclerView.setVisibility(View.VISIBLE);
                    if (sweeper_tip.getVisibility() == View.VISIBLE) {
                        sweeper_tip.setVisibility(View.GONE);
                    }
                    mSwipeLayout.setRefreshing(false);
                    mSweeperAdapter.notifyDataSetChanged();
                    break;
                case GET_DEVICE_FAULT:
                    mSwipeLayout.setRefreshing(false);
                    mRecyclerView.setVisibility(View.GONE);
                    sweeper_tip.setVisibility(View.VISIBLE);
                    sweeper_tip.setText(getResources().getString(R.string.reflush_data));
                    break;
                case GET_DEVICE_NULL:
                    mSwipeLayout.setRefreshing(false);
                    mRecyclerView.setVisibility(View.GONE);
                    sweeper_tip.setVisibility(View.VISIBLE);
                    sweeper_tip.setText(getResources().getString(R.string.not_exist_list));
                    break;
                // Removes the row and rebinds the rows after it so that their positions shift down
                // by one. If the list is left empty, the tip is shown instead.
                case UNBIND_SUCCESS:
                    ToastUtils.showShort(SweeperListActivity.this, getResources().getString(R.string.unbundling_success));
                    int index = msg.arg1;
                    mSweeperAdapter.getData().remove(index);
                    mSweeperAdapter.notifyItemRemoved(index);
                    mSweeperAdapter.notifyItemRangeChanged(index, mSweeperAdapter.getData().size());
                    if (mSweeperAdapter.getData().size() == 0) {
                        mRecyclerView.setVisibility(View.GONE);
                        sweeper_tip.setVisibility(View.VISIBLE);
                    }
                    break;
                // Used for both load failures and unbind failures. ErrorCode turns arg1 into text,
                // and an empty result shows no toast.
                case UNBIND_FAULT:
                    String errMsgs = ErrorCode.getResult(SweeperListActivity.this, msg.arg1);
                    mSwipeLayout.setRefreshing(false);
                    if (!TextUtils.isEmpty(errMsgs)) {
                        ToastUtils.showShort(SweeperListActivity.this, errMsgs);
                    }
                    break;
                case 201:
                    String errMsg = ErrorCode.getResult(SweeperListActivity.this, msg.arg1);
                    if (!TextUtils.isEmpty(errMsg)) {
                        ToastUtils.showShort(SweeperListActivity.this, errMsg);
                    }
                    break;
                case 202://重命名成功，更新列表
                    // arg1 is the row position and obj is the new name.
                    SweeperBean bean = mSweeperAdapter.getData().get(msg.arg1);
                    bean.setDevName(String.valueOf(msg.obj));
                    mSweeperAdapter.notifyItemChanged(msg.arg1);

                    ToastUtils.showShort(SweeperListActivity.this, getResources().getString(R.string.update_scuueed));
                    break;
            }
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the LAN search while the screen is hidden; onRestart starts it again.
        xlwDevice.DeviceSearchStop();//结束扫描
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sets the bound views to null; handler checks for this before it touches any view.
        ButterKnife.unbind(this);
    }

}
