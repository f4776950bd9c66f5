/*
 * Shows the enterprise management menu and decides which of its entries each user sees. Every row
 * gets a listener that opens its screen. Three checks then adjust visibility in order: admin role,
 * system-admin role and build flavor. Because the flavor check runs last, it can hide rows that an
 * earlier check made visible.
 */
package com.talnodex.userdefined.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talnodex.StringResources;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.config.ApiConfig;
import com.talnodex.util.BuildFlavor;
import com.talnodex.waiqin.R;

public class EntSettingActivity extends UserTrackActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entsetting_layout);
        initView();
    }

    private void initView() {
        // The back text finishes the screen through FinishClickListener, and the unused right slot
        // is removed from the layout with GONE.
        findViewById(R.id.top_left_text).setOnClickListener(new FinishClickListener(this));
        findViewById(R.id.top_right_text).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.top_activity_name)).setText(StringResources.getString(R.string.qiyeguanli));
        //员工管理
        findViewById(R.id.rl_ent_manage).setOnClickListener(new OpenEnterpriseManageListener(this));
        //印象模板
        findViewById(R.id.rl_template_manage).setOnClickListener(new OpenTemplateManageListener(this));
        //客户管理
        findViewById(R.id.rl_customer_manage).setOnClickListener(new OpenCustomerManageListener(this));
        //产品列表
        findViewById(R.id.rl_product_manage).setOnClickListener(new OpenProductServeListener(this));

        //非管理员隐藏 员工管理模块、印象模块，及分隔线
        if (!ApiConfig.isAnyAdmin()) {
            // Divider lines are hidden together with their rows, so no stray separators are left
            // behind.
            findViewById(R.id.rl_ent_manage).setVisibility(View.GONE);
            findViewById(R.id.rl_template_manage).setVisibility(View.GONE);
            findViewById(R.id.view_line_1).setVisibility(View.GONE);
            findViewById(R.id.view_line_2).setVisibility(View.GONE);
        }

        // The product list's visibility is set explicitly in both branches, which overrides
        // whatever the layout declares.
        if (ApiConfig.isNotSysAdmin()) {
            findViewById(R.id.view_line_3).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_product_manage).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.view_line_3).setVisibility(View.GONE);
            findViewById(R.id.rl_product_manage).setVisibility(View.GONE);
        }

        //外勤版隐藏印象管理和产品列表
        if (BuildFlavor.isWaiqinFlavor()) {
            // Example: for a non-system-admin on the waiqin flavor, the product row is set VISIBLE
            // above and then hidden again here.
            findViewById(R.id.rl_template_manage).setVisibility(View.GONE);
            findViewById(R.id.view_line_2).setVisibility(View.GONE);

            findViewById(R.id.rl_product_manage).setVisibility(View.GONE);
            findViewById(R.id.view_line_3).setVisibility(View.GONE);
        }
    }
}
