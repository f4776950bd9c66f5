/*
 * Shows the state of a pending join application and lets the guest refresh it, send a reminder,
 * cancel it or, once rejected, apply again. Data comes from the Guest singleton; a cached
 * enterprise query result is shown directly, otherwise the lookup is sent again. A local broadcast
 * receiver registered in initData and removed in onDestroy listens for one action. Refreshing
 * starts a five-second countdown driven by uiHandler messages with what 17, and after showRejected
 * the countdown no longer touches the refresh button.
 */
package com.talnodex.user.view.joinEnt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.net.user.entity.GetEntCodeInfoResultData;
import com.talnodex.net.user.request.EntCodeInfoRequest;
import com.talnodex.net.user.request.UserCodeRequest;
import com.talnodex.net.user.request.UserPhoneBindRequest;
import com.talnodex.user.entity.Guest;
import com.talnodex.user.view.UserBaseActivity;
import com.talnodex.waiqin.R;

public class ApplyStatusActivity extends UserBaseActivity {

    String                               mobile;
    String                               entCode;
    String                               extraInfo;
    Guest                                userInfo;
    Context                              context;
    private GetEntCodeInfoResultData entInfo;

    @BindView(R.id.ci_enterprise_icon) ImageView    ciEnterpriseIcon;
    @BindView(R.id.tv_ent_name) TextView    tvEnterpriseName;
    @BindView(R.id.tv_manager_name) TextView    tvManagerName;
    @BindView(R.id.tv_employee_count) TextView    tvEmployeeCount;
    @BindView(R.id.tv_establish_date) TextView    tvEstablishDate;
    @BindView(R.id.tv_apply_status) TextView    tvApplyStatus;
    @BindView(R.id.tv_remind_again) TextView    tvRemindAgain;
    @BindView(R.id.bt_refresh_or_apply) Button      btRefreshOrApply;
    @BindView(R.id.bt_cancel_apply) Button      btCancelApply;
    @BindView(R.id.rl_apply_status) RelativeLayout  rlApplyStatus;
    @BindView(R.id.ll_reject_info) LinearLayout    llRejectInfo;
    @BindView(R.id.tv_reject_reason) TextView    tvRejectReason;

    /**
     * Guards showRemindButton and hideRemindButton so each posts its runnable only from the
     * matching state; it starts true.
     */
    boolean                              canRemind = true;
    private BroadcastReceiver statusReceiver;

    @Override
    protected void initData() {
        context = this;
        userInfo = Guest.getInstance();
        mobile = userInfo.getPhoneNumber();
        if (TextUtils.isEmpty(mobile)) {
            showToastShort(StringResources.getString(R.string.wufahuoquyonghushoujihao));
            finish();
        }

        entCode = userInfo.getEntCode();
        if (TextUtils.isEmpty(entCode)) {
            showToastShort(StringResources.getString(R.string.wufahuoquqiyema));
            finish();
        }

        extraInfo = userInfo.getDeptCode();
        // Result saved by an earlier enterprise lookup, possibly null; initView uses it to decide
        // whether to query again.
        entInfo = userInfo.getQueryEntInfo();

        statusReceiver = registerStatusReceiver();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_join_enterprise_apply_status);
        ButterKnife.bind(this);
        if (entInfo == null) {
            submitApplyAgain(mobile, entCode);
        } else {
            showEntInfo(entInfo);
        }
    }

    private BroadcastReceiver registerStatusReceiver() {
        // The application context's manager is used here and again in unregisterStatusReceiver, so
        // unregistering finds the same receiver.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(SOSApplication.getAppContext());
        ApplyStatusReceiver receiver = new ApplyStatusReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.talnodex.management.joinEnterpriseStatusChanged");
        localBroadcastManager.registerReceiver(receiver, filter);
        return receiver;
    }

    private void unregisterStatusReceiver(BroadcastReceiver receiver) {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(SOSApplication.getAppContext());
        if (receiver != null) {
            localBroadcastManager.unregisterReceiver(receiver);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The manager keeps the receiver, which holds this activity, until it is unregistered
        // here.
        unregisterStatusReceiver(statusReceiver);
    }

    void showEntInfo(GetEntCodeInfoResultData data) {
        // Hops to the UI thread so callers on any thread can update the views.
        activity.runOnUiThread(new EntInfoRunnable(this, data));
    }

    @OnClick({R.id.tv_back, R.id.tv_remind_again, R.id.bt_refresh_or_apply, R.id.bt_cancel_apply})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.tv_back:
                handleBack();
                break;
            case R.id.tv_remind_again:
                remindAgain();
                break;
            case R.id.bt_refresh_or_apply:
                retryApply();
                break;
            case R.id.bt_cancel_apply:
                cancelApply();
                break;
            default:
                break;
        }
    }

    // 返回按钮处理
    private void handleBack() {
        back();
    }

    // 重新提醒
    private void remindAgain() {
        checkStatus(mobile, entCode);
    }

    // 刷新按钮处理
    private void retryApply() {
        // 重新开始计时
        updateCountdown(5);
        // Starts the tick chain with one message due in a second; handleMessage turns it into 4,
        // then 3, down to 0, where scheduleRefresh resets the buttons.
        scheduleRefresh(5);
        submitApplyAgain(mobile, entCode);
    }

    // 拦截返回按键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consumes the back key so it opens the logout confirmation instead of finishing the
            // activity.
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // 弹出退出登录的确认对话框
    private void back() {
        showDoubleButtonDialog(StringResources.getString(R.string.fanhuijiangtuichudenglu_queding),
                StringResources.getString(R.string.quxiao),
                StringResources.getString(R.string.queding),
                new ExitListener(this));
    }

    // 定时刷新
    private void scheduleRefresh(final int second) {
        // A positive value queues one message carrying it, due a second later; at 0 or below
        // nothing is queued, which ends the chain. Example: a tick queued with 1 makes
        // handleMessage compute 0, and this call then resets the buttons.
        if (second > 0) {
            Message msg = uiHandler.obtainMessage();
            msg.what = 17;
            msg.arg1 = second;
            uiHandler.sendMessageDelayed(msg, 1000L);
        } else {
            // 重启刷新按钮
            resetRefreshButton();
            hideRemindButton();
        }
    }

    // 取消刷新消息
    final void cancelRefreshMessage() {
        // Removing the pending tick ends the countdown, because each tick is queued only by the
        // previous one.
        if (uiHandler.hasMessages(17)) {
            uiHandler.removeMessages(17);
        }
    }

    void showRemindButton() {
        if (canRemind) {
            tvRemindAgain.post(new RemindDisabledRunnable(this));
        }
    }

    void hideRemindButton() {
        if (!canRemind) {
            tvRemindAgain.post(new RemindEnabledRunnable(this));
        }
    }

    // 更新刷新按钮的计时
    void updateCountdown(int second) {
        // Skipped once the application is rejected, after showRejected has given the button its
        // reapply text and listener.
        if (!userInfo.isApplyRejected()) {
            btRefreshOrApply.post(new CountdownRunnable(this, second));
        }
    }

    // 重置刷新按钮
    void resetRefreshButton() {
        // Same rejection guard as updateCountdown.
        if (!userInfo.isApplyRejected()) {
            btRefreshOrApply.post(new RefreshEnabledRunnable(this));
        }
    }

    private void checkStatus(String mobile, String entCode) {
        // The reminder is sent as a UserPhoneBindRequest for this mobile and enterprise, with the
        // reply going to ApplyStatusCallback.
        UserPhoneBindRequest.send(this, mobile, entCode, new ApplyStatusCallback(this));
    }

    final void submitApplyAgain(String mobile, String entCode) {
        // Sends one EntCodeInfoRequest with two callbacks, EntCodeCallback and JoinApplyCallback,
        // the latter also given the mobile number.
        EntCodeInfoRequest.send(this, mobile, entCode, new EntCodeCallback(this),
                new JoinApplyCallback(this, mobile));
    }

    // 返回申请信息
    void showStatusMessage(String rejectReason) {
        runOnUiThread(new RejectApplyRunnable(this, rejectReason));
    }

    // 显示被拒绝信息
    void showRejected(String rejectReason) {
        // Views are changed directly, so this must run on the UI thread; showStatusMessage posts
        // RejectApplyRunnable there.
        tvApplyStatus.setText(StringResources.getString(R.string.jujueshenqing));
        rlApplyStatus.setVisibility(View.GONE);
        llRejectInfo.setVisibility(View.VISIBLE);
        tvRejectReason.setText(rejectReason);
        btCancelApply.setVisibility(View.GONE);
        btRefreshOrApply.setText(StringResources.getString(R.string.zhongxinshenqing));
        btRefreshOrApply.setEnabled(true);
        // Replaces the listener ButterKnife attached, so later taps go to SubmitApplyClickListener
        // and no longer reach onClick or retryApply.
        btRefreshOrApply.setOnClickListener(new SubmitApplyClickListener(this));
    }

    private void cancelApply() {
        // Only the mobile number is sent; the reply is handled by ApplyErrorCallback.
        UserCodeRequest.send(this, mobile, new ApplyErrorCallback(this));
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // arg1 holds the value this tick was queued with, and one is taken off before both
            // calls, so a tick queued with 5 shows 4 and queues the tick for 4.
            case 17:
                // 更新倒计时
                int second = msg.arg1 - 1;
                // 更新按钮时间显示
                updateCountdown(second);
                // 更新下一次检测状态的时间
                scheduleRefresh(second);
                break;
            default:
                break;
        }
    }

}
