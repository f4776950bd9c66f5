/*
 * Hosts a ViewPager of SmartMessageFragment tabs for either the secretary or the work-message
 * feed. The "type" extra set by startSecretary or startWork decides the title, the settings screen
 * and which tabs exist. initData must read type before initViews builds the title bar and pages,
 * since both depend on it. Optional tabs are added only when AuthorityManager grants their code.
 */
package com.talnodex.im.smartmessage.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.ResourceUtils;
import com.talnodex.authority.AuthorityManager;
import com.talnodex.im.view.BaseActivity;
import com.talnodex.im.view.adapter.TitledFragmentPagerAdapter;
import com.talnodex.im.view.widget.TitleBarView;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;

public class SmartMessageActivity extends BaseActivity {

    /**
     * Values for the "type" extra, which select the page set and settings screen.
     */
    private static final int TYPE_SECRETARY = 1; // 小秘书
    private static final int TYPE_WORK = 2;      // 工作消息

    /**
     * Pairs a tab's fragment with its title so the two stay in the same order.
     */
    private static class PageInfo {
        Fragment fragment;
        String title;

        public PageInfo(Fragment fragment, String title) {
            this.fragment = fragment;
            this.title = title;
        }
    }

    private int type;

    public static void startSecretary(Context context) {
        launch(context, TYPE_SECRETARY);
    }

    public static void startWork(Context context) {
        launch(context, TYPE_WORK);
    }

    private static void launch(Context context, int type) {
        Intent intent = new Intent();
        // Starting an Activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setClass(context, SmartMessageActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        // A missing extra falls back to the secretary view.
        type = getIntent().getIntExtra("type", TYPE_SECRETARY);
    }

    @BindView(R.id.title_bar)
    TitleBarView mTitleBar;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    @Override
    public void initViews() {
        setContentView(com.talnodex.mgm.R.layout.activity_smartmessage);
        // Fills the @BindView fields; it must run after setContentView so the ids exist.
        ButterKnife.bind(this);
        setupContent();
    }

    private void setupContent() {
        setupTitleBar();
        setupViewPager();
    }

    private void setupTitleBar() {
        String title = type == TYPE_SECRETARY ? ResourceUtils.getString(com.talnodex.mgm.R.string.hongquanxiaomishu) : ResourceUtils.getString(com.talnodex.mgm.R.string.gongzuoxiaoxi);
        mTitleBar.setTitle(title);
        mTitleBar.setRightClickListener(new TitleBarView.ClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The settings screen follows the same type as the title.
                if (type == TYPE_SECRETARY) {
                    startActivity(new Intent(SmartMessageActivity.this, IMSecSetActivity.class));
                } else {
                    startActivity(new Intent(SmartMessageActivity.this, IMWorkMsgSetActivity.class));
                }
            }
        });
    }

    private void setupViewPager() {
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();

        // Splits the pages into two parallel lists whose indexes match, as the pager adapter
        // needs.
        List<PageInfo> pages = buildPages();
        for (PageInfo page : pages) {
            fragments.add(page.fragment);
            titles.add(page.title);
        }
        TitledFragmentPagerAdapter adapter = new TitledFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles);
        mViewPager.setAdapter(adapter);
    }

    private List<PageInfo> buildPages() {
        List<PageInfo> pages = new ArrayList<>();
        // The secretary feed always has the "all" and "other" tabs; schedule and approval depend
        // on authority. Each tab passes its own fixed number to newInstance.
        if (type == TYPE_SECRETARY) {
            pages.add(new PageInfo(SmartMessageFragment.newInstance(65536), ResourceUtils.getString(com.talnodex.mgm.R.string.quanbu)));
            if (AuthorityManager.getInstance().hasAuthority("M_SCHEDULE")) {
                pages.add(new PageInfo(SmartMessageFragment.newInstance(131072), ResourceUtils.getString(com.talnodex.mgm.R.string.richeng)));
            }
            if (AuthorityManager.getInstance().hasAuthority("M_APPROVAL")) {
                pages.add(new PageInfo(SmartMessageFragment.newInstance(196608), ResourceUtils.getString(com.talnodex.mgm.R.string.shenpi)));
            }
            pages.add(new PageInfo(SmartMessageFragment.newInstance(262144), ResourceUtils.getString(com.talnodex.mgm.R.string.qita)));
        } else {
            // The work feed always has an "all" tab; schedule, log and announcement tabs each need
            // their authority code.
            pages.add(new PageInfo(SmartMessageFragment.newInstance(1), ResourceUtils.getString(com.talnodex.mgm.R.string.quanbu)));
            if (AuthorityManager.getInstance().hasAuthority("M_SCHEDULE")) {
                pages.add(new PageInfo(SmartMessageFragment.newInstance(2), ResourceUtils.getString(com.talnodex.mgm.R.string.richeng)));
            }
            if (AuthorityManager.getInstance().hasAuthority("M_JOURNEL")) {
                pages.add(new PageInfo(SmartMessageFragment.newInstance(3), ResourceUtils.getString(com.talnodex.mgm.R.string.rizhi)));
            }
            if (AuthorityManager.getInstance().hasAuthority("M_ANNOUNCEMENT")) {
                pages.add(new PageInfo(SmartMessageFragment.newInstance(4), ResourceUtils.getString(com.talnodex.mgm.R.string.gonggao)));
            }
        }
        return pages;
    }
}
