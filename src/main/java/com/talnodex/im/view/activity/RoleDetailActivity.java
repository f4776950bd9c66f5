/*
 * Shows the roles under one role code together with a web page for that code. start passes the
 * code and the role list; initData reads them, and with no code it shows a toast and finishes,
 * otherwise it attaches a RolePresenter. initViews binds the views, shows the roles, loads the web
 * page and wires the title bar's right button to open RoleEditActivity with request code 1.
 * loadData asks the presenter whether the code is editable, and setRightVisible shows or hides
 * that button. When the editor returns OK for the same code, the roles are replaced and the web
 * page is reloaded.
 */
package com.talnodex.im.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.ResourceUtils;
import com.talnodex.config.ApiUrls;
import com.talnodex.im.presenter.RolePresenter;
import com.talnodex.im.model.entity.ContactRoleInfo;
import com.talnodex.util.ToastUtil;
import com.talnodex.im.view.BaseActivity;
import com.talnodex.im.view.RoleDetailView2;
import com.talnodex.im.view.widget.RoleDetailView;
import com.talnodex.im.view.widget.TitleBarView;
import com.talnodex.mgm.AppResources;
import com.talnodex.plugin.WebViewFragment;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;

public class RoleDetailActivity extends BaseActivity implements RoleDetailView2 {

    @BindView(R.id.detail_container)
    RoleDetailView mRoleDetailView;

    @BindView(R.id.title_bar)
    TitleBarView mTitleBar;

    private List<ContactRoleInfo> roles;
    private String roleCode;

    private RolePresenter presenter;

    public static void start(Context context, String roleCode, ArrayList<ContactRoleInfo> roles) {
        Intent intent = new Intent();
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK on Android.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setClass(context, RoleDetailActivity.class);
        intent.putExtra("extra_key_code", roleCode);
        intent.putExtra("extra_key_role", roles);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("extra_key_code")) {
                roleCode = intent.getStringExtra("extra_key_code");
            }
            if (intent.hasExtra("extra_key_role")) {
                roles = intent.getParcelableArrayListExtra("extra_key_role");
            }
        }

        // Covers both an empty code and a missing extra, since roleCode then stays null.
        if (TextUtils.isEmpty(roleCode)) {
            ToastUtil.showShortToast(getApplicationContext(), ResourceUtils.getString(AppResources.string.chucuole_qingshaohouzaishi));
            finish();
        } else {
            presenter = new RolePresenter(getApplicationContext());
            presenter.attachView(this);
        }
    }

    @Override
    public void initViews() {
        setContentView(AppResources.layout.activity_role_detail);

        ButterKnife.bind(this);

        mTitleBar.setRightClickListener(new TitleBarView.ClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                ArrayList<ContactRoleInfo> roleTemp;
                // The editor gets its own copy of the list, or an empty list when no roles were
                // passed, so its changes cannot alter roles here.
                if (roles != null) {
                    roleTemp = new ArrayList<>(roles);
                } else {
                    roleTemp = new ArrayList<>();
                }
                // Request code 1 is the one case onActivityResult handles.
                RoleEditActivity.start(RoleDetailActivity.this, roleCode, roleTemp, 1);
            }
        });

        mRoleDetailView.setData(roles);
        loadWebFragment();
    }

    @Override
    public void loadData() {
        presenter.checkEditable(roleCode);
    }

    @Override
    public void setRightVisible(boolean visible) {
        if (mTitleBar != null) {
            mTitleBar.setRightContainerVisible(visible);
        }
    }

    /**
     * replace swaps out any earlier web fragment, so a reload does not stack pages;
     * commitAllowingStateLoss does not throw if the state has already been saved.
     */
    private void loadWebFragment() {
        WebViewFragment fragment = new WebViewFragment();
        String url = ApiUrls.getUrl(roleCode);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction()
                .replace(AppResources.id.webViewContainer, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode , int resultCode , Intent data) {
        // Only request 1 with RESULT_OK and a non-null intent updates the screen; other request
        // codes go to super.
        switch (requestCode){
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        handleRoleResult(data);
                    }
                }
                break;
            default:
                super.onActivityResult(requestCode,resultCode,data);
                break;
        }
    }

    /**
     * The local roles hides the field. The result is applied only when its code equals roleCode;
     * because roleCode is never empty here, a result with no code is ignored.
     */
    private void handleRoleResult(Intent data) {
        String positionCode = null;
        List<ContactRoleInfo> roles = null;
        if (data.hasExtra("extra_key_code")) {
            positionCode = data.getStringExtra("extra_key_code");
        }
        if (data.hasExtra("extra_key_role")) {
            roles = data.getParcelableArrayListExtra("extra_key_role");
        }
        if (TextUtils.equals(positionCode, roleCode)) {
            updateRoles(roles);
            loadWebFragment();
        }
    }

    /**
     * The existing list is reused when there is one; a null result leaves it empty, and the detail
     * view is refreshed in either case.
     */
    private void updateRoles(List<ContactRoleInfo> data) {
        if (roles == null) {
            roles = new ArrayList<>();
        } else {
            roles.clear();
        }
        if (data != null) {
            roles.addAll(data);
        }
        mRoleDetailView.setData(roles);
    }
}
