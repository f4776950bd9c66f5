/*
 * Shows the scan-login settings screen. Once the layout is bound, NotificationPresenterImpl loads
 * the notification state and calls back showNotificationStarted or showNotificationStopped. Each
 * of these swaps the PC image and both texts together. Clicks on close, logout and the toggle text
 * go straight to the presenter.
 */
package com.talnodex.scan.view.impl;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.scan.presenter.NotificationPresenter;
import com.talnodex.scan.presenter.impl.NotificationPresenterImpl;
import com.talnodex.scan.view.ScanLoginSettingView;
import com.talnodex.waiqin.R;

public class ScanLoginSettingActivity extends UserTrackActivity implements ScanLoginSettingView {

    private NotificationPresenter presenter;

    private Context appContext;
    private Activity activity;

    @BindView(R.id.iv_pc_image) ImageView ivPcImage;

    @BindView(R.id.tv_notification_status) TextView tvNotificationStatus;

    @BindView(R.id.tv_toggle_notification) TextView tvToggleNotification;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
        initView();
    }

    private void initPresenter() {
        presenter = new NotificationPresenterImpl(this);
        appContext = getApplicationContext();
        activity = this;
    }

    private void initView() {
        setContentView(R.layout.activity_scan_login_setting);
        ButterKnife.bind(this);
        // Must run after ButterKnife.bind, because the presenter's callbacks write to the bound
        // views, which would still be null before binding.
        presenter.loadNotificationState();
    }

    @Override public void close() {
        finish();
    }

    @Override public void showNotificationStopped() {
        // Each show method sets the image and both texts together, so the screen does not mix the
        // started and stopped states.
        ivPcImage.setImageResource(R.drawable.scan_login_pc_logined_notification_stoped);
        tvNotificationStatus.setText(StringResources.getString(R.string.shoujitongzhiyitingzhi));
        tvToggleNotification.setText(StringResources.getString(R.string.huifushoujitongzhi));
    }

    @Override public void showNotificationStarted() {
        ivPcImage.setImageResource(R.drawable.scan_login_pc_logined_notification_started);
        tvNotificationStatus.setText(StringResources.getString(R.string.shoujitongzhiyikaiqi));
        tvToggleNotification.setText(StringResources.getString(R.string.tingzhishoujitongzhi));
    }

    @OnClick({ R.id.tv_close, R.id.bt_pc_logout, R.id.tv_toggle_notification }) @Instrumented
    public void onClick(View view) {
        // Reports the click to the GrowingIO agent before dispatching on the view id.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.tv_close:
                presenter.onCancel();
                break;
            case R.id.bt_pc_logout:
                // The logout button calls requestLogin with this activity as the context.
                presenter.requestLogin(activity);
                break;
            case R.id.tv_toggle_notification:
                presenter.toggleNotification();
                break;
            default:
                break;
        }
    }
}
