/*
 * Shows one employee's trajectory for a day on three pages, a map, a timeline and a location list,
 * each with a matching tab. The employee code and optional day come from the launching intent or
 * from saved state. initTabs builds the pages, and then initPresenter creates the
 * LocationPresenter, which loads data and calls back through the LocationView methods. Those
 * callbacks either post UI work to uiHandler or forward map data to the map page, and the pages
 * get the same presenter through getDataAdapter. Two listeners keep tab and page selection in
 * step.
 */
package com.talnodex.report.module.location;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.adapter.FragmentListPagerAdapter;
import com.talnodex.customernew.entity.CustomerModle;
import com.talnodex.map.MapItem;
import com.talnodex.report.entity.trajectory.TrajectoryDetail;
import com.talnodex.report.module.location.presenter.DetailCallback;
import com.talnodex.report.module.location.presenter.LocationPresenter;
import com.talnodex.report.module.location.presenter.LocationView;
import com.talnodex.waiqin.R;
import com.talnodex.widget.IndexViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 员工一天的轨迹详情
 */
public class EmpTrajDetailActivity extends UserTrackActivity implements TabLayout.OnTabSelectedListener,
        ViewPager.OnPageChangeListener, LocationView, LocationDataSource {

    @BindView(R.id.top_left_text)
    TextView top_left_text;
    @BindView(R.id.top_activity_name)
    TextView top_activity_name;
    @BindView(R.id.top_right_text)
    TextView top_right_text;

    @BindView(R.id.tv_trajstatus)
    TextView tv_trajstatus;
    @BindView(R.id.tv_trajsummary)
    TextView tv_trajsummary;

    @BindView(R.id.ivp_fragments)
    IndexViewPager ivp_fragments;
    @BindView(R.id.tabl_catogary)
    TabLayout tabl_catogary;

    private FragmentListPagerAdapter pagerAdapter;
    private LocationPresenter presenter;
    private String empCode; // 员工编码
    private String day; // 轨迹的日期

    List<Fragment> fragments = new ArrayList<>();
    private EmpTrajMapFragment mapFragment;

    /**
     * Without a day, initPresenter uses the undated loadLocation instead of a specific date.
     */
    public static void start(Activity activity, String empCode) {
        Intent intent = new Intent(activity, EmpTrajDetailActivity.class);
        intent.putExtra("PARAM_EMPCODE", empCode);
        activity.startActivity(intent);
    }

    public static void start(Activity activity, String empCode, String day) {
        Intent intent = new Intent(activity, EmpTrajDetailActivity.class);
        intent.putExtra("PARAM_EMPCODE", empCode);
        intent.putExtra("PARAM_DAY", day);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emptrajdetail);
        ButterKnife.bind(this);

        restoreArguments(savedInstanceState);
        // initTabs must come before initPresenter: showPoint and the other map callbacks
        // dereference mapFragment, which initTabs creates, so the presenter is started only after
        // it exists.
        initTabs();
        initPresenter();
    }

    /**
     * A non-null bundle means the activity is being recreated, so the values written by
     * onSaveInstanceState take precedence over the intent.
     */
    private void restoreArguments(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            empCode = getIntent().getStringExtra("PARAM_EMPCODE");
            day = getIntent().getStringExtra("PARAM_DAY");
        } else {
            empCode = savedInstanceState.getString("PARAM_EMPCODE");
            day = savedInstanceState.getString("PARAM_DAY");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("PARAM_EMPCODE", empCode);
        outState.putString("PARAM_DAY", day);
    }

    private void initPresenter() {
        presenter = new LocationPresenter(empCode, this);
        // An empty or null day picks the undated load; otherwise the given day is requested.
        if (TextUtils.isEmpty(day)) {
            presenter.loadLocation(empCode);
        } else {
            presenter.loadLocationOnDate(empCode, day);
        }
    }

    private void initTabs() {
        top_right_text.setText(StringResources.getString(R.string.lishiguiji));
        mapFragment = EmpTrajMapFragment.newInstance();
        // Page order fixes the indexes: 0 map, 1 timeline, 2 location list, which
        // FRAGMENT_INDEX_LIST and the tab order below rely on.
        fragments.add(mapFragment);
        fragments.add(TimeLineFragment.newInstance());
        fragments.add(LocationFragment.newInstance());
        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
        ivp_fragments.setAdapter(pagerAdapter);
        ivp_fragments.setScanScroll(true);
        // With three pages, a limit of 2 keeps every page alive whichever one is showing.
        ivp_fragments.setOffscreenPageLimit(2);
        ivp_fragments.addOnPageChangeListener(EmpTrajDetailActivity.this);

        ivp_fragments.setScanScroll(false);
        TabLayout.Tab tabMap = tabl_catogary.newTab().setText(StringResources.getString(R.string.ditu));
        // Tabs are added in the same order as the pages, so a tab's position equals its page index
        // in onTabSelected and onPageSelected.
        tabMap.select();
        tabl_catogary.addTab(tabMap);
        TabLayout.Tab tabTimeText = tabl_catogary.newTab().setText(StringResources.getString(R.string.shijianzhou));
        tabl_catogary.addTab(tabTimeText);

        TabLayout.Tab tabLocation = tabl_catogary.newTab().setText(StringResources.getString(R.string.dingweibiao));
        tabl_catogary.addTab(tabLocation);
        tabl_catogary.setOnTabSelectedListener(EmpTrajDetailActivity.this);
        tabl_catogary.setTabTextColors(Color.parseColor("#333333"), Color.RED);
        tabl_catogary.setSelectedTabIndicatorColor(Color.RED);
    }


    @OnClick({R.id.top_left_text, R.id.top_right_text})
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.top_left_text:
                finish();
                break;
            case R.id.top_right_text:
                // Only the employee code is passed; the history screen does not get the current
                // day.
                PersonTracHistoryActivity.start(this, empCode);
                break;
            default:
                break;
        }
    }

    @Override
    public void showDetail(TrajectoryDetail trajectoryDetail) {
        // Posted to uiHandler so the view work runs through that handler rather than directly on
        // the presenter's calling thread.
        uiHandler.post(new TrajStatusUpdateTask(this, trajectoryDetail));

    }

    @Override
    public void showLoading() {
        uiHandler.post(new ShowLoadingTask(this));
    }

    @Override
    public void hideLoading() {
        uiHandler.post(new DismissLoadingTask(this));
    }

    @Override
    public void showMessage(String msg) {
        // Errors are shown on the location-list page: the pager scrolls there smoothly and that
        // page's fragment receives onError. The page fragment must implement DetailCallback, or
        // the cast throws.
        if (ivp_fragments != null) {
            ivp_fragments.setCurrentItem(FRAGMENT_INDEX_LIST, true);
            Fragment fragment = getPageFragment(ivp_fragments, FRAGMENT_INDEX_LIST);
            if (fragment != null) {
                DetailCallback datailCallback = (DetailCallback) fragment;
                datailCallback.onError(msg);
            }
        }
    }

    @Override
    public void showPoint(MapItem item, double radius) {
        mapFragment.moveTo(item, radius);
    }

    @Override
    public void showPoints(List<MapItem> list) {
        mapFragment.drawPath(list);
    }

    @Override
    public void showCustomers(List<CustomerModle> list) {
        mapFragment.showCustomers(list);
    }

    @Override
    public void clearCustomers() {
        mapFragment.hideCustomers();
    }

    private Fragment getPageFragment(ViewPager container, int position) {
        if (container == null || container.getAdapter() == null) {
            return null;
        }
        // Asks the adapter for the page, which may create it, whereas getFragment only looks up a
        // fragment that already exists.
        return (Fragment) container.getAdapter().instantiateItem(container, position);
    }

    private static final int FRAGMENT_INDEX_LIST = 2;

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The tab and page listeners drive each other; the cycle ends once both point at the same
        // index, since reselecting the current page or tab raises no new selection.
        ivp_fragments.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int i) {
        tabl_catogary.getTabAt(i).select();
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }



    @Override
    public LocationPresenter getDataAdapter() {
        // The map page calls this from onAttach to get the presenter built in initPresenter.
        return presenter;
    }

    /**
     * The page fragment the pager's FragmentPagerAdapter has added for the position, or null while
     * that page has not been created yet.
     */
    Fragment getFragment(ViewPager pager, int position) {
        // Unlike getPageFragment, this only searches by tag and never creates the page.
        return getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + position);
    }
}
