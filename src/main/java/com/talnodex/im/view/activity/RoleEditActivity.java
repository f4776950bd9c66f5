/*
 * Edits the roles under one role code. The two start overloads open the screen for a result and
 * record the caller in the from extra: 1 for an activity, 2 for a fragment. initData reads the
 * code, roles and caller, and with no code it shows a toast and finishes. loadData hides the save
 * button and hands the code and roles to the presenter, which calls setEditMode to show either the
 * editor or a read-only list. Adding or removing a role goes to the presenter, and saving is
 * confirmed in a dialog first; the presenter answers with onSaveSuccess or showSaveFailed.
 */
package com.talnodex.im.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.ResourceUtils;
import com.talnodex.im.presenter.RolePresenter;
import com.talnodex.im.model.entity.ContactRoleInfo;
import com.talnodex.util.ToastUtil;
import com.talnodex.im.view.BaseActivity;
import com.talnodex.im.view.RoleEditView2;
import com.talnodex.im.view.widget.RoleDetailView;
import com.talnodex.im.view.widget.RoleEditView;
import com.talnodex.im.view.widget.TitleBarView;
import com.talnodex.lib.common.view.BaseDialogFragment;
import com.talnodex.mgm.AppResources;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;

public class RoleEditActivity extends BaseActivity implements RoleEditView2 {

    @BindView(R.id.edit_container)
    RoleEditView mRoleEditView;
    @BindView(R.id.detail_container)
    RoleDetailView mRoleDetailView;
    @BindView(R.id.title_bar)
    TitleBarView mTitleBar;

    private List<ContactRoleInfo> roles;
    private String roleCode;
    /**
     * Caller kind: 1 for an activity, 2 for a fragment, and 0 if the extra is missing;
     * finishEditing only checks for 2.
     */
    private int source;

    private RolePresenter presenter;

    public static void start(Activity activity, String roleCode, ArrayList<ContactRoleInfo> roles, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, RoleEditActivity.class);
        intent.putExtra("extra_key_code", roleCode);
        intent.putExtra("extra_key_role", roles);
        // 1 marks an activity caller.
        intent.putExtra("extra_key_from", 1);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void start(Fragment fragment, String roleCode, ArrayList<ContactRoleInfo> roles, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), RoleEditActivity.class);
        intent.putExtra("extra_key_code", roleCode);
        intent.putExtra("extra_key_role", roles);
        // 2 marks a fragment caller.
        intent.putExtra("extra_key_from", 2);
        fragment.startActivityForResult(intent, requestCode);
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
            if (intent.hasExtra("extra_key_from")) {
                source = intent.getIntExtra("extra_key_from", 1);
            }
        }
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
        setContentView(AppResources.layout.activity_role);
        ButterKnife.bind(this);

        // Saving happens only after the user confirms the dialog; cancel passes a null listener.
        mTitleBar.setRightClickListener(new TitleBarView.ClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                showConfirmDialog(ResourceUtils.getString(AppResources.string.contact_role_edit_confirm_message),
                        ResourceUtils.getString(AppResources.string.common_cancel),
                        null,
                        ResourceUtils.getString(AppResources.string.common_confirm),
                        new BaseDialogFragment.ClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(View view) {
                                VdsAgent.onClick(this, view);
                                // The presenter saves for roleCode; the roles being edited are
                                // held by the presenter, which received them from loadRoles.
                                presenter.saveRoles(roleCode);
                            }
                        });
            }
        });
        mTitleBar.setLeftClickListener(new TitleBarView.ClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                finishEditing();
            }
        });
        mRoleEditView.setRoleEditListener(new RoleEditView.RoleEditListener() {
            @Override
            public void onRoleRemove(ContactRoleInfo role) {
                presenter.removeRole(role);
            }

            @Override
            public void onRoleAdd(ContactRoleInfo role) {
                presenter.addRole(role);
            }
        });
    }

    @Override
    public void loadData() {
        // The save button stays hidden until the presenter calls setEditMode with flag true.
        mTitleBar.setRightContainerVisible(false);
        if (presenter != null) {
            presenter.loadRoles(roleCode, roles);
        }
    }

    @Override
    public void onBackPressed() {
        finishEditing();
    }

    private void finishEditing() {
        // A fragment caller gets RESULT_OK with an intent that has no extras. An activity caller
        // gets no result set, so it receives the default cancelled result and RoleDetailActivity
        // changes nothing.
        if (source == 2) {
            setResult(RESULT_OK, new Intent());
            finish();
        } else {
            finish();
        }
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    @Override
    public void setEditMode(boolean flag, List<ContactRoleInfo> editRoles, List<ContactRoleInfo> remainingRoles) {
        if (flag) {
            mTitleBar.setRightContainerVisible(true);
            mRoleEditView.setVisibility(View.VISIBLE);
            mRoleDetailView.setVisibility(View.GONE);

            mRoleEditView.setRoles(editRoles, remainingRoles);
        } else {
            mTitleBar.setRightContainerVisible(false);
            mRoleEditView.setVisibility(View.GONE);
            mRoleDetailView.setVisibility(View.VISIBLE);
            mRoleDetailView.setData(editRoles);
        }
    }

    @Override
    public void onSaveSuccess(List<ContactRoleInfo> data) {
        ToastUtil.showShortToast(getApplicationContext(), ResourceUtils.getString(AppResources.string.save_success));
        Intent intent = new Intent();
        intent.putExtra("extra_key_code", roleCode);
        // Wraps data in a new ArrayList so the extra is a concrete list, whatever List the
        // presenter passes; the caller checks the code and then reads this list.
        intent.putExtra("extra_key_role", new ArrayList<>(data));
        setResult(RESULT_OK, intent);
        finish();

    }

    @Override
    public void showSaveFailed() {
        // The screen stays open after a failed save, so the user can try again.
        ToastUtil.showShortToast(getApplicationContext(), ResourceUtils.getString(AppResources.string.save_failure));
    }
}
