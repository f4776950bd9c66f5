/*
 * Debug options menu screen that lists option titles and hands each tap to MenuPresenter. The
 * presenter calls back through OptionView either to finish the screen or to start another activity
 * via PrePageHelper. initView inflates the layout and binds views, and initPresenter fills the
 * list and creates the presenter. A tapped row is passed on only as its index.
 */
package com.talnodex.debugsetting.view.impl;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.debugsetting.base.DebugSettingBaseActivity;
import com.talnodex.debugsetting.presenter.MenuPresenter;
import com.talnodex.debugsetting.view.OptionView;
import com.talnodex.user.avatar.PrePageHelper;
import com.talnodex.waiqin.R;

import java.util.Arrays;

/**
 * 调试设置options页面
 */

public class DebugSettingOptionActivity extends DebugSettingBaseActivity
        implements AdapterView.OnItemClickListener, OptionView {

    /**
     * Row order sets the index sent to openPage: 0 is the R.string.fuwuqidizhiyuTarbao entry and 1
     * is the JSAPI test page. Because the array is static, that string is read once, when the
     * class loads.
     */
    private static String[] titles = new String[]{
            StringResources.getString(R.string.fuwuqidizhiyuTarbao),
            "JSAPI 测试页面"
    };
    @BindView(R.id.lv_options)
    ListView lvOptions;
    private MenuPresenter presenter;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_debug_setting_option);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initPresenter() {
        // This uses lvOptions, so ButterKnife.bind in initView must already have run.
        lvOptions.setAdapter(new OptionListAdapter(this, context, Arrays.asList(titles)));
        lvOptions.setOnItemClickListener(this);
        presenter = new MenuPresenter(this);
    }

    @OnClick({
            R.id.tv_back
    })
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tv_back:
                presenter.back();
                break;
            default:
                break;
        }
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // position indexes titles, so reordering that array changes which page opens.
        presenter.openPage(position);
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void openActivity(Class<? extends Activity> clazz) {
        PrePageHelper.startActivityWithPrePage(this, clazz);
    }
}
