/*
 * Hosts the page that picks how the router connects to the internet, and shows the matching
 * settings fragment under a radio group. onViewCreated installs a checked-change listener and then
 * checks the button for RouterNumber.NetWorkingStatus, so the listener loads the first child into
 * fl_content. Each later choice replaces that child through the child fragment manager. The back
 * button finishes the host activity, and the settings button opens RouterGeneralAct.
 */
package com.example.diqee.diqeenet.RouteMoudle.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.diqee.diqeenet.R;
import com.example.diqee.diqeenet.RouteMoudle.activity.RouterGeneralAct;
import com.example.diqee.diqeenet.RouteMoudle.data.RouterNumber;

/**
 * 上网常用类
 */

public class NetworkSetFra extends Fragment {

    private static final String TAG = NetworkSetFra.class.getSimpleName();
    /**
     * Found with findViewById rather than bound, and before ButterKnife.bind, so it is ready by
     * the time onViewCreated runs.
     */
    private RadioGroup mRadioGroup;
    @Bind(R.id.iv_setting)
    ImageView mIvSetting;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    private TextView textView;
    View rootView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.netseting_layout, container, false);
        // Marks the flow as online setup; after a successful save FixIpFrag jumps to
        // RouterMianActivity only for "addDevSetWifiFlag".
        RouterNumber.setWififlag = "onLineSetWifiFlag";
        mRadioGroup = (RadioGroup) rootView.findViewById(R.id.radio_group);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener must be in place before the check below, or the initial choice would mark a
        // button without loading its child fragment.
        mRadioGroup.setOnCheckedChangeListener(new MyOnCheckedChangeListener());

        Log.i("#####NetWorkingStatus", "" + RouterNumber.NetWorkingStatus);
        // Statuses 1 to 5 map to auto, static IP, broadband, Wi-Fi relay and 4G; any other value
        // checks nothing and leaves fl_content empty. For example, status 2, set by FixIpFrag
        // after a save, reopens the static IP form.
        switch (RouterNumber.NetWorkingStatus) {
            case 1:
                mRadioGroup.check(R.id.auto_connet);
                break;
            case 2:
                mRadioGroup.check(R.id.static_ip);
                break;
            case 3:
                mRadioGroup.check(R.id.broadban_connect);
                break;
            case 4:
                mRadioGroup.check(R.id.wifi);
                break;
            case 5:

                mRadioGroup.check(R.id.fourgnet);
                break;
        }
    }

    /**
     * 因为布局中有RadioButton 所以使用RadioGroup.OnCheckedChangeListener监听器监听
     */
    private class MyOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Every child gets "false" under "flag" in its arguments, except the auto fragment,
            // which gets no arguments.
            Bundle bundle = new Bundle();
            bundle.putString("flag", "false");
            switch (checkedId) {
                case R.id.wifi://wifi上网
                    Fragment wifirelaFra = new WiFiRelyFra();
                    wifirelaFra.setArguments(bundle);
                    // getChildFragmentManager on android.app.Fragment exists only from API 17; on
                    // older systems the button changes but no child is shown.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        // replace removes the current child, so only one settings form exists at a
                        // time; the transaction is not added to the back stack.
                        getChildFragmentManager().beginTransaction().replace(R.id.fl_content, wifirelaFra).commit();
                    }
                    break;
                case R.id.fourgnet://4g网络
                    Fragment inter4GFra = new Router4GConectFra();
                    inter4GFra.setArguments(bundle);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        getChildFragmentManager().beginTransaction().replace(R.id.fl_content, inter4GFra).commit();
                    }
                    break;
                case R.id.broadban_connect://宽带连接
                    Fragment broadfra = new BroadbandConnetFra();
                    broadfra.setArguments(bundle);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        getChildFragmentManager().beginTransaction().replace(R.id.fl_content, broadfra).commit();
                    }
                    break;
                case R.id.static_ip://固定IP
                    Fragment fixedipfra = new FixIpFrag();
                    fixedipfra.setArguments(bundle);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        getChildFragmentManager().beginTransaction().replace(R.id.fl_content, fixedipfra).commit();
                    }
                    break;
                case R.id.auto_connet://自动获取网络
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        getChildFragmentManager().beginTransaction().replace(R.id.fl_content, new AutoConnectFra()).commit();
                    }
                    break;

            }
        }
    }
    @OnClick({R.id.iv_back, R.id.iv_setting})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                Log.d("#####", "返回连接上的路由退出在线设备显示界面");
                break;
            case R.id.iv_setting:
                startActivity(new Intent(getActivity(), RouterGeneralAct.class));
                break;
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

}
