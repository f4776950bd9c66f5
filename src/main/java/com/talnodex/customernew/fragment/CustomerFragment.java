/*
 * Shows the customer list screen: a top bar over a pager of ParamsCustomerFragment pages. There is
 * always a page tagged SELF_LIST, and owners also get a page tagged SUB_LIST. onCreate picks a
 * starting tab from the PARAM_TAG argument or the saved state, and onCreateView binds the views.
 * onActivityCreated then builds the pages, fixes the final tab and hands them to setupViewPager;
 * the views must already be bound, because that step hides some of them. currentTab is the shared
 * page index used by the pager, the tab highlighting, state saving, result forwarding and the tab
 * clicks. The right icon opens a two-entry popup menu.
 */
package com.talnodex.customernew.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.adapter.FragmentListPagerAdapter;
import com.talnodex.config.ApiConfig;
import com.talnodex.config.TipHelper;
import com.talnodex.fragment.BaseMainFragment;
import com.talnodex.fragment.ReportActivity;
import com.talnodex.log.Logger;
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.util.BuildFlavor;
import com.talnodex.util.CustomerEntryHelper;
import com.talnodex.waiqin.R;
import com.talnodex.widget.IndexViewPager;

import java.util.ArrayList;
import java.util.List;

@NickName("khlb")
public class CustomerFragment extends BaseMainFragment implements View.OnClickListener {

    /** 默认当前页面 */
    int currentTab = 0;
    /** ViewPager下的Adapter */
    private FragmentListPagerAdapter pagerAdapter;
    /** 管理 */
    private FragmentManager fragmentManager;
    /** ViewPager下的Fragment */
    List<Fragment> fragments = new ArrayList<Fragment>();
    boolean hasLoaded = false;
    /**
     * Found in initViews and given its adapter in setupViewPager, so it is null until onCreateView
     * has run.
     */
    private IndexViewPager viewPager;
    private TextView titleView;
    private RelativeLayout managerLayout;
    private TextView selfTabView;
    private TextView subTabView;
    private TextView backView;
    ImageView rightIconView;

    /**
     * One instance per fragment, built with a reference back to this fragment, and registered in
     * setupViewPager only after the first jump to currentTab.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new CustomerPageChangeListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentTab = 0;
        // Only an exact "SubFragment" tag selects the second tab; a missing argument or any other
        // tag keeps tab 0.
        if (getArguments() != null) {
            String tag = getArguments().getString("PARAM_TAG", "SelfFragment");
            if ("SubFragment".equals(tag)) {
                currentTab = 1;
            }
        }
        if (savedInstanceState != null) {
            // A restored state without the key falls back to 1; onActivityCreated sets the tab
            // back to 0 when the user is not an owner and has only one page.
            currentTab = savedInstanceState.getInt("CurrentItem", 1);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Logger.info("CustomerFragment", "to save instanceState: IMFragment");
        // Uses the same key that onCreate reads back, so the shown tab survives recreation.
        outState.putInt("CurrentItem", currentTab);
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_customer_main_layout, container, false);
        initViews(v);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A child manager, so the pages belong to this fragment and follow its lifecycle rather
        // than the activity's.
        fragmentManager = getChildFragmentManager();
        // Cleared so that a repeated call rebuilds the pages instead of adding to old ones, which
        // would shift the tab indexes.
        fragments.clear();

        Fragment fragment = new ParamsCustomerFragment();
        Bundle args = new Bundle();
        // The tag tells each page which list to show; the self list is always index 0, matching
        // tab 0.
        args.putString("PARAM_TAG", "SELF_LIST");
        fragment.setArguments(args);
        fragments.add(fragment);

        // Owners get the second page and always open on it, overriding the argument and the saved
        // tab; everyone else has one page, opens on it, and the tab bar is hidden.
        if (ApiConfig.isOwner()) {
            // Owners see the self/sub tab bar in place of the plain title text.
            titleView.setVisibility(View.GONE);
            Fragment sub = new ParamsCustomerFragment();
            Bundle subArgs = new Bundle();
            subArgs.putString("PARAM_TAG", "SUB_LIST");
            sub.setArguments(subArgs);
            fragments.add(sub);
            currentTab = 1;
        } else {
            managerLayout.setVisibility(View.GONE);
            currentTab = 0;
        }

        setupViewPager(fragments);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the page now shown receives the result; with two pages, the hidden page never sees
        // it.
        Fragment fragment = fragments.get(currentTab);
        // The page (a ParamsCustomerFragment) hands the card scan (800, 500) to CustomerEntryHelper
        // itself; a second call here would open the customer form twice.
        if (null != fragment) {
            fragment.onActivityResult(requestCode, resultCode, data);
        } else {
            // Fallback for an empty slot: the result goes straight to the customer entry helper in
            // customer mode.
            CustomerEntryHelper.handleActivityResult(getActivity(),requestCode, resultCode, data, CustomerEntryHelper.MODE_CUSTOMER);
        }
    }
    /**
     * 加载viewPager
     */
    private void setupViewPager(List<Fragment> fragments) {

        // A new adapter is built over the current page list, so a rebuilt list replaces what the
        // pager showed before.
        pagerAdapter = new FragmentListPagerAdapter(fragmentManager, fragments);
        viewPager.setAdapter(pagerAdapter);

        // A freshly adapted pager sits on item 0, so for owners (currentTab 1) this jumps to page
        // 1 without animation.
        if (viewPager.getCurrentItem() != currentTab) {
            Logger.debug("CustomerFragment", viewPager.getCurrentItem() + ", " + currentTab);
            viewPager.setCurrentItem(currentTab, false);
        }
        viewPager.addOnPageChangeListener(pageChangeListener);

        // Keeps every page beside the shown one alive; for example, two pages give a limit of 1,
        // so switching tabs does not rebuild either list.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        updateTabState(currentTab);
    }

    private void initViews(View view) {
        backView = (TextView) view.findViewById(R.id.tv_top_left);
        // In the waiqin flavor, the left control reads as a back button with text and an arrow
        // icon.
        if (BuildFlavor.isWaiqinFlavor()) {
            backView.setText(StringResources.getString(R.string.fanhui));
            Drawable backDrawable = ContextCompat.getDrawable(mActivity, R.drawable.title_back);
            // setCompoundDrawables draws a drawable only within its set bounds, so the bounds are
            // set to its natural size first.
            backDrawable.setBounds(0, 0, backDrawable.getMinimumWidth(), backDrawable.getMinimumHeight());
            backView.setCompoundDrawables(backDrawable, null, null, null);
        }

        this.titleView = (TextView) view.findViewById(R.id.tv_top_name);
        this.titleView.setText(StringResources.getString(R.string.kehu));

        this.rightIconView = (ImageView) view.findViewById(R.id.iv_top_right);
        this.rightIconView.setVisibility(View.VISIBLE);

        this.selfTabView = (TextView) view.findViewById(R.id.tv_selftitle);
        this.subTabView = (TextView) view.findViewById(R.id.tv_subtitle);

        this.managerLayout = (RelativeLayout) view.findViewById(R.id.rl_manager);

        this.rightIconView.setOnClickListener(this);
        this.selfTabView.setOnClickListener(this);
        this.subTabView.setOnClickListener(this);
        this.backView.setOnClickListener(this);

        this.viewPager = (IndexViewPager) view.findViewById(R.id.viewpager);
        this.viewPager.setScanScroll(true);

        // The pre-draw listener, which gets this fragment, is attached only when the role is not
        // allowed or the guide tip has already been shown.
        if (!ApiConfig.isRoleAllowed() || TipHelper.isTipShown("guide_dialog_from_is_exp")) {
            view.getViewTreeObserver().addOnPreDrawListener(new CustomerPreDrawListener(this));
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before handling it.
        VdsAgent.onClick(this, v);

        switch (v.getId()) {
            case R.id.tv_top_left:
                // The waiqin flavor closes the host activity; other flavors open the report screen
                // instead.
                if (BuildFlavor.isWaiqinFlavor()) {
                    mActivity.finish();
                }
                else{
                    startActivity(new Intent(mActivity, ReportActivity.class));
                }
                break;

            case R.id.iv_top_right:

                // Logs the add action for user tracking before the menu appears.
                UserTrack.trackClick("tj");
                showPopupMenu(v);

                break;

            case R.id.tv_subtitle:
                // The tab bar is visible only to owners, so only they can reach page 1 this way;
                // currentTab and the highlight are updated together with the pager.
                viewPager.setCurrentItem(1, false);
                currentTab = 1;
                updateTabState(currentTab);
                break;
            case R.id.tv_selftitle:
                viewPager.setCurrentItem(0, false);
                currentTab = 0;
                updateTabState(currentTab);
                break;
        }
    }

    private void showPopupMenu(View v) {
        final View triggerView = v;
        View conView = mActivity.getLayoutInflater().inflate(R.layout.contact_menu, null);
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 130 dp becomes pixels for this display; at density 2.0 this gives 260 px.
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 130, dm);
        final PopupWindow popupWindow = new PopupWindow(conView, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);

        // An empty background lets the popup close on outside touches, and focusable lets it take
        // the back key.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);

        conView.findViewById(R.id.scan_ll).setOnClickListener(new CustomerPopupCopyListener(this, popupWindow));

        conView.findViewById(R.id.handputin_ll).setOnClickListener(new CustomerPopupModifyListener(this, popupWindow));

        // Shifts the popup left by 70% of its width (260 px gives -182 px), so it hangs left from
        // the icon and sits 5 px higher.
        int xoffInPixels = (int) (-width * 0.7f);
        int yoffInPixels = -5;
        if (popupWindow instanceof PopupWindow) {
            // Shown through the agent so the analytics SDK records the popup.
            VdsAgent.showAsDropDown(popupWindow, triggerView, xoffInPixels, yoffInPixels);
        } else {
            popupWindow.showAsDropDown(triggerView, xoffInPixels, yoffInPixels);
        }
    }

    void updateTabState(int value) {

        // The selected state drives the tab highlight; any value other than 0 or 1 leaves both
        // tabs as they were.
        switch (value) {
            case 0:

                selfTabView.setSelected(true);
                subTabView.setSelected(false);
                break;
            case 1:
                selfTabView.setSelected(false);
                subTabView.setSelected(true);
                break;
            default:
                break;

        }
    }

}
