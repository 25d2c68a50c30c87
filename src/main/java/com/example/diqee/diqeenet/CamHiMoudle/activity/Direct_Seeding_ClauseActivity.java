/*
 * Shows a terms screen with three checkboxes. Confirm opens StartLiveActivity only when all three
 * are ticked, close finishes the screen, and destroying it cancels OkGo requests tagged with it.
 */
package com.example.diqee.diqeenet.CamHiMoudle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.diqee.diqeenet.APP.Utils.ToastUtils;
import com.example.diqee.diqeenet.APP.activity.StartLiveActivity;
import com.example.diqee.diqeenet.APP.base.BaseActivity;
import com.example.diqee.diqeenet.R;
import com.lzy.okgo.OkGo;

public class Direct_Seeding_ClauseActivity extends BaseActivity {

    @Bind(R.id.direct_seeding_check1)
    CheckBox direct_seeding_check1;
    @Bind(R.id.direct_seeding_check2)
    CheckBox direct_seeding_check2;
    @Bind(R.id.direct_seeding_check3)
    CheckBox direct_seeding_check3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_direct__seeding__clause);
        // Must follow setContentView, because binding looks the views up in the inflated layout.
        ButterKnife.bind(this);

    }


    @OnClick({R.id.direct_seeding_close, R.id.direct_seeding_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.direct_seeding_close:
                finish();
                break;
            case R.id.direct_seeding_confirm:
                // All three boxes must be ticked. If any one is not, a toast asks the user to read
                // and agree, and the screen stays open.
                if (direct_seeding_check1.isChecked() && direct_seeding_check2.isChecked()
                        && direct_seeding_check3.isChecked()) {
                    startActivity(new Intent(this, StartLiveActivity.class));
                }else {
                    ToastUtils.showShort(this,getResources().getString(R.string.read_care_conform));
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending OkGo requests tagged with this activity, so their callbacks do not
        // run after it is gone.
        OkGo.getInstance().cancelTag(this);
    }
}
