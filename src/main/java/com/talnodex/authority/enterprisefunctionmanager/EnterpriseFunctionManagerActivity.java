/*
 * Shows the module groups as swipeable pages, one ModuleListFragment per group, with tabs when
 * there are several groups. onCreate creates the presenter and a pager adapter that shares the
 * moduleGroups list, binds the views, then asks the presenter to load. From then on the presenter
 * drives the screen through the View callbacks. Back, title and save clicks go to the presenter,
 * and the activity calls presenter.submit only from the confirm button of the dialog opened by
 * showSubmitDialog.
 */
package com.talnodex.authority.enterprisefunctionmanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.ResourceUtils;
import com.talnodex.activity.LoadingActivity;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.application.SOSApplication;
import com.talnodex.lib.authority.data.entity.ModuleGroup;
import com.talnodex.mgm.AppResources;
import com.talnodex.util.ListUtils;
import com.talnodex.waiqin.R;
import com.talnodex.widget.dialog.ConfirmDialog;
import com.talnodex.widget.dialog.LoadingDialog;
import com.talnodex.widget.dialog.MessageDialog;
import com.talnodex.widget.dialog.TipDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业功能管理界面
 */
public class EnterpriseFunctionManagerActivity extends UserTrackActivity implements EnterpriseFunctionManagerContract.View
{
    private Activity activity;
    private Context context;
    private EnterpriseFunctionManagerPresenter presenter;
    /**
     * This is the same list instance the pager adapter reads, so it must be refilled in place
     * (clear then addAll) and never reassigned, or the pager would keep showing the old groups.
     */
    private List<ModuleGroup> moduleGroups;
    private ModuleGroupPagerAdapter pagerAdapter;

    @BindView(R.id.tl_module_group_tabs)
    TabLayout tlModuleGroupTabs;
    @BindView(R.id.vp_module_group_pages)
    ViewPager vpModuleGroupPages;
    @BindView(R.id.ll_empty_view)
    LinearLayout llEmptyView;

    private LoadingDialog loadingDialog;
    /**
     * Created on first use by showSubmitDialog and reused after that, so its listener is attached
     * only once.
     */
    private ConfirmDialog confirmDialog;

    /**
     * Opens this screen for a result; the caller gets requestCode back in its onActivityResult.
     */
    public static void start(Activity activity, int requestCode)
    {
        Intent intent = new Intent();
        intent.setClass(activity, EnterpriseFunctionManagerActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // initViews hands pagerAdapter to the ViewPager, so initFields must run first; loadData
        // comes last because presenter responses touch the bound views.
        initFields();
        initViews();
        loadData();
    }

    private void initFields()
    {
        activity = this;
        context = getApplicationContext();
        presenter = new EnterpriseFunctionManagerPresenter(this);
        moduleGroups = new ArrayList<>(1);
        pagerAdapter = new ModuleGroupPagerAdapter(getSupportFragmentManager(), moduleGroups);
    }

    private void initViews()
    {
        // The layout must be set before ButterKnife.bind, which looks the annotated views up in
        // it.
        setContentView(AppResources.LayoutRes.activity_enterprise_function_manager);
        ButterKnife.bind(this);
        tlModuleGroupTabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Links the tabs to the pager, so tabs take their titles from getPageTitle and selecting a
        // tab switches the page.
        tlModuleGroupTabs.setupWithViewPager(vpModuleGroupPages);
        tlModuleGroupTabs.setTabGravity(TabLayout.GRAVITY_FILL);
        vpModuleGroupPages.setAdapter(pagerAdapter);
    }

    private void loadData()
    {
        presenter.loadModuleGroups();
    }

    @OnClick({R.id.tv_back, R.id.tv_title, R.id.tv_save})
    @Instrumented
    public void onClick(View view)
    {
        VdsAgent.onClick(this, view);
        int id = view.getId();
        if (id == AppResources.IdRes.tv_back)
        {
            presenter.onBackClick();
        }
        else if (id == AppResources.IdRes.tv_title)
        {
            presenter.onTitleClick();
        }
        else if (id == AppResources.IdRes.tv_save)
        {
            presenter.onSaveClick();
        }
    }

    @Override
    public void closePage()
    {
        finish();
    }

    @Override
    public void showIntroDialog()
    {
        String message = ResourceUtils.getString(AppResources.StringIds.ent_module_manager_introduction);
        TipDialog dialog = new TipDialog(
                this, ResourceUtils.getString(AppResources.StringIds.qiyegongnengshezhi), message);
        dialog.show();
    }

    @Override
    public void showSubmitDialog()
    {
        if (confirmDialog == null)
        {
            String message = getString(AppResources.StringIds.tijiaohou_ninheqiyeyuangongxuyaochongxindengluhongquantong_yipeizhixindegongnengmokuai);
            confirmDialog = new ConfirmDialog(this, ResourceUtils.getString(AppResources.StringIds.zhongyaotixing), message);
            confirmDialog.setListener(new ConfirmDialog.ConfirmListener()
            {
                @Override
                public void onCancel()
                {
                }

                @Override
                public void onConfirm()
                {
                    // Cancelling does nothing, so this confirm path is the only place the activity
                    // sends the submit request.
                    presenter.submit();
                }
            });
        }
        confirmDialog.show();
    }

    @Override
    public void showWarningDialog(String message)
    {
        // Skips the dialog once the activity is finishing, because there is no live window left to
        // show it on.
        if (!isFinishing())
        {
            MessageDialog dialog = new MessageDialog(this, ResourceUtils.getString(AppResources.StringIds.wenxintishi), message);
            dialog.show();
        }
    }

    @Override
    public void showModuleGroups(List<ModuleGroup> moduleGroups)
    {
        // Zero or null groups change nothing here, so the empty state has to come from
        // showEmptyView.
        int count = ListUtils.size(moduleGroups);
        if (count > 0)
        {
            // Tabs are hidden for exactly one group. For several groups the tabs are rebuilt from
            // the non-null ones. Fewer than 4 share the bar width (MODE_FIXED), so 3 groups fill
            // it, while 4 or more scroll.
            if (count <= 1)
            {
                // 只有一个模块组时隐藏tab
                tlModuleGroupTabs.setVisibility(View.GONE);
            }
            else
            {
                tlModuleGroupTabs.removeAllTabs();
                for (ModuleGroup moduleGroup : moduleGroups)
                {
                    if (moduleGroup != null)
                    {
                        tlModuleGroupTabs.addTab(tlModuleGroupTabs.newTab().setText(moduleGroup.getName()));
                    }
                }
                if (count < 4)
                {
                    tlModuleGroupTabs.setTabMode(TabLayout.MODE_FIXED);
                }
                else
                {
                    tlModuleGroupTabs.setTabMode(TabLayout.MODE_SCROLLABLE);
                }
            }
            // The shared list is refilled in place and the adapter is notified, which rebuilds the
            // pages from the new groups.
            this.moduleGroups.clear();
            this.moduleGroups.addAll(moduleGroups);
            pagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoading(String message)
    {
        // One dialog instance is reused; if it is already visible it is dismissed first, then
        // shown again with the new message.
        if (loadingDialog == null)
        {
            loadingDialog = new LoadingDialog(this, message);
        }

        if (loadingDialog.isShowing())
        {
            loadingDialog.dismiss();
        }

        loadingDialog.setMessage(message).show();
    }

    @Override
    public void hideLoading()
    {
        if (loadingDialog != null && loadingDialog.isShowing())
        {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showPermissionChangedDialog()
    {
        MessageDialog dialog = new MessageDialog(this, ResourceUtils.getString(AppResources.StringIds.wenxintishi),
                ResourceUtils.getString(AppResources.StringIds.nindequanxianfashengbianhua_jijiangfanhuizhujiemian),
                ResourceUtils.getString(AppResources.StringIds.queding));
        // The dialog cannot be cancelled, so the only way out is the confirm button, which lets
        // the presenter handle the permission change.
        dialog.setCancelable(false);
        dialog.setListener(new MessageDialog.MessageDialogListener()
        {
            @Override
            public void onConfirm()
            {
                presenter.onPermissionChangedConfirm();
            }
        });
        dialog.show();
    }

    @Override
    public void jumpToLoading()
    {
        LoadingActivity.start(SOSApplication.getAppContext());
        finish();
    }

    @Override
    public void showEmptyView()
    {
        llEmptyView.setVisibility(View.VISIBLE);
        tlModuleGroupTabs.setVisibility(View.GONE);
        vpModuleGroupPages.setVisibility(View.GONE);
    }

    @Override
    public void showSettingChangedDialog()
    {
        new MessageDialog(this, ResourceUtils.getString(AppResources.StringIds.shezhiweigaibian)).show();
    }

    /**
     * Static, so it holds no activity reference; it reads the activity's moduleGroups list by
     * reference and builds a new ModuleListFragment for each page position.
     */
    private static class ModuleGroupPagerAdapter extends FragmentStatePagerAdapter
    {
        private final List<ModuleGroup> moduleGroups;

        public ModuleGroupPagerAdapter(FragmentManager fm, List<ModuleGroup> moduleGroups)
        {
            super(fm);
            this.moduleGroups = moduleGroups;
        }

        @Override
        public Fragment getItem(int position)
        {
            // The position indexes the shared list, so it is valid only from 0 to getCount()-1.
            return ModuleListFragment.newInstance(moduleGroups.get(position));
        }

        @Override
        public int getCount()
        {
            return ListUtils.size(moduleGroups);
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            return moduleGroups.get(position).getName();
        }
    }
}
