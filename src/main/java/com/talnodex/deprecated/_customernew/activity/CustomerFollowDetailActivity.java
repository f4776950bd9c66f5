/*
 * Shows one follow-up entry read from the launching Intent: customer name, contact name, content
 * and, when present, a formatted time. initViews finds the title-bar and body text views, wires
 * the left title text to close the screen and hides the right one. loadIntentData writes into
 * views that initViews looks up, so initViews must already have run when onCreate calls it.
 */
package com.talnodex.deprecated._customernew.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.ResourceUtils;
import com.talnodex.mgm.AppResources;
import com.talnodex.userdefined.BaseActivity;
import com.talnodex.util.DateUtil2;

public class CustomerFollowDetailActivity extends BaseActivity {


    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes2.activity_customer_follow_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate; the text views it writes to stay null until initViews has
        // run.
        loadIntentData();
    }

    /**
     * customerName        客户名称
     * name                联系人名称
     * content             跟进内容
     * time                跟进时间
     */
    @Override
    public void loadIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            customerNameText.setText(intent.getStringExtra("customerName"));
            nameText.setText(intent.getStringExtra("name"));
            contentText.setText(intent.getStringExtra("content"));
            // A missing time extra yields 0, and any non-positive value leaves the time view with
            // its layout text instead of a formatted value.
            long ts = intent.getLongExtra("time", 0L);
            if (ts > 0L) timeText.setText(DateUtil2.format(ts, "yyyy-MM-dd HH:mm"));
        }
    }

    private TextView topLeftText, topRightText, activityNameText, customerNameText, nameText, timeText, contentText;

    @Override
    public void initViews() {
        topLeftText = (TextView) findViewById(AppResources.IdRes.top_left_text);
        topRightText = (TextView) findViewById(AppResources.IdRes.top_right_text);
        activityNameText = (TextView) findViewById(AppResources.IdRes.top_activity_name);

        customerNameText = (TextView) findViewById(AppResources.IdRes.tv_customer_name);
        nameText = (TextView) findViewById(AppResources.IdRes.tv_name);
        timeText = (TextView) findViewById(AppResources.IdRes.tv_time);
        contentText = (TextView) findViewById(AppResources.IdRes.tv_content);

        topLeftText.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The left title-bar text acts as a back button and only closes the screen.
                finish();
            }
        });
        // The screen is read-only, so the right title-bar action is hidden and takes no space.
        topRightText.setVisibility(View.GONE);

        activityNameText.setText(ResourceUtils.getString(AppResources.StringIds.genjinjilu));
    }
}
