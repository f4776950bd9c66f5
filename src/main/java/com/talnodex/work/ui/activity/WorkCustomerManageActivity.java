/*
 * Customer management menu screen: it lays out six tappable rows, hides three of them for
 * sysadmins and owners, and routes every click through a single onClick. That handler tracks each
 * tap, then either finishes, opens CustomerLevelActivity, or opens a URL from ApiConfig through
 * PluginManager.
 */
package com.talnodex.work.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.config.ApiConfig;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.plugin.PluginManager;
import com.talnodex.waiqin.R;

/**
 * 客户管理
 */
public class WorkCustomerManageActivity extends UserTrackActivity implements
        View.OnClickListener {
    /**
     * Holds the canonical class name; nothing in this class reads it.
     */
    @SuppressWarnings("unused")
    private static final String className = WorkCustomerManageActivity.class
            .getCanonicalName();
    /**
     * Header views; only the left text is clickable, and the right text is cleared.
     */
    private TextView topLeftText, topTitleText, topRightText;
    private RelativeLayout batchImportLayout;// 批量导入客户
    private RelativeLayout distributeLayout;// 分配客户
    private RelativeLayout classificationLayout;// 客户分类
    private RelativeLayout permissionsLayout;// 修改权限
    private RelativeLayout workColumnLayout;// 客户栏位维护

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_customer_manage);
        initViews();
        initData();
        bindListeners();
    }

    private void initViews() {
        topLeftText = (TextView) this.findViewById(R.id.top_left_text);
        topLeftText.setText(R.string.back);
        topTitleText = (TextView) this.findViewById(R.id.top_activity_name);
        topTitleText.setText(StringResources.getString(R.string.kehuguanli));
        topRightText = (TextView) this.findViewById(R.id.top_right_text);
        // The right header slot is blanked, since this screen has no right-hand action.
        topRightText.setText("");

        batchImportLayout = (RelativeLayout) this
                .findViewById(R.id.layout_batch_import_customers);
        distributeLayout = (RelativeLayout) this
                .findViewById(R.id.layout_distribute_customers);
        classificationLayout = (RelativeLayout) this
                .findViewById(R.id.layout_customers_classification);
        permissionsLayout = (RelativeLayout) this
                .findViewById(R.id.layout_change_permissions);
        workColumnLayout = (RelativeLayout) this
                .findViewById(R.id.layout_work_column);
        // Only when isNotSysAdmin is false are the classification, permissions and column rows
        // hidden, for a sysadmin or an owner; in every other case all six rows stay visible. The
        // batch import and distribute rows are never hidden.
        if (!ApiConfig.isNotSysAdmin()) {// 系统管理员或所有者
            if (ApiConfig.isSysAdmin()) {// 系统管理员
                classificationLayout.setVisibility(View.GONE);
                permissionsLayout.setVisibility(View.GONE);
                workColumnLayout.setVisibility(View.GONE);
            } else {
                if (ApiConfig.isOwner()) {// 所有者
                    classificationLayout.setVisibility(View.GONE);
                    permissionsLayout.setVisibility(View.GONE);
                    workColumnLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Nothing to load; the screen is driven only by role flags and static rows.
     */
    private void initData() {

    }

    /**
     * Every clickable view routes to this activity's onClick, so a new row needs both a listener
     * here and a case in the switch.
     */
    private void bindListeners() {
        topLeftText.setOnClickListener(this);
        batchImportLayout.setOnClickListener(this);
        distributeLayout.setOnClickListener(this);
        classificationLayout.setOnClickListener(this);
        permissionsLayout.setOnClickListener(this);
        workColumnLayout.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Passes the click to the GrowingIO agent before the app's own handling.
        VdsAgent.onClick(this, v);
        // Each case first records a UserTrack click with its own key, then acts on it.
        switch (v.getId()) {
            case R.id.top_left_text:
                UserTrack.trackClick("fh");
                this.finish();
                break;
            // Four of the rows open a web URL supplied by ApiConfig through PluginManager rather
            // than starting a native screen.
            case R.id.layout_batch_import_customers:
                UserTrack.trackClick("pldrkh");
                PluginManager.openUrl(
                        WorkCustomerManageActivity.this, ApiConfig.batchImportUrl());
                break;
            case R.id.layout_distribute_customers:
                UserTrack.trackClick("fpkh");
                PluginManager.openUrl(
                        WorkCustomerManageActivity.this, ApiConfig.userListUrl());
                break;
            // Customer classification is the only row that opens a native screen,
            // CustomerLevelActivity, using an explicit intent.
            case R.id.layout_customers_classification:
                UserTrack.trackClick("khfl");
                Intent intent = new Intent();
                intent.setClass(WorkCustomerManageActivity.this,
                        CustomerLevelActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_change_permissions:
                UserTrack.trackClick("zlxgqx");
                PluginManager.openUrl(
                        WorkCustomerManageActivity.this, ApiConfig.modifyProfileUrl());
                break;
            case R.id.layout_work_column:
                UserTrack.trackClick("khlw");
                PluginManager.openUrl(
                        WorkCustomerManageActivity.this, ApiConfig.getCreateCustomerTemplateUrl());
                break;
            // Clicks from views without a matching case are ignored.
            default:
                break;
        }
    }
}
