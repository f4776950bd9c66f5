/*
 * Shows a two-page customer screen: page 0 holds the caller's own customers and page 1 all
 * customers, and the second page exists only when the permission filter allows more than the
 * user's own records. currentItem is the state shared by the pager listener, the two header tabs,
 * saved instance state and result routing. The pager and tabs are set up in onActivityCreated, so
 * the views from onCreateView must already exist by then. The add button goes to the injected
 * presenter; showAddCustomerMenu opens a popup offering card scanning or manual entry. Manual
 * entry starts an activity under request 104, and its result is routed back to the own-customer
 * page.
 */
package com.talnodex.deprecated._customernew.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.ResourceUtils;
import com.talnodex.adapter.FragmentListAdapter;
import com.talnodex.application.SOSApplication;
import com.talnodex.authority.AuthorityManager;
import com.talnodex.config.ApiUrls;
import com.talnodex.common.GuideDialogUtils;
import com.talnodex.customernew.activity.CustomerModifyActivity;
import com.talnodex.customer.data.filter.CustomerFieldFilter;
import com.talnodex.customer.list.AllCustomerListFragment;
import com.talnodex.customer.list.MyCustomerListFragment;
import com.talnodex.deprecated._customer.presenter.ICustomerListPresenter;
import com.talnodex.deprecated._customer.view.CustomerListView;
import com.talnodex.fragment.BaseMainFragment;
import com.talnodex.log.Logger;
import com.talnodex.mgm.R;
import com.talnodex.util.AppFlavor;
import com.talnodex.util.CardScanner;
import com.talnodex.widget.IndexViewPager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CustomerFragment extends BaseMainFragment implements View.OnClickListener, CustomerListView {
    @Inject
    ICustomerListPresenter mPresenter;

    private TextView backView;
    private TextView titleView;
    private ImageView rightImage;
    private RelativeLayout managerLayout;
    private TextView selfTitleView;
    private TextView subTitleView;
    private IndexViewPager viewPager;
    private FragmentListAdapter pagerAdapter;
    /**
     * Pages handed to the pager adapter; cleared and refilled in onActivityCreated.
     */
    List<Fragment> fragments = new ArrayList<Fragment>();
    private FragmentManager childFragmentManager;
    private int currentItem;//当前页标(0 : 我的客户, 1 : 全部客户)
    private CustomerFieldFilter customerPermission;
    /**
     * Keeps the add-customer guide to one showing per fragment instance, because the pre-draw
     * listener fires on every frame.
     */
    private boolean guideShown = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before attachView, because mPresenter is only set by the object
        // graph.
        SOSApplication.getInstance().inject(this);
        mPresenter.attachView(this);
        currentItem = 0;
        customerPermission = new CustomerFieldFilter();
        if (null != getArguments()) {
            String tag = getArguments().getString("PARAM_TAG", "SelfFragment");
            // Only the exact "SubFragment" tag selects page 1; a missing tag defaults to
            // "SelfFragment" and keeps page 0.
            if ("SubFragment".equals(tag)) {
                currentItem = 1;
            }
        }
        if (savedInstanceState != null) {
            // A saved state overrides the argument; if the key is absent the default is 1.
            // onActivityCreated later sets currentItem again from the permission check before the
            // pager is set up.
            currentItem = savedInstanceState.getInt("CurrentItem", 1);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        Logger.info("CustomerFragment", "to save instanceState: IMFragment");
        outState.putInt("CurrentItem", currentItem);
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_customer_main_layout, container, false);
        initViews(root);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        childFragmentManager = getChildFragmentManager();

        //页面
        fragments.clear();
        MyCustomerListFragment customerListFragment = new MyCustomerListFragment();
        fragments.add(customerListFragment);
        // With wider permission there are two pages, the plain title is hidden in favour of the
        // tab bar, and the pager opens on all customers. A self-only user gets one page, no tab
        // bar, and index 0.
        if (!customerPermission.isSelfOnly()) {
            titleView.setVisibility(View.GONE);
            AllCustomerListFragment fragmentAll = new AllCustomerListFragment();
            fragments.add(fragmentAll);
            currentItem = 1;
        } else {
            managerLayout.setVisibility(View.GONE);
            currentItem = 0;
        }
        setupViewPager(fragments);
    }

    @Override
    public void onResume() {
        super.onResume();

        AuthorityManager.getInstance().applyAuthority("M_REPORT", backView);

        // INVISIBLE rather than GONE keeps the header layout stable when the user cannot create
        // customers.
        if (customerPermission.canCreate()) {
            rightImage.setVisibility(View.VISIBLE);
        } else {
            rightImage.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment;
        //当前展示的页面
        fragment = (Fragment) viewPager.getAdapter().instantiateItem(viewPager, currentItem);
        // Request 104 is the one used by startCreateCustomerActivity; its result goes to page 0
        // whichever page is showing. With null data it falls back to the current page.
        if (104 == requestCode && data != null) {
            fragment = (Fragment) viewPager.getAdapter().instantiateItem(viewPager, 0);
        }

        if (null != fragment) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }

        //处理名片扫描返回的结果
        CardScanner.handleResult(getActivity(), requestCode, resultCode, data,
                CardScanner.SOURCE_CUSTOMER);
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // Only the two known page indexes are accepted; anything else is logged and leaves
            // currentItem unchanged.
            if (position >= 0 && position <= 1) {
                currentItem = position;
                updateTabState(currentItem);
            } else {
                Logger.error("CustomerFragment", "onPageSelected error ,position=" + position);
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

    private void setupViewPager(List<Fragment> pages) {
        pagerAdapter = new FragmentListAdapter(
                childFragmentManager, pages);
        viewPager.setAdapter(pagerAdapter);
        // The jump happens without animation and before the listener is added, so updateTabState
        // is called directly below instead of through onPageSelected.
        if (viewPager.getCurrentItem() != currentItem) {
            Logger.debug("CustomerFragment", viewPager.getCurrentItem() + ", " + currentItem);
            viewPager.setCurrentItem(currentItem, false);
        }
        viewPager.addOnPageChangeListener(pageChangeListener);
        // Keeps every page alive: 2 pages give a limit of 1. With a single page the value is 0,
        // which ViewPager raises to its minimum of 1.
        viewPager.setOffscreenPageLimit(pages.size() - 1);
        updateTabState(currentItem);
    }

    private void initViews(View root) {
        backView = (TextView) root.findViewById(R.id.tv_top_left);
        if (AppFlavor.hasBackButton()) {
            backView.setText(ResourceUtils.getString(R.string.fanhui));
            Drawable img = ContextCompat.getDrawable(mActivity, R.drawable.title_back);
            // setCompoundDrawables draws nothing unless bounds are set, so bounds are taken from
            // the drawable's minimum size.
            img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
            backView.setCompoundDrawables(img, null, null, null);
        }
        titleView = (TextView) root.findViewById(R.id.tv_top_name);
        titleView.setText(ResourceUtils.getString(R.string.kehu));
        rightImage = (ImageView) root.findViewById(R.id.iv_top_right);
        rightImage.setVisibility(View.VISIBLE);

        selfTitleView = (TextView) root.findViewById(R.id.tv_selftitle);
        subTitleView = (TextView) root.findViewById(R.id.tv_subtitle);

        managerLayout = (RelativeLayout) root.findViewById(R.id.rl_manager);

        rightImage.setOnClickListener(this);
        selfTitleView.setOnClickListener(this);
        subTitleView.setOnClickListener(this);
        backView.setOnClickListener(this);

        viewPager = (IndexViewPager) root.findViewById(R.id.viewpager);
        viewPager.setScanScroll(true);
        // The guide is skipped for experience accounts unless their own guide flag is enabled.
        if (!ApiUrls.isExperienceAccount() || GuideDialogUtils.isEnabled("guide_dialog_from_is_exp")) {
            root.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    if (!guideShown) {
                        // The 200 ms delay lets the first layout finish so the guide can anchor to
                        // rightImage's final position.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                GuideDialogUtils.showGuide(mActivity, rightImage, 1,
                                        ResourceUtils.getString(R.string.zaizhelitianjiaxinkehu), "guide_dialog_from_customer");
                            }
                        }, 200);
                        guideShown = true;
                    }
                    // The listener stays registered and returns true so every draw still proceeds;
                    // guideShown alone prevents repeats.
                    return true;
                }
            });
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        // Checked with a separate if, so a click on the back view is not also tested against the
        // chain below.
        if (id == R.id.tv_top_left) {
            if (AppFlavor.hasBackButton()) {
                mActivity.finish();
            } else {
                goBack();
            }
        }
        if (id == R.id.iv_top_right) {
            // The presenter decides what happens next; the menu itself opens through
            // showAddCustomerMenu.
            mPresenter.onAddCustomerClicked();
        } else if (id == R.id.tv_selftitle) {
            // Tab clicks switch pages without animation and set the tab state directly, which also
            // covers a click on the page already shown.
            viewPager.setCurrentItem(0, false);
            currentItem = 0;
            updateTabState(currentItem);
        } else if (id == R.id.tv_subtitle) {
            viewPager.setCurrentItem(1, false);
            currentItem = 1;
            updateTabState(currentItem);
        }
    }

    private void showPopupMenu(String first, String second, int res1, int res2, final Runnable action1, final Runnable action2) {
        View popView = mActivity.getLayoutInflater().inflate(R.layout.contact_menu, null);
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Converts the 130 dp popup width to pixels; at density 2 this gives 260 px.
        int dip2px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                130f, dm);
        final PopupWindow popupWindow = new PopupWindow(popView, dip2px,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // A background drawable is set so that touches outside, together with outside-touchable,
        // dismiss the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);

        TextView firstView = (TextView) popView.findViewById(R.id.tv_first);
        TextView secondView = (TextView) popView.findViewById(R.id.tv_second);
        firstView.setText(first);
        secondView.setText(second);

        ImageView iv_first = (ImageView) popView.findViewById(R.id.iv_first);
        ImageView iv_second = (ImageView) popView.findViewById(R.id.iv_second);
        iv_first.setImageResource(res1);
        iv_second.setImageResource(res2);
        View scannerLayout = popView
                .findViewById(R.id.scan_ll);
        scannerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Each menu row runs its action and then closes the popup.
                action1.run();
                popupWindow.dismiss();
            }
        });

        View handLayout = popView
                .findViewById(R.id.handputin_ll);
        handLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                action2.run();
                popupWindow.dismiss();
            }

        });
        // Shifts the popup left by 70% of its width, 182 px for a 260 px popup, so it lines up
        // under the right-hand header icon; the y offset of -5 px pulls it slightly up.
        int xoff = (int) (-dip2px * 0.7f);
        PopupWindow tmpPopupWindow = popupWindow;
        View tmpAnchor = rightImage;
        int tmpXoff = xoff;
        int tmpYoff = -5;
        if (!(tmpPopupWindow instanceof PopupWindow)) {
            tmpPopupWindow.showAsDropDown(tmpAnchor, tmpXoff, tmpYoff);
        } else {
            VdsAgent.showAsDropDown(tmpPopupWindow, tmpAnchor, tmpXoff, tmpYoff);
        }
    }

    private void updateTabState(int currentItem) {
        // Values other than 0 and 1 leave both tabs in their previous selection state.
        switch (currentItem) {
            case 0:
                selfTitleView.setSelected(true);
                subTitleView.setSelected(false);
                break;

            case 1:
                selfTitleView.setSelected(false);
                subTitleView.setSelected(true);
                break;
        }
    }

    @Override
    public void showAddCustomerMenu() {
        // The first row starts card scanning and the second opens the manual create screen.
        showPopupMenu(this.getString(R.string.mingpiansaomiao), getString(R.string.shoudongshuru),
                R.drawable.scancodeinput, R.drawable.handinput,
                new Runnable() {
                    @Override
                    public void run() {
                        CardScanner.startScan(mActivity);
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        startCreateCustomerActivity();
                    }
                });
    }

    private void startCreateCustomerActivity() {
        Intent intent = new Intent();
        intent.setClass(mActivity, CustomerModifyActivity.class);
        // Request code 104 is what onActivityResult uses to send the result to the own-customer
        // page.
        startActivityForResult(intent, 104);
    }
}
