/*
 * Screen for adding a device by UUID. The typed UUID must equal RouterNumber.WifiUUID before
 * RouteChackServerAct opens; otherwise a toast suggests searching. The search row opens
 * RouterListAct instead. The activity registers with ActivityManger on create and removes itself
 * on destroy, so finshAll can close it while it is alive.
 */
package com.example.diqee.diqeenet.RouteMoudle.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.diqee.diqeenet.APP.base.BaseActivity;
import com.example.diqee.diqeenet.R;
import com.example.diqee.diqeenet.RouteMoudle.data.RouterNumber;

public class AddDevAct extends BaseActivity {

    @Bind(R.id.lan_search)
    LinearLayout SearchButton;
    @Bind(R.id.et_uuid)
    EditText et_uuid;
    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.add_dev)
    TextView add_dev;
    private Dialog progressDialog;
    private Button btn;
    private TextView tv_title;
    private TextView tv_msg;
    String RouteName;
    View rootview;
    String UUID;
    View view;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_dvc);
        // Binding must follow setContentView, because the views are looked up in the layout just
        // set.
        ButterKnife.bind(this);
        ActivityManger.add(this);
    }

  @OnClick({R.id.iv_back,R.id.add_dev,R.id.lan_search})
    public void OnClick(View view) {
      switch (view.getId()) {
          case R.id.iv_back:
              // Back closes only this screen and leaves the rest of the stack.
              this.finish();
              break;
          case R.id.add_dev:
              UUID = et_uuid.getText().toString();
              // This is an exact, case-sensitive match: "AB12" against "ab12", or a trailing
              // space, counts as a mismatch. Calling equals on the typed text means a null
              // WifiUUID gives false instead of throwing.
              if(UUID.equals(RouterNumber.WifiUUID))
              {
                  startActivity(new Intent(AddDevAct.this,RouteChackServerAct.class));
              }
              else
              {
                  Toast.makeText(this,"添加UUID与当前连接WIFI不一致，\n可点击搜索按键进行搜索",Toast.LENGTH_LONG).show();
              }
              break;
          case R.id.lan_search:
              startActivity(new Intent(AddDevAct.this,RouterListAct.class));
              break;
      }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManger.remove(this);
    }
}
