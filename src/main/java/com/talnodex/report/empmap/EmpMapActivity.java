/*
 * Screen with three sheets backed by a pager of three fragments. PARAM_TYPE picks the presenter
 * and model (type 1 uses TrajectoryReportApi, otherwise ElectronicFenceReportApi) and the kind of
 * no-work page. The presenter pushes results back through the EmpMapView callbacks: lists, counts,
 * markers, the call-confirm dialog and sheet changes. Sheet constants 100, 101 and 102 map to
 * pager pages 0, 1, 2 and to ll_sheet1..3. dataLatch is counted down by refreshView, and loadTask,
 * built with this activity, is submitted to a cached pool once onCreate has set everything up.
 */
package com.talnodex.report.empmap;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.adapter.FragmentListPagerAdapter;
import com.talnodex.base.ThreadPools;
import com.talnodex.data.UserInfo;
import com.talnodex.db.repo.ElectricalFenseRepo;
import com.talnodex.map.MapItem;
import com.talnodex.report.ReportSearchLocationEmpActivity;
import com.talnodex.report.electricfence.ElectronicFenceReportApi;
import com.talnodex.report.locationgroup.TrajectoryReportApi;
import com.talnodex.report.entity.EmployeeLocation;
import com.talnodex.util.ToastUtil;
import com.talnodex.waiqin.R;
import com.talnodex.widget.IndexViewPager;
import com.talnodex.widget.dialogfragment.CustomDialogFragment;
import com.talnodex.widget.dialogfragment.dialog.CallConfirmDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class EmpMapActivity extends UserTrackActivity implements EmpMapView, EmpMapHost {

    @BindView(R.id.ll_sheet1)
    LinearLayout llSheet1;

    @BindView(R.id.ll_sheet2)
    LinearLayout llSheet2;

    @BindView(R.id.ll_sheet3)
    LinearLayout llSheet3;

    @BindView(R.id.search_bar)
    LinearLayout searchBar;

    @BindView(R.id.tv_sheet1)
    TextView tvSheet1;

    @BindView(R.id.tv_sheet1_text)
    TextView tvSheet1Text;

    @BindView(R.id.tv_sheet2)
    TextView tvSheet2;

    @BindView(R.id.tv_sheet2_text)
    TextView tvSheet2Text;

    @BindView(R.id.tv_sheet3)
    TextView tvSheet3;

    @BindView(R.id.tv_sheet3_text)
    TextView tvSheet3Text;

    @BindView(R.id.et_search)
    TextView etSearch;

    @BindView(R.id.top_right_text)
    ImageButton btnSearch;

    @BindView(R.id.fragment)
    IndexViewPager viewPager;

    /**
     * noWorkFragment has the base type because its class depends on type.
     */
    private EmpMapFragment onlineFragment;
    private EmpMapFragment offlineFragment;
    private EmpBaseFragment noWorkFragment;


    /**
     * 1 when started by startFromFragment, 2 by startFromActivity; missing extras default to 1.
     */
    private int type;
    private int sheet;
    EmpMapPresenter presenter;
    private FragmentManager fragmentManager;
    /**
     * Sized 2 for type 1 and 3 otherwise; refreshView counts it down.
     */
    CountDownLatch dataLatch;
    private List<EmpBaseFragment> fragments;
    private CustomDialogFragment dialogFragment;
    private Runnable loadTask = new AwaitLatchRunnable(this);


    public static void startFromFragment(FragmentActivity activity, String deptCode, @EmpMapView.SHEET int sheet) {
        Intent intent = new Intent(activity, EmpMapActivity.class);
        intent.putExtra("PARAM_DEPT_CODE", deptCode);
        intent.putExtra("PARAM_TYPE", 1);
        intent.putExtra("PARAM_SHEET", sheet);
        activity.startActivity(intent);
    }

    public static void startFromActivity(Activity activity, String deptCode, @EmpMapView.SHEET int sheet) {
        Intent intent = new Intent(activity, EmpMapActivity.class);
        intent.putExtra("PARAM_DEPT_CODE", deptCode);
        intent.putExtra("PARAM_TYPE", 2);
        intent.putExtra("PARAM_SHEET", sheet);
        activity.startActivity(intent);
    }

    /**
     * Falls back to the current user's org code when no department was passed.
     */
    final String getDeptCode() {
        String code = getIntent().getStringExtra("PARAM_DEPT_CODE");
        if (code == null) {
            code = UserInfo.getUserInfo().getOrgCode();
        }
        return code;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emp_location);
        ButterKnife.bind(this);

        // Must run before initFragments, which reads type and fragmentManager, both set here.
        initPresenter();
        initFragments();
        FragmentListPagerAdapter adapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // With three pages, a limit of 2 keeps every page alive whichever one is shown.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setScanScroll(false);

        initSheetTexts();
        // Any sheet value other than 100 to 102 leaves no sheet selected.
        switch (sheet) {
            case 100:
                selectSheet(R.id.ll_sheet1);
                break;
            case 101:
                selectSheet(R.id.ll_sheet2);
                break;
            case 102:
                selectSheet(R.id.ll_sheet3);
                break;
        }
        // Submitted last, once the presenter and dataLatch exist.
        ThreadPools.getCachedPool().submit(loadTask);
    }

    private void initFragments() {
        ensureOnlineFragment();
        ensureOfflineFragment();
        ensureNoWorkFragment();
        fragments = new ArrayList<>();
        fragments.add(onlineFragment);
        fragments.add(offlineFragment);
        fragments.add(noWorkFragment);
    }

    private void initPresenter() {
        type = getIntent().getIntExtra("PARAM_TYPE", 1);
        sheet = getIntent().getIntExtra("PARAM_SHEET", 100);

        ElectricalFenseRepo electricalFenseRepo = new ElectricalFenseRepo();
        if (type == 1) {
            presenter = new EmpMapTaskPresenter(this, new EmpMapTaskModel(this, new TrajectoryReportApi(), electricalFenseRepo), sheet);
            dataLatch = new CountDownLatch(2);
        } else {
            presenter = new EmpMapDataPresenter(this, new EmpMapDataModel(
                    this, new ElectronicFenceReportApi(), electricalFenseRepo), sheet);
            dataLatch = new CountDownLatch(3);
        }

        fragmentManager = getSupportFragmentManager();
    }

    private void initSheetTexts() {
        // Sheets and the search button stay disabled until showCounts first delivers numbers.
        setSheetsClickable(false);
        if (type == 1) {
            tvSheet1Text.setText(R.string.emp_location_online);
            tvSheet2Text.setText(R.string.emp_location_offline);
            tvSheet3Text.setText(R.string.emp_location_nowork);
        } else {
            tvSheet1Text.setText(R.string.emp_location_in_fence);
            tvSheet2Text.setText(R.string.emp_location_out_fence);
            tvSheet3Text.setText(R.string.emp_location_offline);
        }
    }

    @OnClick({R.id.top_left_text, R.id.btn_clear_search, R.id.top_right_text, R.id.ll_sheet1, R.id.ll_sheet2, R.id.ll_sheet3})
    @Instrumented
    public void onClick(View v) {
        // Reports the click to VdsAgent before handling it.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.top_left_text:
                finish();
                break;
            case R.id.top_right_text:
                // Request code 101 must match the check in onActivityResult.
                ReportSearchLocationEmpActivity.start(EmpMapActivity.this, presenter.getIds(), 101);
                break;
            case R.id.btn_clear_search:
                hideSearchBar();
                // Passing null ids refreshes the lists without a search filter.
                presenter.refreshLists(null);
                break;
            case R.id.ll_sheet1:
            case R.id.ll_sheet2:
            case R.id.ll_sheet3:
                selectSheet(v.getId());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with data for request 101 applies a filter and shows the search
        // bar.
        if (requestCode == 101 && resultCode == RESULT_OK && data != null) {
            String ids = data.getStringExtra("ORGTREESIFTPARAMS_RESULT");
            presenter.refreshLists(ids);
            showSearchBar();
        }
    }

    private void selectSheet(@IdRes int viewId) {
        // Clears all three first, so exactly one sheet is selected when viewId is a sheet id.
        llSheet1.setSelected(false);
        llSheet2.setSelected(false);
        llSheet3.setSelected(false);
        switch (viewId) {
            case R.id.ll_sheet1:
                llSheet1.setSelected(true);
                viewPager.setCurrentItem(0, true);
                break;
            case R.id.ll_sheet2:
                llSheet2.setSelected(true);
                viewPager.setCurrentItem(1, true);
                break;
            case R.id.ll_sheet3:
                llSheet3.setSelected(true);
                viewPager.setCurrentItem(2, true);
                break;
        }
    }

    private void ensureNoWorkFragment() {
        if (noWorkFragment == null) {
            // Reuses a fragment the manager already holds under this tag, such as after the
            // activity is recreated, instead of building a new one.
            noWorkFragment = (EmpBaseFragment) fragmentManager.findFragmentByTag("TAG_FRAGMENT_NOWORK");
            if (noWorkFragment == null) {
                // Type 1 gets a NoWorkListFragment; otherwise the third page is another
                // EmpMapFragment for sheet 102.
                noWorkFragment = type == 1 ? NoWorkListFragment.newInstance() : EmpMapFragment.newInstance(1, 102, true);
            }
        }
    }

    private void ensureOnlineFragment() {
        if (onlineFragment == null) {
            onlineFragment = (EmpMapFragment) fragmentManager.findFragmentByTag("TAG_FRAGMENT_ONLINE");
            if (onlineFragment == null) {
                // The second argument is the sheet constant this page answers to.
                onlineFragment = EmpMapFragment.newInstance(type == 1 ? 0 : 3, 100, true);
            }
        }
    }

    private void ensureOfflineFragment() {
        if (offlineFragment == null) {
            offlineFragment = (EmpMapFragment) fragmentManager.findFragmentByTag("TAG_FRAGMENT_OFFLINE");
            if (offlineFragment == null) {
                offlineFragment = EmpMapFragment.newInstance(type == 1 ? 1 : 4, 101, true);
            }
        }
    }

    private void hideSearchBar() {
        if (searchBar.getVisibility() == View.VISIBLE) {
            searchBar.setVisibility(View.GONE);
        }
    }

    private void showSearchBar() {
        if (searchBar.getVisibility() == View.INVISIBLE || searchBar.getVisibility() == View.GONE) {
            searchBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void accept(EmpMapPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showEmployeeLists(List<EmployeeLocation> online, List<EmployeeLocation> offline, List<EmployeeLocation> noWork) {
        onlineFragment.showEmployees(online);
        offlineFragment.showEmployees(offline);
        // This cast matches how ensureNoWorkFragment built the fragment for the same type.
        if (type == 1) {
            ((NoWorkListFragment) noWorkFragment).setEmployees(noWork);
        } else {
            ((EmpMapFragment) noWorkFragment).showEmployees(noWork);
        }
    }

    @Override
    public void showCounts(int c1, int c2, int c3) {
        // The first counts re-enable the sheets and the search button disabled in initSheetTexts.
        setSheetsClickable(true);
        tvSheet1.setText(String.valueOf(c1));
        tvSheet2.setText(String.valueOf(c2));
        tvSheet3.setText(String.valueOf(c3));
    }

    private void setSheetsClickable(boolean clickable) {
        llSheet1.setClickable(clickable);
        llSheet2.setClickable(clickable);
        llSheet3.setClickable(clickable);
        btnSearch.setClickable(clickable);
    }

    @Override
    public void showToast(String text) {
        // The first call creates the dialog with the presenter; later calls show the same instance
        // again under a fixed tag.
        if (dialogFragment == null) {
            dialogFragment = CallConfirmDialog.show(getSupportFragmentManager(), presenter);
        } else {
            CustomDialogFragment dialog = dialogFragment;
            FragmentManager manager = getSupportFragmentManager();
            if (!(dialog instanceof DialogFragment)) {
                dialog.show(manager, "CustomDialogFragment");
            } else {
                VdsAgent.showDialogFragment((DialogFragment) dialog, manager, "CustomDialogFragment");
            }
        }
    }

    @Override
    public void dismissCallConfirmDialog() {
        if (dialogFragment != null) {
            // dismissAllowingStateLoss avoids an exception when the activity state is already
            // saved.
            dialogFragment.dismissAllowingStateLoss();
        }
    }

    @Override
    public void showError(String message) {
        ToastUtil.showToastOnUiThread(this, message);
    }

    @Override
    public void zoomToMarker(MapItem newItem, double zoom, int sheet) {
        Fragment fragment = getFragmentAt(sheet);
        // Calls for a sheet without a map page are ignored: an unknown sheet, or 102 in type 1,
        // where that page is a NoWorkListFragment.
        if (fragment instanceof EmpMapFragment) {
            ((EmpMapFragment) fragment).createCardMarker(newItem, zoom);
        }
    }

    private Fragment getFragmentAt(int sheet) {
        Fragment fragment = null;
        switch (sheet) {
            case 100:
                fragment = onlineFragment;
                break;
            case 101:
                fragment = offlineFragment;
                break;
            case 102:
                fragment = noWorkFragment;
                break;
        }
        return fragment;
    }

    @Override
    public void showMarkers(List<MapItem> items, int sheet) {
        Fragment fragment = getFragmentAt(sheet);
        if (fragment instanceof EmpMapFragment) {
            ((EmpMapFragment) fragment).setMarkerGroup(items);
        }
    }

    @Override
    public void setMapType(int type) {
        // This parameter hides the type field, so the hint uses the count passed in, not the
        // launch type.
        if (type == 0) {
            etSearch.setText(R.string.emp_location_search_hint_zero);
        } else {
            etSearch.setText(getString(R.string.emp_location_search_hint, type));
        }
    }

    @Override
    public void runOnMapReady(Runnable task) {
        // The task is posted to uiHandler, not run inline, so it runs later on that handler's
        // thread.
        uiHandler.post(task);
    }

    @Override
    public void setSheet(@EmpMapView.SHEET int sheet) {
        // performClick goes through onClick, so the click is reported and selectSheet moves the
        // pager.
        switch (sheet) {
            case 100:
                llSheet1.performClick();
                break;
            case 101:
                llSheet2.performClick();
                break;
            case 102:
                llSheet3.performClick();
                break;
        }
    }

    @Override
    public void hideLoading() {
        dismissCallConfirmDialog();
        // If the shown page is empty, jumps to the first other sheet with items, in online,
        // offline, no-work order. Example: on page 1 with 0 items, online 0 and no-work 5 gives
        // setSheet(102).
        int index = viewPager.getCurrentItem();
        if (index < fragments.size()) {
            EmpBaseFragment currentFragment = fragments.get(index);
            if (currentFragment.getItemCount() == 0) {
                if (!onlineFragment.equals(currentFragment) && onlineFragment.getItemCount() > 0) {
                    setSheet(100);
                } else if (!offlineFragment.equals(currentFragment) && offlineFragment.getItemCount() > 0) {
                    setSheet(101);
                } else if (!noWorkFragment.equals(currentFragment) && noWorkFragment.getItemCount() > 0) {
                    setSheet(102);
                }
            }
        }
    }

    @Override
    public EmpMapPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void refreshView() {
        // Type 1 needs two calls to bring the latch to zero, other types three. Calls after zero
        // have no effect.
        dataLatch.countDown();
    }
}
