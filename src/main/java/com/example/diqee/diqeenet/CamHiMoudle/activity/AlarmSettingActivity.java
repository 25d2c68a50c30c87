/*
 * Shows and edits a camera's motion-detection and alarm settings, and turns its push alerts on or
 * off. onCreate finds the camera by the intent's "uid" and sends requests for the motion-detection
 * settings of areas 1 to 4 and for the alarm settings. Replies reach receiveIOCtrlData while the
 * screen is resumed, then go to the main-thread handler, which stores them in the md_param fields
 * and param and fills the controls. The save button's sendMotionDetection writes the controls back
 * into those stored objects and sends them. The push toggle asks the camera to bind or unbind, and
 * the handler applies the result to the toggle and to per-camera preferences.
 */
package com.example.diqee.diqeenet.CamHiMoudle.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.ToggleButton;

import com.example.diqee.diqeenet.APP.Utils.ToastUtils;
import com.example.diqee.diqeenet.CamHiMoudle.base.HiToast;
import com.example.diqee.diqeenet.CamHiMoudle.base.TitleView;
import com.example.diqee.diqeenet.CamHiMoudle.main.HiActivity;
import com.example.diqee.diqeenet.CamHiMoudle.utils.CamHiDefines;
import com.example.diqee.diqeenet.CamHiMoudle.utils.HiDataValue;
import com.example.diqee.diqeenet.CamHiMoudle.utils.MyCamera;
import com.example.diqee.diqeenet.R;
import com.hichip.base.HiLog;
import com.hichip.callback.ICameraIOSessionCallback;
import com.hichip.content.HiChipDefines;
import com.hichip.control.HiCamera;
import com.tencent.android.tpush.XGPushConfig;

public class AlarmSettingActivity extends HiActivity implements
		ICameraIOSessionCallback {

	/**
	 * Set in onCreate to the listed camera whose uid matches the intent; every later call goes
	 * through it.
	 */
	private MyCamera mCamera = null;
	private ToggleButton alarm_push_push_tgbtn;
	private Spinner alarm_push_pictures_num_spn;
	private Spinner spinner_motion_sensitivity;
	private ToggleButton alarm_push_sd_video_tgbtn;
	private ToggleButton togbtn_motion_detection;

	/**
	 * Private message codes for the four bind results; their high bit keeps them apart from the
	 * small values and from the IO-reply code 0x90000003.
	 */
	private static final int HANDLE_MESSAGE_BIND_SUCCESS = 0x80000001;
	private static final int HANDLE_MESSAGE_BIND_FAIL = 0x80000002;
	private static final int HANDLE_MESSAGE_UNBIND_SUCCESS = 0x80000003;
	private static final int HANDLE_MESSAGE_UNBIND_FAIL = 0x80000004;

	/**
	 * Latest reply for motion areas 1 to 4. Only area 1 drives the controls; the other three are
	 * kept so saving with detection off can disable them too.
	 */
	HiChipDefines.HI_P2P_S_MD_PARAM md_param = null;
	HiChipDefines.HI_P2P_S_MD_PARAM md_param2 = null;
	HiChipDefines.HI_P2P_S_MD_PARAM md_param3 = null;
	HiChipDefines.HI_P2P_S_MD_PARAM md_param4 = null;
	/**
	 * Last alarm settings reply; stays null until it arrives, and then saving skips sending it.
	 */
	private HiChipDefines.HI_P2P_S_ALARM_PARAM param;
	private HiChipDefines.HI_P2P_SNAP_ALARM snapParam;

	/**
	 * Bound to the main looper, so the bind callbacks and IO replies update views on the UI thread
	 * whatever thread delivers them.
	 */
	private Handler handler = new Handler(Looper.getMainLooper()) {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLE_MESSAGE_BIND_SUCCESS:
				alarm_push_push_tgbtn.setChecked(true);
				// The toggle state is saved under the camera's nickname so initView and
				// sendMotionDetection read it back later.
				spSetPushstate(1, mCamera.getNikeName());
				// Registration runs only after a bind succeeds; unbind success calls
				// sendUnRegister below in the same way.
				sendRegister();
				AlarmSettingActivity.this.dismissLoadingProgress();
				ToastUtils.showShort(
						AlarmSettingActivity.this,
						getResources().getString(
								R.string.alarm_open_succeed));
				break;
			case HANDLE_MESSAGE_BIND_FAIL:
				alarm_push_push_tgbtn.setChecked(false);
				spSetPushstate(0, mCamera.getNikeName());
				AlarmSettingActivity.this.dismissLoadingProgress();
				ToastUtils.showShort(
						AlarmSettingActivity.this,
						getResources().getString(
								R.string.alarm_open_faild));
				break;
			case HANDLE_MESSAGE_UNBIND_SUCCESS:
				alarm_push_push_tgbtn.setChecked(false);
				spSetPushstate(0, mCamera.getNikeName());
				sendUnRegister();

				AlarmSettingActivity.this.dismissLoadingProgress();
				ToastUtils.showShort(
						AlarmSettingActivity.this,
						getResources().getString(
								R.string.alarm_close_succeed));
				break;
			case HANDLE_MESSAGE_UNBIND_FAIL:
				alarm_push_push_tgbtn.setChecked(true);
				spSetPushstate(1, mCamera.getNikeName());
				AlarmSettingActivity.this.dismissLoadingProgress();
				ToastUtils.showShort(
						AlarmSettingActivity.this,
						getResources().getString(
								R.string.alarm_close_faild));
				break;
			// IO control data received from the camera
			case 0x90000003:
				Bundle bundle;
				byte[] data;

				// arg2 carries the camera's result code; 0 is handled as success and anything else
				// as failure.
				if (msg.arg2 == 0) {
					bundle = msg.getData();
					data = bundle.getByteArray("data");

					switch (msg.arg1) {
					// motion detection parameters of one area
					case 20737:
						HiChipDefines.HI_P2P_S_MD_PARAM md_param_temp = new HiChipDefines.HI_P2P_S_MD_PARAM(
								data);
						// Area 1 fills the visible controls. Other areas are only stored, so their
						// values never change what is shown.
						if (md_param_temp.struArea.u32Area == 1) {
							md_param = md_param_temp;
							togbtn_motion_detection
									.setChecked(md_param.struArea.u32Enable == 1);
							int sensitivity = md_param.struArea.u32Sensi;
							// Maps sensitivity to a spinner position, the inverse of
							// sendMotionDetection: 0..25 gives 2, 26..50 gives 1, above 50 gives
							// 0. A saved 25 reads back as position 2, which writes 25 again. A
							// negative value leaves the selection as it was.
							if ((sensitivity >= 0) && (sensitivity <= 25)) {
								spinner_motion_sensitivity.setSelection(2);
							} else if ((sensitivity > 25) && (sensitivity <= 50)) {
								spinner_motion_sensitivity.setSelection(1);
							} else if (sensitivity > 50) {
								spinner_motion_sensitivity.setSelection(0);
							}
						} else if (md_param_temp.struArea.u32Area == 2)
							md_param2 = md_param_temp;
						else if (md_param_temp.struArea.u32Area == 3)
							md_param3 = md_param_temp;
						else if (md_param_temp.struArea.u32Area == 4)
							md_param4 = md_param_temp;
						break;

					// motion detection parameters were set
					case 20738:
						HiToast.showToast(AlarmSettingActivity.this, getString(R.string.tips_alarm_setting_success));
						// The first successful set reply closes the screen, even when one save
						// sent several area updates.
						finish();
						break;

					// alarm parameters
					case 20743:
						param = new HiChipDefines.HI_P2P_S_ALARM_PARAM(data);
						alarm_push_sd_video_tgbtn
								.setChecked(param.u32SDRec == 1);
						break;
					}
				} else {
					switch (msg.arg1) {
					case 20738:
						HiToast.showToast(AlarmSettingActivity.this, getString(R.string.tips_alarm_setting_failed));
						break;
					}
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alarm_setting);

		String uid = getIntent().getStringExtra("uid");
		// The camera list is searched by uid; if no entry matches, mCamera stays null.
		for (MyCamera camera : HiDataValue.CameraList) {
			if (uid.equals(camera.getUid())) {
				mCamera = camera;
				// request the motion detection parameters of all four areas
				HiChipDefines.HI_P2P_S_MD_PARAM mdparam2 = new HiChipDefines.HI_P2P_S_MD_PARAM(
						0, new HiChipDefines.HI_P2P_S_MD_AREA(2, 0, 0,
								0, 0, 0, 0));
				// Areas 2 to 4 are requested first and area 1 last; each request carries only the
				// area number, with the other fields zero.
				mCamera.sendIOCtrl(20737,
						mdparam2.parseContent());
				HiChipDefines.HI_P2P_S_MD_PARAM mdparam3 = new HiChipDefines.HI_P2P_S_MD_PARAM(
						0, new HiChipDefines.HI_P2P_S_MD_AREA(3, 0, 0,
								0, 0, 0, 0));
				mCamera.sendIOCtrl(20737,
						mdparam3.parseContent());
				HiChipDefines.HI_P2P_S_MD_PARAM mdparam4 = new HiChipDefines.HI_P2P_S_MD_PARAM(
						0, new HiChipDefines.HI_P2P_S_MD_AREA(4, 0, 0,
								0, 0, 0, 0));
				mCamera.sendIOCtrl(20737,
						mdparam4.parseContent());
				HiChipDefines.HI_P2P_S_MD_PARAM mdparam = new HiChipDefines.HI_P2P_S_MD_PARAM(
						0, new HiChipDefines.HI_P2P_S_MD_AREA(1, 0, 0,
								0, 0, 0, 0));
				mCamera.sendIOCtrl(20737,
						mdparam.parseContent());
				// The alarm settings request has an empty payload; its reply arrives as 20743 and
				// fills the SD-recording toggle.
				mCamera.sendIOCtrl(20743, new byte[0]);
				break;
			}
		}

		initView();
	}

	private void initView() {
		TitleView title = (TitleView) findViewById(R.id.title_top);
		title.setTitle(getResources().getString(
				R.string.alarm_motion_detection));
		title.setButton(0);
		title.setNavigationBarButtonListener(new TitleView.NavigationBarButtonListener() {
			public void OnNavigationButtonClick(int which) {
				switch (which) {
				case 0:
					finish();
					break;
				}
			}
		});
		alarm_push_sd_video_tgbtn = (ToggleButton) findViewById(R.id.alarm_push_sd_video_tgbtn);

		spinner_motion_sensitivity = (Spinner) findViewById(R.id.spinner_motion_sensitivity);

		ArrayAdapter<CharSequence> adapter = ArrayAdapter
				.createFromResource(this, R.array.motion_detection_sensitivity,
						android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner_motion_sensitivity.setAdapter(adapter);
		togbtn_motion_detection = (ToggleButton) findViewById(R.id.togbtn_motion_detection);
		alarm_push_push_tgbtn = (ToggleButton) findViewById(R.id.alarm_push_push_tgbtn);
		// The push toggle starts from the saved preference, not from the camera, and any stored
		// value above 0 counts as on.
		if (spGetPushstate(mCamera.getNikeName()) > 0) {
			alarm_push_push_tgbtn.setChecked(true);
		} else {
			alarm_push_push_tgbtn.setChecked(false);
		}

		alarm_push_push_tgbtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// A ToggleButton has already flipped its checked state before onClick runs, so
				// isChecked() is the state the user asked for.
				ToggleButton tbtn = (ToggleButton) v;
				HiDataValue.XGToken = XGPushConfig
						.getToken(AlarmSettingActivity.this);
				// Without a push token the flip is undone and no bind request is sent.
				if (HiDataValue.XGToken == null) {
					tbtn.setChecked(!tbtn.isChecked());
					HiToast.showToast(AlarmSettingActivity.this, "null token");
				} else {
					AlarmSettingActivity.this.showLoadingProgress();
					// The spinner stays until one of the bindPushResult callbacks posts its
					// message and the handler dismisses it.
					mCamera.bindPushState(tbtn.isChecked(), bindPushResult);
				}
			}
		});

		LinearLayout action_alarm_picture_num_ll = (LinearLayout) findViewById(R.id.action_alarm_picture_num_ll);
		// The picture-count row is made visible only for chip version 0; otherwise it keeps
		// whatever visibility the layout gives it.
		if (mCamera.getChipVersion() == 0) {
			action_alarm_picture_num_ll.setVisibility(View.VISIBLE);
		}
		alarm_push_pictures_num_spn = (Spinner) findViewById(R.id.alarm_push_pictures_num_spn);
		ArrayAdapter<CharSequence> adapter_frequency = ArrayAdapter
				.createFromResource(this, R.array.alarm_action_picture_num,
						android.R.layout.simple_spinner_item);
		adapter_frequency
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		alarm_push_pictures_num_spn.setAdapter(adapter_frequency);

		Button alarm_setting_btn = (Button) findViewById(R.id.alarm_setting_btn);
		alarm_setting_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				sendMotionDetection();
			}
		});
	}

	/**
	 * Each callback only posts a message, so the handler does all UI work and saving on the main
	 * thread.
	 */
	private MyCamera.OnBindPushResult bindPushResult = new MyCamera.OnBindPushResult() {

		public void onBindSuccess(MyCamera camera) {
			Message msg = handler.obtainMessage();
			msg.what = HANDLE_MESSAGE_BIND_SUCCESS;
			handler.sendMessage(msg);
		}

		public void onBindFail(MyCamera camera) {
			Message msg = handler.obtainMessage();
			msg.what = HANDLE_MESSAGE_BIND_FAIL;
			handler.sendMessage(msg);
		}

		public void onUnBindSuccess(MyCamera camera) {
			Message msg = handler.obtainMessage();
			msg.what = HANDLE_MESSAGE_UNBIND_SUCCESS;
			handler.sendMessage(msg);
		}

		public void onUnBindFail(MyCamera camera) {
			Message msg = handler.obtainMessage();
			msg.what = HANDLE_MESSAGE_UNBIND_FAIL;
			handler.sendMessage(msg);
		}
	};

	public void receiveSessionState(HiCamera camera, int errorCode) {
	}

	public void receiveIOCtrlData(HiCamera camera, int command, byte[] data,
			int result) {
		// Replies from other cameras on the same listener are dropped by comparing identity with
		// mCamera.
		if (camera == this.mCamera) {
			Bundle bundle = new Bundle();
			bundle.putByteArray("data", data);
			Message msg = handler.obtainMessage();
			msg.what = 0x90000003;
			msg.obj = camera;
			msg.arg1 = command;
			msg.arg2 = result;
			msg.setData(bundle);
			handler.sendMessage(msg);
		}
	}

	/**
	 * Builds and sends the settings from the controls. It does nothing until area 1's reply has
	 * set md_param.
	 */
	protected void sendMotionDetection() {
		if (md_param == null)
			return;
		int guard_switch = togbtn_motion_detection.isChecked() ? 1 : 0;
		int motion_detection = spinner_motion_sensitivity
				.getSelectedItemPosition();

		md_param.struArea.u32Enable = guard_switch;
		int md = 0;
		// Spinner position to sensitivity: 0 gives 75, 1 gives 50, 2 gives 25. Any other position
		// leaves 0.
		if (motion_detection == 2) {
			md = 25;
		} else if (motion_detection == 1) {
			md = 50;
		} else if (motion_detection == 0) {
			md = 75;
		}

		md_param.struArea.u32Sensi = md;

		if (param != null) {
			param.u32SDRec = alarm_push_sd_video_tgbtn.isChecked() ? 1 : 0;
			// The push flag comes from the saved preference, not from the toggle, so it reflects
			// the last confirmed bind result.
			param.u32Svr = spGetPushstate(mCamera.getNikeName()) > 0 ? 1 : 0;
			mCamera.sendIOCtrl(20744,
					param.parseContent());
		}
		if (snapParam != null) {
			// Spinner positions start at 0 and picture counts at 1, so position 2 sends 3
			// pictures. An interval under 5 is raised to 5.
			snapParam.u32Number = alarm_push_pictures_num_spn.getSelectedItemPosition() + 1;
			snapParam.u32Interval = snapParam.u32Interval < 5 ? 5 : snapParam.u32Interval;
			mCamera.sendIOCtrl(16657, snapParam.parseContent());
		}
		mCamera.sendIOCtrl(20738,
				md_param.parseContent());

		// When detection is switched off, each of areas 2 to 4 that has replied is disabled as
		// well. When it is on, only area 1 is sent.
		if ((!togbtn_motion_detection.isChecked()) && (md_param2 != null)) {
			md_param2.struArea.u32Enable = 0;
			mCamera.sendIOCtrl(20738,
					md_param2.parseContent());
		}

		if ((!togbtn_motion_detection.isChecked()) && (md_param3 != null)) {
			md_param3.struArea.u32Enable = 0;
			mCamera.sendIOCtrl(20738,
					md_param3.parseContent());
		}

		if ((!togbtn_motion_detection.isChecked()) && (md_param4 != null)) {
			md_param4.struArea.u32Enable = 0;
			mCamera.sendIOCtrl(20738,
					md_param4.parseContent());
		}
	}

	private void sendRegister() {
		// Skips when the push state is already 1, and also when the camera reports the command as
		// unsupported.
		if (mCamera.getPushState() == 1)
			return;
		if (!mCamera
				.getCommandFunction(16690)) {
			HiLog.v("REGIST FUCTION: false ");
			return;
		}
		// The time field is whole hours since the Unix epoch, from milliseconds divided by 1000
		// and then by 3600.
		byte[] info = CamHiDefines.HI_P2P_ALARM_TOKEN_INFO.parseContent(0, mCamera.getPushState(), (int) (System
				.currentTimeMillis() / 1000 / 3600), mCamera.getPushState() > 0 ? 1 : 0);
		// The token is logged only as "***" or "null", never its value.
		HiLog.e(("HiDataValue.XGToken:" + (HiDataValue.XGToken != null ? "***" : "null") + " Time:" + (int) (System
				.currentTimeMillis() / 1000 / 3600)) + " subID:" + mCamera.getPushState());
		HiLog.e("" + info);
		mCamera.sendIOCtrl(16690, info);
	}

	private void sendUnRegister() {
		// Nothing to unregister when the push state is 0; as in sendRegister, an unsupported
		// command is logged and skipped.
		if (mCamera.getPushState() == 0)
			return;
		if (!mCamera
				.getCommandFunction(16691)) {
			HiLog.v("UNREGIST FUCTION: false ");
			return;
		}
		byte[] info = CamHiDefines.HI_P2P_ALARM_TOKEN_INFO.parseContent(0, mCamera.getPushState(), (int) (System
				.currentTimeMillis() / 1000 / 3600), mCamera.getPushState() > 0 ? 1 : 0);
		HiLog.e(("HiDataValue.XGToken:" + mCamera.getPushState() + " Time:" + (int) (System
				.currentTimeMillis() / 1000 / 3600)) + " enable:" + mCamera.getPushState());
		HiLog.e("" + info);

		mCamera.sendIOCtrl(16691, info);
	}

	protected void onResume() {
		super.onResume();

		// The listener is registered only while the screen is in the foreground, so replies that
		// arrive while paused are missed and never reach the handler.
		if (mCamera != null)
			this.mCamera.registerIOSessionListener(this);
	}

	public void onPause() {
		super.onPause();

		if (mCamera != null)
			this.mCamera.unregisterIOSessionListener(this);
	}

	/**
	 * Each camera nickname gets its own preferences file. Cameras that share a nickname share this
	 * state. commit() writes synchronously. The camera's subscription id (0 once push is off) is
	 * kept by uid, where the camera list reads it at the next login.
	 */
	private void spSetPushstate(int state, String cameraname) {
		SharedPreferences sp = this.getSharedPreferences("PushState"+cameraname, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("PushState", state);
		editor.commit();
		getSharedPreferences("Subid_" + mCamera.getUid(), Context.MODE_PRIVATE).edit().putInt("pushon", mCamera.getPushState()).commit();
	}

	/**
	 * Returns 0 when this nickname has no saved state, so push counts as off.
	 */
	private int spGetPushstate(String cameraname) {
		SharedPreferences sp = this.getSharedPreferences("PushState"+cameraname, Context.MODE_PRIVATE);
		int pushState = sp.getInt("PushState", 0);
		return pushState;
	}
}
