/*
 * Shows the devices the user has shared with other accounts, loaded by a POST that carries a saved
 * token and cookie, and lets the user revoke a share after confirming in a dialog. Network
 * callbacks post numbered messages to a main-thread Handler: 200 shows the list or the empty text,
 * 201 turns an error code into a toast, and 202 removes one revoked row. The bean list is written
 * by the loading callback and read by the adapter, which is built once on the first non-empty
 * result. onCreate and pull-to-refresh both load through initData.
 */
package com.example.diqee.diqeenet.CamHiMoudle.activity;

import android.content.DialogInterface;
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
import com.example.diqee.diqeenet.APP.Adapter.QueryShareListAdapter;
import com.example.diqee.diqeenet.APP.Bean.QueryShareBean;
import com.example.diqee.diqeenet.APP.Interface.CallBackAirData;
import com.example.diqee.diqeenet.APP.Utils.ErrorCode;
import com.example.diqee.diqeenet.APP.Utils.LoadDialog;
import com.example.diqee.diqeenet.APP.Utils.ParamConfig;
import com.example.diqee.diqeenet.APP.Utils.PreferencesUtils;
import com.example.diqee.diqeenet.APP.Utils.PublicParams;
import com.example.diqee.diqeenet.APP.Utils.ToastUtils;
import com.example.diqee.diqeenet.APP.base.BaseActivity;
import com.example.diqee.diqeenet.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功          能：已分享设备列表
 */
public class QueryShareEquipmentList extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Null until the first successful response; after that it is cleared and refilled in place, so
     * the adapter built in initAdapter keeps reading the same instance.
     */
    private ArrayList<QueryShareBean> mShareBeanList;
    /**
     * Built lazily by initAdapter on the first non-empty load; until then it is null, which is why
     * case 200 checks it before notifying.
     */
    private QueryShareListAdapter shareAdapter;
    @Bind(R.id.query_share_equipment_list) RecyclerView query_share_equipment_list;
    @Bind(R.id.null_share_dev) TextView null_share_dev;
    @Bind(R.id.share_swipe_layout) SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Bound to the main looper so messages from either network callback update views on the UI
     * thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Success case: an empty list shows the placeholder and refreshes an existing
                // adapter so rows from an earlier load disappear. A non-empty list hides it and
                // reattaches the layout manager and adapter on every load.
                case 200:
                    if (mShareBeanList.size() == 0) {
                        null_share_dev.setVisibility(View.VISIBLE);
                        if (shareAdapter != null) shareAdapter.notifyDataSetChanged();
                    } else {
                        null_share_dev.setVisibility(View.GONE);
                        initAdapter();
                        query_share_equipment_list.setLayoutManager(new LinearLayoutManager(QueryShareEquipmentList.this));
                        query_share_equipment_list.setAdapter(shareAdapter);
                        shareAdapter.notifyDataSetChanged();
                    }
                    // Stops the spinner both for the initial load started in onCreate and for a
                    // user pull-to-refresh.
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    LoadDialog.BulidDialog().dismissDialog();
                    break;
                // Failure case: arg1 holds err_code, which is 0 when the key is absent because
                // optInt was used. The toast appears only if ErrorCode maps it to non-empty text.
                case 201:
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    String errMsg = ErrorCode.getResult(QueryShareEquipmentList.this, msg.arg1);
                    if (!TextUtils.isEmpty(errMsg)) {
                        ToastUtils.showShort(QueryShareEquipmentList.this, errMsg);
                    }
                    break;
                // Revoke succeeded for the row at arg1. The entry is removed from the list before
                // notifyItemRemoved so the adapter's count already matches. Rows from that index
                // on are then rebound; for example, revoking index 1 of 3 leaves 2 entries and
                // rebinds from 1.
                case 202:
                    int index = msg.arg1;
                    mShareBeanList.remove(index);
                    shareAdapter.notifyItemRemoved(index);
                    shareAdapter.notifyItemRangeChanged(index,mShareBeanList.size());
                    if (mShareBeanList.size() == 0) {
                        null_share_dev.setVisibility(View.VISIBLE);
                    }
                    LoadDialog.BulidDialog().dismissDialog();
                    ToastUtils.showShort(QueryShareEquipmentList.this, getResources().getString(R.string.operation));
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_share_equipment_list);
        ButterKnife.bind(this);
        //设置下拉刷新三个颜色
        swipeRefreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        //设置下拉刷新监听器
        swipeRefreshLayout.setOnRefreshListener(this);
        // SwipeRefreshLayout does not call onRefresh when refreshing is set from code, so the
        // spinner is shown here and initData is called directly.
        swipeRefreshLayout.setRefreshing(true);
        initData();
    }

    /**
     * Creates the adapter only on the first call; later loads reuse it. Tapping an item opens a
     * confirm dialog naming the account it was shared with: the positive button calls cancelShare
     * with that row's position, and the negative one just closes the dialog.
     */
    private void initAdapter() {
        //新建适配器
        if (shareAdapter == null) {
            shareAdapter = new QueryShareListAdapter(R.layout.query_share_list_item, this, mShareBeanList);
            shareAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
            shareAdapter.OnClickListener(new QueryShareListAdapter.OnClickListeners() {
                @Override
                public void onItemClick(final int position, final String devId, final String shareUserId) {
                    // The message is built from two string resources placed around the recipient's
                    // user id.
                    new AlertDialog.Builder(QueryShareEquipmentList.this).setTitle(getResources().getString(R.string.warning))
                            .setMessage(getString(R.string.sure_unband_to) + shareUserId + getString(R.string.sure_unband_dev))
                            .setPositiveButton(getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    cancelShare(devId, shareUserId, position);
                                }
                            }).setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    }).show();
                }
            });
        }
    }

    /**
     * 获取分享设备列表
     */
    private void initData() {
        // The token goes into the body through ParamConfig, and the cookie is sent as a request
        // header.
        String token = PreferencesUtils.getString(this, "token");
        String cookie = PreferencesUtils.getString(this, "cookie");
        String url = "https://user.service.example:8005/App/Equipment/queryShareEquipment";
        HttpHeaders headers = new HttpHeaders();
        headers.put("cookie", cookie);

        // Tagged with this activity so cancelTag in onDestroy can drop the request if the screen
        // closes first.
        OkGo.post(url)
                .tag(this)
                .headers(headers)
                .params(ParamConfig.queryShareEquipmen(token))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (s != null) {
                            try {
                                JSONObject jsonObj = new JSONObject(s);
                                // optInt returns 0 for a missing flag, so a response without one
                                // is handled as a failure (201).
                                int flag = jsonObj.optInt("flag");
                                Message msg = new Message();
                                if (flag == 1) {
                                    if (mShareBeanList == null) mShareBeanList = new ArrayList<QueryShareBean>();
                                    else mShareBeanList.clear();
                                    // getJSONArray and the typed getters throw if a key is missing
                                    // or has the wrong type. Control then jumps to the catch
                                    // below, and no message reaches the handler.
                                    JSONArray jsonArray = jsonObj.getJSONArray("result");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObjs = jsonArray.getJSONObject(i);
                                        QueryShareBean mShareBean = new QueryShareBean();
                                        mShareBean.setDevid(jsonObjs.getString("devid"));
                                        mShareBean.setHaveuserid(jsonObjs.getString("haveuserid"));
                                        mShareBean.setDevtype(jsonObjs.getString("devtype"));
                                        mShareBean.setShareuserid(jsonObjs.getString("shareuserid"));
                                        mShareBean.setDevname(jsonObjs.getString("devname"));
                                        mShareBean.setId(jsonObjs.getInt("id"));
                                        mShareBean.setCreateDate(jsonObjs.getLong("createDate"));
                                        mShareBeanList.add(mShareBean);
                                    }
                                    msg.what = 200;
                                } else {
                                    msg.what = 201;
                                    msg.arg1 = jsonObj.optInt("err_code");
                                }
                                handler.sendMessage(msg);
                            } catch (Exception e) {
                                e.printStackTrace();
                                swipeRefreshLayout.setRefreshing(false);
                                ToastUtils.showShort(QueryShareEquipmentList.this, getResources().getString(R.string.server_error));
                            }
                        } else {
                            swipeRefreshLayout.setRefreshing(false);
                            ToastUtils.showShort(QueryShareEquipmentList.this, getResources().getString(R.string.server_error));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        swipeRefreshLayout.setRefreshing(false);
                        ToastUtils.showShort(QueryShareEquipmentList.this,getResources().getString(R.string.net_error));
                    }
                });
    }

    /**
     * 按钮监听
     */
    @OnClick({R.id.ivBack})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack://返回
                finish();
                break;
        }
    }

    /**
     * 取消分享设备
     */
    private void cancelShare(String devId, String userId, final int position) {
        PublicParams pb = PublicParams.getInstance();
        pb.CancelShareEquipment(false, QueryShareEquipmentList.this, devId, userId);
        pb.setCallBackAirData(new CallBackAirData() {
            @Override
            public void getAirData(JSONObject data) {
                try {
                    int flag = data.getInt("flag");
                    Message msg = new Message();
                    if (flag == 1) {
                        msg.arg1 = position;
                        msg.what = 202;
                    } else {
                        msg.what = 201;
                        msg.arg1 = data.optInt("err_code");
                    }
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests still tagged with this activity before the bound views are cleared.
        OkGo.getInstance().cancelTag(this);
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        initData();
    }
}
