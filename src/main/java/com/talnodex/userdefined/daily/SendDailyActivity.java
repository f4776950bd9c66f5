/*
 * Shows a web page from the "url" extra above a work record list for the current employee and the
 * "templateId" extra. initWebView reads the extras, adds the web fragment, and then adds the
 * record fragment, whose arguments need templateId. The presenter is created, but the click and
 * message handlers take no action of their own.
 */
package com.talnodex.userdefined.daily;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.data.UserInfo;
import com.talnodex.plugin.WebViewFragment;
import com.talnodex.waiqin.R;

/**
 * 发送日志
 */
public class SendDailyActivity extends UserTrackActivity implements View.OnClickListener {


    private WebViewFragment webFragment;

    /**
     * Read in initWebView from the intent before initWorkRecordFragment puts it into the
     * fragment's arguments.
     */
    private String templateId;
    /**
     * 工作记录展示Fragment
     */
    private WorkRecordItemFragment workRecordFragment;

    private DailyManager presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_daily);

        initWebView();
    }

    private void initWorkRecordFragment() {

        // A fragment already in the container, for example after recreation, is reused, and only a
        // new fragment gets arguments.
        workRecordFragment = (WorkRecordItemFragment) getSupportFragmentManager().findFragmentById(R.id.layout_work_record);
        if (workRecordFragment == null) {
            workRecordFragment = new WorkRecordItemFragment();
            Bundle bundle = new Bundle();
            bundle.putString("searchEmpCode", UserInfo.getUserInfo().getEmpCode());
            bundle.putString("templateId", templateId);
            workRecordFragment.setArguments(bundle);
        }
        // Prevents adding the same fragment to the container twice.
        if (!workRecordFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.layout_work_record, workRecordFragment).commit();
        }
    }

    private void initWebView() {
        presenter = new DailyManager(uiHandler);
        String url = getIntent().getStringExtra("url");

        templateId = getIntent().getStringExtra("templateId");
        webFragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        // With no url extra, or an empty one, the "url" key is left out of the arguments.
        if (!TextUtils.isEmpty(url)) {
            bundle.putString("url", url);
        }
        bundle.putBoolean("transparent", true);
        webFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.webViewContainer, webFragment).commit();


        // Must come after templateId is read above.
        initWorkRecordFragment();
    }


    @Instrumented
    @Override
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {

        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
    }


}
