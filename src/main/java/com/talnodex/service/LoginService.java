/*
 * Drives the login check and the first data sync on a TimedService schedule with a repeat interval
 * of 10, and only while the application is in the foreground. An execute step first sends a phone
 * validation request with the LoginHandler. Once validation has succeeded, later steps start
 * StartupManager until it reports that data is synced, and the timer is then stopped. isDoing
 * keeps a new request or sync from starting while one is pending, and hasValidated records that
 * validation succeeded. dealWithResponse turns a validation result code into success handling, a
 * page navigation or a dialog.
 */
package com.talnodex.service;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.config.ApiConfig;
import com.talnodex.data.UserInfo;
import com.talnodex.log.Logger;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.net.user.entity.EntCodeLoginData;
import com.talnodex.net.user.entity.LoginResultData;
import com.talnodex.report.firstpage.FirstPageItem;
import com.talnodex.report.firstpage.FirstPageManager;
import com.talnodex.service.startup.ServiceStarter;
import com.talnodex.startup.StartupManager;
import com.talnodex.sync.SyncDbTools;
import com.talnodex.sync.SyncStateNotifier;
import com.talnodex.user.avatar.LogoutUtil;
import com.talnodex.user.avatar.PhoneValidateRequest;
import com.talnodex.user.navigation.UserPageNavigator;
import com.talnodex.util.AppPreferences;
import com.talnodex.util.UserSettingSync;
import com.talnodex.visit.ScheduleSyncManager;
import com.talnodex.waiqin.R;
import com.ixnofen.push.message.PushControl;

import java.util.List;

public class LoginService extends TimedService {
	private static final String TAG = "LoginService";
    private StartupManager startUp;
	private boolean hasValidated;
    private static final int REPEAT_TIME = 10;

    private Handler handler = new LoginHandler(this);

    boolean hasSyncData ;
    boolean isDoing ;

    /**
     * Broadcasts sync completion first and then starts the remaining background services through
     * ServiceStarter.
     */
    final void syncComplete() {
        SyncStateNotifier.getInstance(SOSApplication.getAppContext()).notifySyncComplete();
        ServiceStarter.startServices();
    }

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}


	@Override
	public void onCreate() {
		super.onCreate();
        super.setDeamonService(true);
	}

	@Override
	public long getTimeInterval() {
		return  REPEAT_TIME;
	}

    @Override
    public void execute(Intent intent) {
        Logger.info("Test", "to execute login service");
        // The timer is stopped here but the step goes on; the branches below also refuse to work
        // for accounts that are not local.
        if (!ApiConfig.isLocalAccount()) {
            super.stopTimedService();
        }
        // Validation comes first. Sync is tried only once hasValidated is set and an existing
        // StartupManager is not yet synced.
        if (!isDoing && !hasValidated) {
            if (ApiConfig.isLocalAccount()) {
                isDoing = true;
                PhoneValidateRequest.sendValidateRequest(this, handler);
            } else {
                stopTimedService();
            }
        } else if (!isDoing && (startUp != null && !startUp.isSynced())) {
            if (ApiConfig.isLocalAccount()) {
                Logger.info(TAG, "try start sync by service");
                isDoing = true;
                startUp();
            } else {
                Logger.info(TAG, "invalid device, to stop service");
                super.stopTimedService();
            }
        }

	}

    @Override
    public void onStop() {
        Logger.info("Test", "loginservice onstop");
        // Releasing and dropping the StartupManager means the next startUp call builds a new one.
        if (startUp != null) {
            startUp.release();
        }
        startUp = null;
    }

    private void startUp() {
        // The manager is created lazily with the shared handler. When sync has already succeeded,
        // the timer stops and no new sync starts.
        if (startUp == null) {
            startUp = StartupManager.create(handler);
        }
        if (startUp.isSynced()) {
            Logger.info(TAG, "sync is already success, to stop service");
            super.stopTimedService();
            return;
        }
        Logger.info(TAG, "to start sync by service");
        startUp.refreshCreditTasks();
        startUp.start();
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger.info(TAG, "LoginService onDestroy");
	}

    public void showDialog(String msg, LoginCallback callback) {
        // Posting through the handler defers building the dialog to the handler's looper instead
        // of running it inside the response path.
        handler.post(new ShowMessageDialog(this, msg, callback));
	}

	final void dealWithResponse(ResponseResult<JsonElement> json) {
		// A null response, and any result code other than those below, is ignored.
		if (json != null) {
			// 返回结果
			String result = json.getResult();
			String desc = json.getDesc();

			// 返回数据
			JsonElement data  = json.getConvertedData();

			// Result "0" is the only success code; its payload is parsed as LoginResultData and
			// applied by onValidateSuccess.
			if ("0".equals(result)) {
				// 手机验证成功
				LoginResultData loginData = (new Gson()).fromJson(data, LoginResultData.class);
				onValidateSuccess(loginData);
			} else if ("2".equals(result)){
				UserPageNavigator.openLoginPasswordFromContext(SOSApplication.getAppContext());
			} else if ("3".equals(result)){
				// 手机号无对应账号 跳转到引导注册
				UserPageNavigator.openCheckPhoneBeforeRegisterFromContext(SOSApplication.getAppContext());
			} else if ("4".equals(result)){
				// 验证失败，跳转到手机号验证界面
				UserPageNavigator.openCheckPhoneBeforeRegisterFromContext(SOSApplication.getAppContext());
			} else if ("5".equals(result)){
				// 登录失败，用户未申请加入企业时
				EntCodeLoginData loginData = (new Gson()).fromJson(data, EntCodeLoginData.class);
				// For "5", as for "8" and "9", the dialog's follow-up step uses the phone, name
				// and uid stored locally, not the parsed payload.
				UserInfo user = UserInfo.getUserInfo();
				String phoneNum = user.getTelPhone();
				String mName = user.getName();
				String mUid = user.getUid();
				showDialog(StringResources.getString(R.string.weishenqingjiaruqiye),
						new FullLoginStep(this, mUid, phoneNum, mName));
			} else if ("6".equals(result)){
				// 登录失败，企业码状态异常
				EntCodeLoginData loginData = (new Gson()).fromJson(data, EntCodeLoginData.class);
				// For "6", the phone and enterprise code come from the parsed response instead.
				String phoneNum = loginData.getTelPhone();
				String mEntCode = loginData.getUserEntCode();
				showDialog(StringResources.getString(R.string.qiyemazhuangtaiyichang),
						new BasicLoginStep(this, phoneNum, mEntCode));
			} else if ("7".equals(result)){
				// For "7", the payload is parsed but no further action is taken.
				EntCodeLoginData loginData = (new Gson()).fromJson(data, EntCodeLoginData.class);
			} else if ("8".equals(result)){
				// 由于用户被企业管理员删除，故需要重新申请用户加入企业
				EntCodeLoginData loginData = (new Gson()).fromJson(data, EntCodeLoginData.class);
				UserInfo user = UserInfo.getUserInfo();
				String phoneNum = user.getTelPhone();
				String mName = user.getName();
				String mUid = user.getUid();
				showDialog(StringResources.getString(R.string.beiguanliyuanshanchu),
						new ExtendedLoginStep(this, mUid, phoneNum, mName));
			}else if("9".equals(result)){
				//普通登录时，若返回此结果码，则为企业解散
				EntCodeLoginData loginData = (new Gson()).fromJson(data, EntCodeLoginData.class);
				UserInfo user = UserInfo.getUserInfo();
				String phoneNum = user.getTelPhone();
				String mName = user.getName();
				String mUid = user.getUid();
				showDialog(StringResources.getString(R.string.qiyejiesan),
						new AccountLoginCallback(this, mUid, phoneNum, mName));
			}
		}
	}

	private void kickOut(Context context, String failMessage) {
        Logger.info("Test", "to kick out");
		LogoutUtil.kickOutToLogin(context, failMessage);
	}

	@Override
	public boolean needDoWork() {
        // While the application is in the background, no validation or sync is started.
        if (SOSApplication.getInstance().isInBackground()) {
            Logger.info(TAG, "service on background");
            return false;
        }
        Logger.info(TAG, "service on foreground");
        return true;
    }

    /**
     * Compares the saved admin flag, owner flag and org code with the new login data in that
     * order, and returns true at the first difference.
     */
    private boolean isAuthorityChanged(LoginResultData newData) {
        String oldIsSysAdmin = UserInfo.getUserInfo().getIsSysAdmin();//系统管理员
        String oldIsOwner = UserInfo.getUserInfo().getIsOwner();//团队负责人
        String oldOrgCode = UserInfo.getUserInfo().getOrgCode();//行政or部门

        Logger.debug("TestAuthority", oldIsSysAdmin + ", " + newData.getIsSysAdmin() + ",,," + oldIsOwner + ", " + newData.getIsOwner() + ",,," + oldOrgCode + ", " + newData.getOrgCode());
        // For example, a stored isSysAdmin of "1" with a new value of "0" returns true here. An
        // empty stored value skips its check, so a first login with nothing saved never counts as
        // a change.
        if (!TextUtils.isEmpty(oldIsSysAdmin) && !oldIsSysAdmin.equals(newData.getIsSysAdmin())) {
            Logger.debug("TestAuthority", "AuthorityChanged1");
            return true;
        } else if (!TextUtils.isEmpty(oldIsOwner) && !oldIsOwner.equals(newData.getIsOwner())) {
            Logger.debug("TestAuthority", "AuthorityChanged2");
            return true;
        } else if (!TextUtils.isEmpty(oldOrgCode) && !oldOrgCode.equals(newData.getOrgCode())) {
            Logger.debug("TestAuthority", "AuthorityChanged3");
            return true;
        }

        Logger.debug("TestAuthority", "AuthorityChanged4");
        return false;
    }

	private void onValidateSuccess(LoginResultData data) {
        Logger.info(TAG, "login success");
        hasValidated = true;
	    // setAuthorityChanged is called only when authority differs, because of short-circuiting,
	    // and the reset block runs only if that call also returns true.
	    if (isAuthorityChanged(data) && AppPreferences.setAuthorityChanged(true)) {
            hasSyncData = true;
            //初始化同步时间
            new SyncDbTools(SOSApplication.getAppContext()).resetTableSyncTime("v30_md_customer");
            //置客户同步标志为不同步
            AppPreferences.setCustomerSyncFlag(false);
            //置客户总未读数为0
            AppPreferences.setTempCustomerTotalCount(0);
            //清楚客户列表缓存版本
            AppPreferences.setCustomerCacheVersion("");

            if (!ApiConfig.isAdminOrOwner()) {
                //需要抽取服务器保存的移动端首页信息
                List<FirstPageItem> firstPageItems = FirstPageManager.loadSavedItems();
                // Both inserts go to index 0, so the project report analysis item ends up first
                // and work analysis second. Four more items are appended at the end before saving.
                firstPageItems.add(0, new FirstPageItem(FirstPageItem.TYPE_WORK_ANALYSIS, null, null, 0));
                firstPageItems.add(0, new FirstPageItem(FirstPageItem.TYPE_PROJECT_REPORT_ANAYLSE, null, null, 0));
                firstPageItems.add(new FirstPageItem(FirstPageItem.TYPE_WORK_TRAJECTORY, null, null, 0));
                firstPageItems.add(new FirstPageItem(FirstPageItem.TYPE_SIGN_MANAGE, null, null, 0));
                firstPageItems.add(new FirstPageItem(FirstPageItem.TYPE_VISIT_RANK, null, null, 0));
                firstPageItems.add(new FirstPageItem(FirstPageItem.TYPE_NEW_CUSTOMER_RANK, null, null, 0));
                FirstPageManager.saveItemsWithOptions(firstPageItems, false, false);
            }


	    	// reset runs on every authority change, including for admins or owners who skip the
	    	// item rewrite above.
	    	FirstPageManager.reset();

            ScheduleSyncManager.getInst().removeCurrUserAllScheduleInfos();

            AppPreferences.setSubagendaFilters("");
            UserSettingSync.uploadSubagendaFilters();

            AppPreferences.setCustomerFilters("");
        	UserSettingSync.uploadCustomerFilters();

            handler.post(new PermissionChangedDialog(this));
        }

		// Saving comes after isAuthorityChanged because that check reads the old values from
		// UserInfo; saving first would make them equal to the new data.
		UserInfo.saveLoginResultData(data);

        PushControl.setPermission(this, true);
		// When a refresh is needed, the timer stops without starting sync. Otherwise push connects
		// and sync begins.
		if (ApiConfig.needsRefresh()) {
			super.stopTimedService();
		} else {
            if (startUp == null) {
                startUp = StartupManager.create(handler);
            }
            PushControl.connectApp();
			startUp();
		}
	}

	private void onValidateFail ( String failMessage ) {
        Logger.info(TAG, "login fail");
        // isDoing is cleared even though the timer is stopped on the next line.
        isDoing = false;
		// 如果登录验证失败则登出，用户重新输入密码
		stopTimedService();
        PushControl.setPermission(this, false);
		UserTrack.logLoginOut(UserInfo.getUserInfo().getEntCode(), UserInfo.getUserInfo().getAccount(), null);
		// The user is logged out and returned to the login page with the failure message.
		kickOut(LoginService.this, failMessage);
	}
}
