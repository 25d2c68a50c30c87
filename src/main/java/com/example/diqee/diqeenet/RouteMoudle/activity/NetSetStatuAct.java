/*
 * Shows the network setup form chosen by the "status" intent extra. NetSet_init maps each of four
 * keys to a fragment placed in the netset_fra container and a matching title string. On creation
 * the screen registers with ActivityManger and sets the shared static RouterNumber.setWififlag
 * before the form is shown.
 */
package com.example.diqee.diqeenet.RouteMoudle.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.diqee.diqeenet.APP.base.BaseActivity;
import com.example.diqee.diqeenet.R;
import com.example.diqee.diqeenet.RouteMoudle.data.RouterNumber;
import com.example.diqee.diqeenet.RouteMoudle.fragment.BroadbandConnetFra;
import com.example.diqee.diqeenet.RouteMoudle.fragment.FixIpFrag;
import com.example.diqee.diqeenet.RouteMoudle.fragment.Router4GConectFra;
import com.example.diqee.diqeenet.RouteMoudle.fragment.WiFiRelyFra;

public class NetSetStatuAct extends BaseActivity {
    private String status;
    View rootView;
    @Bind(R.id.ivBack)
    ImageView butn_back;
    @Bind(R.id.netset_fra)
    FrameLayout netset_fra;
    @Bind(R.id.linkto_net)
    TextView tv_tatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_net_set_statu);
        ActivityManger.add(this);
        // Callers must supply "status". Without it the value is null, and switching on a null
        // String throws.
        status = getIntent().getStringExtra("status");
        RouterNumber.setWififlag = "addDevSetWifiFlag";
        // Binding must come before NetSet_init, which writes to tv_tatus.
        ButterKnife.bind(this);
        NetSet_init(status);
    }

    public void NetSet_init(String type) {
        // Keys are matched exactly. Any other value leaves the container empty and the title as
        // the layout set it.
        switch (type) {
            case "broadband_dial":
                // Uses replace, so a screen recreated with its restored fragment still shows one.
                getFragmentManager().beginTransaction().replace(R.id.netset_fra, new BroadbandConnetFra()).commit();
                tv_tatus.setText(getResources().getString(R.string.broadband_dial));
                break;
            case "fixed_ip":
                getFragmentManager().beginTransaction().replace(R.id.netset_fra, new FixIpFrag()).commit();
                tv_tatus.setText(getResources().getString(R.string.fixed_ip));
                break;
            case "wifi_relay":
                getFragmentManager().beginTransaction().replace(R.id.netset_fra, new WiFiRelyFra()).commit();
                tv_tatus.setText(getResources().getString(R.string.wifi_relay));
                break;
            case "internet_4G":
                getFragmentManager().beginTransaction().replace(R.id.netset_fra, new Router4GConectFra()).commit();
                tv_tatus.setText(getResources().getString(R.string.internet_4G));
                break;
        }

    }

    /**
     * Only the back icon is handled, and it closes this screen.
     */
    @OnClick({R.id.ivBack})
    public void Onclick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                this.finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManger.remove(this);
    }
}
