/*
 * Shows a system maintenance screen whose title and text come from a maintenance request. initData
 * reads optional extras and creates the API, initViews finds the views, and loadData sends the
 * request. Only a failure callback with code 599 is used: its body is parsed with Gson into
 * MaintenanceInfo, and if that has a detail, its title and text replace the fields and are shown
 * on the UI thread. The close view finishes the activity.
 */
package com.talnodex.system.view;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.application.SOSApplication;
import com.talnodex.im.view.BaseActivity;
import com.talnodex.lib.common.utils.CollectionUtil;
import com.talnodex.lib.http.handler.JsonResponseHandler;
import com.talnodex.lib.http.handler.HttpResponse;
import com.talnodex.system.data.MaintenanceApi;
import com.talnodex.system.data.entity.MaintenanceInfo;

public class SystemMaintenanceActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleView;
    private TextView contentView;
    private TextView closeView;

    private MaintenanceApi maintenanceLoader;

    public static void start() {
        Intent intent = new Intent();
        intent.setClass(SOSApplication.getAppContext(), SystemMaintenanceActivity.class);
        // Starting an activity from the application context rather than an activity needs
        // FLAG_ACTIVITY_NEW_TASK; no extras are set, so initData reads null for both.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SOSApplication.getAppContext().startActivity(intent);
    }

    private String title;
    private String desc;

    @Override
    public void initData() {
        Intent intent = getIntent();
        // With no intent, title and desc stay null until a maintenance reply fills them.
        if (intent != null) {
            title = intent.getStringExtra("title");
            desc = intent.getStringExtra("desc");
        }
        maintenanceLoader = new MaintenanceApi();
    }

    @Override
    public void initViews() {
        setContentView(com.talnodex.mgm.R.layout.activity_system_maintenance);
        titleView = (TextView) findView(com.talnodex.mgm.R.id.title);
        contentView = (TextView) findView(com.talnodex.mgm.R.id.content);
        closeView = (TextView) findView(com.talnodex.mgm.R.id.close);
        closeView.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        requestMaintenanceInfo();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v == closeView) {
            finish();
        }
    }

    private void requestMaintenanceInfo() {
        maintenanceLoader.request(getApplicationContext(), new JsonResponseHandler<HttpResponse<String>>(){
            @Override
            protected void onSuccess(HttpResponse<String> response, String json) {
            }

            @Override
            protected void onFailure(int errorCode, boolean cancelled, String json) {
                // Only a failure with code 599 is parsed; any other code, and every success,
                // leaves the screen as laid out.
                if (errorCode == 599) {
                    // View updates are posted through showOnUiThread rather than applied directly
                    // in this callback.
                    if (applyMaintenanceInfo(json)) {
                        showOnUiThread();
                    }
                }
            }
        });
    }

    /**
     * Returns true only when the JSON parses and has a non-null detail; a parse exception is
     * printed and handled like a null result. The detail's title or text may still be empty, and
     * the setters then skip them.
     */
    private boolean applyMaintenanceInfo(String json) {
        MaintenanceInfo info = null;
        try {
            info = new Gson().fromJson(json, MaintenanceInfo.class);
        } catch (Exception jx) {
            jx.printStackTrace();
        }

        if (info != null) {
            MaintenanceInfo.MaintenanceDetail detail = info.getDetail();
            if (detail != null) {
                desc = detail.getDesc();
                title = detail.getTitle();
                return true;
            }
        }

        return false;
    }

    private void showOnUiThread() {
        // The Runnable reads desc and title when it runs, not when it is posted.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setContentText(desc);
                setTitleText(title);
            }
        });
    }

    private void setTitleText(String title) {
        // Empty text, as judged by CollectionUtil.isNotEmpty, keeps the layout's own title; the
        // null check covers a call before initViews has found the view.
        if (CollectionUtil.isNotEmpty(title)) {
            if (titleView != null) {
                titleView.setText(title);
            }
        }
    }

    private void setContentText(String text) {
        // Same rule as setTitleText: empty text leaves the layout's content text in place.
        if (CollectionUtil.isNotEmpty(text)) {
            if (contentView != null) {
                contentView.setText(text);
            }
        }
    }

}
