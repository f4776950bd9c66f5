/*
 * A settings screen that shows the current notification mode, download-network tip and new-version
 * badge, opens the related screens, and runs manual sync and logout. Manual sync starts two
 * requests at once: user data through SyncManager, which reports back to SyncResult, and, for
 * local accounts only, login validation through PhoneValidateRequest with syncLoginV40Handler. The
 * result of each request is kept in syncInitDataState and syncLoginDataState. sendMessage combines
 * the two states and posts SYNC_DONE, CHECK_NET or NEED_LOG_OUT to mHandler. Logout first asks for
 * confirmation in a two-button dialog, then shows a wait dialog and runs LogoutThread off the main
 * thread.
 */
package com.talnodex.usercenter.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.growingio.android.sdk.agent.VdsAgent;
import com.talnodex.StringResources;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.application.SOSApplication;
import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.config.ApiConfig;
import com.talnodex.net.RequestTask;
import com.talnodex.data.UserInfo;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.log.Logger;
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.net.user.entity.EntCodeLoginData;
import com.talnodex.net.user.entity.LoginResultData;
import com.talnodex.service.AutoUploadOfflineService;
import com.talnodex.sync.SyncListener;
import com.talnodex.sync.SyncManager;
import com.talnodex.user.avatar.PhoneValidateRequest;
import com.talnodex.user.avatar.PrePageHelper;
import com.talnodex.user.entity.Guest;
import com.talnodex.user.view.createEnt.CreateEntInputEntNameActivity;
import com.talnodex.user.view.createEnt.CreateEntInputNameEntNameActivity;
import com.talnodex.user.view.joinEnt.ApplyStatusActivity;
import com.talnodex.user.view.login.loginByPhoneNumber.LoginInputPasswordActivity;
import com.talnodex.user.view.login.loginByVerifyCode.CheckVerifyCodeActivity;
import com.talnodex.user.view.register.CheckPhoneNumberStatusBeforeNormalRegisterActivity;
import com.talnodex.usercenter.notify.NotificationSettingsManager;
import com.talnodex.usercenter.view.impl.CleanDataActivity;
import com.talnodex.usercenter.view.impl.NewMessageNotificationSettingActivity;
import com.talnodex.userdefined.about.AboutActivity;
import com.talnodex.userdefined.setting.DownloadSettingActivity;
import com.talnodex.userdefined.setting.SystemStateActivity;
import com.talnodex.userdefined.upgrade.UpgradeService;
import com.talnodex.util.DateFormatHelper;
import com.talnodex.util.DeviceInfo;
import com.talnodex.util.UserSettingSync;
import com.talnodex.waiqin.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置页面
 */
@NickName(value="set")
@ContentView(R.layout.activity_setting)
public class PersonalSettingActivity extends UserTrackActivity implements SyncListener{

	private static final String TAG = "SelfInfoActivity";
	/**
	 * Message codes posted to mHandler: syncData and sendMessage send SYNC_DONE, CHECK_NET and
	 * NEED_LOG_OUT.
	 */
	public static final int SYNC_DONE = 4631;
    public static final int SYNC_CANCEL = 4641;
	public static final int NEED_LOG_OUT = 4642;
	public static final int CHECK_NET = 4632;
	/**
	 * Request code for the notification settings screen; onActivityResult refreshes the mode text
	 * only when this code comes back.
	 */
	public static final int REQUEST_CODE = 8465;

	@ViewInject(R.id.info_log_out)
	private TextView info_log_out;
	@ViewInject(R.id.info_work_ring)
	private TextView	info_work_ring;
	@ViewInject(R.id.top_activity_name)
	private TextView top_activity_name;
	@ViewInject(R.id.top_left_text)
	private TextView top_left_text;
	@ViewInject(R.id.about_us_update)
	private RelativeLayout  about_us_update;
	@ViewInject(R.id.appdownloadsetting)
	private TextView appDownloadSetting;
	@ViewInject(R.id.upgradesettinglayout)
	private RelativeLayout upgradesettinglayout;
	@ViewInject(R.id.appdownloadsettingtip)
	private TextView appdownloadsettingtip;
	@ViewInject(R.id.iv_update_new)
	private ImageView iv_update_new;
	@ViewInject(R.id.appdownloadsettingline)
	private View appdownloadsettingline;


	@ViewInject(R.id.msg_mode_arrow)
	private TextView msg_mode_arrow;
	@ViewInject(R.id.msg_mode_content)
	private TextView msg_mode_content;
	@ViewInject(R.id.setting_msg_mode)
	private RelativeLayout setting_msg_mode;

	/**
	 * Handle of the login validation request. It is set only for local accounts and is cleared by
	 * cancelSyncLogin.
	 */
	private RequestTask v60RequestHandle;
	/**
	 * Handle returned by SyncManager.syncUserData; cancelSyncData cancels it and clears it.
	 */
	private RequestTask syncDataRequestHandle;

	@ViewInject(R.id.manual_synch)
	private TextView manual_synch;

	/**
	 * Not injected: onCreate looks this view up by hand and gives it a
	 * PersonalDesignClickListener.
	 */
	private TextView	personal_design;

	/**
	 * Layout ids passed as one group to DialogManager.showGuideDialog when the manual sync entry
	 * is tapped.
	 */
	public int [] diligence=new int[]{R.layout.dialog_setting_synch2,R.layout.dialog_setting_synch1,R.layout.dialog_setting_synch3};
	public int [] cleanData=new int[]{R.layout.dialog_setting_cleandata1};

	/**
	 * The two halves of a manual sync. syncData sets both to SYNCING, and sendMessage reads them
	 * together, so a final message goes out only once both have settled.
	 */
	SyncState syncInitDataState;
	SyncState syncLoginDataState;
	/**
	 * A new SyncManager is built for each sync, with this activity as its listener.
	 */
	private SyncManager syncTool;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before setMessageModeText, because msg_mode_content is an injected field and
		// would still be null.
		ViewUtils.inject(this);

		setMessageModeText();

		// INVISIBLE rather than GONE, so the header keeps its layout space while the right-hand
		// text is hidden.
		findViewById(R.id.top_right_text).setVisibility(View.INVISIBLE);
		top_left_text.setText("");
		top_activity_name.setText(getResources().getString(R.string.setting_name));


		personal_design = (TextView) findViewById(R.id.personal_design);
		personal_design.setOnClickListener(new PersonalDesignClickListener(this));

	}

	/**
	 * Shows the "on" text when NotificationSettingsManager reports new-message alerts as enabled,
	 * and the "off" text otherwise.
	 */
	private void setMessageModeText(){

		NotificationSettingsManager manager = NotificationSettingsManager.getInstance();
		if(manager.isNewMsgRecvNotificationEnable()){
			msg_mode_content.setText(StringResources.getString(R.string.yikaiqi));
		}else{
			msg_mode_content.setText(StringResources.getString(R.string.yiguanbi));
		}

	}

	@Override
	protected void onResume() {
		// Refreshed on every resume because the download setting and upgrade state can change
		// while screens opened from here are in front.
		super.onResume();
		initUpgradeSettingTip();
		setExperienceViewValue();//显示体验设置
		initAboutUstData();
	}

	/**
	 * Badge rules: state 3 shows the badge. State 1 shows it only if the downloaded APK file
	 * exists at mApkDir plus kernelApkName; if the file is missing it hides the badge and breaks.
	 * Any other state, e.g. 0 or 2, hides it.
	 */
	public void initAboutUstData() {
		Logger.info("Test", "more init");
		int nUpdateState = UpgradeService.getUpgradeState(getApplicationContext());
		switch (nUpdateState) {
		case 1: {
			String strAPKFilePath = UpgradeService.mApkDir + ApiConfig.kernelApkName;
			File file = new File(strAPKFilePath);
			boolean bIsExists = file.exists();
			if (!bIsExists) {
				iv_update_new.setVisibility(View.GONE);
				break;
			}
		}
		// When state is 1 and the file exists, case 1 has no break, so it falls through to here
		// and shows the badge.
		case 3: {
			iv_update_new.setVisibility(View.VISIBLE);
		}
		break;

		default:
			iv_update_new.setVisibility(View.GONE);
			break;
		}
	}

	private void setExperienceViewValue(){
		try {
			// Non-local accounts hide the manual sync entry; local accounts keep the visibility
			// set in the layout.
			if(!ApiConfig.isLocalAccount()){
				manual_synch.setVisibility(View.GONE);
			}

		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@OnClick(R.id.left_back)
	public void backBtnClick(View view){
		UserTrack.trackClick("fh");
		finish();
	}



	/**
	 * 新消息提醒
	 */
	@OnClick(R.id.setting_msg_mode)
	public void clickSettingMsgMode(View view){
		UserTrack.trackClick("wr");
		Intent intent = new Intent(PersonalSettingActivity.this,NewMessageNotificationSettingActivity.class);
		startActivityForResult(intent,REQUEST_CODE);
	}

	/**
	 * 处理设置页面退出登录按钮点击事件
	 */
	@OnClick(R.id.info_log_out)
	public void onClickLogout(View view) {
		UserTrack.trackClick("tc");
		final Dialog set_password_reminder_dialog = new Dialog(this, R.style.DialogNoTitle);
		set_password_reminder_dialog.setContentView(R.layout.single_messsage_with_two_button);
		TextView password_reminder_dialog_messsage = (TextView) set_password_reminder_dialog.findViewById(R.id.group_settings_message);

		Button ok = (Button) set_password_reminder_dialog.findViewById(R.id.group_setting_dialog_ok);
		ok.setText(StringResources.getString(R.string.quedingtuichu));
		password_reminder_dialog_messsage.setText(StringResources.getString(R.string.tuichudangqianzhanghao_));
		set_password_reminder_dialog.getWindow().findViewById(R.id.group_setting_dialog_cancel).setOnClickListener(new DismissDialogClickListener(this,set_password_reminder_dialog));
		set_password_reminder_dialog.getWindow().findViewById(R.id.group_setting_dialog_ok).setOnClickListener(new LogoutClickListener(this,set_password_reminder_dialog));
		VdsAgent.showDialog(set_password_reminder_dialog);
	}

	/**
	 * 监听页面元素点击事件
	 */
	@OnClick(R.id.info_work_ring)
	public void onClickWorkRing(View view){
	UserTrack.trackClick("dt");
	}

	/**
	 * 监听手势密码设置
	 */
	@OnClick(R.id.gesture_password_layout)
	public void onClickGesturePassword(View view) {
		UserTrack.trackClick("shmm");
		Intent setPatternActivity = new Intent(this,AccountAndSecurityActivity.class);
			startActivity(setPatternActivity);

	}
	/**
	 * 下载设置
	 */
	@OnClick(R.id.appdownloadsetting)
	public void onClickDownloadSetting(View view){
		UserTrack.trackClick("xbb");
		Intent downloadSetting = new Intent(this,DownloadSettingActivity.class);
		startActivity(downloadSetting);
	}


	/**
	 * 手动同步的View
	 */
	@OnClick(R.id.info_manual_synch)
	public void onClickManualSynch(View view){
		UserTrack.trackClick("tb");
		// The guide dialog's action button uses onClickListenerOfManualSynch, which is where the
		// sync actually starts.
		DialogManager.getInstance(this).showGuideDialog(diligence, StringResources.getString(R.string.lijitongbu),onClickListenerOfManualSynch);
	}

	/**
	 * Built when the activity is constructed, before onCreate, and holds a reference to this
	 * activity.
	 */
	View.OnClickListener onClickListenerOfManualSynch = new SyncDataClickListener(this);

	/**
	 * 检查手机状态
	 */
	@OnClick(R.id.info_check_phone_status_view)
	public void onClickSystemState(View view){
		UserTrack.trackClick("zt");
		Intent systemState = new Intent(this,SystemStateActivity.class);
		startActivity(systemState);
	}

	/**
	 * Without network, only CHECK_NET is posted and nothing else starts. Otherwise both states are
	 * reset to SYNCING before any request starts, so a quick callback cannot meet stale values.
	 * Then the user data sync, the login validation, the offline upload service and the settings
	 * upload run in that order.
	 */
	final void syncData() {
		boolean bIsNetworkAvailable =DateFormatHelper.isNetworkAvailable(this);
		if (!bIsNetworkAvailable) {
			mHandler.sendEmptyMessage(CHECK_NET);
		}else {
			syncInitDataState = SyncState.SYNCING;
			syncLoginDataState = SyncState.SYNCING;
			syncTool = new SyncManager(this, this);
			syncDataRequestHandle = syncTool.syncUserData(null);
			syncLoginData();
			uploadOfflineData();
			UserSettingSync.uploadAllSettings();
		}
	}


    /**
     * 清除数据按钮的点击事件
     */
    @OnClick(R.id.info_clean_date_view)
    public void onClickCleanData(View view){
		PrePageHelper.startActivityWithPrePage(this, CleanDataActivity.class);
    }




    /**
     * 关于我们
     */
    @OnClick(R.id.about_us_view)
    public void onClickAboutUs(View view){
		UserTrack.trackClick("gy");
		Intent aboutAis = new Intent(this,AboutActivity.class);
		startActivity(aboutAis);
    }

	/**
	 * 账号与安全
	 */
	@OnClick(R.id.info_account_security_view)
	public void onClickAccountSecurity(View view) {
		UserTrack.trackClick("aq");
		Intent accountSecurityIntent = new Intent(this,AccountAndSecurityActivity.class);
		startActivity(accountSecurityIntent);
	}
    /*
   * 初始 提示状态
   */
    private void initUpgradeSettingTip(){
    	String settingTip = DownloadSettingActivity.getDownloadSetting(PersonalSettingActivity.this);
    	// "1" selects the all-networks text; any other value, including null, selects the
    	// Wi-Fi-only text.
    	if("1".equals(settingTip)){
    		appdownloadsettingtip.setText(getResources().getString(R.string.upgrade_setting_all_net));
    	}else{
    		appdownloadsettingtip.setText(this.getResources().getString(R.string.upgrade_setting_only_wifi));
    	}
    }

	/**
	 * 接收回调信息
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The mode text is re-read whatever resultCode is returned, since the setting is read from
		// NotificationSettingsManager rather than from the result.
		if(REQUEST_CODE == requestCode){
			setMessageModeText();
		}
	}



	/**
	 * 获取退出的请求参数
	 */
	final JSONObject prepareLogoutJson() {
		// Builds a JSON object of the form {"account": ..., "deviceId": ...}. If a put fails, the
		// exception is printed and the object is returned with whatever was already added.
		JSONObject jo = new JSONObject();
		try {
			jo.put("account", UserInfo.getUserInfo().getAccount());
			jo.put("deviceId", DeviceInfo.getDeviceId(this));
			Logger.info("Test", "logout: " + jo.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jo;
	}

	/**
	 * 退出登录
	 */
    final void logout() {
        // The wait dialog is shown before the thread starts, so it is visible while the logout
        // work runs off the main thread.
        DialogManager.getInstance(this).showWaitDialog(StringResources.getString(R.string.zhengzaituichudenglu));
        Thread thread = new LogoutThread(this);
        thread.start();
    }

	private void uploadOfflineData(){
		Logger.info("SelfInfoActivity", "to startAutoUpload");
		// Starts AutoUploadOfflineService with no extras; this is called as one step of syncData.
		Intent intentService = new Intent(this, AutoUploadOfflineService.class);
		startService(intentService);
	}

	private void showToastInfo(String content) {
		Toast info = Toast.makeText(this, content, Toast.LENGTH_SHORT);
		VdsAgent.showToast(info);
	}

	@Override
	protected void onDestroy() {
        // Dismisses DialogManager's progress dialog before the activity is torn down.
        DialogManager.getInstance(this).dismissProgressDialog();
		super.onDestroy();
	}

	@Override
	public void SyncResult(final boolean success, final String desc) {
		if (success) {
			syncInitDataState = SyncState.SYNC_SUCCESS;
			sendMessage();
		} else {
			syncInitDataState = SyncState.SYNC_FAIL;
			sendMessage();
		}
	}

	@Override
	public void updateSynProgress(final String msg, int percent) {
	}

	/**
	 * Branches in order: both SUCCESS posts SYNC_DONE. Any FAIL cancels the other, possibly still
	 * running request and posts CHECK_NET. Login NEED_LOGOUT cancels the data request and posts
	 * NEED_LOG_OUT. Anything else, e.g. init SUCCESS with login still SYNCING, posts nothing.
	 * Because the FAIL check comes first, init FAIL with login NEED_LOGOUT yields CHECK_NET.
	 */
	final void sendMessage() {
		if (syncInitDataState == SyncState.SYNC_SUCCESS && syncLoginDataState == SyncState.SYNC_SUCCESS) {
			mHandler.sendEmptyMessage(SYNC_DONE);
		} else if (syncInitDataState == SyncState.SYNC_FAIL || syncLoginDataState == SyncState.SYNC_FAIL) {
			if (syncLoginDataState == SyncState.SYNC_FAIL) cancelSyncData();
			if (syncInitDataState == SyncState.SYNC_FAIL) cancelSyncLogin();
			mHandler.sendEmptyMessage(CHECK_NET);
		} else if (syncLoginDataState == SyncState.SYNC_NEED_LOGOUT) {
			cancelSyncData();
			mHandler.sendEmptyMessage(NEED_LOG_OUT);
		}
	}

	/**
	 * Routes on the result code: "0" saves the login data to UserInfo. Codes 2 to 9 may copy
	 * fields onto the Guest singleton and then open a screen as a new task from the application
	 * context. Unknown codes and a null res do nothing. The returned state is always SYNC_SUCCESS,
	 * whatever the code.
	 */
	final SyncState dealWithLoginResponse(final ResponseResult<JsonElement> res) {

		SyncState syncState = SyncState.SYNC_SUCCESS;
		if (res != null) {
			JsonElement data = res.getConvertedData();
			String result = res.getResult();
			String message = res.getDesc();
			UserInfo.getUserInfo();
			if ("0".equals(result)) {
				LoginResultData loginData = new Gson().fromJson(data, LoginResultData.class);
				UserInfo.getUserInfo().saveLoginResultData(loginData);
			} else if ("2".equals(result)) {
				// 密码为空
				PrePageHelper.startNewTaskActivity(SOSApplication.getAppContext(), LoginInputPasswordActivity.class);
			} else if ("3".equals(result)) {
				// 用户不存在
				PrePageHelper.startNewTaskActivity(SOSApplication.getAppContext(), CheckPhoneNumberStatusBeforeNormalRegisterActivity.class);
			}else if ("4".equals(result)) {
				// 该用户未激活
				PrePageHelper.startNewTaskActivity(SOSApplication.getAppContext(), CheckPhoneNumberStatusBeforeNormalRegisterActivity.class);
			} else if ("5".equals(result)) {
				// 该用户没有加入企业
				EntCodeLoginData entData = new Gson().fromJson(data, EntCodeLoginData.class);
				// The phone number and uid are stored on the Guest singleton before the next
				// screen starts.
				String telPhone = entData.getTelPhone();
				String uid = entData.getUid();
				Guest guest = Guest.getInstance();
				guest.setUid(uid);
				guest.setPhoneNumber(telPhone);
				// 创建企业
				PrePageHelper.startNewTaskActivity(SOSApplication.getAppContext(), CreateEntInputNameEntNameActivity.class);
			} else if ("6".equals(result)) {
				// 申请加入的企业没有审核
				EntCodeLoginData entData = new Gson().fromJson(data, EntCodeLoginData.class);
				// For this code only the phone number and enterprise code are stored on Guest, and
				// the uid is not set.
				String telPhone = entData.getTelPhone();
				String entCode = entData.getUserEntCode();
				Guest guest = Guest.getInstance();
				guest.setPhoneNumber(telPhone);
				guest.setEntCode(entCode);
				// 审核登录
				PrePageHelper.startNewTaskActivity(SOSApplication.getAppContext(), ApplyStatusActivity.class);
			} else if ("7".equals(result)) {
				// 临时手机号
				EntCodeLoginData entData = new Gson().fromJson(data, EntCodeLoginData.class);
				// 临时号码验证码登录
				PrePageHelper.startNewTaskActivity(SOSApplication.getAppContext(), CheckVerifyCodeActivity.class);
			} else if ("8".equals(result)) {
				// 用户未创建企业
				EntCodeLoginData entData = new Gson().fromJson(data, EntCodeLoginData.class);
				// Codes "8" and "9" store the same three fields and open the same screen.
				String uid = entData.getUid();
				String realName = entData.getUserName();
				String phoneNumber = entData.getTelPhone();
				// 未激活用户登录企业
				Guest guest = Guest.getInstance();
				guest.setUid(uid);
				guest.setRealName(realName);
				guest.setPhoneNumber(phoneNumber);
				// 创建企业
				PrePageHelper.startNewTaskActivity(SOSApplication.getAppContext(), CreateEntInputEntNameActivity.class);
			}else if ("9".equals(result)) {
				// 用户未初始化企业
				EntCodeLoginData entData = new Gson().fromJson(data, EntCodeLoginData.class);
				String uid = entData.getUid();
				String realName = entData.getUserName();
				String phoneNumber = entData.getTelPhone();
				// 未激活用户登录企业
				Guest guest = Guest.getInstance();
				guest.setUid(uid);
				guest.setRealName(realName);
				guest.setPhoneNumber(phoneNumber);
				// 创建企业
				PrePageHelper.startNewTaskActivity(SOSApplication.getAppContext(), CreateEntInputEntNameActivity.class);
			}
		}

		return syncState;
	}

	/**
	 * Handler passed to PhoneValidateRequest; SyncLoginHandler receives this activity.
	 */
	private Handler syncLoginV40Handler = new SyncLoginHandler(this);

	/**
	 * For non-local accounts no request is sent and v60RequestHandle keeps its old value.
	 */
	private void syncLoginData(){
		if (ApiConfig.isLocalAccount()) {
			v60RequestHandle = PhoneValidateRequest.sendValidateRequest(this.getApplicationContext(),syncLoginV40Handler);
		}
	}

	/**
	 * 取消异步请求
	 */
	final void cancelSyncLogin() {
		// The handle is set to null after cancelling, so a second call does nothing.
		if (ApiConfig.isLocalAccount()&& v60RequestHandle != null) {
			v60RequestHandle.cancel(true);
			v60RequestHandle = null;
		}
	}

	final void cancelSyncData() {
		if (syncDataRequestHandle != null) {
			syncDataRequestHandle.cancel(true);
			syncDataRequestHandle = null;
		}
	}

	/**
	 * Built when the activity is constructed; receives the codes posted by syncData and
	 * sendMessage.
	 */
	private Handler mHandler = new SyncMessageHandler(this);
}
