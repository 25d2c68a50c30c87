/*
 * Works as a pass-through screen. On creation it forwards the isSocket flag and title extras to
 * CamHiListActivity and finishes itself. It then registers with the XG push service and, on
 * success, stores the returned token in HiDataValue.XGToken.
 */
package com.example.diqee.diqeenet.CamHiMoudle.main;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.example.diqee.diqeenet.APP.Utils.LogUtil;
import com.example.diqee.diqeenet.APP.base.BaseActivity;
import com.example.diqee.diqeenet.CamHiMoudle.activity.CamHiListActivity;
import com.example.diqee.diqeenet.CamHiMoudle.utils.HiDataValue;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

public class CamHiMainActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// finish() only marks the activity for closing, so the push registration below still runs
		// with this activity as its context.
		requestEnd();
		//初始化信鸽
		initXGPushSDK();
	}

	private void initXGPushSDK() {
		XGPushConfig.enableDebug(this, false);
		XGPushManager.registerPush(this, new XGIOperateCallback() {
			@Override
			public void onSuccess(Object data, int flag) {
				Log.i("XGToken", "HiDataValue.XGToken 注册成功");
				// Stored in a shared static field for other code to read. On failure the field
				// keeps whatever value it held before.
				HiDataValue.XGToken = (String) data;
				LogUtil.d("注册成功");
			}

			@Override
			public void onFail(Object data, int errCode, String msg) {
				LogUtil.d("注册失败，为：" + msg);
				Log.i("XGToken", "HiDataValue.XGToken 注册失败");
			}
		});
	}

	//这个Activity 只是个过度，转场切换，
	private void requestEnd() {
		Intent intents = new Intent();
		intents.setClass(this, CamHiListActivity.class);
		intents.putExtra("isSocket", getIntent().getBooleanExtra("isSocket", false));
		intents.putExtra("title", getIntent().getStringExtra("title"));
		startActivity(intents);
		finish();
	}

}
