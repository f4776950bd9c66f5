/*
 * Shows the login authorization screen for a LoginInfo passed in the starting Intent. Its two
 * clicks go to a ScanPresenterImpl, which calls back through AuthorizeLoginView to close, show the
 * invalid hint, reopen the scanner or report a failed login.
 */
package com.talnodex.scan.view.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.scan.result.LoginInfo;
import com.talnodex.scan.presenter.ScanPresenter;
import com.talnodex.scan.presenter.impl.ScanPresenterImpl;
import com.talnodex.scan.view.AuthorizeLoginView;
import com.talnodex.waiqin.R;

public class AuthorizeLoginActivity extends UserTrackActivity implements AuthorizeLoginView {

    @BindView(R.id.tv_close)
    TextView tvClose;

    @BindView(R.id.tv_authorize_invalid_hint)
    TextView tvAuthorizeInvalidHint;

    @BindView(R.id.bt_authorize_login)
    Button btAuthorizeLogin;

    Activity activity;

    private ScanPresenter presenter;

    private LoginInfo loginInfo;
    /**
     * Time the screen was created, in epoch milliseconds, passed to the presenter with the
     * authorize click.
     */
    private long startTime;

    private Context appContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initView();
    }

    private void initData() {
        appContext = getApplicationContext();
        activity = this;
        presenter = new ScanPresenterImpl(this);
        Intent intent = getIntent();
        startTime = System.currentTimeMillis();
        // This is null if the starting Intent carried no "scan_login_info" extra; the key must
        // match the one ScanLoginInfoActivity.navigateToAuthorize writes.
        loginInfo = (LoginInfo) intent.getSerializableExtra("scan_login_info");
    }

    private void initView() {
        setContentView(R.layout.activity_scan_login_authorize_login);
        // Binding has to follow setContentView, because the ids are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void showInvalidHint() {
        tvAuthorizeInvalidHint.setVisibility(View.VISIBLE);
        btAuthorizeLogin.setText(StringResources.getString(R.string.zhongxinsaomadenglu));
    }

    @Override
    public void openScanLoginInfo() {
        Intent intent = new Intent(activity, ScanLoginInfoActivity.class);
        startActivity(intent);
        // Finishing after starting the scanner removes this screen from the back stack, so Back
        // from the scanner does not return here.
        finish();
    }

    @Override
    public void onCancel() {
        finish();
    }

    @OnClick({R.id.tv_close, R.id.bt_authorize_login})
    @Instrumented
    public void onClick(View view) {
        // Reports the click to the GrowingIO agent before dispatching on the view id.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.tv_close:
                presenter.onResume();
                break;
            case R.id.bt_authorize_login:
                presenter.onScan(activity, startTime);
                break;
            default:
                break;
        }
    }

    @Override
    public void showLoginFailed() {
        // Posts the toast to the UI thread, so the presenter may call this from a background
        // thread.
        runOnUiThread(new AuthorizeLoginToastTask(this));
    }

}
