/*
 * Profile screen that shows the user's name, department, title, phone, email, address and avatar
 * from UserInfo, and opens editors for them. onCreate first draws the avatar and the locally held
 * UserInfo. It then fetches fresh details on a pool thread through FetchUserInfoTask, whose
 * callback posts refreshUserInfoUI back. Tapping a row starts UserDetailEditActivity or
 * SelectPhotoActivity for a result. onActivityResult uses the request code either to upload the
 * cropped avatar or to redraw the single edited field from the userInfo field.
 */
package com.talnodex.usercenter.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.base.ThreadPools;
import com.talnodex.data.UserInfo;
import com.talnodex.log.Logger;
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.util.AvatarHelper;
import com.talnodex.waiqin.R;

@NickName("grzl")
public class UserEditActivity extends UserTrackActivity implements
		View.OnClickListener {
	private TextView nameView, dutyView,emailView,telphoneView;
	/**
	 * Assigned on each refreshUserInfoUI call, which onCreate makes. onActivityResult reads edited
	 * values from it, so it must be set before a detail editor returns.
	 */
	private UserInfo userInfo;// 个人信息编辑
	private RelativeLayout personLayout, nameLayout,emailLayout,dutyLayout,addressLayout;
	private TextView backView, departmentView, addressView;
	private  TextView levelView;
	/**
	 * Package-visible for UpdatePhotoTask, which reloads the avatar into it after an upload.
	 */
	ImageView photoView;
	/**
	 * Application context kept for UpdatePhotoTask.
	 */
	Context appContext;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = this.getApplicationContext();
		initViews();

		// 显示自己的头像
		AvatarHelper.showSelfAvatar(this,photoView);
		// Local data is drawn before the network fetch, so the screen has content while the
		// request runs.
		refreshUserInfoUI();

		loadUserInfoFromServer();
	}

	private void loadUserInfoFromServer(){
		// The request is built and sent off the UI thread; its callback later switches back
		// through uiHandler.
		ThreadPools.getCachedPool().execute(new FetchUserInfoTask(this));
	}

	private void initViews() {
		setContentView(R.layout.activity_user_edit);

		nameView = (TextView) findViewById(R.id.info_user_name_tv);// 用户名
		personLayout = (RelativeLayout) findViewById(R.id.info_self_person_rl);
		personLayout.setOnClickListener(this);
		nameLayout = (RelativeLayout)findViewById(R.id.nameLayout);
		nameLayout.setOnClickListener(this);
		emailLayout = (RelativeLayout)findViewById(R.id.emailLayout);
		emailLayout.setOnClickListener(this);
		dutyLayout = (RelativeLayout)findViewById(R.id.dutyLayout);
		dutyLayout.setOnClickListener(this);
		addressLayout = (RelativeLayout)findViewById(R.id.consigneeAddressLayout);
		addressLayout.setOnClickListener(this);
		backView = (TextView) findViewById(R.id.go_back);// 返回

		backView.setOnClickListener(this);
		photoView = (ImageView) findViewById(R.id.info_photo_image);// 头像imageview//用户头像
		departmentView = (TextView) findViewById(R.id.department);// 所属部门

		dutyView = (TextView) findViewById(R.id.duty);// 岗位
		telphoneView = (TextView) findViewById(R.id.telphone);//电话
		emailView = (TextView) findViewById(R.id.email);//邮箱
		levelView = (TextView) findViewById(R.id.person_level);// 对应级别
		addressView = (TextView) findViewById(R.id.consigneeAddress);//地址

	}

	/**
	 * 处理照片剪切结束后数据 Intent intent : 启动activity传过来
	 */
	@Override
	public void onActivityResult(final int requestCode, final int resultCode,
			final Intent intent) {

		// resultCode is not checked, so the field cases also redraw when the editor was left with
		// back. In that case they show the unchanged value.
		switch (requestCode) {
		case HEADPIC_REQUESTCODE:// 照相后保存相片
			// The cropper returns the image path in the cutPic extra; a null intent or an empty
			// path uploads nothing.
			if (intent != null) {
				String imgPath = intent.getStringExtra("cutPic");
				// The upload reports back through PhotoUploadCallback, which moves both outcomes
				// onto the UI thread.
				if (!TextUtils.isEmpty(imgPath)) {
					// 上传到服务器
					new AvatarHelper().updateHeadUrl(imgPath,this,new PhotoUploadCallback(this));
				}

			}
			break;

			case USERNAME_REQUESTCODE:
				nameView.setText(userInfo.getName());

				break;
			case EMAIL_REQUESTCODE:
				emailView.setText(userInfo.getEmail());

				break;
			case DUTY_REQUESTCODE:
				dutyView.setText(userInfo.getTitle());
				break;
			case ADDRESS_REQUESTCODE:
				addressView.setText(userInfo.getAddress());
				break;
			default:
				break;
		}
	}

	/**
	 * 刷新用户信息
	 */
	@SuppressLint("ResourceAsColor")
	final void refreshUserInfoUI() {
		// 设置基本信息
		userInfo = UserInfo.getUserInfo();
		// A null UserInfo leaves every view as it was.
		if (null != userInfo) {
			// 用户名
			Logger.info("Test", "user info: " + userInfo);
			nameView.setText(userInfo.getName());
			// 所属部门
			departmentView.setText(userInfo.getOrgName());
			// 岗位
			if(!TextUtils.isEmpty(userInfo.getTitle())){
				dutyView.setText(userInfo.getTitle());
			}else{
				// An empty title, phone, email or address shows the weishezhi string in the
				// divider_list color instead.
				dutyView.setText(StringResources.getString(R.string.weishezhi));
				dutyView.setTextColor(getResources().getColor(R.color.divider_list));

			}
			//电话
			if(!TextUtils.isEmpty(userInfo.getTelPhone())&&!("null".equals(userInfo.getTelPhone()))){
				// Phone and address also treat the literal text "null" as unset, so a stored
				// "null" phone shows weishezhi rather than the word null.
				telphoneView.setText(userInfo.getTelPhone());
			}else{
				telphoneView.setText(StringResources.getString(R.string.weishezhi));
				telphoneView.setTextColor(getResources().getColor(R.color.divider_list));

			}
			//邮箱
			if(!TextUtils.isEmpty(userInfo.getEmail())){
				emailView.setText(userInfo.getEmail());
			}else{
				emailView.setText(StringResources.getString(R.string.weishezhi));
				emailView.setTextColor(getResources().getColor(R.color.divider_list));

			}
			// 地址
			if(!TextUtils.isEmpty(userInfo.getAddress())&&!"null".equals(userInfo.getAddress())){
				addressView.setText(userInfo.getAddress());
			}else{
				addressView.setText(StringResources.getString(R.string.weishezhi));
				addressView.setTextColor(getResources().getColor(R.color.divider_list));
			}
		}
	}


	// 相机标记，返回标记
	private static final int HEADPIC_REQUESTCODE = 4640;
	/**
	 * Codes 17 to 20 select which field onActivityResult redraws. As switch labels, they must stay
	 * distinct from each other and from the photo code 4640.
	 */
	private static final int ADDRESS_REQUESTCODE = 20;
	private static final int DUTY_REQUESTCODE = 19;
	private static final int EMAIL_REQUESTCODE = 18;
	private static final int USERNAME_REQUESTCODE=17;

	@Instrumented
	@Override
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		int id = v.getId();
		if (id == R.id.go_back) {
			UserTrack.trackClick("fh");
			finish();

		} else if (id == R.id.info_self_person_rl) {
			// The picker gets the SETTING_HEADER and HAS_RETURN_VALUE extras, and its result
			// arrives under HEADPIC_REQUESTCODE.
			UserTrack.trackClick("tx");
			Intent intent = new Intent(UserEditActivity.this,
					SelectPhotoActivity.class);
			intent.putExtra("SETTING_HEADER",
					"HEADER_RECT");
			intent.putExtra("HAS_RETURN_VALUE", true);
			startActivityForResult(intent, HEADPIC_REQUESTCODE);
		} else if ( id == R.id.nameLayout) {
			// Each detail row passes its own flag_type string and request code, so the matching
			// case in onActivityResult redraws that field.
			UserTrack.trackClick("xm");
			Intent intent = new Intent(UserEditActivity.this,
					UserDetailEditActivity.class);
			intent.putExtra("flag_type", "flag_type_name");
			startActivityForResult(intent, USERNAME_REQUESTCODE);

		} else if (id == R.id.emailLayout) {
			UserTrack.trackClick("yx");
			Intent intent = new Intent(UserEditActivity.this,
					UserDetailEditActivity.class);
			intent.putExtra("flag_type", "flag_type_email");
			startActivityForResult(intent, EMAIL_REQUESTCODE);

		}  else if (id == R.id.dutyLayout) {
			UserTrack.trackClick("zw");
			Intent intent = new Intent(UserEditActivity.this,
					UserDetailEditActivity.class);
			intent.putExtra("flag_type", "flag_type_title");
			startActivityForResult(intent, DUTY_REQUESTCODE);

		} else if (id == R.id.consigneeAddressLayout) {
			UserTrack.trackClick("dz");
			Intent intent = new Intent(UserEditActivity.this,
					UserDetailEditActivity.class);
			intent.putExtra("flag_type", "flag_type_address");
			startActivityForResult(intent, ADDRESS_REQUESTCODE);
		}

	}


}
