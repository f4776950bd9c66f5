/*
 * Shows a team's join applications on two swipeable pages, backed by two PendingDoFragment
 * instances in a ViewPager, with the header tabs and indicator lines kept in step through
 * currentItem and selectTab. On creation it restores the selected page, reuses or builds the
 * fragments, clears the "apply_notice_count" session value and requests the enterprise's
 * applications. A JoinApply event or a pull on the first page starts the request again.
 * handleMessage takes the result, and onNoticesLoaded sorts it and splits it by isApproved()
 * between the two pages. The local ApplyNoticeRepository cache fills the second page when the
 * request fails or returns nothing for it.
 */
package com.talnodex.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.adapter.FragmentListPagerAdapter;
import com.talnodex.application.SOSApplication;
import com.talnodex.base.http.RequestBuilder;
import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.config.ApiConfig;
import com.talnodex.data.UserInfo;
import com.talnodex.db.repo.ApplyNoticeRepository;
import com.talnodex.fragment.BasePageFragment;
import com.talnodex.fragment.OnPendingActionListener;
import com.talnodex.fragment.PendingDoFragment;
import com.talnodex.log.Logger;
import com.talnodex.net.RequestParams;
import com.talnodex.net.RequestTask;
import com.talnodex.user.entity.JoinApply;
import com.talnodex.util.AppPreferences;
import com.talnodex.waiqin.R;
import com.talnodex.widget.IndexViewPager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import de.greenrobot.event.EventBus;

public class ApplyNoticeActivity extends UserTrackActivity implements View.OnClickListener,
        OnPendingActionListener {
    private IndexViewPager viewPager;
    private View tabIndicator;
    private ViewPager.OnPageChangeListener pageChangeListener = new ApplyNoticePageListener(this);
    private TextView notDoneTab;
    private TextView doneTab;
    private View notDoneIndicator;
    private View doneIndicator;
    private TextView topRightText;
    private TextView topLeftText;
    private TextView titleText;
    /**
     * Index of the selected page, 0 or 1. It is saved under "CurrentItem" so the same tab comes
     * back after the activity is recreated.
     */
    int currentItem;

    private FragmentListPagerAdapter pagerAdapter;
    private List<Fragment> fragments = new ArrayList<>();
    private FragmentManager fragmentManager;
    /**
     * The flags below set whether tabIndicator shows for the selected tab. Both stay false until
     * data arrives, so the line is hidden at first.
     */
    private boolean hasDoneItems;
    private boolean hasPendingItems;
    private BasePageFragment pendingFragment;
    private BasePageFragment doneFragment;
    /**
     * Holds the latest request so that a new load can cancel one that is still running.
     */
    private RequestTask noticeRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apply_notice_layout);
        // This registration must stay paired with the unregister call in onDestroy, or the bus
        // keeps a reference to a destroyed activity.
        EventBus.getDefault().register(this);
        currentItem = 0;
        if (savedInstanceState != null) {
            this.currentItem = savedInstanceState.getInt("CurrentItem", 0);
        }
        topLeftText = (TextView) findViewById(R.id.top_left_text);
        topLeftText.setOnClickListener(this);
        topRightText = (TextView) findViewById(R.id.top_right_text);
        topRightText.setVisibility(View.INVISIBLE);
        titleText = (TextView) findViewById(R.id.top_activity_name);
        titleText.setText(StringResources.getString(R.string.tuanduishenqing));
        viewPager = (IndexViewPager) findViewById(R.id.viewpager);
        notDoneTab = (TextView) findViewById(R.id.name1);
        doneTab = (TextView) findViewById(R.id.name2);
        notDoneTab.setOnClickListener(this);
        doneTab.setOnClickListener(this);
        notDoneIndicator = findViewById(R.id.line1);
        doneIndicator = findViewById(R.id.line2);
        tabIndicator = findViewById(R.id.line);
        viewPager.setScanScroll(true);
        fragmentManager = getSupportFragmentManager();

        //默认选中tab
        selectTab(this.currentItem);
        initFragments();
        // The same counter is cleared again in onPause.
        AppPreferences.setSessionInt("apply_notice_count", 0);
        // The requests are loaded as the screen opens; pulls and join notices reload them.
        loadNotices(true);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(JoinApply noticeRef) {
        loadNotices(false);
    }

    /**
     * After a restore, the FragmentManager may still hold the old pages. Each one is found by
     * name, reused, and removed from the manager so the new adapter can add it again. Index 0 is
     * "notDone" and index 1 is "done".
     */
    private void initFragments() {
        fragments.clear();
        List<Fragment> savedFragments = fragmentManager.getFragments();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        for (int i = 0; i < 2; i++) {
            if (i == 0) {
                pendingFragment = findPageFragment(savedFragments, "notDone");
                if (null == pendingFragment) {
                    pendingFragment = new PendingDoFragment();
                    pendingFragment.setFragmentName("notDone");
                    ((PendingDoFragment) pendingFragment).listener = this;
                } else {
                    ft.remove(pendingFragment);
                }
                ((PendingDoFragment) pendingFragment).setPullRefreshEnable(true);

                fragments.add(pendingFragment);
            } else if (i == 1) {
                doneFragment = findPageFragment(savedFragments, "done");
                if (null == doneFragment) {
                    doneFragment = new PendingDoFragment();
                    doneFragment.setFragmentName("done");
                } else {
                    ft.remove(doneFragment);
                }

                ((PendingDoFragment) doneFragment).setPullRefreshEnable(false);
                fragments.add(doneFragment);
            }
        }
        // commitAllowingStateLoss does not throw if the state has already been saved, which can
        // happen when this runs again after a restore.
        ft.commitAllowingStateLoss();
        // 初始化数据
        pagerAdapter = new FragmentListPagerAdapter(fragmentManager, fragments);
        viewPager.setAdapter(pagerAdapter);
        // The pager only jumps, without animation, when the restored index differs from its own
        // current page.
        if (viewPager.getCurrentItem() != this.currentItem) {
            viewPager.setCurrentItem(this.currentItem, false);
        }

        viewPager.addOnPageChangeListener(pageChangeListener);
        // With two pages, a limit of 1 keeps both fragments alive while swiping.
        viewPager.setOffscreenPageLimit(1);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("CurrentItem", currentItem);
        super.onSaveInstanceState(outState);
    }

    /**
     * Scans the saved list in order and returns the first BasePageFragment whose name equals the
     * given string. It returns null for a null or empty list or when nothing matches. Null entries
     * fail the instanceof test and are skipped.
     */
    private BasePageFragment findPageFragment(List<Fragment> savedFragments, String string) {

        if (savedFragments != null && savedFragments.size() > 0) {
            Iterator<Fragment> iterator = savedFragments.iterator();
            while (iterator.hasNext()) {
                Fragment fragment = iterator.next();
                if (fragment instanceof BasePageFragment) {
                    if (string.equals(((BasePageFragment) fragment).getFragmentName())) {
                        return (BasePageFragment) fragment;
                    }
                }
            }
        }
        return null;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            // A tab click moves the pager without animation, then updates currentItem and the
            // header colours so all three stay consistent.
            case R.id.name1:
                viewPager.setCurrentItem(0, false);
                this.currentItem = 0;
                selectTab(0);
                break;
            case R.id.name2:
                viewPager.setCurrentItem(1, false);
                this.currentItem = 1;
                selectTab(1);
                break;
            case R.id.top_left_text:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Any value other than 0 is treated as the second tab. The tabIndicator line follows the flag
     * of the selected tab and is GONE when that page had no items at the last load.
     */
    public void selectTab(int item) {
        if (item == 0) {
            notDoneTab.setTextColor(getResources().getColor(R.color.top_textColor_red_normal));
            notDoneIndicator.setVisibility(View.VISIBLE);
            doneTab.setTextColor(getResources().getColor(R.color.top_textColor_disenable));
            doneIndicator.setVisibility(View.INVISIBLE);
            tabIndicator.setVisibility(hasPendingItems ? View.VISIBLE : View.GONE);
        } else {
            doneTab.setTextColor(getResources().getColor(R.color.top_textColor_red_normal));
            doneIndicator.setVisibility(View.VISIBLE);
            notDoneTab.setTextColor(getResources().getColor(R.color.top_textColor_disenable));
            notDoneIndicator.setVisibility(View.INVISIBLE);
            tabIndicator.setVisibility(hasDoneItems ? View.VISIBLE : View.GONE);
        }
    }

    private void loadNotices(boolean isAutoRefresh) {
        // Cancelling an unfinished request keeps an older response from arriving after a newer
        // one.
        if (noticeRequest != null && !noticeRequest.isFinished()) {
            noticeRequest.cancel(true);
        }
        if (isAutoRefresh) {
            this.onLoadStart();
        }

        // The only parameter is the current user's entCode, wrapped by buildUserStr.
        RequestParams params = RequestBuilder.create()
                .put("entCode", UserInfo.getUserInfo().getEntCode()).buildUserStr();
        noticeRequest = SOSApplication.getAppDataHelper().request(this, ApiConfig.getJoinEntUserUrl(), params,
                new ApplyNoticeHttpCallback(this));
    }

    private void onLoadStart() {
    }

    /**
     * Fragment work must run on the main looper. Off that thread, the call is posted to it through
     * ApplyNoticeRefreshRunnable. On it, the first page's autoRefreshIfEnabled runs directly, and
     * any exception is printed and ignored.
     */
    final void refreshPendingFragment() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Handler uiHanlder = new Handler(Looper.getMainLooper());
            uiHanlder.post(new ApplyNoticeRefreshRunnable(this));
        } else {
            try {
                ((PendingDoFragment) pendingFragment).autoRefreshIfEnabled();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // This runs for every message before the what code is checked.
        this.refreshPendingFragment();
        int which = msg.what;
        try {
            // Only what == 1 is handled, with msg.obj expected to be a ResponseResult. A bad cast
            // falls into the catch below.
            switch (which) {
                case 1:
                    ResponseResult result = (ResponseResult) msg.obj;
                    if (result.isSuccess()) {
                        // A success with null converted data leaves both pages and flags
                        // unchanged.
                        if (result.getConvertedData() != null)
                            this.onNoticesLoaded((List<JoinApply>) result.getConvertedData());
                    } else {
                        // Net Error
                        VdsAgent.showToast(Toast.makeText(this, getString(R.string.net_error), Toast.LENGTH_LONG));
                        // On a failed request, the second page still shows the cached copy.
                        loadLocalNotices();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sorts the given list in place with CreateTimeComparator, then splits it. For example, with
     * three notices where one is approved, the first page gets that one, hasPendingItems becomes
     * true and its userName is stored as "apply_notice_name". The second page gets the other two,
     * and they replace the whole cache.
     */
    private void onNoticesLoaded(List<JoinApply> notices) {
        List<JoinApply> list = new ArrayList<JoinApply>();
        List<JoinApply> list1 = new ArrayList<JoinApply>();
        Collections.sort(notices, new CreateTimeComparator(this));
        for (JoinApply joinApply : notices) {
            if (joinApply.isApproved()) {
                list.add(joinApply);
            } else {
                list1.add(joinApply);
            }
        }

        try {
            hasPendingItems = list.size() > 0;
            ((PendingDoFragment) pendingFragment).setPendingList(list);
            if (hasPendingItems) {
                String count = list.get(0).userName;
                AppPreferences.setSessionString("apply_notice_name", count);
            }
            // When there are no unapproved entries, the cache is left as it is and shown on the
            // second page instead of an empty list.
            if (list1.size() > 0) {
                this.hasDoneItems = true;
                ((PendingDoFragment) doneFragment).setPendingList(list1);
                new ApplyNoticeRepository().replaceAll(list1);
            } else {
                // 服务器数据为空, 植入本地缓存.
                loadLocalNotices();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Repaints the tabs so the indicator matches the flags set above.
        this.selectTab(this.currentItem);
    }

    /**
     * hasDoneItems follows the size of the cache. If anything throws, for example on a null list,
     * the flag keeps its previous value.
     */
    public void loadLocalNotices() {
        try {
            ApplyNoticeRepository repository = new ApplyNoticeRepository();
            List<JoinApply> localNotices = repository.loadAllJoinApplies();
            ((PendingDoFragment) doneFragment).setPendingList(localNotices);
            this.hasDoneItems = localNotices.size() > 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUserSelected(JoinApply info, boolean hasItems) {
        try {
            ((PendingDoFragment) doneFragment).addPendingUser(info);
            new ApplyNoticeRepository().insertNotice(info);
            this.hasPendingItems = hasItems;
            this.hasDoneItems = true;
            selectTab(this.currentItem);
        } catch (Exception e) {
            Logger.error("apply_notice", Log.getStackTraceString(e));
        }
    }

    @Override
    public void onRefresh() {
        this.loadNotices(false);
    }

    @Override
    protected void onPause() {
        // Clears the session counter each time the screen leaves the foreground, as onCreate does.
        AppPreferences.setSessionInt("apply_notice_count", 0);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
