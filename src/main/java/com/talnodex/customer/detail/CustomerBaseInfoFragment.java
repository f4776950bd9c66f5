/*
 * Shows one customer's base details and handles the edits started from them: name, type, location,
 * address, contacts, related followers, history records, department, and the optional share type,
 * industry and clue pool. onCreate injects the industry list and registers with EventBus.
 * onActivityCreated reads the arguments written by newInstance, and then loadCustomerDetail
 * queries the data source on a background thread and passes the result to renderDetail on the UI
 * thread. Click handlers start other screens with request codes, and onActivityResult routes those
 * codes to reload, location, follower or department handling; a map point passes through
 * handleMessage. customerDetail is shared by all of these and stays null until the first
 * successful load, so several actions check it first.
 */
package com.talnodex.customer.detail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.talnodex.ResourceUtils;
import com.talnodex.activity.SelectUsedActivity;
import com.talnodex.application.SOSApplication;
import com.talnodex.base.BackgroundExecutor;
import com.talnodex.base.DataOperation;
import com.talnodex.base.callback.ActionCallback;
import com.talnodex.base.callback.ResultCallback;
import com.talnodex.config.ApiUrls;
import com.talnodex.customer.contacts.createorupdate.CustomerContactCreateOrUpdateActivity;
import com.talnodex.customer.contacts.detail.CustomerContactDetailActivity;
import com.talnodex.customer.data.entity.CustomerDetail;
import com.talnodex.customer.data.entity.FollowEmployee;
import com.talnodex.customer.data.entity.FollowEmployeeItem;
import com.talnodex.customer.data.entity.HistoryLog;
import com.talnodex.customer.data.event.CustomerDeletedEvent;
import com.talnodex.customer.data.rule.CustomerFieldFilter;
import com.talnodex.customer.data.source.CustomerDataSource2;
import com.talnodex.customernew.entity.SimpleCluePool;
import com.talnodex.dao.PointInfo;
import com.talnodex.data.UserInfo;
import com.talnodex.db.entity.Contact;
import com.talnodex.db.entity.Employee;
import com.talnodex.deprecated._customer.util.ContactConverter;
import com.talnodex.deprecated._customernew.activity.CustomerHistoryRecordsActivity;
import com.talnodex.deprecated._customernew.activity.CustomerRefEmployeeActivity;
import com.talnodex.deprecated._customernew.adapter.HistoryRecordAdapter;
import com.talnodex.deprecated._customernew.adapter.RefEmployeeAdapter;
import com.talnodex.deprecated._customernew.entity.RelatedEmployee;
import com.talnodex.exreport.widget.ConfirmDialog;
import com.talnodex.fragment.BaseFragment;
import com.talnodex.im.view.widget.ExpandGridView;
import com.talnodex.lib.common.util.StringUtils;
import com.talnodex.lib.http.handler.HttpResponse;
import com.talnodex.lib.http.handler.JsonResponseHandler;
import com.talnodex.lib.http.params.HttpParams;
import com.talnodex.map.MapActivity;
import com.talnodex.map.view.MapLocationActivity;
import com.talnodex.messages.EventBusObject;
import com.talnodex.mgm.R;
import com.talnodex.organization.employee.EmployeeField;
import com.talnodex.organization.employee.EmployeeManager;
import com.talnodex.plugin.WebViewFragment;
import com.talnodex.plugin.model.OrgSelection;
import com.talnodex.plugin.template.TemplateManager;
import com.talnodex.provider.DataSourceProvider;
import com.talnodex.deprecated._customer.widget.ListViewInScrollView;
import com.talnodex.share.view.impl.WebBrowserActivity;
import com.talnodex.treesift.datapicker.DataPicker;
import com.talnodex.treesift.datapicker.DataPickerBuilder;
import com.talnodex.util.AppFlavor;
import com.talnodex.util.AppSettings;
import com.talnodex.util.DateUtil2;
import com.talnodex.util.ListUtils;
import com.talnodex.util.ToastUtil;
import com.talnodex.widget.ButtonDialog;
import com.talnodex.widget.SolidColorDrawable;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The class implements OnClickListener so that the header views share one onClick, which
 * dispatches on view id. Contact rows get their own listeners instead.
 */
@SuppressLint("ResourceAsColor")
public class CustomerBaseInfoFragment extends BaseFragment implements View.OnClickListener {

    //customer_detail_info.xml里的控件

    private android.widget.TextView departmentText;
    private android.widget.RelativeLayout departmentContainer;
    private android.widget.ImageView departmentArrow;
    private TextView nameView;
    private TextView typeView;
    private TextView addressView;
    private ImageView rightIcon;
    private TextView locDescView;
    private LinearLayout contactTopLayout;
    private LinearLayout contactListLayout;
    private LinearLayout personsLayout;
    private TextView refPersonText;
    private ExpandGridView refPersonsGrid;
    private TextView moreText;
    private LinearLayout recordsLayout;
    private ListViewInScrollView recordsListView;
    private android.widget.ImageView industrialQueryIcon;
    private LinearLayout waterLayout1;
    private LinearLayout waterLayout2;
    private LinearLayout waterLayout3;
    private LinearLayout waterLayout4;
    private View sharetypeLine;
    private View industryLine;
    private RelativeLayout sharetypeContainer;
    private LinearLayout industryContainer;
    private TextView sharetypeText;
    private TextView industryText;
    private TextView sharetypeModify;
    private TextView cluePoolView;

    /**
     * The injection adapter fills this in onCreate. renderDetail checks it for null before
     * searching it for the customer's industry code.
     */
    @Inject
    public List<PopMenuItem> industrys;

    /**
     * This is set only when the host is a CustomerDetailActivity and is null otherwise, so
     * handleMessage checks it before calling back into the host.
     */
    private CustomerDetailActivity detailActivity;

    private RefEmployeeAdapter refEmployeeAdapter;

    private Context context;

    private CustomerDataSource2 dataSource;

    private CustomerDetail customerDetail;

    private CustomerFieldFilter fieldFilter;

    /**
     * Read from the "code" argument in initData. It is the key for the detail, follower,
     * share-type and department calls, and for the plugin page URL.
     */
    private String customerCode;

    private HistoryRecordAdapter historyAdapter;

    private boolean restore = false;

    /**
     * Self reference assigned in initData. The add-contact click passes it to startFromFragment so
     * that the result comes back to this fragment.
     */
    public Fragment fragment;

    private boolean isCustomerDetail = true;
    /**
     * Contacts as currently drawn. renderDetail replaces this list, message 609 appends to it in
     * place, and getContacts returns the list object itself.
     */
    private List<Contact> contacts = new ArrayList<Contact>();

    /**
     * Change flags read by hasChanged. locationChanged is set when a map point returns (request
     * 102), and employeesChanged when the follower screen returns (request 18).
     */
    private boolean locationChanged = false;
    private boolean employeesChanged = false;
    /**
     * Becomes true on the first non-null detail in renderDetail; nothing in this class resets it.
     */
    private boolean detailLoaded = false;
    private boolean contactsChanged = false;
    private boolean isShare = true;
    private boolean shareEnabled = true;
    /**
     * Holds the province, city, district and address text composed by the last render that had any
     * of them. getEditedAddress compares it with the raw address.
     */
    private String editedAddress = "";
    private boolean loadFromDb;

    private WebViewFragment webViewFragment;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof CustomerDetailActivity) {
            detailActivity = (CustomerDetailActivity) activity;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection runs straight after the base onCreate, so industrys is already filled when
        // renderDetail later reads it.
        super.onCreate(savedInstanceState);
        //初始化依赖注入
        SOSApplication.getInstance().inject(this);
        // Pairs with the unregister call in onDestroy. While registered, onEventMainThread
        // receives EventBusObject posts, including the 1017 that this fragment posts after a
        // location pick.
        EventBus.getDefault().register(this);
        fieldFilter = new CustomerFieldFilter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent, so the XML root's layout attributes are not
        // resolved against the container.
        View view = inflater.inflate(R.layout.customer_detail_info, null);
        // Views must be bound before listeners, because bindListeners uses the fields set here.
        bindViews(view);
        bindListeners();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // initData needs the base class's activity and the bound views, so it runs here rather
        // than in onCreate. loadCustomerDetail in turn needs the dataSource and customerCode that
        // initData sets.
        super.onActivityCreated(savedInstanceState);
        initData();
        loadCustomerDetail();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * isCustomerDetail is stored under two keys, and initData reads only the lower-case
     * "isCustomerDetail". key_load_from_db is not set here, so loadFromDb reads false unless a
     * caller adds that argument.
     */
    public static CustomerBaseInfoFragment newInstance(String code, boolean restore, boolean share, boolean isCustomerDetail) {
        Bundle args = new Bundle();
        args.putString("code", code);
        args.putBoolean("restore", restore);
        args.putBoolean("isCustomerDetail", isCustomerDetail);
        args.putBoolean("param_is_share", share);
        args.putBoolean("PARAM_IS_CUSTOMERDETAIL", isCustomerDetail);
        CustomerBaseInfoFragment fragment = new CustomerBaseInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Finds the views of customer_detail_info and applies the watermark and flavor settings. The
     * sharetype, industry and clue-pool rows keep their layout visibility unless the customer
     * extension is enabled.
     */
    private void bindViews(View view) {
        // customer_detail_info
        nameView = (TextView) view.findViewById(R.id.tv_cus_name);
        typeView = (TextView) view.findViewById(R.id.tv_cus_type);
        addressView = (TextView) view.findViewById(R.id.tv_cus_address);
        rightIcon = (ImageView) view.findViewById(R.id.iv_right);
        locDescView = (TextView) view.findViewById(R.id.tv_loc_desc);
        // The location row has no field. onClick recognises it by its id
        // R.id.map_location_container.
        view.findViewById(R.id.map_location_container).setOnClickListener(this);
        contactTopLayout = (LinearLayout) view.findViewById(R.id.ll_contact_top);
        contactListLayout = (LinearLayout) view.findViewById(R.id.ll_contact_list);
        refPersonText = (TextView) view.findViewById(R.id.tv_ref_pereson);
        refPersonsGrid = (ExpandGridView) view.findViewById(R.id.eg_ref_persons);
        personsLayout = (LinearLayout) view.findViewById(R.id.ll_persons_layout);
        moreText = (TextView) view.findViewById(R.id.tv_more);
        recordsLayout = (LinearLayout) view.findViewById(R.id.ll_records);
        recordsListView = (ListViewInScrollView) view.findViewById(R.id.listview);
        industrialQueryIcon = (ImageView) view.findViewById(R.id.iv_industrial_and_commercial_queries);
        waterLayout1 = (LinearLayout) view.findViewById(R.id.ll_water_1);
        waterLayout2 = (LinearLayout) view.findViewById(R.id.ll_water_2);
        waterLayout3 = (LinearLayout) view.findViewById(R.id.ll_water_3);
        waterLayout4 = (LinearLayout) view.findViewById(R.id.ll_water_4);

        // When watermarks are hidden, each of the four strips gets a SolidColorDrawable background
        // in place of the one from the layout.
        if (AppSettings.isWatermarkHidden()) {
            waterLayout1.setBackgroundDrawable(new SolidColorDrawable());
            waterLayout2.setBackgroundDrawable(new SolidColorDrawable());
            waterLayout3.setBackgroundDrawable(new SolidColorDrawable());
            waterLayout4.setBackgroundDrawable(new SolidColorDrawable());
        }

        sharetypeLine = view.findViewById(R.id.customer_sharetype_line);
        industryLine = view.findViewById(R.id.customer_industry_line);
        sharetypeContainer = (RelativeLayout) view.findViewById(R.id.customer_sharetype_container);
        industryContainer = (LinearLayout) view.findViewById(R.id.customer_industry_container);
        sharetypeText = (TextView) view.findViewById(R.id.customer_sharetype);
        industryText = (TextView) view.findViewById(R.id.customer_industry);
        sharetypeModify = (TextView) view.findViewById(R.id.customer_sharetype_modify);
        View clue = view.findViewById(R.id.customer_clue_pool_container);
        // The clue-pool row starts hidden and becomes visible again only when the customer
        // extension is enabled.
        clue.setVisibility(View.GONE);
        if (AppFlavor.isCustomerExtensionEnabled()) {
            sharetypeLine.setVisibility(View.VISIBLE);
            industryLine.setVisibility(View.VISIBLE);
            sharetypeContainer.setVisibility(View.VISIBLE);
            industryContainer.setVisibility(View.VISIBLE);
            sharetypeContainer.setOnClickListener(this);
            // The modify label stays hidden until renderDetail finds the current user among the
            // members. onClick opens the share-type dialog only while this label is shown.
            sharetypeModify.setVisibility(View.GONE);
            clue.setVisibility(View.VISIBLE);
        }

        departmentText = (TextView) view.findViewById(R.id.tv_department);
        departmentContainer = (RelativeLayout) view.findViewById(R.id.rl_department);
        departmentArrow = (ImageView) view.findViewById(R.id.iv_department_arrow);

        cluePoolView = (TextView) view.findViewById(R.id.customer_clue_pool);

        // The follower grid is made non-focusable in both touch and non-touch modes.
        refPersonsGrid.setFocusable(false);
        refPersonsGrid.setFocusableInTouchMode(false);
    }

    /**
     * The department row is not wired here. renderDetail adds its listener only when
     * canChangeDepartment allows it.
     */
    private void bindListeners() {
        contactTopLayout.setOnClickListener(this);//添加新联系人
        personsLayout.setOnClickListener(this);//相关联系人
        moreText.setOnClickListener(this);
        industrialQueryIcon.setOnClickListener(this);//工商查询
    }

    /**
     * Requires onAttach to have set the activity and the views to be bound. It reads the launch
     * arguments, picks the customer data source and attaches new adapters to the follower grid and
     * the record list.
     */
    private void initData() {
        fragment = this;
        // The application context is used for the data source, the adapters and row inflation.
        context = activity.getApplicationContext();
        Bundle bundle = getArguments();
        customerCode = bundle.getString("code");
        restore = bundle.getBoolean("restore", false);
        isCustomerDetail = bundle.getBoolean("isCustomerDetail", true);
        isShare = bundle.getBoolean("param_is_share", true);

        dataSource = DataSourceProvider.getCustomerDataSource(context);
        loadFromDb = bundle.getBoolean("key_load_from_db", false);

        refEmployeeAdapter = new RefEmployeeAdapter(context);
        refPersonsGrid.setAdapter(refEmployeeAdapter);

        historyAdapter = new HistoryRecordAdapter(context);
        historyAdapter.setShowAll(false);
        recordsListView.setAdapter(historyAdapter);
    }

    /**
     * 拉取客户详情并刷新界面
     */
    public void loadCustomerDetail() {
        // The query is submitted to the background executor, and its callbacks may arrive off the
        // UI thread, so each view change goes through runOnUiThread. This runs at start, after
        // contact edit or detail results, on event 1017, and from refresh.
        BackgroundExecutor.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                dataSource.queryCustomerDetail(customerCode, new ResultCallback<CustomerDetail>() {

                    @Override
                    public void onSuccess(final CustomerDetail detail) {
                        // A successful call that returns a null detail leaves customerDetail and
                        // the screen as they were.
                        if (detail != null) {
                            // The field is assigned on the callback thread before the UI runnable
                            // reads it, so renderDetail and the click handlers see the new object.
                            customerDetail = detail;
                            activity.runOnUiThread(new Runnable() {

                                @Override
                                public void run() {


                                    // An empty or "0" status hides the arrow and shows a red,
                                    // underlined prompt. Any other status shows the stored
                                    // location description, or hides the text when there is none.
                                    if ((TextUtils.isEmpty(customerDetail.getLocationStatus())
                                            || "0".equals(customerDetail.getLocationStatus()))) {
                                        rightIcon.setVisibility(View.GONE);
                                        locDescView.setText(ResourceUtils.getString(R.string.weibiaozhukehudingwei_dianji));
                                        locDescView.setTextColor(SOSApplication.getAppContext().getResources().getColor(R.color.main_red));
                                        locDescView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                                        locDescView.getPaint().setAntiAlias(true);
                                    } else {
                                        if (!TextUtils.isEmpty(customerDetail.getLocationDesc())) {
                                            locDescView.setVisibility(View.VISIBLE);
                                            locDescView.setText(customerDetail.getLocationDesc());
                                        } else {
                                            locDescView.setVisibility(View.GONE);
                                        }
                                    }
                                    typeView.setText(customerDetail.getTypeName());
                                    nameView.setText(customerDetail.getName());
                                    renderDetail(customerDetail);
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        // Any failure shows one confirm dialog with a fixed message and no title,
                        // and its click listener is empty.
                        activity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                ConfirmDialog.getInstance(activity).show(null, ResourceUtils
                                                .getString(R.string.maosiwangluoduankaile),
                                        ResourceUtils.getString(R.string.queding),
                                        new ConfirmDialog.DialogClickListener() {

                                            @Override
                                            public void onClick() {

                                            }
                                        });
                            }
                        });
                    }

                });
            }
        });
    }

    public void setShareEnabled(boolean enabled){
        this.shareEnabled = enabled;
    }

    public boolean isDetailLoaded() {
        return detailLoaded;
    }

    /**
     * True when any of the three change flags is set; this class sets those flags but does not
     * clear them.
     */
    public boolean hasChanged() {
        return locationChanged || employeesChanged || contactsChanged;
    }

    public String getEditedAddress() {
        // The short-circuit means customerDetail is read only when editedAddress is non-empty,
        // which renderDetail sets only after a detail exists. For example, province "P", city "C"
        // and address "R" give "PCR", which differs from "R" and is returned; if only address "R"
        // is set, the result equals it and "" is returned.
        return !TextUtils.isEmpty(editedAddress) && !editedAddress.equals(customerDetail.getAddress()) ? editedAddress : "";
    }

    public List<Contact> getContacts() {
        // A reload puts a new list object in the field, so a list obtained earlier does not see
        // it. Message 609 appends to the current object in place.
        return this.contacts;
    }

    /**
     * 加载客户详情页内嵌web页面、联系人、地址、跟单记录、跟单员列表和所属部门
     * @param customerDetail 客户详情
     */
    private void renderDetail(final CustomerDetail customerDetail) {
        // A null detail changes nothing, and detailLoaded keeps its value.
        if (customerDetail != null) {
            detailLoaded = true;

            // 加载客户详情页内嵌web页面
            if (customerDetail.getTemplateData() != null
                    && TemplateManager.getInstance().getCustomerTemplate() != null) {
                // The plugin page is built only when the detail carries template data and a
                // customer template is loaded. Its URL combines the template id with customerCode.
                webViewFragment = new WebViewFragment();
                String url = ApiUrls.getCustomerPluginUrl(TemplateManager.getInstance().getCustomerTemplate().getTemplateId(), customerCode);
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                webViewFragment.setArguments(bundle);
                // The transaction needs the fragment to be added. commitAllowingStateLoss does not
                // throw when the state has already been saved, which can happen because this runs
                // after an asynchronous load.
                if (isAdded()) {
                    getFragmentManager()
                            .beginTransaction()
                            .replace(R.id.webViewContainer, webViewFragment)
                            .commitAllowingStateLoss();
                }
            }

            //渲染联系人列表
            if (customerDetail.getContacts() != null
                    && customerDetail.getContacts().size() > 0) {
                // The local contacts list is replaced when the server sends contacts. An empty
                // list clears the rows.
                contacts = ContactConverter.convert(customerDetail.getContacts());

                renderContactList(contacts);
            } else if (customerDetail.getContacts() != null) {
                contacts = new ArrayList<Contact>();
                renderContactList(contacts);
            }

            //设置地址，address
            String address = "";
            // The parts are joined with no separator. For example "P", "C", "D" and "12 Road" give
            // "PCD12 Road". When all four are empty, the view and editedAddress keep what an
            // earlier render set.
            if (!TextUtils.isEmpty(customerDetail.getProvince())) {
                address = address + customerDetail.getProvince();
            }
            if (!TextUtils.isEmpty(customerDetail.getCity())) {
                address = address + customerDetail.getCity();
            }
            if (!TextUtils.isEmpty(customerDetail.getDistrict())) {
                address = address + customerDetail.getDistrict();
            }
            if (!TextUtils.isEmpty(customerDetail.getAddress())) {
                address = address + customerDetail.getAddress();
            }
            if (!TextUtils.isEmpty(address)) {
                editedAddress = address;
                addressView.setText(address);
            }

            //RecordsLog
            List<HistoryLog> records = customerDetail.getHistoryLogs();
            // The records section is only made visible here; a later load with no records does not
            // hide it again.
            if (!ListUtils.isEmpty(records)) {
                recordsLayout.setVisibility(View.VISIBLE);
                historyAdapter.setData(records);
                historyAdapter.notifyDataSetChanged();
            }

            if (AppFlavor.isCustomerExtensionEnabled()) {
                // Share type "1" gets the shared label, and any other value, null included, gets
                // the private label.
                sharetypeText.setText("1".equals(customerDetail.getShareType())
                        ? ResourceUtils.getString(R.string.gongxiangkehu)
                        : ResourceUtils.getString(R.string.siyoukehu));

                // The labelled break leaves the whole if block at the first matching code, so the
                // name written there is kept by the empty-text check below.
                outer:
                if (industrys != null) {
                    for (PopMenuItem item : industrys) {
                        if (item.getCode().equals(customerDetail.getIndustry())) {
                            industryText.setText(item.getName());
                            break outer;
                        }
                    }
                }

                // When no PopMenuItem matched and the label is still empty, the raw industry code
                // is shown.
                if(TextUtils.isEmpty(industryText.getText().toString())){
                    industryText.setText(customerDetail.getIndustry());
                }

                // Membership is decided by comparing the logged-in user's employee code with each
                // member. A member sees the modify label, which enables the share-type dialog. A
                // non-member loses the add-contact row, and renderContactList then stops contact
                // rows from opening details, because it checks contactTopLayout.isShown().
                boolean isMember = false;
                for (CustomerDetail.Member member : customerDetail.getMembers()) {
                    if (UserInfo.getUserInfo().getEmpCode().equals(member.getEmpCode())) {
                        isMember = true;
                        break;
                    }
                }
                if (isMember) {
                    sharetypeModify.setVisibility(View.VISIBLE);
                } else {
                    contactTopLayout.setVisibility(View.GONE);
                }
            }

            List<CustomerDetail.Member> members = customerDetail.getMembers();
            final List<RelatedEmployee> employees = new ArrayList<>();
            if (!ListUtils.isEmpty(members)) {
                // Null members are skipped. Each remaining member becomes a RelatedEmployee with
                // only code and name; renderContacts adds the uid and image later.
                for (CustomerDetail.Member member : members) {
                    if (member != null) {
                        RelatedEmployee employee = new RelatedEmployee();
                        employee.setCode(member.getEmpCode());
                        employee.setName(member.getName());
                        employee.setType(2);
                        employees.add(employee);
                    }
                }
            }

            renderContacts(employees);

            departmentText.setText(customerDetail.getDeptName());

            // this.customerDetail is the same object that loadCustomerDetail passed in as the
            // parameter. A null pool shows the "none" string.
            SimpleCluePool pool = this.customerDetail.getCluePool();
            cluePoolView.setText(pool == null ? ResourceUtils.getString(R.string.wu):pool.getName());
            // The permission check sets both the arrow and the click listener. onClick matches
            // this row by reference, so a row with no listener cannot open the picker.
            if(fieldFilter.canChangeDepartment(this.customerDetail.getDeptCode(), this.customerDetail.getOwnerEmpCode())) {
                departmentArrow.setVisibility(View.VISIBLE);
                departmentContainer.setOnClickListener(this);
            }else {
                departmentArrow.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The count label uses the full size, but the grid gets at most the first six. For example, 9
     * followers show "9" with the people suffix and six faces. The subList is a view over the same
     * objects, so the lookups below change the list's elements themselves.
     */
    private void renderContacts(List<RelatedEmployee> employees) {
        refPersonText.setText(employees.size() + ResourceUtils.getString(R.string.ren));
        if (employees.size() > 6) {
            employees = employees.subList(0, 6);
        }

        ListUtils.forEach(employees, new ListUtils.ItemVisitor<RelatedEmployee>() {
            @Override
            public void visit(RelatedEmployee employee, int index) {
                // Employees found by user code get their uid and image. Those not found keep only
                // their code and name.
                Employee emp = EmployeeManager.getInstance().findEmployee(EmployeeField.USER_CODE, employee.getCode());
                if (emp != null) {
                    employee.setUid(emp.getUid());
                    employee.setImage(emp.getImage());
                    employee.setType(2);
                }
            }
        });
        refEmployeeAdapter.setData(employees);
        refEmployeeAdapter.notifyDataSetChanged();
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 603:
                // When followers were changed here and the new list is empty, the host's presenter
                // dialog is opened after the list is rendered and passed on.
                List<RelatedEmployee> employees = (List<RelatedEmployee>) msg.obj;
                renderContacts(employees);
                if(detailActivity != null) {
                    detailActivity.setRelatedEmployees(employees);
                }
                if(employeesChanged && ListUtils.isEmpty(employees) && detailActivity != null){
                    detailActivity.openPresenterDialog();
                }
                break;
            case 604:
                PointInfo pointInfo = (PointInfo) msg.obj;
                // A point with zero latitude or zero longitude is dropped. Otherwise event 1017 is
                // posted, which onEventMainThread turns into a full reload, and updateLocation
                // shows the point straight away.
                if (pointInfo != null && pointInfo.getLatitude() != 0 && pointInfo.getLongitude() != 0) {
                    EventBus.getDefault().post(new EventBusObject(1017));
                    updateLocation(pointInfo);
                }
                break;
            case 609:
                // The pending dialog is dismissed. Only the first contact in the message is
                // appended, and then every row is redrawn.
                ConfirmDialog.getInstance(activity).dismiss();
                List<Contact> contact = (List<Contact>) msg.obj;
                if (contact != null && contact.size() > 0) {
                    contacts.add(contact.get(0));
                }
                renderContactList(contacts);
                break;
            case 670:
                // The dialog is dismissed and a toast reports that adding the contact failed.
                ConfirmDialog.getInstance(activity).dismiss();

                ToastUtil.showShortToast(SOSApplication.getAppContext(), ResourceUtils
                        .getString(R.string.xinzenglianxirenshibai_qingshao));
                break;
            default:
                break;
        }
    }

    /**
     * EventBus calls this on the main thread for each EventBusObject posted while the fragment is
     * registered. Only type 1017 is handled, and it reloads the detail.
     */
    public void onEventMainThread(EventBusObject event) {
        switch (event.getType()) {
            case 1017:
                //重新加载客户详情
                loadCustomerDetail();
                break;
            default:
                break;

        }
    }

    private void renderContactList(List<Contact> contacts) {
        // Rows are rebuilt from scratch: every child is removed, then one row 60 dp high is added
        // for each contact in order.
        contactListLayout.removeAllViews();
        for (Contact contact : contacts) {
            View view = createContactView(contact, new ContactActionListener() {
                @Override
                public void onContactClick(Contact contact) {
                    // Opening details needs the add-contact row to be visible, which renderDetail
                    // prevents for non-members when the extension is on. The detail screen returns
                    // on request 303.
                    if(contactTopLayout.isShown()) {
                        CustomerContactDetailActivity.start(activity, 303, contact.getCode());
                    }
                }

                @Override
                public void onPhoneClick(String phone) {
                    // ACTION_DIAL opens the dialer with the number filled in and does not place
                    // the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, DateUtil2.dp2px(context, 60));
            contactListLayout.addView(view, params);
        }
    }

    /**
     * Shows "poi | address" in the selected-tab colour without underline, and marks the cached
     * detail as located with status "1". The next location click therefore opens
     * MapLocationActivity at the new coordinates instead of the selection screen.
     */
    public void updateLocation(PointInfo pointInfo) {
        if (pointInfo != null) {
            String address = pointInfo.getPoiName()
                    + " | " + pointInfo.getAddress();
            locDescView.setText(address);
            locDescView.setTextColor(getResources().getColor(R.color.tabbar_text_select));
            locDescView.getPaint().setAntiAlias(true);
            locDescView.getPaint().setUnderlineText(false);
            if (TextUtils.isEmpty(address)) {
                rightIcon.setVisibility(View.GONE);
            } else {
                rightIcon.setVisibility(View.VISIBLE);
            }
            if (customerDetail != null) {
                customerDetail.setLocationStatus("1");
                customerDetail.setLocationDesc(address);
                customerDetail.setLocationDesc(pointInfo.getPoiName());
                // Coordinates are stored as strings. onClick parses them back with Double.valueOf,
                // so values written here with String.valueOf give the same doubles.
                customerDetail.setLatitude(String.valueOf(pointInfo.getLatitude()));
                customerDetail.setLongitude(String.valueOf(pointInfo.getLongitude()));
            }
            // A located point turns sharing back on through setShareEnabled.
            setShareEnabled(true);
        }
    }

    public void refresh(){
        loadCustomerDetail();
    }

    /**
     * 创建联系人条目视图
     * @param contact 联系人
     * @param listener 点击回调
     * @return 条目视图
     */
    private View createContactView(final Contact contact,
                                   final ContactActionListener listener) {
        // A null contact gives the bare inflated row, with no text and no listeners.
        View view = View.inflate(context, R.layout.customer_detail_contact_item, null);
        if (contact != null) {
            final TextView leftIcon = (TextView) view.findViewById(R.id.item_phone);
            final TextView nameText = (TextView) view.findViewById(R.id.item_name);
            final TextView phoneText = (TextView) view.findViewById(R.id.item_phone_number);
            LinearLayout contactItemLayout = (LinearLayout) view.findViewById(R.id.ll_contact_item);

            nameText.setText(contact.getName());
            phoneText.setText(contact.getPhone());
            // The number is read back from the TextView after setText, so a null phone becomes an
            // empty string before it reaches onPhoneClick.
            final String phone = phoneText.getText().toString();

            if (listener != null) {
                contactItemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onContactClick(contact);
                    }

                });
                leftIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onPhoneClick(phone);
                    }

                });
            }
        }
        return view;
    }

    /**
     * Row callbacks: onContactClick fires for a tap on the row body, and onPhoneClick for a tap on
     * the phone icon with the displayed number.
     */
    public static abstract interface ContactActionListener {
        public abstract void onContactClick(Contact contact);

        public abstract void onPhoneClick(String phone);
    }

//---------------------------------------------------------------------------------------------------------------------------------onActivityResult
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Routing by request code: 302 contact creation, 303 contact detail, 17 location choice,
        // 102 map point, 18 follower screen, 300 department picker. Codes 17, 102 and 18 need
        // non-null data here; the other handlers check it themselves.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 302) {
            onEditResult(resultCode, data);
        }else if(requestCode == 303){
            onContactDetailResult(resultCode, data);
        }else  if(requestCode == 17 && data != null){
                // When "loc" is true, MapActivity is started from the host activity with request
                // code 103.
                boolean loc = data.getBooleanExtra("loc", false);
                if (loc) {
                    MapActivity.start(getActivity(), 103);
                }
        }else if(102 == requestCode && data != null){
            // The point is applied through message 604 rather than directly. locationChanged is
            // set at once, and stays set even if 604 later drops the point for zero coordinates.
            PointInfo pointInfo = data.getParcelableExtra("pointInfo");
            Message msg = new Message();
            msg.what = 604;
            msg.obj = pointInfo;
            handler.sendMessage(msg);
            locationChanged = true;
        }else if(18 == requestCode && data != null){
            // The follower query runs on the background executor, while employeesChanged is set
            // right after queuing it, whatever the query's outcome.
            BackgroundExecutor.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    dataSource.queryFollowEmp(customerCode, new ResultCallback<List<FollowEmployee>>() {
                        @Override
                        public void onSuccess(final List<FollowEmployee> employees) {
                            //发出一个客户更新的广播
                            EventBus.getDefault().post(new CustomerDeletedEvent(DataOperation.Type.UPDATE, customerCode));

                            // Every successful query first posts an UPDATE event for this
                            // customer, even when it returns nothing. Only the first
                            // FollowEmployee is used, and items whose code is not found in
                            // EmployeeManager are skipped, so the count can be lower than the
                            // number of items.
                            if (!ListUtils.isEmpty(employees)) {
                                FollowEmployee employee = employees.get(0);
                                final List<RelatedEmployee> refs = new ArrayList<>();
                                if (employee.getItems() != null) {
                                    for (FollowEmployeeItem ref : employee.getItems()) {
                                        Employee emp = EmployeeManager.getInstance().findEmployee(EmployeeField.USER_CODE, ref.getEmpCode());
                                        if (emp != null) {
                                            RelatedEmployee employee1 = new RelatedEmployee();
                                            employee1.setCode(ref.getEmpCode());
                                            employee1.setName(emp.getName());
                                            employee1.setUid(emp.getUid());
                                            employee1.setImage(emp.getImage());
                                            employee1.setType(2);
                                            refs.add(employee1);
                                        }
                                    }

                                    // The view updates are posted through the fragment's handler
                                    // rather than run on the callback thread. As in
                                    // renderContacts, the label counts the whole list while the
                                    // grid shows at most six.
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            refPersonText.setText(refs.size() + ResourceUtils.getString(R.string.ren));

                                            List<RelatedEmployee> list = refs;
                                            if(list.size() > 6){
                                                list = refs.subList(0, 6);
                                            }
                                            refEmployeeAdapter.setData(list);
                                            refEmployeeAdapter.notifyDataSetChanged();
                                        }
                                    });

                                }
                            }
                        }

                        @Override
                        public void onFailure(int i, String s) {

                        }
                    });
                }
            });
            employeesChanged = true;
        }else if(300 == requestCode){
            handleOrgResult(data);
        }
    }

    /**
     * The picker returns a list under ORGTREESIFTPARAMS_RESULT, and only its first entry is used.
     * A null entry or an empty code ends the handling without calling the server.
     */
    private void handleOrgResult(Intent data){
        if (data != null) {
            ArrayList<OrgSelection> list = (ArrayList<OrgSelection>) data.getSerializableExtra("ORGTREESIFTPARAMS_RESULT");
            OrgSelection org = ListUtils.get(list, 0);
            if(org != null){
                String deptCode = org.getCode();
                if(!TextUtils.isEmpty(deptCode)) {
                    updateDepartment(deptCode, org.getName());
                }

            }
        }
    }

    /**
     * Without a loaded detail, a notice is shown and its button finishes the host activity.
     * Otherwise customerCode and deptCode are posted to the server. On success both cached fields
     * are updated before the label changes; a server error shows its message, and a transport
     * failure shows a generic network message.
     */
    private void updateDepartment(final String deptCode, final String deptName){
        if(customerDetail == null){
            ConfirmDialog.getInstance(activity)
                    .show(ResourceUtils.getString(R.string.wenxintishi),
                            ResourceUtils.getString(R.string.wufahuoqukehuxinxi),
                            ResourceUtils.getString(R.string.queding),
                            new ConfirmDialog.DialogClickListener() {
                                @Override
                                public void onClick() {
                                    activity.finish();
                                }
                            });
        }else{
            BackgroundExecutor.getExecutor().submit(new Runnable() {
                @Override
                public void run() {
                    HttpParams params = HttpParams.create();
                    params.put("customerCode", customerCode).put("deptCode", deptCode);

                    SOSApplication.getInstance().getHttpClient().post(SOSApplication.getAppContext(),
                            ApiUrls.getUpdateCustomerDeptUrl(), params.build(), new JsonResponseHandler() {

                        @Override
                        protected void onSuccess(Object o, String s) {
                            handleResponse((HttpResponse<JsonElement>) o, s);
                        }

                        protected void handleResponse(final HttpResponse<JsonElement> response,
                                                      String response_str) {
                            if (response.isSuccess()) {
                                // The cached code is written on the callback thread, so a later
                                // pickDepartment preselects the new department.
                                customerDetail.setDeptCode(deptCode);
                                customerDetail.setDeptName(deptName);
                                // Each UI step checks that the activity exists and that the
                                // fragment is still attached, because the response may arrive
                                // after the screen is gone.
                                if(activity != null && !isDetached()){
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            departmentText.setText(deptName);
                                        }
                                    });
                                }

                            } else {
                                if(activity != null && !isDetached()) {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtil.showShortToast(activity, response.getMessage());
                                        }
                                    });

                                }
                            }
                        }

                        @Override
                        protected void onFailure(int i, boolean b, String s) {
                            if(activity != null && !isDetached()) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.showShortToast(activity, ResourceUtils.getString(R.string.wangluolianjieshibai));
                                    }
                                });
                            }
                        }
                    });
                }
            });
        }
    }

    private void onContactDetailResult(int resultCode, Intent data){
        // resultCode 0 is Activity.RESULT_CANCELED. Any other result that carries data reloads the
        // whole detail.
        if (resultCode == 0 || data == null) {
            return;
        }
        loadCustomerDetail();
    }

    private void onEditResult(int resultCode, Intent data){
        // Only result 201 with data counts, and it triggers a full reload rather than adding the
        // contact locally.
        if (resultCode != 201 || data == null) {
            return;
        }
        //重新加载客户详情
        loadCustomerDetail();
    }
//---------------------------------------------------------------------------------------------------------------------------------onClick
    /**
     * 点击事件合集
     * @param v 被点击的视图
     */
    @Override
    public void onClick(View v) {
        // Ids are compared in one if chain. The department row is matched by reference because it
        // only has a listener when the change is allowed.
        int id = v.getId();
        if (id == R.id.map_location_container) {
            // Several branches follow the same rule: without a loaded detail they show a notice
            // whose button finishes the host activity.
            if (customerDetail == null) {
                ConfirmDialog.getInstance(activity)
                        .show(ResourceUtils.getString(R.string.wenxintishi),
                                ResourceUtils.getString(R.string.wufahuoqukehuxinxi),
                                ResourceUtils.getString(R.string.queding),
                                new ConfirmDialog.DialogClickListener() {
                                    @Override
                                    public void onClick() {
                                        activity.finish();
                                    }
                                });
            }else{
                // Any status other than "1" opens SelectUsedActivity on request 17, and that
                // result may start the map. Status "1" opens MapLocationActivity at the stored
                // coordinates with navigation enabled.
                if (!"1".equals(customerDetail.getLocationStatus())) {
                    Intent intent = new Intent();
                    intent.setClass(activity, SelectUsedActivity.class);
                    startActivityForResult(intent, 17);
                } else {
                    Intent intent = new Intent(activity, MapLocationActivity.class);
                    double lat = Double.valueOf(customerDetail.getLatitude());
                    double lon = Double.valueOf(customerDetail.getLongitude());
                    intent.putExtra("key_latitude", lat);
                    intent.putExtra("key_longitude", lon);
                    intent.putExtra("key_address", customerDetail.getLocationDesc());
                    intent.putExtra("key_type", 1);
                    intent.putExtra("key_has_navigation", true);
                    startActivity(intent);

                }
            }
        }else  if (id == R.id.ll_contact_top) {//添加联系人按钮
            if (customerDetail == null) {
                ConfirmDialog.getInstance(activity)
                        .show(ResourceUtils.getString(R.string.wenxintishi),
                                ResourceUtils.getString(R.string.wufahuoqukehuxinxi),
                                ResourceUtils.getString(R.string.queding),
                                new ConfirmDialog.DialogClickListener() {
                                    @Override
                                    public void onClick() {
                                        activity.finish();
                                    }
                                });
            } else {
                // No contact is passed, only the customer's code and name. The result returns on
                // request 302 to onEditResult, which reloads only on result 201.
                CustomerContactCreateOrUpdateActivity.startFromFragment(fragment, 302,
                        null, customerDetail.getCode(), customerDetail.getName(), 101);
            }
        } else if (id == R.id.ll_persons_layout) {//相关联系人
            if(isCustomerDetail){
                // Taps before the detail has loaded are ignored.
                if (customerDetail == null) {
                    return;
                }
                // canChangeFollowers decides whether the follower screen allows editing. That
                // screen returns on request 18.
                boolean canChangeEmp = fieldFilter.canChangeFollowers(customerDetail.getDeptCode(), customerDetail.getOwnerEmpCode());
                CustomerRefEmployeeActivity.start(this, activity, 18, customerCode, canChangeEmp);
            }else{
                // Outside customer-detail mode the follower screen is not opened, and a toast is
                // shown instead.
                ToastUtil.showShortToastRes(getActivity(), R.string.ninxuyaoxiangenjincikehucainengcaozuo);
            }
        } else if (id == R.id.tv_more) {//跟单历史:记录列表
            // The history screen needs only customerCode, so it opens even before the detail has
            // loaded.
            Intent intent = new Intent();
            intent.putExtra("code", customerCode);
            intent.setClass(activity, CustomerHistoryRecordsActivity.class);
            startActivity(intent);
        } else if (id == R.id.iv_industrial_and_commercial_queries) {
            openIndustrialQuery();
        } else if(id == R.id.customer_sharetype_container){
            // The dialog opens only while the modify label is shown, that is, for members when the
            // extension is enabled.
            if (sharetypeModify.isShown()) {
                showShareTypeDialog();
            }
        }else if(v == departmentContainer){
            pickDepartment();
        }
    }

    /**
     * Opens a single-select picker rooted at "-1" with the current department preselected. The
     * chosen department comes back on request 300 to handleOrgResult.
     */
    private void pickDepartment() {
        if (customerDetail == null) {
            ConfirmDialog.getInstance(activity)
                    .show(ResourceUtils.getString(R.string.wenxintishi),
                            ResourceUtils.getString(R.string.wufahuoqukehuxinxi),
                            ResourceUtils.getString(R.string.queding),
                            new ConfirmDialog.DialogClickListener() {
                                @Override
                                public void onClick() {
                                    activity.finish();
                                }
                            });
        } else {
            DataPickerBuilder builder = DataPickerBuilder.newBuilder()
                    .title(ResourceUtils.getString(R.string.xuanzekehusuoshubumen))
                    .rootCode("-1")
                    .selectedCode(customerDetail.getDeptCode())
                    .selectType("1")
                    .multiSelect(false)
                    .dataType(1)
                    .filterType(5);

            Bundle bundle = builder.build();
            DataPicker.start(this, 300, bundle);
        }
    }

    /**
     * A dialog anchored at the bottom with share, private and cancel buttons. Cancel falls through
     * to the dismiss step only.
     */
    private void showShareTypeDialog() {
        final ButtonDialog dialog = new ButtonDialog(getActivity(),
                R.layout.dialog_customer_choose_share_type, new int[]{
                R.id.btn_customer_share, R.id.btn_customer_private, R.id.btn_cancel
        }, R.style.FullDialogStyle);
        dialog.setOnButtonClickListener(new ButtonDialog.OnButtonClickListener() {

            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.btn_customer_share) {// 点击共享客户
                    // The label changes right after the server call is queued. A failed change
                    // restores the previous label.
                    modifyShareType(customerCode, 1);
                    sharetypeText.setText(ResourceUtils
                            .getString(R.string.gongxiangkehu));
                } else if (view.getId() == R.id.btn_customer_private) {// 点击私有客户
                    modifyShareType(customerCode, 0);
                    sharetypeText.setText(ResourceUtils
                            .getString(R.string.siyoukehu));
                }

                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        // Window attributes are set before showing: content height, full opacity and half dimming
        // behind. A touch outside cancels the dialog.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        lp.alpha = 1.0f; // 透明度
        lp.dimAmount = 0.5f; // 黑暗度

        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setAnimation(R.style.DialogAnimation);
        if (!dialog.isShowing()) {
            dialog.show();
        }

    }

    private void modifyShareType(final String customerCode, final int shareType) {
        // The label is captured when this is called, so it has to be called before the caller
        // changes the label. On success there is no UI work. On failure the captured label is put
        // back, and a toast shows the server message or, if that is empty, a network message.
        final CharSequence previousText = sharetypeText.getText();
        BackgroundExecutor.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                dataSource.modifyCustomerShareType(customerCode, shareType, new ActionCallback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onFailure(int errorCode, final String message) {
                        // The attachment check matters because the callback may come after the
                        // fragment has been detached.
                        if(activity != null && !isDetached()) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    sharetypeText.setText(previousText);
                                    ToastUtil.showShortToast(activity, TextUtils.isEmpty(message)
                                            ? ResourceUtils.getString(R.string.wangluolianjieshibai) : message);
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    private void openIndustrialQuery() {
        if (customerDetail == null) {
            ConfirmDialog.getInstance(activity)
                    .show(ResourceUtils.getString(R.string.wenxintishi),
                            ResourceUtils.getString(R.string.wufahuoqukehuxinxi),
                            ResourceUtils.getString(R.string.queding),
                            new ConfirmDialog.DialogClickListener() {
                                @Override
                                public void onClick() {
                                    activity.finish();
                                }
                            });
        } else {
            // Builds the search link from the customer's name and opens it in WebBrowserActivity.
            // When any credential is empty, the empty link is passed on unchanged.
            String url = buildQichachaUrl("YOUR_APP_KEY",
                    "YOUR_APP_SECRET", "YOUR_TOKEN",
                    customerDetail.getName());
            WebBrowserActivity.startWithTitle(getActivity(), url, "工商信息");
        }
    }

    private String buildQichachaUrl(String appKey, String appSecret, String token, String name) {
        String url = "";
        // Returns "" unless the key, secret and token are all non-empty.
        if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(appSecret) && !TextUtils.isEmpty(token)) {
            // The sign is StringUtils.hash of the token followed by the secret. With key "k",
            // token "t" and secret "s", the link ends "/k/<hash of ts>/t/<name>", and the name is
            // appended as given.
            String sign = StringUtils.hash(token + appSecret);
            StringBuffer s = new StringBuffer();
            s.append("http://link.qichacha.com/open-app-v2/index.html#/search-company").append("/").append(appKey).append("/").append(sign).append("/").append(token);
            s.append("/").append(name);
            url = s.toString();
        }
        return url;
    }

}
