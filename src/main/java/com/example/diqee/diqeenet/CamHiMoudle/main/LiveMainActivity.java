/*
 * Hosts the live-camera screen as a bottom tab bar with camera, picture and video tabs, plus a
 * socket tab when the launching intent sets isSocket. On creation it requests permission to write
 * external storage and copies the socket device details from the intent into the tab bar before
 * adding tabs. A back press goes first to the fragment registered through setSelectedFragment,
 * then to the fragment back stack, and only then to the default handling that closes the activity.
 */
package com.example.diqee.diqeenet.CamHiMoudle.main;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.example.diqee.diqeenet.APP.Bean.CarmeBeanList;
import com.example.diqee.diqeenet.APP.Fragment.BackHandledFragment;
import com.example.diqee.diqeenet.APP.Fragment.SocketFra;
import com.example.diqee.diqeenet.APP.Interface.BackHandledInterface;
import com.example.diqee.diqeenet.APP.Utils.ToastUtils;
import com.example.diqee.diqeenet.APP.Views.TabStripView;
import com.example.diqee.diqeenet.APP.base.BaseFragmentActivity;
import com.example.diqee.diqeenet.R;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.List;

public class LiveMainActivity extends BaseFragmentActivity implements BackHandledInterface {
    	/**
    	 * Set through setSelectedFragment. While it is null, back handling goes straight to the
    	 * back stack.
    	 */
    	private BackHandledFragment mBackHandedFragment;
	private boolean isSocket;
	@Override
	protected void onCreate( Bundle savedInstanceState) {
		super.onCreate( savedInstanceState);
		setContentView(R.layout.activity_main_camhi);
		initview();
		TabStripView navigateTabBar = (TabStripView) findViewById(R.id.navigateTabBar);
		// Must run before the tabs are added, because it sets isSocket, which decides whether the
		// fourth tab exists.
		initData(navigateTabBar);
		navigateTabBar.setFrameLayoutId(R.id.main_container);
		navigateTabBar.setTabTextColor(ContextCompat.getColor(this, R.color.abc_tab_text_normal));
		navigateTabBar.setSelectedTabTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
		navigateTabBar.onRestoreInstanceState(savedInstanceState);
		if(null!=savedInstanceState){
			Log.d("tag","=========onRestoreInstanceState============"+savedInstanceState.toString());
		}
		navigateTabBar.addTab(CameraFragment.class, new TabStripView.TabParam(R.drawable.tab_camera_icon2, R.drawable.tab_camera_icon3,getResources().getString(R.string.wulian_socket_camera)));
		navigateTabBar.addTab(PictureFragment.class, new TabStripView.TabParam(R.drawable.tab_pic_icon2, R.drawable.tab_pic_icon3, getResources().getString(R.string.photographs)));
		navigateTabBar.addTab(VideoFragment.class, new TabStripView.TabParam(R.drawable.tab_voideo_icon2, R.drawable.tab_voideo_icon3, getResources().getString(R.string.video)));
		if(isSocket){
			navigateTabBar.addTab(SocketFra.class, new TabStripView.TabParam(R.drawable.tab_lamp_icon2, R.drawable.tab_lamp_icon3, getResources().getString(R.string.diqee_switch)));
		}
	}

	//初始化传递进来的参数
	private void initData(TabStripView navigateTabBar) {
		// The launching intent must carry extras, since a null bundle makes the next line throw.
		Bundle bundle = getIntent().getExtras();
		 isSocket = bundle.getBoolean("isSocket",false);
		navigateTabBar.setSocket(isSocket);
		CarmeBeanList  mBeanList= bundle.getParcelable("mBeanList");
		// The device fields reach the tab bar only in socket mode with a non-null mBeanList;
		// otherwise they stay unset.
		if(isSocket){
			if (mBeanList!=null){
				navigateTabBar.setDevid(mBeanList.getDevid());
				navigateTabBar.setVid(mBeanList.getVid());
				navigateTabBar.setDevmac(mBeanList.getDevmac());
				navigateTabBar.setDevidip(mBeanList.getDevip());
				navigateTabBar.setDevcomm(mBeanList.getDevcomm());
			}
		}
	}

	//申请存储权限
	private void initview() {
		//                        requestCode,  requestPermission
		AndPermission.with(this).requestCode(100).permission("android.permission.WRITE_EXTERNAL_STORAGE")
				.callback(permissionListener)
				// rationale作用是：用户拒绝一次权限，再次申请时先征求用户同意，再打开授权对话框
				.rationale(new RationaleListener() {
					@Override
					public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
						AndPermission.rationaleDialog(LiveMainActivity.this, rationale).show();
					}
				}).start();

		// 目前主要是只申请文件读写权限
	}
	/**
	 * 权限加载回调监听
	 */
	private PermissionListener permissionListener = new PermissionListener() {
		@Override
		public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
		}
		@Override
		public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
			// 100 is the request code used in initview. Only the toast checks it; the
			// settings-dialog check below applies to any failed request.
			if (requestCode == 100 )
				ToastUtils.showShort(LiveMainActivity.this,getResources().getString(R.string.get_permission_error));

			// Once the user has chosen never to be asked again, only the system settings screen
			// can grant the permission, so the dialog leads there.
			if (AndPermission.hasAlwaysDeniedPermission(LiveMainActivity.this, deniedPermissions)) {
				AndPermission.defaultSettingDialog(LiveMainActivity.this,100).show();
			}
		}
	};

	@Override
	public void onBackPressed() {
		// A fragment returning true from its onBackPressed consumes the event. Otherwise one
		// back-stack entry is popped, or the activity closes when the stack is empty.
		if (mBackHandedFragment == null || !mBackHandedFragment.onBackPressed()) {
			if(getSupportFragmentManager().getBackStackEntryCount() == 0) {
				super.onBackPressed();
			} else {
				getSupportFragmentManager().popBackStack();
			}
		}
	}

	@Override
	public void setSelectedFragment(BackHandledFragment selectedFragment) {
		this.mBackHandedFragment = selectedFragment;
	}
}
