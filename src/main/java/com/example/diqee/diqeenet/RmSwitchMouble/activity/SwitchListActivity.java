/*
 * Shows the user's switch devices in a pull-to-refresh list fed from two sources: a paged server
 * query and a local-network search through XlwDevice. Each refresh clears the LAN list, starts a
 * search bounded by a ten-second countdown thread, and asks the server for page one; later pages
 * come from the adapter's load-more callback. Network callbacks and the timer thread post numbered
 * messages to a main-looper handler, which updates the list, the tip text and the spinner. Row
 * swipe actions call back into unBind, rename and shareDev, which compare the row's owner with the
 * cached login account before acting.
 */
package com.example.diqee.diqeenet.RmSwitchMouble.activity;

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
import com.example.diqee.diqeenet.RmSwitchMouble.Adapter.SwitchDevAdapter;
import com.example.diqee.diqeenet.RmSwitchMouble.bean.RmSwitchBean;
import com.example.diqee.diqeenet.RmSwitchMouble.utils.Prompt;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.xlwtech.util.XlwDevice;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SwitchListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,BaseQuickAdapter.RequestLoadMoreListener,
        SwitchDevAdapter.SwipeInterface {

    /**
     * Server rows loaded so far across all pages; compared with totalSize to decide when load-more
     * ends.
     */
    private int mCurrentCounter = 0;
    @Bind(R.id.tv_tip)
   TextView mTvTip;
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeLayout;
    @Bind(R.id.switch_title)
    TextView switch_title;
    /**
     * Expected number of server rows, set only from the first page as datanum plus the length of
     * data2.
     */
    private int totalSize;
    /**
     * Devices found by the LAN search; cleared on each refresh and handed to the adapter through
     * setList as they arrive.
     */
    private List<RmSwitchBean> mList;
    /**
     * Rows parsed from the latest server page; on a first page an existing list is cleared and
     * reused for setNewData, on a later page a fresh list is built and appended.
     */
    private List<RmSwitchBean> mList_outside;
    private SwitchDevAdapter mAdapter;
    private int pageSize=10;
    /**
     * Page asked for last; starts at 1, goes up on load-more and back down when that page fails,
     * so a retry asks for the same page.
     */
    private int pageIndex=1;
    private String title;
    /**
     * Handler message codes; 200 (rename accepted, row in arg1, name in obj) and 201 (server error
     * code in arg1) are used as bare numbers below.
     */
    private static final int GET_DEVICE_SUCCESS = 0;
    private static final int GET_DEVICE_FAULT= 1;
    private static final int TIME_OUT = 2;
    private static final int UNBIND_SUCCESS =3;
    private static final int GET_DEVICE_NULL = 5;
    /**
     * Request code for AddSwitchActivity; a result of 110 from it triggers a full refresh.
     */
    private static final int ADD_SWITCH_CODE =222;
    private ACache mCache;
    private XlwDevice xlwDevice;
    /**
     * Remaining LAN search time in milliseconds, shared with the countdown thread; setting it to 0
     * from the UI thread ends the countdown at its next check, which then stops the search.
     */
    private int time =10*1000;
    /**
     * Bound to the main looper, so replies from network callbacks and the timer thread reach the
     * views only through this handler.
     */
    private Handler handler= new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply that comes after onDestroy finds the views unbound, and is dropped.
            if (mRecyclerView == null) return;
            switch (msg.what) {
                case GET_DEVICE_SUCCESS:
                        mRecyclerView.setVisibility(View.VISIBLE);
                        if (mTvTip.getVisibility()==View.VISIBLE){
                            mTvTip.setVisibility(View.GONE);
                        }
                        mSwipeLayout.setRefreshing(false);
                        mAdapter.notifyDataSetChanged();
                        // Server data has arrived, so the countdown ends early and its TIME_OUT
                        // message stops the LAN search.
                        time=0;
                    break;
                case GET_DEVICE_FAULT:
                        mSwipeLayout.setRefreshing(false);
                        mRecyclerView.setVisibility(View.GONE);
                        mTvTip.setVisibility(View.VISIBLE);
                        mTvTip.setText(getResources().getString(R.string.reflush_data));
                    break;
                case GET_DEVICE_NULL:
                        mSwipeLayout.setRefreshing(false);
                        mRecyclerView.setVisibility(View.GONE);
                        mTvTip.setVisibility(View.VISIBLE);
                        mTvTip.setText(getResources().getString(R.string.not_exist_list));
                    break;

                case UNBIND_SUCCESS:
                    ToastUtils.showShort(SwitchListActivity.this,getResources().getString(R.string.unbundling_success));
                    // arg1 is the adapter position of the row to drop.
                    int pos = msg.arg1;
                    mAdapter.getData().remove(pos);
                    mAdapter.notifyItemRemoved(pos);
                    // Rows after the removed one are rebound so they pick up their new positions,
                    // e.g. removing position 2 of 5 redraws the former positions 3 and 4 as 2 and
                    // 3.
                    mAdapter.notifyItemRangeChanged(pos,  mAdapter.getData().size());
                    // The tip is shown with whatever text it last had.
                    if (mAdapter.getData().size() == 0){
                        mRecyclerView.setVisibility(View.GONE);
                        mTvTip.setVisibility(View.VISIBLE);
                    }
                    break;
                case TIME_OUT:
                    xlwDevice.DeviceSearchStop();
                    setRefreshing(false);
                    break;
                case 200:
                    mAdapter.getData().get(msg.arg1).setDevname(String.valueOf(msg.obj));
                    mAdapter.notifyItemChanged(msg.arg1);
                    ToastUtils.showShort(SwitchListActivity.this,getResources().getString(R.string.update_scuueed));
                    break;
                case 201:
                    // An error code for which ErrorCode gives no text shows nothing.
                    String errorText = ErrorCode.getResult(SwitchListActivity.this, msg.arg1);
                    if (!TextUtils.isEmpty(errorText))
                    ToastUtils.showShort(SwitchListActivity.this, errorText);
                    break;
            }
        }
    };

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_list);
        // Views must be bound before the title is set and before initRecycle, which uses them.
        ButterKnife.bind(this);
        title = getIntent().getStringExtra("title");
        switch_title.setText(title+getResources().getString(R.string.device_list));
        mCache = ACache.get(this);
        initXlwDevice();
        initRecycle();
    }
    /**
     * Sets up the list and its adapter, then shows the spinner and runs the first refresh; mList
     * is created here before onRefresh so LAN results have a list to land in.
     */
    private void initRecycle(){
        mSwipeLayout.setColorSchemeColors(Color.RED,Color.BLUE,Color.GREEN);
        mSwipeLayout.setOnRefreshListener(this);
        // Items are not reversed.
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(
                this, LinearLayoutManager.VERTICAL));
        mList = new ArrayList<>();
        mAdapter = new SwitchDevAdapter(this);
        mAdapter.setOnLoadMoreListener(this,mRecyclerView);
        mAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setSwipeInterface(this);
        setRefreshing(true);
        onRefresh();
    }
    /**
     * Posted to the layout's own queue so the change runs on the UI thread once the view is
     * attached; after unbinding the layout is null and nothing happens.
     */
    public void setRefreshing(final boolean refreshing){
        if (mSwipeLayout!=null){
            mSwipeLayout.post(new Runnable() {
                @Override
                public void run() {
                    mSwipeLayout.setRefreshing(refreshing);
                }
            });
        }
    }
    /**
     * Order matters: the LAN list is emptied before the new search refills it, and pageIndex is
     * reset to 1 before page one is requested.
     */
    @Override
    public void onRefresh() {
        if (mList!=null) {
            mList.clear();
        }
        loadLanData();
        pageIndex =1;
        loadData(true,pageIndex);
    }

    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh is off only for the length of this call; the page reply arrives later
        // through the callback.
        mSwipeLayout.setEnabled(false);
        // Example with pageSize 10: if totalSize is 18 and page one showed 13 rows, page two is
        // requested; once it adds 5 the counter is 18 and the next request ends loading. A total
        // under 10 ends at once.
        if (mCurrentCounter == totalSize||totalSize<pageSize){
            mAdapter.loadMoreEnd();
        }else {
            pageIndex++;
            loadData(false,pageIndex);
        }
        mSwipeLayout.setEnabled(true);
    }
    /**
     * Starts the XlwDevice search and a fresh ten-second countdown that ends it.
     */
    private void loadLanData(){
        xlwDevice.DeviceSearch();
        time =10*1000;
        countTimer();
    }
    /**
     * isFirst marks page one: only it reads data2, sets totalSize and replaces the adapter data,
     * while later pages are appended. The reply callback is registered right after the request is
     * issued; failures go either to the handler (first page) or to the adapter's load-more state
     * (later pages).
     */
    private void loadData(final boolean isFirst,int pageIndex){
        // The logged-in account id comes from the cache key UseCountLogin; the same "3" passed
        // here is also passed when renaming a device.
        String userId = mCache.getAsString("UseCountLogin");
        PublicParams pb = PublicParams.getInstance();
        pb.queryUserEquipment(this,userId, pageIndex,pageSize,"3");
        pb.setCallBackAirData(new CallBackAirData() {
            @Override
            public void getAirData(JSONObject data) {
                try{

                    // flag 1 means the query succeeded; any other value carries err_code instead
                    // of rows.
                    int flag = data.optInt("flag");
                    String result = data.getString("result");
                    if (flag==1){
                        JSONObject resultObj = new JSONObject(result);
                        JSONArray jsonArr2= resultObj.getJSONArray("data2");
                        if (isFirst){
                            // Example: datanum 15 with 3 entries in data2 gives totalSize 18.
                            totalSize = resultObj.optInt("datanum")+jsonArr2.length();
                            LogUtil.d("设备数量："+totalSize);
                        }
                        JSONArray jsonArr1 = resultObj.getJSONArray("data1");
                        Message msg = new Message();
                        // A later page is read from data1 alone.
                        if (jsonArr1.length()!=0|| isFirst&&jsonArr2.length()!=0){
                            if (mList_outside!=null&&isFirst){
                                mList_outside.clear();
                            }else {
                                mList_outside = new ArrayList<>();
                            }
                            // data1 rows read their owner from "userid", data2 rows from "userID";
                            // a missing key throws and lands in the catch below.
                            for (int i=0;i<jsonArr1.length();i++){
                                JSONObject mJsonObj1 = jsonArr1.getJSONObject(i);
                                RmSwitchBean bean =new RmSwitchBean();
                                bean.setDevId(mJsonObj1.getString("devid"));
                                bean.setIp(mJsonObj1.getString("devip"));
                                bean.setUserId(mJsonObj1.getString("userid"));
                                bean.setDevname(mJsonObj1.getString("devname"));
                                bean.setLight(mJsonObj1.getInt("light"));
                                bean.setId(mJsonObj1.getInt("id"));
                                mList_outside.add(bean);
                            }
                            if (isFirst) {
                                for (int j = 0; j < jsonArr2.length(); j++) {
                                    JSONObject mJsonObj2 = jsonArr2.getJSONObject(j);
                                    RmSwitchBean bean = new RmSwitchBean();
                                    bean.setDevId(mJsonObj2.getString("devid"));
                                    bean.setIp(mJsonObj2.getString("devip"));
                                    bean.setDevname(mJsonObj2.getString("devname"));
                                    bean.setUserId(mJsonObj2.getString("userID"));
                                    bean.setLight(mJsonObj2.getInt("light"));
                                    bean.setId(mJsonObj2.getInt("id"));
                                    mList_outside.add(bean);
                                }
                                // On page one the counter restarts at the number of rows shown,
                                // and setNewData replaces any earlier rows.
                                mCurrentCounter = mList_outside.size();
                                mAdapter.setNewData(mList_outside);
                                mAdapter.setEnableLoadMore(true);
                            }else{
                                mCurrentCounter=mCurrentCounter+mList_outside.size();
                                mAdapter.addData(mList_outside);
                                mAdapter.loadMoreComplete();
                            }
                            msg.what=GET_DEVICE_SUCCESS;
                        }else if (isFirst){
                            msg.what=GET_DEVICE_NULL;
                        }else{
                            // A later page without rows: the rows shown are all there is.
                            mAdapter.loadMoreEnd();
                            msg.what=GET_DEVICE_SUCCESS;
                        }
                        handler.sendMessage(msg);
                    }else{
                        Message msg = new Message();
                        msg.what=201;
                        msg.arg1=data.optInt("err_code");
                        handler.sendMessage(msg);
                        // A failed later page rolls pageIndex back so the next load-more asks for
                        // it again.
                        if (!isFirst){
                            SwitchListActivity.this.pageIndex--;
                            mAdapter.loadMoreFail();
                        }
                    }
                }catch (Exception e){
                    // A reply without the expected keys or values fails like a failed request.
                    if (isFirst){
                        handler.sendEmptyMessage(GET_DEVICE_FAULT);
                    }else{
                        SwitchListActivity.this.pageIndex--;
                        mAdapter.loadMoreFail();
                    }
                }
            }
        });
        pb.setLoadingErr(new PublicParams.loadingErr() {
            @Override
            public void isLoadingErr() {
                // A failed later page keeps the rows already shown; its load-more row offers to ask
                // for the same page again.
                if (isFirst){
                    handler.sendEmptyMessage(GET_DEVICE_FAULT);
                }else{
                    SwitchListActivity.this.pageIndex--;
                    mAdapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * Back closes the screen; Add ends the LAN countdown and opens AddSwitchActivity with this
     * list's title, and a result of 110 from it refreshes the list.
     */
    @OnClick({R.id.ivBack, R.id.ivAdd})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivAdd:
                // Ends the countdown so its TIME_OUT stops the LAN search while the add screen is
                // open.
                time =0;
                Intent intent =new Intent();
                intent.putExtra("Act",title);
                intent.putExtra("isAddSwitch",true);
                intent.setClass(SwitchListActivity.this,AddSwitchActivity.class);

                startActivityForResult(intent,ADD_SWITCH_CODE);
                break;
        }
    }

    /**
     * Registers the listener on the instance from getInstance; onRestart calls this again so the
     * listener is set before the search restarts.
     */
    private void initXlwDevice() {
        xlwDevice = XlwDevice.getInstance();
        xlwDevice.SetXlwDeviceListener(new XlwDevice.XlwDeviceListener() {
            @Override
            public boolean onSmartFound(String mac, String ip, String info, String capability, String alias) {
                return true;
            }

            @Override
            public boolean onSearchFound(String mac, String ip, String info, String capability, String alias) {
                try {
                    String devid;
                    // The id is the part after the first '=' in alias, e.g. "uid=A1" gives "A1";
                    // an alias with no '=' is used whole, and one ending in '=' has no second
                    // piece, so the exception is caught and logged.
                    if(alias.contains("=")){
                        devid = alias.split("=")[1];

                    }else{
                        devid= alias;
                    }
                    // Results are dropped until mList exists.
                    if (mList!=null){
                        mList.add(new RmSwitchBean(mac,ip,devid,capability));
                        mAdapter.setList(mList);
                    }

                    LogUtil.d("设备ip:" + ip + "--->" + "设备UID:" + devid );
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
            @Override
            public void onStatusChange(String mac, int status) {
            }

            @Override
            public void onReceive(String mac, byte[] buffer, int size) {
                // Decodes the bytes with the platform default charset and only logs them through
                // Prompt.
                String rsp = new String(buffer, 0, size);
                Prompt.setPrompt(String.format("Main onReceive(): mac=%s, length=%d, rsp=%s", mac, size, rsp));
            }

            @Override
            public void onSendError(String mac, int sn, int err) {
                // Each known error code gets its own prompt text, -3 and -4 share one, and any
                // other code is shown as a number; the result is only logged.
                String error;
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
     * Counts time down by one second per tick on a background thread, then posts TIME_OUT so the
     * search is stopped on the main thread. Example: from 10000 ms the loop runs ten times unless
     * time is set to 0 first.
     */
    private void countTimer() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // time may be reset to 0 elsewhere while sleeping, so stop on any non-positive value
                while (time>0) {
                    try {
                        Thread.sleep(1000);
                        time=time-1000;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                Message msg = new Message();
                msg.what = TIME_OUT;
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Returning to the screen reattaches the LAN listener and reruns the search with a new
     * countdown, but does not reload server pages.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        initXlwDevice();
        loadLanData();
    }
    /**
     * Opens a name-edit dialog prefilled with devname; on confirm it sends the new name, and a
     * success posts message 200 with the row position so the handler updates that one row.
     */
    private void myAlertDialog(final int position, final int id, final String devId, final String devname){
        MAlertDialog dialog = MAlertDialog.getInstance();
        dialog.myAlertDialogEdit(this,getResources().getString(R.string.input_reName),devname,
                getResources().getString(R.string.cancel),getResources().getString(R.string.sure));
        dialog.setEditText(new MAlertDialog.setEditText() {
            @Override
            public void btnClose(AlertDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void btnGo(final AlertDialog dialog, final String message) {
                // An empty name is refused with a toast and the dialog stays open.
                if (TextUtils.isEmpty(message)) {
                    ToastUtils.showShort(SwitchListActivity.this,getResources().getString(R.string.inputName));
                }else {
                    PublicParams pb = PublicParams.getInstance();
                    pb.changeDevice(SwitchListActivity.this,id,devId,"3",message);
                    pb.setCallBackAirData(new CallBackAirData() {
                        @Override
                        public void getAirData(JSONObject data) {
                            try {
                                int flag = data.optInt("flag");
                                Message msg = new Message();
                                if (flag == 1){
                                    msg.what = 200;
                                    msg.arg1 = position;
                                    msg.obj = message;
                                }else{
                                    msg.what = 201;
                                    msg.arg1 = data.optInt("err_code");
                                }
                                // The dialog closes once a readable reply arrives, before the
                                // result is posted.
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
    }
    /**
     * Uses its own PublicParams instance created with new rather than the one from getInstance.
     * The result reaches the handler only when isAllCancle is false; with true, the caller's
     * delete request reports the outcome.
     */
    private void cancelShareEquipment(final boolean isAllCancle, String devId, String userId, final int position){
        PublicParams pb = new PublicParams(null);
        pb.CancelShareEquipment(isAllCancle,this, devId,userId);
        pb.setCallBackAirData(new CallBackAirData() {
            @Override
            public void getAirData(JSONObject data) {
                try {
                    int flag = data.getInt("flag");
                    Message msg = new Message();
                    if (flag == 1) {
                        msg.arg1 = position;
                        msg.what= UNBIND_SUCCESS;
                    }else{
                        msg.what=201;
                        msg.arg1=data.optInt("err_code");
                    }
                    if (isAllCancle==false){
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Request 201 returns a row position: result 200 removes that row and 202 renames it to the
     * devName extra. Add-screen result 110 reloads everything.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 201:
                Message msg = new Message();
                switch (resultCode){
                    case 200:
                        msg.what= UNBIND_SUCCESS;
                        msg.arg1=data.getIntExtra("position",0);
                        break;
                    case 202:
                        msg.what=200;
                        msg.arg1=data.getIntExtra("position",0);
                        msg.obj=data.getStringExtra("devName");
                        break;
                }
                handler.sendMessage(msg);
                break;
            case ADD_SWITCH_CODE:
                if (resultCode==110){
                    setRefreshing(true);
                    onRefresh();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // time = 0 ends the countdown thread; unbinding then nulls the views, which the handler
        // checks to drop late replies.
        time=0;
        xlwDevice.DeviceSearchStop();
        ButterKnife.unbind(this);
    }


    /**
     * Rows owned by the logged-in account are deleted after confirmation: all shares are cancelled
     * first, then the reply from delDevice posts UNBIND_SUCCESS or the error. Rows shared to this
     * account only cancel that share, and its reply posts the result. Cancelling either dialog
     * closes the swipe menu.
     */
    @Override
    public void unBind(final SwipeMenuLayout layout, final RmSwitchBean rmSwitchBean, final int position,String userId) {
        // With no cached account every row takes the shared-device branch.
        final String useConut = mCache.getAsString("UseCountLogin");
        if (!TextUtils.isEmpty(useConut)&&userId.equals(useConut)){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getResources().getString(R.string.warning));
            builder.setMessage(getResources().getString(R.string.unbind_dev) );
            builder.setPositiveButton(getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    PublicParams pb = PublicParams.getInstance();
                    // Passed true, so this call posts nothing; the delDevice reply below decides
                    // what the handler shows.
                    cancelShareEquipment(true,rmSwitchBean.getDevId(), useConut,position);
                    pb.delDevice(SwitchListActivity.this,rmSwitchBean.getId());
                    pb.setCallBackAirData(new CallBackAirData() {
                        @Override
                        public void getAirData(JSONObject data) {
                            try {
                                int flag = data.optInt("flag");
                                Message msg = new Message();
                                if (flag == 1) {
                                    msg.arg1 = position;
                                    msg.what=UNBIND_SUCCESS;
                                } else {
                                    msg.what = 201;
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
        }else{
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getResources().getString(R.string.warning));
            builder.setMessage(getResources().getString(R.string.tips_share_msg_delete_one)+userId+getResources().getString(R.string.tips_share_msg_delete_tow));
            builder.setPositiveButton(getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    cancelShareEquipment(false,rmSwitchBean.getDevId(), useConut,position);
                    // The swipe menu closes at once; the row disappears only when the reply posts
                    // UNBIND_SUCCESS.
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
     * Only the owner may rename; with no cached account the call does nothing at all, not even a
     * toast.
     */
    @Override
    public void rename(int position, int id, String devid, String devidName,String userId) {
        String useConut = mCache.getAsString("UseCountLogin");
        if (!TextUtils.isEmpty(useConut)){
            if (userId.equals(useConut)){
                myAlertDialog(position,id, devid, devidName);
            }else{
                ToastUtils.showShort(this,getResources().getString(R.string.no_setting_root));
            }
        }
    }

    /**
     * Only the owner opens the share screen, which receives the device id and name.
     */
    @Override
    public void shareDev(int postion, String devName, String devId,String userId) {
        String UseCount = mCache.getAsString("UseCountLogin");
        if (!TextUtils.isEmpty(UseCount)&&UseCount.equals(userId)){
            Intent intent = new Intent();
            intent.setClass(SwitchListActivity.this, ShareEquipmentList.class);
            intent.putExtra("devId", devId);
            intent.putExtra("nikeName",devName);
            startActivity(intent);
        }else{
            ToastUtils.showShort(this,getResources().getString(R.string.no_share_root));
        }
    }

    /**
     * Lets the adapter stop the LAN search; the countdown keeps running and stops it again when it
     * reaches zero.
     */
    @Override
    public void stopSearch() {
        xlwDevice.DeviceSearchStop();
    }
}
