/*
 * Renders a location report in one of two modes, electric fence or trajectory, picked from
 * whichever status object the report map carries. refreshData drives everything: it stores the
 * filter and mode, fills the three summary cards for today's data, rebuilds the tabs, and installs
 * a new pager adapter whose variant (1 to 4) depends on the mode and on whether the time filter is
 * a single day. Tab selection moves the pager and updates currentFragment, which the sort button
 * reverses in place. All listeners are attached inside refreshData, so no click or tab callback
 * reaches this class before the first refresh.
 */
package com.talnodex.report.module.location;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.data.UserInfo;
import com.talnodex.report.BaseReportFragment;
import com.talnodex.report.NoticeDialogActivity;
import com.talnodex.report.ReportSearchAllEmpActivity;
import com.talnodex.report.empmap.EmpMapActivity;
import com.talnodex.report.entity.EmployeeLocation;
import com.talnodex.report.entity.fence.FenceCount;
import com.talnodex.report.entity.fence.LocationReport;
import com.talnodex.report.entity.trajectory.LocationTrajectoryReport;
import com.talnodex.report.entity.trajectory.StatusCount;
import com.talnodex.report.module.ReportFilter;
import com.talnodex.report.module.project.MoreListener;
import com.talnodex.report.view.LocationFenceTopCountTabView;
import com.talnodex.waiqin.R;
import com.talnodex.widget.NoScrollViewPager;
import com.talnodex.widget.WatermarkDrawable;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class LocationFenceChartFragment extends BaseReportFragment implements TabLayout.OnTabSelectedListener
        , View.OnClickListener
        , MoreListener {
    /**
     * Values for fenceType. NONE holds until a refresh finds a status object of a known type.
     * Clicks still work in NONE: search then behaves as in fence mode, while map and notice clicks
     * behave as in trajectory mode.
     */
    private static final int NONE = -1;
    private static final int TRAJECTORY_STATUS = 1;
    private static final int FENCE_STATUS = 2;


    private View rootView;
    private LinearLayout searchLayout, sortLayout;
    private RelativeLayout cardLayout, toMapLayout;
    private TextView cardTitle, cardNum1, cardLabel1, cardNum2, cardLabel2, cardNum3, cardLabel3;
    private ImageView cardNotice, tabNotice;
    private TextView tabTitle;
    TabLayout tabLayout;
    private NoScrollViewPager viewPager;
    /**
     * Replaced on every refresh that matches a mode and null until then, which is why
     * onTabSelected checks it.
     */
    private LocationFenceChartPagerAdapter pagerAdapter;
    private LinearLayout card1Layout, card2Layout, card3Layout;
    private FenceCount electricFenceStatus;// 电子围栏总体状态
    private StatusCount trajectoryStatus;// 轨迹报告总体状态
    /**
     * Each status/report pair is written only when its mode is detected, so a pair from an earlier
     * refresh of the other mode stays in memory; every read is guarded by fenceType, so that pair
     * is ignored.
     */
    private LocationReport electricFenceReport;// 电子围栏明细报告
    private LocationTrajectoryReport trajectoryReport;// 轨迹报告明细

    /**
     * Page that the sort button reverses: set to item 0 of each new adapter and to the selected
     * position on every tab change.
     */
    private Fragment currentFragment;
    /**
     * Assigned only when a status object matches, so a refresh carrying neither keeps the previous
     * mode.
     */
    private int fenceType = NONE;
    /**
     * Null until the first refresh; map clicks then fall back to the org code from UserInfo.
     */
    ReportFilter reportFilter;

    /**
     * One listener instance for the fragment's life, reattached to the pager after each new
     * adapter.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new FenceChartPageListener(this);


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so layout_* attributes on the layout's root element are not
        // applied.
        rootView = inflater.inflate(R.layout.fragment_location_fence_chart, null);
        initViews();
        rootView.setBackgroundDrawable(new WatermarkDrawable(-1));
        return rootView;
    }

    /**
     * Must run before refreshData and onClick, which use these views without null checks.
     */
    private void initViews() {
        searchLayout = (LinearLayout) rootView.findViewById(R.id.im_search);
        cardLayout = (RelativeLayout) rootView.findViewById(R.id.rl_card);
        toMapLayout = (RelativeLayout) rootView.findViewById(R.id.rl_to_map);
        cardTitle = (TextView) rootView.findViewById(R.id.tv_card_title);
        cardNum1 = (TextView) rootView.findViewById(R.id.tv_cardnum_1);
        cardLabel1 = (TextView) rootView.findViewById(R.id.tv_cardnum_1_label);
        cardNum2 = (TextView) rootView.findViewById(R.id.tv_cardnum_2);
        cardLabel2 = (TextView) rootView.findViewById(R.id.tv_cardnum_2_label);
        cardNum3 = (TextView) rootView.findViewById(R.id.tv_cardnum_3);
        cardLabel3 = (TextView) rootView.findViewById(R.id.tv_cardnum_3_label);
        cardNotice = (ImageView) rootView.findViewById(R.id.card_notice);
        tabNotice = (ImageView) rootView.findViewById(R.id.tab_notice);
        tabTitle = (TextView) rootView.findViewById(R.id.tv_tab_title);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tablayout);
        viewPager = (NoScrollViewPager) rootView.findViewById(R.id.view_pager);
        sortLayout = (LinearLayout) rootView.findViewById(R.id.ll_sort);
        card1Layout = (LinearLayout) rootView.findViewById(R.id.ll_card_1);
        card2Layout = (LinearLayout) rootView.findViewById(R.id.ll_card_2);
        card3Layout = (LinearLayout) rootView.findViewById(R.id.ll_card_3);
    }

    /**
     * A FenceCount under electric_fence_status takes priority over a StatusCount under
     * location_trajectory_status; if both are present, the trajectory entries are not read. The
     * matching report is cast without a type check, so a wrong type under its key throws
     * ClassCastException. A missing report leaves it null, which skips the mode block below after
     * the old tabs have already been removed.
     */
    @Override
    public void refreshData(HashMap<String, Object> reportData, ReportFilter filter) {
        Object electricFenceStatusSrc = reportData.get("electric_fence_status");
        Object trajectoryStatusSrc = reportData.get("location_trajectory_status");

        reportFilter = filter;
        if (electricFenceStatusSrc != null && electricFenceStatusSrc instanceof FenceCount) {
            fenceType = FENCE_STATUS;
            electricFenceStatus = (FenceCount) electricFenceStatusSrc;
            electricFenceReport = (LocationReport) reportData.get("electric_Fence_report");
        } else if (trajectoryStatusSrc != null && trajectoryStatusSrc instanceof StatusCount) {
            fenceType = TRAJECTORY_STATUS;
            trajectoryStatus = (StatusCount) trajectoryStatusSrc;
            trajectoryReport = (LocationTrajectoryReport) reportData.get("location_trajectory_report");
        }

        // Attached on every refresh; each setter replaces the previous registration rather than
        // adding another.
        tabLayout.setOnTabSelectedListener(this);
        sortLayout.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        toMapLayout.setOnClickListener(this);
        cardNotice.setOnClickListener(this);
        tabNotice.setOnClickListener(this);
        card1Layout.setOnClickListener(this);
        card2Layout.setOnClickListener(this);
        card3Layout.setOnClickListener(this);
        tabLayout.removeAllTabs();
        tabLayout.setSelectedTabIndicatorColor(Color.RED);

        if (fenceType == FENCE_STATUS && electricFenceStatus != null && electricFenceReport != null) {
            //电子围栏
            tabTitle.setText(R.string.contact_location_statistical);
            cardTitle.setText(R.string.contact_location_ontime);
            // Cards appear only for the TODAY filter; otherwise the block is hidden and its text
            // views keep whatever they showed before.
            if (filter.time == ReportFilter.TODAY) {
                cardLayout.setVisibility(View.VISIBLE);
                // The empty-string concatenation turns the count into text; passing the int
                // straight to setText would be read as a string resource id.
                cardNum1.setText("" + electricFenceStatus.getInnerFence());
                cardLabel1.setText(R.string.in_fence);
                cardNum2.setText("" + electricFenceStatus.getOuterFence());
                cardLabel2.setText(R.string.out_fence);
                cardNum3.setText("" + electricFenceStatus.getOffline());
                cardLabel3.setText(R.string.no_connect);
            } else {
                cardLayout.setVisibility(View.GONE);
            }
            // Single-day filters (today, yesterday or a chosen day) get tabs with counts, adapter
            // variant 1 and no sort button; any other time filter gets label-only tabs, variant 2
            // and a visible sort button.
            if (filter.time == ReportFilter.TODAY || filter.time == ReportFilter.YEST || filter.time == ReportFilter.SELECT_DAY) {

                LocationFenceTopCountTabView tab1 = new LocationFenceTopCountTabView(getContext());
                // Counts are the sizes of the report's abnormal and normal lists, which are
                // dereferenced directly and so must not be null.
                tab1.setCountAndLabel(electricFenceReport.getAbnormalLocationInfo().size(), R.string.abnormal_location);
                // The tab listener is already attached, so adding a tab as selected calls
                // onTabSelected at once, while pagerAdapter still refers to the previous adapter
                // or is null; currentFragment is set again once the new adapter is in place.
                tabLayout.addTab(tabLayout.newTab().setCustomView(tab1), true);
                LocationFenceTopCountTabView tab2 = new LocationFenceTopCountTabView(getContext());
                tab2.setCountAndLabel(electricFenceReport.getNormalLocationInfo().size(), R.string.normal_location);
                tabLayout.addTab(tabLayout.newTab().setCustomView(tab2), false);
                // Pins the tab strip to the parent's left edge; the params object is changed and
                // then set back so the view lays out again.
                RelativeLayout.LayoutParams tabLayoutParams = (RelativeLayout.LayoutParams) tabLayout.getLayoutParams();
                tabLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                tabLayout.setLayoutParams(tabLayoutParams);

                pagerAdapter = new LocationFenceChartPagerAdapter(this, getChildFragmentManager(), 1);
                sortLayout.setVisibility(View.GONE);
            } else {
                LocationFenceTopCountTabView tab1 = new LocationFenceTopCountTabView(getContext());
                tab1.setLable(R.string.abnormal_statistical);
                tabLayout.addTab(tabLayout.newTab().setCustomView(tab1), true);
                LocationFenceTopCountTabView tab2 = new LocationFenceTopCountTabView(getContext());
                tab2.setLable(R.string.always_in_fence);
                tabLayout.addTab(tabLayout.newTab().setCustomView(tab2), false);
                RelativeLayout.LayoutParams tabLayoutParams = (RelativeLayout.LayoutParams) tabLayout.getLayoutParams();
                tabLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                tabLayout.setLayoutParams(tabLayoutParams);

                pagerAdapter = new LocationFenceChartPagerAdapter(this, getChildFragmentManager(), 2);
                sortLayout.setVisibility(View.VISIBLE);
            }
            // Data is bound before setAdapter, so the adapter already holds the report when the
            // pager first requests pages.
            pagerAdapter.bindData(electricFenceReport);
            viewPager.setAdapter(pagerAdapter);
            // Points the sort target at page 0, matching the first tab, which was added as
            // selected.
            if (pagerAdapter != null) {
                currentFragment = pagerAdapter.getItem(0);
            }
            // setOnPageChangeListener keeps a single listener, so repeated refreshes do not stack
            // page listeners.
            viewPager.setOnPageChangeListener(pageChangeListener);

        } else if (fenceType == TRAJECTORY_STATUS && trajectoryStatus != null && trajectoryReport != null) {
            //轨迹
            tabTitle.setText(R.string.contact_trajectory_statistical);
            cardTitle.setText(R.string.contact_location_ontime);
            if (filter.time == ReportFilter.TODAY) {
                cardLayout.setVisibility(View.VISIBLE);
                cardNum1.setText("" + trajectoryStatus.getOnline());
                cardLabel1.setText(R.string.online);
                cardNum2.setText("" + trajectoryStatus.getOffline());
                cardLabel2.setText(R.string.no_connect);
                cardNum3.setText("" + trajectoryStatus.getNotWorkTime());
                cardLabel3.setText(R.string.not_worktime);
            } else {
                cardLayout.setVisibility(View.GONE);
            }
            // Trajectory mode follows the same split: single-day filters get three counted tabs
            // (normal, partial, none) and variant 3, while other filters get two label-only tabs,
            // variant 4 and the sort button.
            if (filter.time == ReportFilter.TODAY || filter.time == ReportFilter.YEST || filter.time == ReportFilter.SELECT_DAY) {
                LocationFenceTopCountTabView tab1 = new LocationFenceTopCountTabView(getContext());
                tab1.setCountAndLabel(trajectoryReport.getNormalTrajectoryInfo().size(), R.string.normal_trajectory);
                tabLayout.addTab(tabLayout.newTab().setCustomView(tab1), true);
                LocationFenceTopCountTabView tab2 = new LocationFenceTopCountTabView(getContext());
                tab2.setCountAndLabel(trajectoryReport.getPartialTrajectoryInfo().size(), R.string.lack_trajectory);
                tabLayout.addTab(tabLayout.newTab().setCustomView(tab2), false);
                LocationFenceTopCountTabView tab3 = new LocationFenceTopCountTabView(getContext());
                tab3.setCountAndLabel(trajectoryReport.getNoTrajectoryInfo().size(), R.string.no_trajectory);
                tabLayout.addTab(tabLayout.newTab().setCustomView(tab3), false);

                RelativeLayout.LayoutParams tabLayoutParams = (RelativeLayout.LayoutParams) tabLayout.getLayoutParams();
                tabLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                tabLayout.setLayoutParams(tabLayoutParams);

                pagerAdapter = new LocationFenceChartPagerAdapter(this, getChildFragmentManager(), 3);
                sortLayout.setVisibility(View.GONE);
            } else {
                LocationFenceTopCountTabView tab1 = new LocationFenceTopCountTabView(getContext());
                tab1.setLable(R.string.noconnect_statistical);
                tabLayout.addTab(tabLayout.newTab().setCustomView(tab1), true);
                LocationFenceTopCountTabView tab2 = new LocationFenceTopCountTabView(getContext());
                tab2.setLable(R.string.always_online);
                tabLayout.addTab(tabLayout.newTab().setCustomView(tab2), false);

                RelativeLayout.LayoutParams tabLayoutParams = (RelativeLayout.LayoutParams) tabLayout.getLayoutParams();
                tabLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                tabLayout.setLayoutParams(tabLayoutParams);

                pagerAdapter = new LocationFenceChartPagerAdapter(this, getChildFragmentManager(), 4);
                sortLayout.setVisibility(View.VISIBLE);
            }
            // Same order as the fence branch: bind the report, install the adapter, then reset
            // currentFragment to page 0.
            pagerAdapter.bindData(trajectoryReport);

            viewPager.setAdapter(pagerAdapter);
            if (pagerAdapter != null) {
                currentFragment = pagerAdapter.getItem(0);
            }
            viewPager.setOnPageChangeListener(pageChangeListener);
        }
    }

    @Override
    public void onMoreClick() {

    }

    /**
     * Reports the click to VdsAgent, then dispatches on the view id.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.im_search://searchAll
                // Search receives 1 in trajectory mode and 2 otherwise, NONE included.
                ReportSearchAllEmpActivity.start(getActivity(), fenceType == TRAJECTORY_STATUS ? 1 : 2);
                break;
            // Card 1 and the map button share one target. Fence mode starts the map through
            // startFromActivity, and any other mode through startFromFragment. The org code comes
            // from the filter once a refresh has run, else from UserInfo. The last argument is 100
            // here, 101 for card 2 and 102 for card 3.
            case R.id.ll_card_1:
            case R.id.rl_to_map:
                if (fenceType == FENCE_STATUS) {
                    EmpMapActivity.startFromActivity((Activity) this.getActivity(), reportFilter == null ? UserInfo.getUserInfo().getOrgCode() : reportFilter.code,
                            100);

                } else {
                    EmpMapActivity.startFromFragment(this.getActivity(), reportFilter == null ? UserInfo.getUserInfo().getOrgCode() : reportFilter.code,
                            100);
                }
                break;
            case R.id.card_notice:
                // Notice type is 3 in fence mode and 1 otherwise for the card notice; the tab
                // notice below uses 4 and 2 the same way. The type travels in the intent extras
                // under noticedialogactivity_type.
                int noticeType_card = fenceType == FENCE_STATUS ? 3 : 1;

                Bundle bundle1 = new Bundle();
                bundle1.putInt("noticedialogactivity_type", noticeType_card);
                Intent intent = new Intent(this.getActivity(), NoticeDialogActivity.class);
                intent.putExtras(bundle1);
                startActivity(intent);

                break;
            case R.id.ll_card_2:
                if (fenceType == FENCE_STATUS) {
                    EmpMapActivity.startFromActivity((Activity) this.getActivity(), reportFilter == null ? UserInfo.getUserInfo().getOrgCode() : reportFilter.code,
                            101);
                } else {
                    EmpMapActivity.startFromFragment(this.getActivity(), reportFilter == null ? UserInfo.getUserInfo().getOrgCode() : reportFilter.code,
                            101);
                }
                break;
            case R.id.ll_card_3:
                if (fenceType == FENCE_STATUS) {
                    EmpMapActivity.startFromActivity((Activity) this.getActivity(), reportFilter == null ? UserInfo.getUserInfo().getOrgCode() : reportFilter.code,
                            102);
                } else {
                    EmpMapActivity.startFromFragment(this.getActivity(), reportFilter == null ? UserInfo.getUserInfo().getOrgCode() : reportFilter.code,
                            102);
                }
                break;
            case R.id.tab_notice:
                int noticeType = fenceType == FENCE_STATUS ? 4 : 2;
                Bundle bundle = new Bundle();
                bundle.putInt("noticedialogactivity_type", noticeType);
                Intent intent2 = new Intent(this.getActivity(), NoticeDialogActivity.class);
                intent2.putExtras(bundle);
                startActivity(intent2);
                break;
            // Reverses the current page's list in place. Collections.reverse mutates the very list
            // the page returned from getItems, and that list is then passed back through the
            // page's own setter, so pressing again restores the first order. getItems can still be
            // null for a page whose view is not set up, and reversing null throws. Other page
            // types are ignored.
            case R.id.ll_sort:
                if (currentFragment != null) {
                    if (currentFragment instanceof LocationFenceListFragment) {
                        LocationFenceListFragment currentListFragment = (LocationFenceListFragment) currentFragment;

                        List<EmployeeLocation> tmp = currentListFragment.getItems();
                        Collections.reverse(tmp);
                        currentListFragment.updateItems(tmp);

                    } else if (currentFragment instanceof LocationFenceGridFragment) {
                        LocationFenceGridFragment currentGridFragment = (LocationFenceGridFragment) currentFragment;

                        List<EmployeeLocation> tmp = currentGridFragment.getItems();
                        Collections.reverse(tmp);
                        currentGridFragment.setItems(tmp);
                    }
                }
                break;
        }
    }


    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // tab.getPosition() is used as the page index, and so as the adapter position. Tab order has to
        // match page order.
        tab.select();
        viewPager.setCurrentItem(tab.getPosition(), true);
        // Null until the first refresh with usable data; the first tab added during a refresh also
        // arrives here.
        if (pagerAdapter != null) {
            currentFragment = pagerAdapter.getItem(tab.getPosition());
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

}
