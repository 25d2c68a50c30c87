/*
 * Sends device-management, live-stream and share-cancel requests to the cloud through OkGo, and
 * logs the user in to the EMClient chat service. Most HTTP methods show the shared loading dialog,
 * read the token (and usually a cookie) from PreferencesUtils, and post parameters built by
 * ParamConfig. Each parsed JSON reply goes to the one CallBackAirData held by this object. That
 * field is read when the reply arrives, so callers must call setCallBackAirData (and setLoadingErr
 * for queries) before a request, and a later call replaces the receiver even for replies still in
 * flight. Failures dismiss the dialog and toast a server or network error.
 */
package com.example.diqee.diqeenet.APP.Utils;

import android.content.Context;
import android.util.Log;

import com.example.diqee.diqeenet.APP.Interface.CallBackAirData;
import com.example.diqee.diqeenet.R;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class PublicParams {

    /**
     * 路由器类型
     */
    public static final String ROUTERPID = "1";
    public static final int socketPort = 11000;
    public static final String LIVESOCKET = "2";
    public static final String SWITCH = "3";
    public static final String AIRPURPID = "5";
    public static final String SWEEPER = "6";

    public static final String CAMERAPID = "11";


    /**
     * Created lazily by getInstance with double-checked locking; volatile ensures another thread
     * never sees a partly built object.
     */
    private static volatile PublicParams instance = null;
    /**
     * Receives the JSONObject of every successful reply from all five HTTP methods, so only one
     * screen at a time can listen.
     */
    private CallBackAirData callBackAirData;
    /**
     * Used only by queryUserEquipment, which has no dialog and signals network or parse failures
     * through this listener instead.
     */
    private loadingErr isLoadingErr;

    /**
     * Ignores name and builds an object separate from the singleton, so callbacks set on it are
     * not seen through getInstance.
     */
    public PublicParams(String name) {
    }

    private PublicParams() {
    }

    public static PublicParams getInstance() {
        if (instance == null) {
            synchronized (PublicParams.class) {
                if (instance == null) {
                    instance = new PublicParams();
                }
            }
        }
        return instance;
    }


    public void setCallBackAirData(CallBackAirData callBackAirData) {
        this.callBackAirData = callBackAirData;
    }


    //*********************************************************************************
    //安卓请求相关,设备管理
    //*********************************************************************************.


    /**
     * 设备管理 注册设备
     *
     * @param mContext
     * @param nid
     * @param devName
     * @param pid
     */
    public void addDevice(final Context mContext, String nid, final String devName, String pid, int type, String macAddress) {
        // Every branch of both callbacks below dismisses this dialog, so it never stays open after
        // the request ends.
        LoadDialog.BulidDialog().showDialog(mContext, mContext.getResources().getString(R.string.loading));
        final String token = PreferencesUtils.getString(mContext, "token");
        // Logs only whether a token exists, never its value.
        Log.d("TAG", "taoken" + (StringUtils.isEmpty(token) ? " empty" : " set"));
        HttpHeaders headers = new HttpHeaders();
        // The stored cookie is sent as a header along with the token in the form parameters.
        String cookie = PreferencesUtils.getString(mContext, "cookie");
        headers.put("cookie", cookie);
        // Tagging with the context lets OkGo cancel this request by that context's tag.
        OkGo.<String>post("https://user.devcloud.example:8005/DevCloud/Equipment/RegistEquipment")
                .tag(mContext)
                .params(ParamConfig.registEquipment(token, nid, devName, pid, type, macAddress))

                .headers(headers)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // A null body is reported as a server error, the same as an unparsable
                        // one.
                        if (s != null) {
                            try {
                                JSONObject jsonObj = new JSONObject(s);
                                // The handler runs before the dialog is dismissed; if getAirData
                                // throws, the catch below dismisses the dialog and shows a server
                                // error, so a fault in the caller's handler looks like a bad
                                // reply.
                                callBackAirData.getAirData(jsonObj);
                                LoadDialog.BulidDialog().dismissDialog();
                            } catch (Exception e) {
                                new RuntimeException();
                                LoadDialog.BulidDialog().dismissDialog();
                                ToastUtils.showShort(mContext, mContext.getResources().getString(R.string.server_error));
                            }
                        } else {
                            LoadDialog.BulidDialog().dismissDialog();
                            ToastUtils.showShort(mContext, mContext.getResources().getString(R.string.server_error));
                        }
                    }

                    // Reached on transport failure or an error HTTP status; shows the network
                    // error toast rather than the server one.
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.showShort(mContext, mContext.getResources().getString(R.string.net_error));
                        LoadDialog.BulidDialog().dismissDialog();
                    }
                });

    }

    /**
     * 设备管理 修改设备信息
     *
     * @param mContext
     * @param nid
     * @param pid
     */

    public void changeDevice(final Context mContext, int id, final String nid, String pid, String devName) {
        // Same flow as addDevice, but the record id and new values are passed to
        // ParamConfig.changeEquipment.
        LoadDialog.BulidDialog().showDialog(mContext, mContext.getResources().getString(R.string.loading));
        final String token = PreferencesUtils.getString(mContext, "token");

        HttpHeaders headers = new HttpHeaders();
        String cookie = PreferencesUtils.getString(mContext, "cookie");
        headers.put("cookie", cookie);
        OkGo.<String>post("https://user.devcloud.example:8005/DevCloud/Equipment/ModifyEquipment")
                .tag(mContext)
                .headers(headers)
                .params(ParamConfig.changeEquipment(token, id, nid, pid, devName))
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (s != null) {
                            try {
                                JSONObject jsonObj = new JSONObject(s);
                                // As in addDevice, an exception thrown by the handler is caught
                                // here and shown as a server error.
                                callBackAirData.getAirData(jsonObj);
                                LoadDialog.BulidDialog().dismissDialog();
                            } catch (Exception e) {
                                new RuntimeException();
                                LoadDialog.BulidDialog().dismissDialog();
                                ToastUtils.showShort(mContext, mContext.getResources().getString(R.string.server_error));
                            }
                        } else {
                            LoadDialog.BulidDialog().dismissDialog();
                            ToastUtils.showShort(mContext, mContext.getResources().getString(R.string.server_error));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.showShort(mContext, mContext.getResources().getString(R.string.net_error));
                        LoadDialog.BulidDialog().dismissDialog();
                    }
                });
    }

    /**
     * 设备管理 删除设备
     *
     * @param mContext
     * @param id
     */

    public void delDevice(final Context mContext, int id) {
        // Same flow as addDevice; only the token and record id are sent.
        LoadDialog.BulidDialog().showDialog(mContext, mContext.getResources().getString(R.string.loading));

        final String token = PreferencesUtils.getString(mContext, "token");
        HttpHeaders headers = new HttpHeaders();
        String cookie = PreferencesUtils.getString(mContext, "cookie");
        headers.put("cookie", cookie);

        OkGo.<String>post("https://user.devcloud.example:8005/DevCloud/Equipment/unEquipment")
                .tag(mContext)
                .headers(headers)
                .params(ParamConfig.delEquipment(token, id))
                .execute(new StringCallback() {


                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (s != null) {
                            try {
                                JSONObject jsonObj = new JSONObject(s);
                                callBackAirData.getAirData(jsonObj);
                                LoadDialog.BulidDialog().dismissDialog();
                            } catch (Exception e) {
                                new RuntimeException();
                                LoadDialog.BulidDialog().dismissDialog();
                                ToastUtils.showShort(mContext, mContext.getResources().getString(R.string.server_error));
                            }
                        } else {
                            LoadDialog.BulidDialog().dismissDialog();
                            ToastUtils.showShort(mContext, mContext.getResources().getString(R.string.server_error));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.showShort(mContext, mContext.getResources().getString(R.string.net_error));
                        LoadDialog.BulidDialog().dismissDialog();
                    }
                });
    }

    /**
     * 设备管理 查询
     *
     * @param mContext
     * @param userId
     * @param pageNo
     * @param pageSize
     * @param pidFilter
     */

    public void queryUserEquipment(final Context mContext, String userId, int pageNo, int pageSize, String pidFilter) {

        // A GET with the ParamConfig query string appended to the URL; unlike the other requests
        // it sends no token or cookie and shows no dialog.
        String url = "https://user.devcloud.example:8005/DevCloud/Equipment/queryUserEquipment?" + ParamConfig.queryUserEquipment(userId, pageNo, pageSize, pidFilter);
        OkGo.<String>get(url)
                .tag(mContext)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // A null body only toasts and does not notify loadingErr, so a waiting
                        // screen gets no failure signal in this case.
                        if (s != null) {
                            try {
                                JSONObject jsonObj = new JSONObject(s);
                                callBackAirData.getAirData(jsonObj);
                            } catch (Exception e) {
                                e.printStackTrace();
                                // A parse failure, or an exception from the handler, is reported
                                // through loadingErr rather than a toast.
                                isLoadingErr.isLoadingErr();
                            }
                        } else {
                            ToastUtils.showShort(mContext, mContext.getResources().getString(R.string.server_error));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A network failure only signals loadingErr; no toast is shown.
                        isLoadingErr.isLoadingErr();
                    }
                });
    }


    /**
     * Implemented by screens that need to stop a loading state when queryUserEquipment fails.
     */
    public interface loadingErr {
        void isLoadingErr();
    }


    public void setLoadingErr(loadingErr isLoadingErr) {
        this.isLoadingErr = isLoadingErr;
    }


    //*********************************************************************************
    //直播，直播相关的接口
    //***************************************

    /**
     * 开启或关闭直播(直播相关)
     */
    public void openDirectSeeding(final Context mContxt, String nid, int on_off) {
        // Sends the token but no cookie header, unlike the device-management calls.
        String token = PreferencesUtils.getString(mContxt, "token");
        LoadDialog.BulidDialog().showDialog(mContxt, mContxt.getResources().getString(R.string.loading));

        // Tagged with this singleton rather than the context, so cancelling by the context's tag
        // does not stop this request.
        OkGo.<String>post("https://user.devcloud.example:8005/DevCloud/DevMgr/DevRtmpByKRSX")
                .tag(this)
                .params(ParamConfig.devRtmpByKRSX(nid, token, on_off))
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (s != null) {
                            try {
                                JSONObject jsonObj = new JSONObject(s);
                                callBackAirData.getAirData(jsonObj);
                                LoadDialog.BulidDialog().dismissDialog();
                            } catch (Exception e) {
                                e.printStackTrace();
                                LoadDialog.BulidDialog().dismissDialog();
                                ToastUtils.showShort(mContxt, mContxt.getResources().getString(R.string.server_error));
                            }
                        } else {
                            LoadDialog.BulidDialog().dismissDialog();
                            ToastUtils.showShort(mContxt, mContxt.getResources().getString(R.string.server_error));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtils.showShort(mContxt, mContxt.getResources().getString(R.string.net_error));
                        LoadDialog.BulidDialog().dismissDialog();
                    }
                });
    }

    //*********************************************************************************.


    //共享设备
    // 取消共享
    //*********************************************************************************.

    /**
     * 取消设备共享 和 取消所有设备共享
     *
     * @param mContxt
     * @param Nid
     * @param userId
     */
    public void CancelShareEquipment(boolean isAllCancle, final Context mContxt, String Nid, String userId) {
        LoadDialog.BulidDialog().showDialog(mContxt, mContxt.getResources().getString(R.string.loading));
        String url;
        String token = PreferencesUtils.getString(mContxt, "token");
        String cookie = PreferencesUtils.getString(mContxt, "cookie");
        HttpHeaders headers = new HttpHeaders();
        headers.put("cookie", cookie);

        // The flag chooses the endpoint and is also passed to ParamConfig.shareEquipment, so both
        // use the same mode.
        if (isAllCancle) {
            url = "https://user.devcloud.example:8005/DevCloud/Equipment/CancelShareEquipmentAll";
        } else {
            url = "https://user.devcloud.example:8005/DevCloud/Equipment/CancelShareEquipment";
        }

        // Tagged with the singleton, like openDirectSeeding.
        OkGo.<String>post(url)
                .tag(this)
                .headers(headers)
                .params(ParamConfig.shareEquipment(isAllCancle, Nid, userId, token))
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (s != null) {
                            try {
                                JSONObject jsonObj = new JSONObject(s);
                                callBackAirData.getAirData(jsonObj);
                                LoadDialog.BulidDialog().dismissDialog();
                            } catch (Exception e) {
                                e.printStackTrace();
                                LoadDialog.BulidDialog().dismissDialog();
                                ToastUtils.showShort(mContxt, mContxt.getResources().getString(R.string.server_error));
                            }
                        } else {
                            LoadDialog.BulidDialog().dismissDialog();
                            ToastUtils.showShort(mContxt, mContxt.getResources().getString(R.string.server_error));
                        }
                    }

                    // Same outcome as the other error handlers, with the dialog dismissed before
                    // the toast.
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        LoadDialog.BulidDialog().dismissDialog();
                        ToastUtils.showShort(mContxt, mContxt.getResources().getString(R.string.net_error));
                    }
                });
    }

//*********************************************************************************.


    //环信
//*********************************************************************************.
    /**
     * 含@的账号去掉@和.后加前缀dq作为环信账号，用户不存在时先注册再重新登录
     *
     * @param userid
     */
    public void initLogin(String userid) {
        final String newUserid = userid.contains("@") ? ("dq" + userid.replace("@", "").replace(".", "").trim()) : userid;
        // The derived id is used as both the user name and the password.
        EMClient.getInstance().login(newUserid, newUserid, new EMCallBack() {
            @Override
            public void onSuccess() {
                LogUtil.i("环信登录成功");
            }

            @Override
            public void onError(int code, String error) {
                // Only code 204 leads to registration; any other code is just logged, with no
                // retry.
                if (code == 204) {
                    LogUtil.e("登录失败，不存在此用户,去注册");
                    // createAccount is called synchronously, so registration runs on a new thread
                    // rather than inside this callback.
                    new Thread(new Runnable() {
                        public void run() {
                            try {
                                EMClient.getInstance().createAccount(newUserid, newUserid);
                                // Waits 200 ms after creating the account before trying to log in
                                // again.
                                Thread.sleep(200);
                                // newUserid has no "@", so the retry uses it unchanged; if login
                                // again returns 204, registration and retry repeat, while an
                                // exception from createAccount ends the attempt after logging.
                                initLogin(newUserid);
                            } catch (Exception e) {
                                e.printStackTrace();
                                LogUtil.e("注册失败 : " + e.getMessage() + newUserid);
                            }
                        }
                    }).start();
                } else {
                    LogUtil.e("登录失败，错误码：" + code);
                }
            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });


    }

}
