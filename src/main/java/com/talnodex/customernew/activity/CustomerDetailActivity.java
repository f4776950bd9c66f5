/*
 * Shows one customer's detail screen: a header with name, avatar and a top-flag toggle, four
 * tabbed pages in a view pager, and buttons for visits, follow records, work items, editing and
 * recovery. onCreate binds the views, then initCustomer reads the intent and looks the customer up
 * locally. If the customer is found, the pages are built at once; otherwise a network fetch runs
 * and handleMessage builds them once the reply is posted to the shared handler. Child screens
 * report back through onActivityResult, which finds the matching fragment in the fragment manager
 * and updates it. Leaving goes through saveAndFinish, or finishWithResult in restore mode, which
 * turn the toggle and fragment state into a result for the caller.
 */
package com.talnodex.customernew.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.activity.AddVisitActivity;
import com.talnodex.activity.CustomContactDetailActivity;
import com.talnodex.activity.CustomerNewsFragment;
import com.talnodex.activity.InitiativeLocationActivity;
import com.talnodex.activity.SelectUsedActivity;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.adapter.FragmentListPagerAdapter;
import com.talnodex.application.SOSApplication;
import com.talnodex.config.GuideHelper;
import com.talnodex.config.TipHelper;
import com.talnodex.customernew.customer.CustomerDetailPresenter;
import com.talnodex.customernew.customer.CustomerEmployeeRefManager;
import com.talnodex.customernew.customer.CustomerListLoader;
import com.talnodex.customernew.entity.CustomerModle;
import com.talnodex.customernew.fragment.CustomerDataFragment;
import com.talnodex.customernew.fragment.CustomerMsgFragment;
import com.talnodex.customwidget.dialog.CustomDialog;
import com.talnodex.customwidget.widget.PerformWorkWidget;
import com.talnodex.customwidget.widget.WorkActionListener;
import com.talnodex.data.UserInfo;
import com.talnodex.db.entity.Contact;
import com.talnodex.db.entity.ScheduleTemplate;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.im.model.dao.CustomerConversation;
import com.talnodex.im.view.activity.CreateChatActivity;
import com.talnodex.log.Logger;
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.user.avatar.AvatarUrlUtil;
import com.talnodex.util.AppPreferences;
import com.talnodex.util.BuildFlavor;
import com.talnodex.util.CustomerConversationManager;
import com.talnodex.util.CustomerEntryHelper;
import com.talnodex.util.DensityUtil2;
import com.talnodex.util.ImTools;
import com.talnodex.util.ImageOptions;
import com.talnodex.util.ToastUtil;
import com.talnodex.util.database.DbOperator;
import com.talnodex.visit.VisitNavigator;
import com.talnodex.visit.fragment.ScheduleListFragment;
import com.talnodex.visit.schedule.VisitSchedule;
import com.talnodex.visit.schedule2.VisitScheduleManager;
import com.talnodex.waiqin.R;
import com.talnodex.widget.GuideDialog;
import com.talnodex.widget.IndexViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen class: it receives its own view clicks through onClick(View), work-widget callbacks
 * through onClick() and onCancel(), and handler replies from its helper objects through
 * handleMessage.
 */
@NickName("khxq")
public class CustomerDetailActivity extends UserTrackActivity implements View.OnClickListener, WorkActionListener {

    /**
     * Pages in tab order: data, msg, schedule, news. Indices 0 to 3 must match the tab views used
     * in onClick and selectTab, and onActivityResult relies on index 0 holding the data page. The
     * list is empty until initPages runs.
     */
    ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    public FragmentManager fragmentManager;

    private Context appContext;

    /**
     * Visit records delivered by message 703. It stays null until that reply arrives, and
     * startVisit treats null the same as an empty list.
     */
    private List<ScheduleTemplate> visitList;
    private TextView workButton;
    private TextView visitButton;
    private TextView followButton;
    private TextView recoveryButton;
    private TextView backButton;
    private TextView titleView;
    private ImageView rightButton;
    private TextView customerNameView;
    private TextView customerLocView;
    CustomDialog editDialog;
    CustomDialog visitDialog;
    ImageView customerIconView;
    private ImageView focusButton;
    private View dataTab;
    View msgTab;
    private View infoTab;
    private View relateTab;
    private IndexViewPager viewPager;
    private FragmentListPagerAdapter pagerAdapter;
    ImageView headBgView;

    CustomerListLoader customerRepository;
    CustomerDetailPresenter customerRequest;
    private CustomerEmployeeRefManager memberManager;
    /**
     * Null until the customer is found in the local repository, either in initCustomer or after
     * message 601. Most click and exit handlers read it without a null check.
     */
    CustomerModle customer;
    String customerCode;
    /**
     * Set once a visit has been added through the work button (result 10005/1005). saveAndFinish
     * then reports "update" to the caller even if nothing else changed.
     */
    private boolean updated;
    /**
     * Set together with cutPicPath when a cropped avatar comes back under request 4640.
     */
    private boolean headPicChanged;
    private String cutPicPath;
    /**
     * Read from the intent extra "restore". It switches the bottom buttons, the exit path
     * (finishWithResult instead of saveAndFinish) and the flag handed to the data, msg and news
     * pages.
     */
    private boolean restore = false;
    /**
     * 是否已经显示过新手指引的提示
     */
    private boolean guideShown = false;
    /**
     * Built on first use by showWorkPopup and reused while it exists; onClick() and onCancel() set
     * it back to null, so the next show builds a fresh widget.
     */
    PopupWindow workPopup;
    /**
     * Created once and reused; showTipDialog replaces its content view on each show.
     */
    Dialog tipDialog;

    private ViewPager.OnPageChangeListener pageChangeListener = new CustomerDetailPageChangeListener(this);

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message message) {
        // The helper objects are given uiHandler, so their replies can come back here; the cases
        // below rely on the fixed message codes they use.
        super.handleMessage(message);
        if (message.what != 703 || customer != null) {
            DialogManager.getInstance(this).dismissProgressDialog();
        }
        switch (message.what) {
            // Every message except the visit records while the customer is still loading first
            // closes the progress dialog, because any of these replies ends the request that
            // showed it.
            case 600:
                DialogManager.getInstance(this).showAlert(StringResources.getString(R.string.wenxintishi), StringResources.getString(R.string.maosiwangluoduankaile), StringResources.getString(R.string.queding), new CustomerDetailDisconnectedNoopCallback(this));
                break;
            case 601:
                // A 601 reply means the fetch started in initCustomer has finished: the customer
                // is read again from the local repository and the pages are built, which onCreate
                // skipped when the first lookup failed.
                customer = customerRepository.getCustomerByCode(customerCode);
                initPages();
                break;
            case 671:
                DialogManager.getInstance(this).showAlert(StringResources.getString(R.string.wenxintishi), StringResources.getString(R.string.shanchuchenggong), StringResources.getString(R.string.queding), new CustomerDetailDeleteSuccessCallback(this));
                break;
            case 672:
                DialogManager.getInstance(this).showAlert(StringResources.getString(R.string.wenxintishi), StringResources.getString(R.string.shanchushibai_qingshaohouzaishi), StringResources.getString(R.string.queding), new CustomerDetailDeleteFailedNoopCallback(this));
                break;
            case 701:
                DialogManager.getInstance(this).showAlert(StringResources.getString(R.string.wenxintishi), StringResources.getString(R.string.kehushujuhuifuchenggong), StringResources.getString(R.string.queding), new DetailRefreshCallback(this));
                break;
            case 702:
                DialogManager.getInstance(this).showAlert(StringResources.getString(R.string.wenxintishi), StringResources.getString(R.string.wangluoyichang_qingshaohouzaishi), StringResources.getString(R.string.queding), new CustomerDetailNetworkErrorNoopCallback(this));
                break;
            case 703:
                // The label depends only on whether any record is pending; startVisit later picks
                // the action from the exact count: 0, 1, or more.
                visitList = (List<ScheduleTemplate>) message.obj;
                if (visitList.size() > 0) {
                    visitButton.setText(getResources().getString(R.string.jixubaifang));
                    break;
                }
                visitButton.setText(getResources().getString(R.string.kaishibaifang));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The no-title window feature must be requested before setContentView adds content, which
        // is why it comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_customer_detail);
        appContext = getApplicationContext();
        fragmentManager = getSupportFragmentManager();
        // findViews must run before initCustomer, because initCustomer changes the visibility of
        // recoveryButton and rightButton.
        findViews();
        boolean hasCustomer = initCustomer();
        // When the customer is not yet stored locally, initPages is deferred until message 601
        // arrives.
        if (hasCustomer) {
            initPages();
        }
        // Registration lets EventBus deliver VisitSchedule events to onEventMainThread; onDestroy
        // unregisters so a finished activity receives none.
        de.greenrobot.event.EventBus.getDefault().register(this);

        GuideHelper.showGuideExplain(this, "guide_explain_from_customer_detail");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    /**
     * Returns true when the customer is already in the local repository. On false it shows a
     * cancelable progress dialog and starts fetchCustomerDetail. The visit request is sent in both
     * cases, so the visit button label updates however the customer is found.
     */
    private boolean initCustomer() {
        customerRequest = new CustomerDetailPresenter(uiHandler);
        customerRepository = new CustomerListLoader(uiHandler);
        memberManager = new CustomerEmployeeRefManager(uiHandler);
        Intent intent = getIntent();
        customerCode = intent.getStringExtra("code");
        restore = intent.getBooleanExtra("restore", false);
        // Restore mode shows only the recovery button and hides the top-right edit button; normal
        // mode shows the work bar and the edit button.
        if(restore){
            recoveryButton.setVisibility(View.VISIBLE);
            rightButton.setVisibility(View.GONE);
        } else {
            findViewById(R.id.ll_work).setVisibility(View.VISIBLE);
            rightButton.setVisibility(View.VISIBLE);
        }
        customerRequest.loadCustomerVisits(customerCode);
        customer = customerRepository.getCustomerByCode(customerCode);
        if (customer == null) {
            DialogManager.getInstance(this).showProgressDialog(getResources().getString(R.string.log_in_show_progress_tips), StringResources.getString(R.string.zhengzaijiazai___));
            DialogManager.getInstance(this).setCancelable(true);
            customerRequest.fetchCustomerDetail(customerCode);
            return false;
        }
        return true;
    }

    /**
     * Loads the avatar from absPath through the global image loader, sized at 90 dp converted to
     * pixels, with a fallback icon based on the current user's uid. With an empty path it uses a
     * default icon derived from the customer code, so customer must be non-null here.
     */
    private void loadHeadImage(String absPath) {
        String uid = UserInfo.getUserInfo().getUid();
        if (!TextUtils.isEmpty(absPath)) {
            Logger.info("Test", "absPath: " + absPath);
            SOSApplication.getGlobalImageLoader().displayImage(absPath, customerIconView, ImageOptions.create(DensityUtil2.dip2px(this, 90.0F), ImTools.getChatHeadIcon(uid)), new HeadImageLoadCallback(this));
        } else {
            customerIconView.setImageResource(ImTools.getCustomerHeadIcon(customer.getCode()));
        }
    }


    /**
     * 重新加载客户并刷新名称
     */
    private void refreshCustomer() {
        // The lookup uses the code of the customer already held, so customer must be non-null on
        // entry; the new object replaces the old one wholesale.
        customer = customerRepository.getCustomerByCode(customer.getCode());
        customerNameView.setText(customer.getName());
    }

    /**
     * Does nothing while customer is null. Otherwise it fills the header, builds the four pages
     * and attaches the adapter. The data, msg and news pages share one argument bundle holding the
     * customer and the restore flag; the schedule page receives only the customer code through
     * setCode.
     */
    private void initPages() {
        if (customer != null) {
            customerNameView.setText(customer.getName());

            titleView.setText(StringResources.getString(R.string.kehuxiangqing));
            titleView.setOnClickListener(this);
            // The toggle starts from the stored top flag; saveAndFinish compares the two on exit
            // to decide whether to send a change.
            focusButton.setSelected(customer.isTop());

            loadHeadImage(AvatarUrlUtil.getAvatarUrl(""));

            Bundle args = new Bundle();
            args.putParcelable("customer", customer);
            args.putBoolean("restore", restore);
            //add data page
            CustomerDataFragment dataFragment = new CustomerDataFragment();
            dataFragment.setArguments(args);
            fragments.add(dataFragment);
            //add msg page
            CustomerMsgFragment msgFragment = new CustomerMsgFragment();
            msgFragment.setArguments(args);
            fragments.add(msgFragment);
            //add visit schedule fragment
            ScheduleListFragment scheduleListFragment = ScheduleListFragment.newInstanceForCustomer();
            scheduleListFragment.setCode(customer.getCode());
            fragments.add(scheduleListFragment);
            //add news page
            CustomerNewsFragment newsFragment = new CustomerNewsFragment();
            newsFragment.setArguments(args);
            fragments.add(newsFragment);
            //create adapter
            pagerAdapter = new FragmentListPagerAdapter(fragmentManager, fragments);
            viewPager.setAdapter(pagerAdapter);

            viewPager.setOnPageChangeListener(pageChangeListener);
            // With four pages, an offscreen limit of 3 keeps every page alive at once, so the
            // getFragments loops elsewhere can find each fragment type whatever tab is showing.
            viewPager.setOffscreenPageLimit(3);

            // Highlights the data tab to match the pager, which starts on page 0.
            selectTab(0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.info("InitiativeLocationActivity", "onResume detail");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The guide tip is attempted once per activity instance, on the first window focus, when
        // visitButton has been laid out and can serve as an anchor. guideShown is set even when
        // TipHelper returns no dialog, so the tip is never retried.
        if (hasFocus && !guideShown) {
            GuideDialog tipDialog = TipHelper.showTip(this, visitButton, 0, StringResources.getString(R.string.diyibu_nzheili_keyi) + StringResources.getString(R.string.kaishibaifanghexinzengricheng_), "guide_dialog_from_customer_detail");
            if(tipDialog != null) {
                tipDialog.setDismissListener(new CustomerDetailGuideDialogListener(this));
            }
            guideShown = true;
        }
    }

    /**
     * Binds the header, pager, action buttons and tab views, and routes all their clicks to this
     * activity's onClick, which tells them apart by object identity.
     */
    private void findViews() {
        backButton = (TextView) findViewById(R.id.tv_top_left);

        titleView = (TextView) findViewById(R.id.tv_top_name);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        rightButton = (ImageView) findViewById(R.id.iv_top_right);

        headBgView = (ImageView) findViewById(R.id.iv_head_bg);
        customerIconView = (ImageView) findViewById(R.id.customer_icon);
        customerNameView = (TextView) findViewById(R.id.customer_name);
        customerLocView = (TextView) findViewById(R.id.customer_loc);
        focusButton = (ImageView) findViewById(R.id.iv_top);

        viewPager = (IndexViewPager) findViewById(R.id.viewpager);
        // setScanScroll belongs to the IndexViewPager widget; it is turned on once here, before
        // any adapter is attached.
        viewPager.setScanScroll(true);
        workButton = (TextView) findViewById(R.id.tv_work);
        // The work button label is replaced only in the waiqin flavor, matching onClick, where
        // that flavor opens AddVisitActivity instead of the work popup.
        if(BuildFlavor.isWaiqinFlavor()) {
            workButton.setText(StringResources.getString(R.string.xinjianbaifang));
        }
        visitButton = (TextView) findViewById(R.id.tv_visit);
        followButton = (TextView) findViewById(R.id.tv_follow);
        recoveryButton = (TextView) findViewById(R.id.tv_recovery);
        dataTab = findViewById(R.id.customer_data);
        msgTab = findViewById(R.id.customer_msg);
        infoTab = findViewById(R.id.customer_info);
        relateTab = findViewById(R.id.customer_relate);

        backButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        focusButton.setOnClickListener(this);
        customerIconView.setOnClickListener(this);
        workButton.setOnClickListener(this);
        visitButton.setOnClickListener(this);
        followButton.setOnClickListener(this);
        recoveryButton.setOnClickListener(this);
        dataTab.setOnClickListener(this);
        infoTab.setOnClickListener(this);
        msgTab.setOnClickListener(this);
        relateTab.setOnClickListener(this);

        // The edit dialog is built here, before any click, so the null check in the rightButton
        // branch of onClick only matters if editDialog is later cleared.
        initEditDialog();
    }

    /**
     * The edit dialog has three buttons, cancel, delete and edit, each wired to its own listener
     * object that holds this activity.
     */
    private void initEditDialog() {
        editDialog = new CustomDialog(this, R.layout.dialog_customer_edit, true);
        editDialog.findView(R.id.btn_cancel).setOnClickListener(new CustomerDetailEditCancelClickListener(this));
        editDialog.findView(R.id.btn_card_del).setOnClickListener(new CustomerDetailDeleteClickListener(this));
        editDialog.findView(R.id.btn_card_edit).setOnClickListener(new CustomerDetailEditClickListener(this));
    }

    /**
     * Built lazily from startVisit, only when there are no pending visit records and today's
     * schedule exists for this customer.
     */
    private void initVisitDialog() {
        visitDialog = new CustomDialog(this, R.layout.dialog_customer_visit, true);
        visitDialog.findView(R.id.btn_cancel).setOnClickListener(new CustomerDetailDismissClickListener(this));
        visitDialog.findView(R.id.btn_card_exe).setOnClickListener(new CustomerDetailVisitClickListener(this));
        visitDialog.findView(R.id.btn_card_temp).setOnClickListener(new CustomerDetailVisitWithNameClickListener(this));
    }

    /**
     * Builds a new dialog on every call, with one row per pending record. Each row keeps its
     * ScheduleTemplate as its view tag, so the shared row listener can tell which record was
     * tapped. For example, three records give three rows, each labelled with the name that
     * customerRequest returns for its template id.
     */
    private void showVisitChooser(List<ScheduleTemplate> data) {
        CustomDialog visitDialogSub = new CustomDialog(this, R.layout.dialog_customer_select_visit, true);
        visitDialogSub.findView(R.id.btn_cancel).setOnClickListener(new CustomerDetailPopupItemClickListener(this, visitDialogSub));
        for (ScheduleTemplate schedule : data) {
            View temp = LayoutInflater.from(SOSApplication.getAppContext()).inflate(R.layout.search_item_common_adpater, null);
            ((TextView) temp.findViewById(R.id.tv_name)).setText(customerRequest.getTemplateName(schedule.getTemplateId()));
            temp.setTag(schedule);
            temp.setOnClickListener(new CustomerDetailPopupTagClickListener(this, visitDialogSub));
            ((LinearLayout) visitDialogSub.findView(R.id.ll_layout)).addView(temp);
        }

        visitDialogSub.show();
    }

    /**
     * Chooses the visit action from the pending records. With none (or before the 703 reply
     * arrives), it shows the visit dialog if today's schedule exists for this customer, otherwise
     * it creates and submits a new visit directly. With exactly one record it opens that record's
     * detail. With two or more it lets the user choose through showVisitChooser.
     */
    private void startVisit() {
        if (visitList == null || visitList.size() == 0) {
            if (VisitScheduleManager.getInstance().hasTodaySchedule(customer.getCode())) {
                if (visitDialog == null) {
                    initVisitDialog();
                }
                visitDialog.show();
            } else {
                VisitNavigator.createAndSubmitVisit(this, customer.getCode(), customer.getName());
            }
        } else if (visitList.size() == 1) {
        	VisitNavigator.startDetailFromRecord(this, visitList.get(0));
        } else {
            showVisitChooser(visitList);
        }
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // The click is passed to the VdsAgent tracker first, before any branch runs, so every
        // handled view is reported.
        VdsAgent.onClick(this, view);
        if (view == dataTab) {
            UserTrack.trackClick("jbxx");
            selectTab(0);
            // Passing false to setCurrentItem jumps without a smooth scroll; selectTab is called
            // before it so the highlight does not wait for the page-change listener.
            viewPager.setCurrentItem(0, false);
        } else if (view == msgTab) {
            UserTrack.trackClick("gzdt");
            selectTab(1);
            viewPager.setCurrentItem(1, false);
        } else if (view == infoTab) {
            UserTrack.trackClick("bfjh");
            selectTab(2);
            viewPager.setCurrentItem(2, false);
        } else if (view == relateTab) {
            UserTrack.trackClick("zxlb");
            selectTab(3);
            viewPager.setCurrentItem(3, false);
        } else if (view == visitButton) {
            UserTrack.trackClick("bfkh");
            // An empty or "0" label field sends the user to SelectUsedActivity under request 17. A
            // result carrying "loc" then opens the location screen under request 102, and that
            // result calls startVisit. Customers that already have a label skip straight to
            // startVisit.
            if (TextUtils.isEmpty(customer.getIsLabel()) || "0".equals(customer.getIsLabel())) {
                //如果没有标签，那么选择标签
                Intent intent = new Intent();
                intent.setClass(this, SelectUsedActivity.class);
                startActivityForResult(intent, 17);
            } else {
                startVisit();
            }
        } else if (view == backButton) {
            UserTrack.trackClick("fh");
            // The back button and the back key share this choice of exit path.
            if (restore) {
                finishWithResult();
            } else {
                saveAndFinish(false);
            }
        } else if (view == focusButton) {
            UserTrack.trackClick("zd");
            // Only the view state changes here; nothing is sent until saveAndFinish compares the
            // selected state with customer.isTop() on exit.
            if (focusButton.isSelected()) {
                focusButton.setSelected(false);
                ToastUtil.showShortToast(appContext, StringResources.getString(R.string.quxiaoguanzhu));
            } else {
                focusButton.setSelected(true);
                showTipDialog(StringResources.getString(R.string.zhongdianguanzhu), StringResources.getString(R.string.zhongdianguanzhudekehu_jiangzai), R.drawable.customer_popup_focus);
            }
        } else if (view == customerIconView) {
            //头像
        } else if (view == workButton) {
            if (BuildFlavor.isWaiqinFlavor()) {
                //创建并带入拜访
                Intent intent = new Intent();
                intent.setClass(this, AddVisitActivity.class);
                intent.putExtra("type", AddVisitActivity.TYPE_CUSTOMER);
                intent.putExtra("titleName", StringResources.getString(R.string.xinzengbaifang));
                intent.putExtra("cusCode", customer.getCode());
                intent.putExtra("cusName", customer.getName());
                // A result of 1005 for request 10005 reloads the schedule page and the visit
                // records and sets updated.
                startActivityForResult(intent, 10005);
            } else {
                // In other flavors the same button toggles the work popup open and closed.
                if (workPopup != null && workPopup.isShowing()) {
                    workPopup.dismiss();
                } else {
                    showWorkPopup();
                }
            }
        } else if (view == rightButton) {
            // Editing or deleting needs the permission flag from AppPreferences; without it, only
            // an explanatory tip dialog appears.
            if (AppPreferences.isCustomerEditDelAuthEnabled()) {
                if (editDialog == null) initEditDialog();
                editDialog.show();
            } else {
                showTipDialog(StringResources.getString(R.string.bianjikehuziliao), StringResources.getString(R.string.qiyeguanliyuanmeiyoukaifangbian), R.drawable.customer_popup_editdata);
            }
        } else if (view == followButton) {
            openFollowRecords();
        } else if (view == recoveryButton) {
            // Opens employee selection under request 0x1210. The returned members update the local
            // relation and are sent with recoverCustomer while a progress dialog is shown.
            Intent intent = new Intent(this, CreateChatActivity.class);
            intent.putExtra("action", "refEmployee");
            intent.putExtra("title", StringResources.getString(R.string.fenpeikehu));
            intent.putExtra("mMembers", "");
            startActivityForResult(intent, 0x1210);
        }
    }

    /**
     * Two-button confirmation: cancel gets a no-op callback, and the second button gets
     * CustomerDeleteDialogCallback.
     */
    final void showDeleteTip() {
        DialogManager.getInstance(this).showAlertWithSecondary(null, StringResources.getString(R.string.shanchuhoubukehuifu_queding), StringResources.getString(R.string.quxiao), new CustomerDetailDeleteCancelNoopCallback(this), StringResources.getString(R.string.shanchu), new CustomerDeleteDialogCallback(this));
    }

    /**
     * Returns the dirty flag of the first CustomerDataFragment attached to the fragment manager,
     * or false if none is attached yet. Null entries in the list fail the instanceof test and are
     * skipped.
     */
    final boolean isDataFragmentPending() {
        List<Fragment> fragmentList = fragmentManager.getFragments();
        boolean hasPending = false;
        for (Fragment f : fragmentList) {
            if (f instanceof CustomerDataFragment) {
                hasPending = ((CustomerDataFragment) f).isDirty();
                break;
            }
        }
        return hasPending;
    }

    /**
     * Request 51 has no result check: on return, each attached CustomerMsgFragment reloads its
     * visit page.
     */
    private void openFollowRecords() {
        Intent intent = new Intent(this, CustomerFollowRecordsActivity.class);
        intent.putExtra("code", customer.getCode());
        startActivityForResult(intent, 51);
    }


    @SuppressLint("NewApi")
    private void showWorkPopup() {
        if (workPopup == null) {
            View popupView = getLayoutInflater().inflate(R.layout.customer_detail_perform_work, null);
            LinearLayout workLayout = (LinearLayout) popupView.findViewById(R.id.ll_work);
            View backLayout = popupView.findViewById(R.id.view);
            backLayout.setOnClickListener(new CustomerDetailCancelClickListener(this));

            // The widget is built only with the popup; onClick() and onCancel() drop workPopup, so
            // a fresh widget is made on the next show.
            PerformWorkWidget widget = new PerformWorkWidget(this);
            widget.setCustomer(customer.getCode());
            widget.createView(workLayout);
            widget.setActionListener(this);

            workPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            workPopup.setBackgroundDrawable(new ColorDrawable());
            workPopup.setOutsideTouchable(true);
            workPopup.setFocusable(true);
            workPopup.setOnDismissListener(new CustomerDetailPopupDismissListener(this, widget));

        }
        PopupWindow popupWindow = workPopup;
        View parent = findViewById(R.id.visitbtn_layout);
        if ((popupWindow instanceof PopupWindow)) {
            VdsAgent.showAtLocation(popupWindow, parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else {
            popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }

    }

    /**
     * Public entry to the location screen under request 102, tagged with a user-track page id. The
     * caller's intent carries the extras, and only its target class is replaced.
     */
    public void startLocation(Activity activity, Intent intent) {
        intent.setClass(activity, InitiativeLocationActivity.class);
        intent.putExtra(UserTrackActivity.INTENT_USER_TRACK_PAGE_ID, "khbfdw");
        startActivityForResult(intent, 102);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result passes through CustomerEntryHelper first, and it casts fragments.get(0) to
        // CustomerDataFragment, so the data page must stay at index 0; before initPages has run,
        // a contact count of 0 is passed.
        if (CustomerEntryHelper.handleActivityResult(this, requestCode, resultCode, data, CustomerEntryHelper.MODE_CONTACT, fragments.isEmpty() ? 0 : ((CustomerDataFragment) fragments.get(0)).getContacts().size())) {
        	return;
		} else if((requestCode == 200 && resultCode == 300) || (requestCode == 400)){
            // Unlike the other branches, this one has no break: every attached
            // CustomerDataFragment receives the result.
            List<Fragment> fragmentList = fragmentManager.getFragments();
            for (Fragment f : fragmentList) {
                if (f instanceof CustomerDataFragment) {
                    f.onActivityResult(requestCode, resultCode, data);
                }
            }
        } else if (requestCode == 17 && null != data) {
            // Only a result carrying "loc" continues the visit flow; without it nothing further
            // happens and the visit does not start.
            if (data.getBooleanExtra("loc", false)) {
                Intent intent = new Intent();
                intent.putExtra("titleName", StringResources.getString(R.string.kehubaifang));
                intent.putExtra("customerLoc", true);
                // 是拍照点击定位校验
                intent.putExtra("is_to_take_photo", true);
                startLocation(CustomerDetailActivity.this, intent);
            }
        } else if (4640 == requestCode) {
            // 选择头像
            if (null != data) {
                String cutPic = data.getStringExtra("cutPic");
                if (!TextUtils.isEmpty(cutPic)) {
                    // Both fields are set only for a non-empty cropped path, so a cancelled crop
                    // leaves the avatar and the flags untouched.
                    cutPicPath = cutPic;
                    headPicChanged = true;
                    loadHeadImage(AvatarUrlUtil.getAvatarUrl(cutPic));
                }
            }
        } else if (requestCode == 51) {
            // 刷新外勤 消息
            List<Fragment> fragmentList = fragmentManager.getFragments();
            for (Fragment f : fragmentList) {
                if (f instanceof CustomerMsgFragment) {
                    ((CustomerMsgFragment) f).loadVisitPage();
                }
            }
        } else if (requestCode == 104 && data != null) {
            // Reloads the customer from the local repository and hands the new object to the data
            // page. The return keeps later code from running for this request.
            refreshCustomer();
            List<Fragment> fragments = fragmentManager.getFragments();
            for (Fragment f : fragments) {
                if (f instanceof CustomerDataFragment) {
                    ((CustomerDataFragment) f).setCustomer(customer);
                    break;
                }
            }
            return;
        } else if (requestCode == 102) {
            //当重新定位的时候刷新客户类型的编辑项
            List<Fragment> fragments = fragmentManager.getFragments();
            for (Fragment f : fragments) {
                // Sync is turned off before the data page handles the location result; startVisit
                // then runs regardless of resultCode.
                if (f instanceof CustomerDataFragment) {
                    ((CustomerDataFragment) f).setShouldSync(false);
                    ((CustomerDataFragment) f).onActivityResult(requestCode, resultCode, data);
                    break;
                }
            }
            startVisit();
        } else if (requestCode == 10005
                && resultCode == 1005) {
            List<Fragment> fragments = fragmentManager.getFragments();
            for (Fragment f : fragments) {
                if (f instanceof ScheduleListFragment) {
                    ((ScheduleListFragment) f).reload();
                    break;
                }
            }
            // After a visit is added, both the schedule page and the visit records are refreshed,
            // and updated makes the exit result report a change.
            customerRequest.loadCustomerVisits(customerCode);
            updated = true;
        } else if (requestCode == 0x1210) {
            // 客户与员工关系选择界面返回的结果
            if (data != null) {
                String members = data.getStringExtra("members");
                //刷新本地库
                memberManager.updateCustomerEmployees(members, customerCode, false);
                DialogManager.getInstance(this).showProgressDialog(StringResources.getString(R.string.qingshaohou1), StringResources.getString(R.string.zhengzaihuifukehushuju));
                //发送请求
                customerRequest.recoverCustomer(customerCode, members);
            }
        } else {
            // 添加到通讯录 从手机通讯录导入
            // The contact detail hands back the contact it showed (edited, or "4" when deleted):
            // it replaces the page's copy rather than being added again.
            Contact contactResult = CustomContactDetailActivity.getContactResult(requestCode, resultCode, data);
            if (contactResult != null) {
                List<Fragment> fragments = fragmentManager.getFragments();
                for (Fragment f : fragments) {
                    if (f instanceof CustomerDataFragment) {
                        ((CustomerDataFragment) f).updateContact(contactResult);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Exit path for restore mode: the customer is removed from local storage and RESULT_OK is set
     * with no data before closing.
     */
    private void finishWithResult() {
        customerRequest.removeCustomerLocally(customerCode);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is taken over and closes the screen through the same path as the back
        // button; other keys go to the default handling.
        boolean back = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (restore) {
                finishWithResult();
            } else {
                saveAndFinish(false);
            }
        } else {
            back = super.onKeyDown(keyCode, event);
        }
        return back;
    }

    /**
     * 保存修改数据
     */
    void saveAndFinish(boolean isCancel) {
        // Builds the result intent for the caller. "update" is set when the top toggle differs
        // from the stored flag, when the data page is dirty, when isCancel is true, or when
        // updated is set. For example, stored top false with the toggle selected sends setTop("1")
        // and adds a customer conversation; stored true with the toggle clear sends setTop("0").
        try {
            Intent intent = new Intent();
            if (focusButton.isSelected() && !customer.isTop()) {
                //之前没有置顶，现在要置顶
                intent.putExtra("update", true);
                customerRequest.setTop("1", customer.getCode());
                CustomerConversation conversation = new CustomerConversation(customer);
                if (conversation != null) {
                    CustomerConversationManager.addConversation(appContext, conversation);
                }
            }
            if (!focusButton.isSelected() && customer.isTop()) {
                //之前置顶了，现在要取消置顶
                intent.putExtra("update", true);
                customerRequest.setTop("0", customer.getCode());
            }

            List<Fragment> fragmentList = fragmentManager.getFragments();
            for (Fragment f : fragmentList) {
                if (f instanceof CustomerDataFragment) {
                    if (((CustomerDataFragment) f).isDirty()) {
                        intent.putExtra("update", true);
                    }
                    // A non-empty address from the data page is returned together with the
                    // customer code.
                    if (!TextUtils.isEmpty(((CustomerDataFragment) f).getAddress())) {
                        intent.putExtra("address", ((CustomerDataFragment) f).getAddress());
                        intent.putExtra("code", customer.getCode());
                    }
                }
            }
            if (isCancel || updated) {
                intent.putExtra("update", true);
            }
            // The in-memory customer is brought in line with the toggle after any top request has
            // been sent.
            customer.setTop(focusButton.isSelected());
            if (restore) {
                // The data recovery page (request 19) reads RESULT_OK with the recovered code.
                intent.putExtra("code", customer.getCode());
                setResult(RESULT_OK, intent);
            } else {
                // 2449 is the same code openCustomerDetailForResult uses as its request code.
                setResult(2449, intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // finish runs in finally, so the screen closes even if building the result throws, for
            // example when customer is still null.
            finish();
        }
    }

    /**
     * Clears all four tab highlights and then selects one. Indices 0 to 3 map to data, msg, info
     * and relate; any other value leaves every tab unselected.
     */
    void selectTab(int index) {
        dataTab.setSelected(false);
        msgTab.setSelected(false);
        infoTab.setSelected(false);
        relateTab.setSelected(false);
        switch (index) {
            case 0:
                dataTab.setSelected(true);
                break;
            case 1:
                msgTab.setSelected(true);
                break;
            case 2:
                infoTab.setSelected(true);
                break;
            case 3:
                relateTab.setSelected(true);
                break;
            default:
                break;
        }
    }


    @Override
    public void onClick() {
        if (workPopup != null) {
            UserTrack.trackView(workPopup.getContentView(), StringResources.getString(R.string.quxiaogongzuokapian));
            workPopup.dismiss();
            workPopup = null;
        }
    }

    @Override
    public void onCancel() {
        UserTrack.trackClick("ci_qx");
        if (workPopup != null) {
            workPopup.dismiss();
            workPopup = null;
        }
    }

    private void showTipDialog(String tip1, String message, int iconId) {
        // Nothing happens while a tip is already showing. Otherwise the single dialog is reused
        // with a freshly inflated view holding the given icon, title and message, plus a close
        // button.
        if (tipDialog == null || !tipDialog.isShowing()) {

            if (tipDialog == null) {
                tipDialog = new Dialog(this, R.style.DialogNoTitle);
            }
            View tipDialogView = LayoutInflater.from(appContext).inflate(R.layout.export_tip_dialog, null);
            ImageView animView = (ImageView) tipDialogView.findViewById(R.id.iv_loading);
            animView.setImageResource(iconId);
            TextView tip1View = (TextView) tipDialogView.findViewById(R.id.tv_tip1);
            tip1View.setText(tip1);
            TextView messageView = (TextView) tipDialogView.findViewById(R.id.tv_message);
            messageView.setText(message);
            TextView closeButton = (TextView) tipDialogView.findViewById(R.id.tv_close);
            closeButton.setOnClickListener(new CustomerDetailCloseClickListener(this));

            tipDialog.setContentView(tipDialogView);
            Dialog dialog = tipDialog;
            if (dialog instanceof Dialog) {
                VdsAgent.showDialog(dialog);
            } else {
                dialog.show();
            }
        }
    }

    /**
     * 打开客户
     */
    public static void openCustomerDetail(Context context, String customerCode) {
        // The screen opens only when hasCustomer finds an active local row for the code; otherwise
        // the user sees a toast.
        if (hasCustomer(customerCode)) {
            Intent intent = new Intent();
            intent.setClass(context, CustomerDetailActivity.class);
            intent.putExtra("code", customerCode);
            context.startActivity(intent);
        } else {
            ToastUtil.showShortToast(context, StringResources.getString(R.string.wuquanxianchakangaikehu));
        }
    }

    /**
     * Same check as openCustomerDetail, but the screen is started for a result under 2449, which
     * saveAndFinish returns outside restore mode.
     */
    public static void openCustomerDetailForResult(Activity context, String customerCode) {
        if (hasCustomer(customerCode)) {
            Intent intent = new Intent();
            intent.setClass(context, CustomerDetailActivity.class);
            intent.putExtra("code", customerCode);
            context.startActivityForResult(intent, 2449);
        } else {
            ToastUtil.showToastAppContextOnUiThread(context, StringResources.getString(R.string.wuquanxianchakangaikehu));
        }
    }

    /**
     * True when table v30_md_customer holds at least one row with this code and status '0'. For
     * example, a row for the same code with status '1' gives false, and a null cursor also gives
     * false. The cursor is closed after the first move.
     */
    public static boolean hasCustomer(final String code) {
        boolean hasCustomer = false;
        Logger.info("PluginFunUtil", " hasCustomer code:" + code);
        DbOperator dbOperator = DbOperator.getInstance(SOSApplication.getAppContext());
        Cursor cursor = dbOperator.query("v30_md_customer", null, "code=? and status='0'", new String[]{code}, null, null, null);
        if (cursor != null) {
            hasCustomer = cursor.moveToFirst();
            cursor.close();
        }
        return hasCustomer;
    }

    /**
     * EventBus calls this method by its name on the main thread for each posted VisitSchedule.
     * Only the first attached CustomerMsgFragment reloads its visit page.
     */
    public void onEventMainThread(VisitSchedule schedule){
        Logger.info("CustomerDetailActivity", "onEventMainThread>>>>" + schedule);
        List<Fragment> fragmentList = fragmentManager.getFragments();
        for (Fragment f : fragmentList) {
            if (f instanceof CustomerMsgFragment) {
                ((CustomerMsgFragment) f).loadVisitPage();
                break;
            }
        }
    }
}
