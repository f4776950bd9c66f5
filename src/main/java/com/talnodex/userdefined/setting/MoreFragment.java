/*
 * Builds the "more" tab: the account summary, the upgrade badge, the industry label, and links to
 * the settings, about, purchase and system state screens. onCreateView gets its views from
 * inflateView and registers an upgrade broadcast receiver, which onDestroy removes; onResume
 * refreshes the badge, the avatar and the user info. A manual sync shows a progress dialog and
 * starts three things: a data sync with this fragment as SyncListener, a validation task when the
 * account state is 2, and the auto-upload service. Two SyncState fields collect the outcomes, and
 * onSyncStateChanged turns them into messages for syncHandler.
 */
package com.talnodex.userdefined.setting;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.config.ApiConfig;
import com.talnodex.data.UserInfo;
import com.talnodex.enums.RankLevel;
import com.talnodex.entity.RewardSummary;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.fragment.BaseMainFragment;
import com.talnodex.log.Logger;
import com.talnodex.net.user.entity.LoginResultData;
import com.talnodex.server.ConfigHandler;
import com.talnodex.service.AutoUploadOfflineService;
import com.talnodex.sync.SyncListener;
import com.talnodex.sync.SyncManager;
import com.talnodex.net.RequestTask;
import com.talnodex.order.PurchaseActivity;
import com.talnodex.user.absolete.ExperienceStartPage;
import com.talnodex.user.avatar.LoginValidator;
import com.talnodex.usercenter.activity.PersonalCenterFragment;
import com.talnodex.usercenter.activity.PersonalSettingActivity;
import com.talnodex.userdefined.about.AboutActivity;
import com.talnodex.userdefined.integral.AnalyticsHelper;
import com.talnodex.userdefined.upgrade.UpgradeService;
import com.talnodex.util.AppPreferences;
import com.talnodex.util.AvatarHelper;
import com.talnodex.util.DateFormatHelper;
import com.talnodex.waiqin.R;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class MoreFragment extends BaseMainFragment implements View.OnClickListener, SyncListener {
    View rootView;
    LayoutInflater inflater;
    private SyncManager syncManager;
    private RequestTask syncTask;
    /** 升级 图标*/
    ImageView updateNewIcon;
    /**
     * startSync sets both syncState and autoSyncState to SYNCING; SyncResult later sets
     * autoSyncState, and onSyncStateChanged reads the pair.
     */
    SyncState syncState;
    SyncState autoSyncState;
    private TextView officialVersionText;
    private TextView manualSyncText;
    private TextView systemStateText;
    private TextView hangyeName;
    private ImageView photoImage;
    private RequestTask upgradeTask;
    /** 体验行业*/
    private RelativeLayout experienceLayout;
    /** 升级状态广播接收器*/
    private UpgradeStateReceiver upgradeReceiver;
    /**
     * Receives the codes 4631, 4632 and 4642 that startSync and onSyncStateChanged send.
     */
    Handler syncHandler = new SyncMessageHandler(this);
    /**
     * Passed to LoginValidator.loginV40Validate as the handler for the validation task.
     */
    private Handler userTaskHandler = new SyncResultHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;

        // Continuous use is recorded only for roles that ApiConfig allows, both here and again in
        // refreshUserInfo.
        if (ApiConfig.isRoleAllowed()) {
            AnalyticsHelper.recordContinuousUse(mActivity);
        }

        rootView = inflateView(inflater);
        // The version info is refreshed here only if the tab is already visible at creation.
        if (getUserVisibleHint()) {
            refreshVersionInfo();
        }

        // The receiver is registered on the host activity and lives until
        // unregisterUpgradeReceiver runs in onDestroy.
        registerUpgradeReceiver();

        return rootView;
    }

    @Override
    public void onDestroy() {
        unregisterUpgradeReceiver();
        super.onDestroy();
    }

    public void checkUpgrade() {
        Logger.info("Test", "more init");
        updateUpgradeIcon(UpgradeService.getUpgradeState(mActivity.getApplicationContext()));
    }

    private void updateUpgradeIcon(int upgradeState) {
        switch (upgradeState) {
            // State 1 shows the badge only if the APK file exists at mApkDir plus kernelApkName;
            // state 3 always shows it, and every other state hides it.
            case 1:
                String apkFileName = UpgradeService.mApkDir + ApiConfig.kernelApkName;
                File file = new File(apkFileName);
                if (file.exists()) {
                    updateNewIcon.setVisibility(View.VISIBLE);
                } else {
                    updateNewIcon.setVisibility(View.GONE);
                }
                break;
            case 3:
                updateNewIcon.setVisibility(View.VISIBLE);
                break;
            default:
                updateNewIcon.setVisibility(View.GONE);
                break;
        }
    }

    private void registerUpgradeReceiver() {
        upgradeReceiver = new UpgradeStateReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(UpgradeService.ACTION_UPGRADE);
        mActivity.registerReceiver(upgradeReceiver, intentFilter);
    }

    private void unregisterUpgradeReceiver() {
        if (upgradeReceiver != null) {
            mActivity.unregisterReceiver(upgradeReceiver);
            // Clearing the field makes a second call do nothing.
            upgradeReceiver = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.info("Test", "more onresume");

        // onResume depends on onCreateView having already assigned updateNewIcon, photoImage and
        // rootView.
        checkUpgrade();

        //update photo
        AvatarHelper.showSelfAvatarWithSize(getActivity(), photoImage, 10);

        refreshUserInfo();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && rootView != null) {
            // Version info is refreshed only when the tab becomes visible; before the views are
            // inflated, onCreateView refreshes it instead.
            refreshVersionInfo();
        }
    }

    public View inflateView(LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.setting_list_activity, null);
        RelativeLayout ll = (RelativeLayout) v.findViewById(R.id.info_self_person_rl);
        photoImage = (ImageView) v.findViewById(R.id.info_photo_image);

        officialVersionText = (TextView) v.findViewById(R.id.info_buy_official_version);
        // Local accounts see the official-version label and other accounts see the buy label;
        // refreshVersionInfo may hide it later for role types four or five.
        if (ApiConfig.isLocalAccount()) {
            officialVersionText.setText(getResources().getString(R.string.setting_official_version));
        } else {
            officialVersionText.setText(getResources().getString(R.string.setting_buy_official_version));
        }

        manualSyncText = (TextView) v.findViewById(R.id.setting_manual_sync);
        systemStateText = (TextView) v.findViewById(R.id.setting_system_state);
        updateNewIcon = (ImageView) v.findViewById(R.id.iv_update_new);
        TextView about_us_uodate = (TextView) v.findViewById(R.id.setting_about_us);

        ll.setOnClickListener(this);
        officialVersionText.setOnClickListener(this);
        manualSyncText.setOnClickListener(this);
        systemStateText.setOnClickListener(this);
        v.findViewById(R.id.about_us_update).setOnClickListener(this);
        TextView setting = (TextView) v.findViewById(R.id.setting);
        setting.setOnClickListener(this);

        // Only the experience row and its label are looked up here; refreshVersionInfo sets their
        // visibility and text later.
        initExperienceView(v);

        return v;
    }

    private void initExperienceView(View v) {
        experienceLayout = (RelativeLayout) v.findViewById(R.id.changeExperience);
        experienceLayout.setOnClickListener(this);
        hangyeName = (TextView) v.findViewById(R.id.hangye_name);
    }

    private void refreshVersionInfo() {
        try {
            if (ApiConfig.isRoleTypeFourOrFive()) {
                officialVersionText.setVisibility(View.GONE);
            }

            // Local accounts lose the experience row and all other accounts lose the manual sync
            // entry, so at most one of the two stays shown.
            if (ApiConfig.isLocalAccount()) {
                experienceLayout.setVisibility(View.GONE);
            } else {
                manualSyncText.setVisibility(View.GONE);
            }

            String hangYeName = AppPreferences.getExperienceHangyeValue();
            if (TextUtils.isEmpty(hangYeName)) {
                hangyeName.setText(StringResources.getString(R.string.kuaixiao));
            } else {
                // The stored value is split on ":" and its second part is shown, so "a:b" shows b.
                // "abc" has no second part, so the index error falls to the catch and the default
                // label appears. "a:" behaves the same way, because split drops trailing empty
                // strings.
                String[] str = hangYeName.split(":");
                if(TextUtils.isEmpty(str[1])){
                    hangyeName.setText(StringResources.getString(R.string.kuaixiao));
                }else{
                    hangyeName.setText(str[1]);
                }
            }

        } catch (Exception e) {
            hangyeName.setText(StringResources.getString(R.string.kuaixiao));
            e.printStackTrace();
        }
    }

    private void refreshUserInfo() {
        if (ApiConfig.isRoleAllowed()) {
            AnalyticsHelper.recordContinuousUse(mActivity);
            AnalyticsHelper.refreshIntegralSummary(getActivity());
        }

        UserInfo userInfo = UserInfo.getUserInfo();
        if (userInfo != null) {
            // rootView must already be inflated; the enterprise name is set whenever user info
            // exists, even if no reward summary is found.
            Logger.info("Test", "user info: " + userInfo);
            //企业名称
            ((TextView) rootView.findViewById(R.id.info_user_name_tv)).setText(userInfo.getEntName());
            TextView info_user_title = (TextView) rootView.findViewById(R.id.info_user_title);
            TextView info_user_title1 = (TextView) rootView.findViewById(R.id.info_user_title1);
            TextView info_account_tv = (TextView) rootView.findViewById(R.id.info_account_tv);
            RewardSummary fetchLocalData = AnalyticsHelper.getOrCreateSummary(mActivity);
            if (fetchLocalData != null) {
                // Level 3, for example, shows "Lv3" with the rank that RankLevel maps it to, and
                // the points count follows the jifen label.
                info_user_title.setText("Lv" + fetchLocalData.getLevel());
                info_user_title1.setText(RankLevel.fromLevel(fetchLocalData.getLevel()).getRank());
                info_account_tv.setText(StringResources
                                .getString(R.string.jifen__) + fetchLocalData
                                .getIntegralCount());
            }
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Intent i;
        switch (v.getId()) {
            case R.id.about_us_update:
                i = new Intent(mActivity, AboutActivity.class);
                startActivity(i);
                break;
            case R.id.setting:
                i = new Intent(mActivity, PersonalSettingActivity.class);
                startActivity(i);
                break;
            case R.id.info_self_person_rl:
                i = new Intent(getActivity(), PersonalCenterFragment.class);
                startActivity(i);
                break;
            case R.id.changeExperience:
                i = new Intent(mActivity, ExperienceStartPage.class);
                startActivity(i);
                break;
            case R.id.top_left_Btn:
                mActivity.finish();
                break;
            case R.id.info_buy_official_version:
                startActivity(new Intent(mActivity, PurchaseActivity.class));
                break;
            case R.id.setting_manual_sync:
                // The dialog is shown before startSync, so it is already up even when startSync
                // reports no network straight away.
                Dialog dialog = DialogManager.getInstance(mActivity).showProgressDialog(
                        getString(R.string.left_menu_sync)
                        , getString(R.string.left_menu_sync_loading));
                dialog.setOnKeyListener(new SyncCancelKeyListener(this, dialog));
                //主动进行同步
                startSync();
                break;
            case R.id.setting_system_state:
                startActivity(new Intent(mActivity, SystemStateActivity.class));
                break;
            default:
                break;
        }
    }

    private void startSync() {
        // Without a network nothing starts and 4632 is sent at once; the state fields keep their
        // previous values.
        if (!DateFormatHelper.isNetworkAvailable(mActivity)) {
            syncHandler.sendEmptyMessage(4632);
        } else {
            // Both states are reset to SYNCING before the tasks start, so onSyncStateChanged waits
            // for fresh outcomes.
            autoSyncState = SyncState.SYNCING;
            syncState = SyncState.SYNCING;

            syncManager = new SyncManager(mActivity, this);
            // syncTask is kept so cancelSync can stop it; results arrive through SyncResult
            // because this fragment is the listener.
            syncTask = syncManager.syncUserData(null);

            startUpgradeTask();
            //开启日志自动上传
            startAutoUpload();
        }
    }

    private void startAutoUpload() {
        Logger.info("MoreFragment", "to startAutoUpload");
        Intent autoUploadIntent = new Intent(mActivity, AutoUploadOfflineService.class);
        mActivity.startService(autoUploadIntent);
    }

    SyncState parseSyncResult(String json) {
        // A null or empty string counts as SYNC_SUCCESS, and no stored data is touched.
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject object = new JSONObject(json);
                // The value is compared as a string, so both "7" and the number 7 in the result
                // field return SYNC_NEED_LOGOUT before anything is saved.
                if (object.has("result") && "7"
                                .equals(object.get("result").toString())) {
                    return SyncState.SYNC_NEED_LOGOUT;
                }

                //更新登录信息
                UserInfo oldUserInfo = UserInfo.getUserInfo();
                
                // The previous user info was read before the new login data is saved here, and its
                // conf data is what applyConfig receives.
                UserInfo.saveLoginResultData(new Gson()
                        .fromJson(object.toString(), LoginResultData.class));

                ConfigHandler configHandler = new ConfigHandler(mActivity.getApplicationContext());
                String configServer = oldUserInfo.getConfData();
                configHandler.applyConfig(configServer);

            } catch (JSONException e) {
                Logger.info("MoreFragment"
                        , StringResources
                                .getString(R.string.jiexijsonshichuxianyi)
                                + Log.getStackTraceString(e));

                // A JSON parse error returns SYNC_FAIL; exceptions thrown while saving or applying
                // the config are not caught in this method.
                return SyncState.SYNC_FAIL;
            }
        }

        return SyncState.SYNC_SUCCESS;
    }

    /**
     * cancel upgrade task
     */
    final void cancelUpgradeTask() {
        // An upgrade task can only have been started for an account in state 2, so the same check
        // guards cancelling it.
        if (AppPreferences.getAccountState() == 2
                    && upgradeTask != null) {
            upgradeTask.cancel(true);
            upgradeTask = null;
        }
    }

    /**
     * 在线账户时启动校验任务
     */
    private void startUpgradeTask() {
        if (AppPreferences.getAccountState() == 2) {
            upgradeTask = LoginValidator.loginV40Validate(mActivity.getApplicationContext()
                    , userTaskHandler);
        }
    }

    /**
     * 同步状态变更
     */
    final void onSyncStateChanged() {
        // Success needs both states to succeed, and a failure in either one takes priority. A
        // failed syncState cancels syncTask, a failed autoSyncState cancels upgradeTask, and 4632
        // is sent.
        if (autoSyncState == SyncState.SYNC_SUCCESS && syncState == SyncState.SYNC_SUCCESS) {
            syncHandler.sendEmptyMessage(4631);
        } else if (autoSyncState == SyncState.SYNC_FAIL || syncState == SyncState.SYNC_FAIL) {
            if (syncState == SyncState.SYNC_FAIL) {
                cancelSync();
            }
            if (autoSyncState == SyncState.SYNC_FAIL) {
                cancelUpgradeTask();
            }
            syncHandler.sendEmptyMessage(4632);
        } else if (syncState == SyncState.SYNC_NEED_LOGOUT) {
            cancelSync();
            syncHandler.sendEmptyMessage(4642);
        }
    }

    final void cancelSync() {
        if (syncTask != null) {
            // The field is cleared after cancelling, so a second call does nothing.
            syncTask.cancel(true);
            syncTask = null;
        }
    }

    /**
     * Progress updates are not shown by this fragment.
     */
    @Override
    public void updateSynProgress(String info, int progress) {
    }

    @Override
    public void SyncResult(boolean result, String info) {
        // Either outcome is stored in autoSyncState and re-evaluated right away; the info text is
        // not used.
        if (result) {
            autoSyncState = SyncState.SYNC_SUCCESS;
            onSyncStateChanged();
        } else {
            autoSyncState = SyncState.SYNC_FAIL;
            onSyncStateChanged();
        }
    }
}
