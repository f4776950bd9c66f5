/*
 * Lets the user either take a photo with CameraActivity or pick one from the gallery, hands it to
 * HeadSettingActivity for cropping, and returns the cropped path to its own caller. Request codes
 * tie the steps together: 12560 is the camera, 12561 is the gallery and 12562 is the crop. The
 * crop result comes back to the caller under result code 12563 with the "cutPic" extra. The
 * SETTING_HEADER and HAS_RETURN_VALUE extras received at start are forwarded unchanged to the crop
 * screen.
 */
package com.talnodex.usercenter.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.camera.CameraActivity;
import com.talnodex.log.Logger;
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.userdefined.BaseActivity;
import com.talnodex.userdefined.setting.HeadSettingActivity;
import com.talnodex.waiqin.R;

/**
 * 选择拍摄照片界面：拍一张，从相册里面选一张
 */
@NickName(value="sztx")
public class SelectPhotoActivity extends BaseActivity implements View.OnClickListener {
	private TextView takePhotoBtn;
	private TextView pickPhotoBtn;
	private TextView cancelBtn;
	private String settingHeader;
	private boolean hasReturnValue;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		// Both extras are read once; if missing, they become null and false.
		settingHeader=intent.getStringExtra("SETTING_HEADER");
		hasReturnValue=intent.getBooleanExtra("HAS_RETURN_VALUE",false);
	}
	@Override
	public void initView() {
		takePhotoBtn=(TextView) findViewById(R.id.btn_take_photo);
		pickPhotoBtn=(TextView) findViewById(R.id.btn_pick_photo);
		cancelBtn=(TextView) findViewById(R.id.btn_cancel);
		cancelBtn.setOnClickListener(this);
		pickPhotoBtn.setOnClickListener(this);
		takePhotoBtn.setOnClickListener(this);
	}

	@Override
	public int getLayout() {
		return R.layout.setting_photo_alert_dialog;
	}
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.btn_cancel:
			UserTrack.trackClick("qx");
			finish();
			break;
		case R.id.btn_take_photo:
			UserTrack.trackClick("pz");
			Intent intent=new Intent(this,CameraActivity.class);
			startActivityForResult(intent, 12560);
			break;
		case R.id.btn_pick_photo:
			UserTrack.trackClick("cxcxq");
			Intent intent2 = new Intent(Intent.ACTION_PICK);
			intent2.setType("image/*");
			intent2.putExtra("return-data", true);
			startActivityForResult(intent2, 12561);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// resultCode is not checked, so only a non-null intent decides whether cropping starts;
		// the file path is read from the "imgfilepath" extra.
		if (12560 == requestCode && null != intent) {
			String imgfilepath = intent.getExtras().getString("imgfilepath");
			Logger.info("Test","imgfilepath:"+imgfilepath);
			startCropWithPath(imgfilepath);
		} else if (12561 == requestCode) {
			if(intent!=null){
				Uri uri=intent.getData();
				if(uri!=null){
					Logger.info("Test","resultCode:"+resultCode+"    uri:"+uri);
					// The gallery Uri is turned into a string by concatenation and passed to the
					// crop screen as INTENT_PIC_URI.
					startCropWithUri(""+uri);
				}
			}
		} else if(12562==requestCode&&null!=intent){
			// The crop result's "cutPic" path is passed straight through to the caller under
			// result code 12563, and this screen then finishes.
			String imagePath = intent.getStringExtra("cutPic");
			Logger.info("Test", StringResources.getString(R.string.xuanzepaizhaoyemian_) + imagePath);
			Intent i=new Intent();
			i.putExtra("cutPic", imagePath);
			setResult(12563, i);
			finish();
		}
	}

	/**
	 * Differs from startCropWithUri only in the extra key: INTENT_PIC_PATH for a camera file path,
	 * INTENT_PIC_URI for a gallery Uri.
	 */
	private void startCropWithPath(String imgfilepath) {
		Intent intent=new Intent(this,HeadSettingActivity.class);
		intent.putExtra("INTENT_PIC_PATH", imgfilepath);
		intent.putExtra("SETTING_HEADER", settingHeader);
		intent.putExtra("HAS_RETURN_VALUE", hasReturnValue);
		startActivityForResult(intent, 12562);
	}


	private void startCropWithUri(String imgfilepath) {
		Intent intent=new Intent(this,HeadSettingActivity.class);
		intent.putExtra("INTENT_PIC_URI", imgfilepath);
		intent.putExtra("SETTING_HEADER", settingHeader);
		intent.putExtra("HAS_RETURN_VALUE", hasReturnValue);
		startActivityForResult(intent, 12562);
	}

}
