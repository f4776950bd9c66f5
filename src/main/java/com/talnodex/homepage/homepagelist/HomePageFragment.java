/*
 * Shows the home screen: a pull-to-refresh list of subscriptions whose header holds a swipeable
 * pager of report charts and a four-column grid of work shortcuts. HomePagePresenter receives this
 * fragment as its view, and results come back through the View2 callbacks showReports,
 * showWorkItems, showSubscriptions and hideRefresh. Setup in onActivityCreated runs presenter
 * first, then views, then listeners, because each step uses objects the step before creates. The
 * showingEmpty flag, written by both the report and work callbacks, decides whether the list shows
 * its empty view.
 */
package com.talnodex.homepage.homepagelist;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talnodex.authority.AuthorityManager;
import com.talnodex.customer.vip.VIPListActivity;
import com.talnodex.fragment.BaseMainFragment;
import com.talnodex.fragment.ReportActivity;
import com.talnodex.navigation.Navigator;
import com.talnodex.homepage.data.entity.SubscriptionInfo;
import com.talnodex.homepage.data.entity.SubscriptionItem;
import com.talnodex.homepage.homepagelist.adapter.ReportPagerAdapter;
import com.talnodex.homepage.homepagelist.adapter.SubscriptionAdapter;
import com.talnodex.homepage.homepagelist.adapter.WorkGridAdapter;
import com.talnodex.homepage.setting.HomePageSettingActivity;
import com.talnodex.mgm.AppResources;
import com.talnodex.report.HomePageReportFragment;
import com.talnodex.userdefined.approve.ApproveActivity;
import com.talnodex.util.DensityUtil2;
import com.talnodex.util.decoration.DividerDecoration;
import com.talnodex.waiqin.R;
import com.talnodex.widget.widget.CardPageTransformer;
import com.talnodex.work.entity.WorkItem2;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页Fragment
 */

public class HomePageFragment extends BaseMainFragment
        implements SwipeRefreshLayout.OnRefreshListener,
        HomePageContract.View2 {

    @BindView(R.id.tv_setting)
    TextView tvSetting;
    @BindView(R.id.swipe_target)
    RecyclerView swipeTarget;
    @BindView(R.id.swipeToLoadLayout)
    SwipeRefreshLayout swipeToLoadLayout;
    @BindView(R.id.bg_cover)
    View bgCover;

    @BindView(R.id.tv_report)
    TextView tvReport;
    /**
     * Lives in the header rather than the bound layout, so initHeader looks it up; it is hidden
     * whenever there are no reports.
     */
    private FrameLayout reportContainer;

    ViewPager chartPager;

    private View headerView;
    private RecyclerView workRecycler;

    private HomePagePresenter presenter;
    private SubscriptionAdapter subscriptionAdapter;

    /**
     * Set true when the last showReports call got no reports; showWorkItems clears it when work
     * items arrive, and updateEmptyState turns it into the adapter's empty-view setting.
     */
    private boolean showingEmpty;
    private ReportPagerAdapter chartAdapter;
    private List<SubscriptionInfo> subscriptions;
    private List<Fragment> reportFragments;
    /**
     * The list from the last showWorkItems call; the grid click handler indexes into it, so it
     * must match what workAdapter shows.
     */
    private List<WorkItem2> workItems;
    private WorkGridAdapter workAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(AppResources.LayoutRes2.frag_homepage, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: initViews hands reportFragments from initPresenter to the chart adapter,
        // and bindListeners needs both adapters that initViews creates.
        initPresenter();
        initViews();

        bindListeners();
    }


    private void bindListeners() {
        subscriptionAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Each clickable child carries an Integer tag that picks the action: 1004 opens
                // ApproveActivity with TYPE ISWAITMEAPPROVAL, 1003 goes through Navigator, 1002
                // opens the VIP list, and any other tag does nothing.
                switch ((int) view.getTag()) {
                    case 1004:
                        // 审批
                        Intent approve = new Intent(getActivity(), ApproveActivity.class);
                        approve.putExtra("TYPE", "ISWAITMEAPPROVAL");
                        startActivity(approve);
                        break;
                    case 1003:
                        Navigator.navigate(getActivity());
                        break;
                    case 1002:
                        // VIP客户
                        VIPListActivity.start(getContext());
                        break;
                }
            }
        });

        // Opens the tapped work item using the list stored by the last showWorkItems call.
        workAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                workItems.get(position).open(getActivity());
            }
        });
    }

    private void initPresenter() {
        // reportFragments is created here so the chart adapter built later in initHeader can be
        // given the same list object.
        presenter = new HomePagePresenter(this);
        reportFragments = new ArrayList<>();
    }

    private void initViews() {
        swipeToLoadLayout.setColorSchemeColors(Color.rgb(0xF5, 0x50, 0x4B));
        swipeTarget.setLayoutManager(new LinearLayoutManager(getContext()));
        // Converts 6 dp to pixels for the gap drawn between list rows.
        int divider = DensityUtil2.dp2px(getContext(), 6.0F);
        RecyclerView.ItemDecoration deLine = new DividerDecoration.DividerDecorationBuilder(getContext())
                .height(divider)
                .color(0xFFF4F4F4)
                .build();
        swipeTarget.addItemDecoration(deLine);
        swipeToLoadLayout.setOnRefreshListener(this);
        // subscriptions is still null at this point; showSubscriptions later replaces the
        // adapter's data.
        subscriptionAdapter = new SubscriptionAdapter(getActivity(), subscriptions);
        View empty = View.inflate(getActivity(), AppResources.LayoutRes2.layout_empty, null);
        // The empty view fills the whole list area, and it appears only while updateEmptyState has
        // isUseEmpty turned on.
        empty.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        subscriptionAdapter.setEmptyView(empty);
        View footView = View.inflate(getActivity(), AppResources.LayoutRes2.main_footer, null);
        subscriptionAdapter.addFooterView(footView);
        swipeTarget.setAdapter(subscriptionAdapter);

        initHeader();
        AuthorityManager.getInstance().controlView("M_REPORT", tvReport);
    }

    private void initHeader() {

        headerView = LayoutInflater.from(getContext())
                .inflate(AppResources.LayoutRes2.item_homepage_header, null);
        // Added as a list header so the report pager and work grid scroll together with the
        // subscriptions.
        subscriptionAdapter.addHeaderView(headerView);

        //header：report
        reportContainer = (FrameLayout) headerView.findViewById(AppResources.IdRes.fl_report);

        chartPager = (ViewPager) headerView.findViewById(AppResources.IdRes.vp_chart);
        chartPager.setPageTransformer(false, new CardPageTransformer(getContext()));
        // The child fragment manager is used because the pages are fragments nested in this one;
        // the adapter gets the same reportFragments list that showReports later refills.
        chartAdapter = new ReportPagerAdapter(getChildFragmentManager(), reportFragments);
        chartPager.setAdapter(chartAdapter);

        //header：work
        workAdapter = new WorkGridAdapter(workItems);
        workRecycler = (RecyclerView) headerView.findViewById(AppResources.IdRes.rv_workroot);

        // Four work shortcuts per row.
        workRecycler.setLayoutManager(new GridLayoutManager(getContext(), 4));
        workRecycler.setAdapter(workAdapter);

    }

    @Override
    public void refreshData() {
        // A pull-to-refresh and an outside refreshData call both end in the same presenter call,
        // and hideRefresh stops the spinner afterwards.
        loadData();
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    private void loadData() {
        presenter.loadHomeData();
    }

    @Override
    public void onDestroy() {
        // presenter is still null if the fragment is destroyed before onActivityCreated has run.
        if (presenter != null) {
            presenter.destroy();
        }
        super.onDestroy();
    }

    @OnClick({R.id.tv_report, R.id.tv_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_report:
                openReports();
                break;
            case R.id.tv_setting:
                HomePageSettingActivity.start(this);
                break;
        }
    }

    @Override
    public void showReports(List<SubscriptionItem> items) {
        // With no reports the pager is hidden, bgCover is shown and showingEmpty is set, but the
        // empty view changes only at the next updateEmptyState call, which showWorkItems makes.
        if (items == null || items.size() < 1) {
            reportContainer.setVisibility(View.GONE);
            showingEmpty = true;
            bgCover.setVisibility(View.VISIBLE);
            return;
        }
        showingEmpty = false;
        bgCover.setVisibility(View.GONE);

        reportContainer.setVisibility(View.VISIBLE);

        // The pages are rebuilt from scratch, one HomePageReportFragment per item code in item
        // order, and then the pager is told its data changed; for example, items with codes A and
        // B give two pages with A first.
        reportFragments.clear();
        for (SubscriptionItem item : items) {
            reportFragments.add(HomePageReportFragment.newInstance(item.getCode()));
        }
        chartAdapter.notifyDataSetChanged();
    }

    /** The report entry opens the reports screen. */
    private void openReports() {
        startActivity(new Intent(getActivity(), ReportActivity.class));
    }

    @Override
    public void showWorkItems(List<WorkItem2> workItems) {
        this.workItems = workItems;
        // A null or empty list hides the grid and leaves showingEmpty as showReports set it, while
        // a non-empty list shows the grid and clears the flag; for example, no reports plus no
        // work items keeps the empty view, but no reports plus three work items turns it off.
        if (this.workItems == null || this.workItems.size() < 1) {
            workRecycler.setVisibility(View.GONE);
        } else {
            workRecycler.setVisibility(View.VISIBLE);
            workAdapter.setNewData(workItems);
            showingEmpty = false;
        }
        updateEmptyState();
    }

    /**
     * Applies showingEmpty to the adapter and redraws the list so the change shows at once.
     */
    private void updateEmptyState() {
        if (showingEmpty) {
            subscriptionAdapter.isUseEmpty(true);
        } else {
            subscriptionAdapter.isUseEmpty(false);
        }
        subscriptionAdapter.notifyDataSetChanged();
    }

    @Override
    public void showSubscriptions(List<SubscriptionInfo> subscriptions) {
        this.subscriptions = subscriptions;
        // Keeps the field and the adapter pointing at the same list.
        subscriptionAdapter.setNewData(subscriptions);
    }

    @Override
    public void hideRefresh() {
        swipeToLoadLayout.setRefreshing(false);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
