/*
 * Shows the basic-information screen for one customer: name, type, address, map location,
 * contacts, related employees, recent history records and an optional web template view.
 * onCreateView inflates and wires the views, and onActivityCreated reads the "customer" and
 * "restore" arguments and builds the presenter around the fragment's handler before calling
 * refresh, which needs both. Presenter replies come back through handleMessage by message code.
 * There bindDetail fills the screen and then asks for members, whose reply feeds bindRefPersons.
 * Results from the picker and editor activities change the shared contacts list and the flags that
 * isDirty reports.
 */
package com.talnodex.customernew.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.activity.ContactAddActivity;
import com.talnodex.activity.InitiativeLocationActivity;
import com.talnodex.activity.SelectUsedActivity;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.application.SOSApplication;
import com.talnodex.config.ApiConfig;
import com.talnodex.customernew.activity.CustomerHistoryRecordsActivity;
import com.talnodex.customernew.activity.CustomerRefEmployeeActivity;
import com.talnodex.customernew.adapter.CustomerHistoryAdapter;
import com.talnodex.customernew.adapter.PersonsAdapter;
import com.talnodex.customernew.customer.CustomerDetailPresenter;
import com.talnodex.customernew.entity.CustomerDetail;
import com.talnodex.customernew.entity.CustomerEmployee;
import com.talnodex.customernew.entity.CustomerHistoryLog;
import com.talnodex.customernew.entity.CustomerModle;
import com.talnodex.dao.PointInfo;
import com.talnodex.db.entity.Contact;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.fragment.BaseFragment;
import com.talnodex.im.view.widget.ExpandGridView;
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.plugin.WebViewFragment;
import com.talnodex.plugin.template.TemplateManager;
import com.talnodex.deprecated._customer.widget.ListViewInScrollView;
import com.talnodex.util.AppPreferences;
import com.talnodex.util.CustomerEntryHelper;
import com.talnodex.util.DateFormatHelper;
import com.talnodex.util.ToastUtil;
import com.talnodex.waiqin.R;
import com.talnodex.widget.WatermarkDrawable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 客户管理 基本信息
 */
@NickName("jbxx")
@SuppressLint("ResourceAsColor")
public class CustomerDataFragment extends BaseFragment implements View.OnClickListener {
    private Context context;
    private TextView nameText;
    private TextView typeText;
    private TextView addressText;
    private ImageView arrowImage;
    private TextView locationText;
    private LinearLayout contactTopLayout;
    private LinearLayout contactListLayout;
    private LinearLayout personsLayout;
    private TextView refPersonCountText;
    private ExpandGridView refPersonsGrid;
    private TextView moreText;
    private LinearLayout recordsLayout;
    private ListViewInScrollView recordsList;
    private WebViewFragment webFragment;
    private LinearLayout water1Layout;
    private LinearLayout water2Layout;
    private LinearLayout water3Layout;
    private LinearLayout water4Layout;

    /**
     * Comes from the arguments or from setCustomer; refresh and almost every handler read its
     * code, so it must be set before refresh runs.
     */
    private CustomerModle customer;
    private CustomerDetailPresenter customerPresenter;
    private PersonsAdapter contactAdapter;
    private CustomerHistoryAdapter recordsAdapter;
    /**
     * When true, refresh asks the presenter to post the detail as message 699 instead of showing a
     * progress dialog and fetching.
     */
    private boolean restore = false;
    /**
     * This flag and the next two are what isDirty reports; nothing in this class clears them once
     * set.
     */
    private boolean locationPicked = false;
    private boolean employeesChanged = false;
    /**
     * Set as soon as any detail is bound, whether or not a web template was actually shown.
     */
    private boolean webShown = false;
    private boolean customerUpdated = false;
    /**
     * Passed to recordLocation for a single call and then reset to true, so setShouldSync(false)
     * affects only the next recorded location.
     */
    private boolean shouldSync = true;
    /**
     * Holds the last non-empty address composed in bindDetail; stays "" if no detail had address
     * parts.
     */
    private String address = "";
    /**
     * Shared list that bindDetail replaces and that messages 609, updateContact and addContact
     * change in place; its size is also passed to CustomerEntryHelper.
     */
    private List<Contact> contacts = new ArrayList<>();

    public void setShouldSync(boolean shouldSync) {
        this.shouldSync = shouldSync;
    }

    public boolean isWebShown() {
        return webShown;
    }

    /**
     * True once a map location was picked, the employee list came back from its editor, or
     * setCustomer was called.
     */
    public boolean isDirty() {
        return locationPicked || employeesChanged || customerUpdated ;
    }

    /**
     * Returns "" when no address was composed or when it equals the customer's stored address, so
     * callers only see an address that differs; e.g. composed "ABCD" against stored "ABCD" gives
     * "".
     */
    public String getAddress() {
        return TextUtils.isEmpty(address) || address.equals(customer.getAddress()) ? "" : address;
    }

    public List<Contact> getContacts() {
        return contacts;
    }

    /**
     * Binds a detail reply and always ends by requesting the member list, so the related-employee
     * grid is reloaded after every detail bind. The web view is added only when the detail has
     * template data and a customer template exists. commitAllowingStateLoss lets the replace go
     * through even when the message arrives after the activity saved its state.
     */
    private void bindDetail(CustomerDetail detail) {
        webShown = true;
        if (detail.getTemplateData() != null) {
            webFragment = new WebViewFragment();
            String customerCode = customer.getCode();
            if (TemplateManager.getInstance().getCustomerTemplate() != null) {
                String url = ApiConfig.getCustomerViewUrl(TemplateManager.getInstance().getCustomerTemplate().getTemplateId(), customerCode);
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                bundle.putBoolean("transparent", true);
                webFragment.setArguments(bundle);
                getFragmentManager().beginTransaction().replace(R.id.webViewContainer, webFragment).commitAllowingStateLoss();
            }
        }
        // An empty or missing contact list in the reply keeps the contacts already held rather
        // than clearing them.
        if (detail.getContacts() != null && detail.getContacts().size() > 0) {
            contacts = detail.getContacts();
            showContacts(contacts);
        }

        // Joins province, city, county and street with no separators and skips empty parts; e.g.
        // "P", "", "C", "D" gives "PCD". The label and the address field change only when at least
        // one part is non-empty.
        String fullAddress = "";
        if (!TextUtils.isEmpty(detail.getProvince())) {
            fullAddress += detail.getProvince();
        }
        if (!TextUtils.isEmpty(detail.getCity())) {
            fullAddress += detail.getCity();
        }
        if (!TextUtils.isEmpty(detail.getCounty())) {
            fullAddress += detail.getCounty();
        }
        if (!TextUtils.isEmpty(detail.getDetailAddress())) {
            fullAddress += detail.getDetailAddress();
        }
        if (!TextUtils.isEmpty(fullAddress)) {
            address = fullAddress;
            addressText.setText(fullAddress);
        }

        // The records section is made visible only when there is at least one log; otherwise its
        // visibility stays as the layout sets it.
        if (detail.getHistoryLogs() != null && detail.getHistoryLogs().size() > 0) {
            List<CustomerHistoryLog> list = detail.getHistoryLogs();
            if (list != null && list.size() > 0) {
                recordsLayout.setVisibility(View.VISIBLE);
                recordsAdapter.setRecords(list);
                recordsAdapter.notifyDataSetChanged();
            }
        }
        customerPresenter.loadMembers(customer.getCode());
    }

    /**
     * The count shows the full list size, but the grid gets at most the first six; e.g. 9
     * employees show "9" plus the unit text and six entries.
     */
    private void bindRefPersons(List<CustomerEmployee> list) {
        refPersonCountText.setText(list.size() + StringResources.getString(R.string.ren));
        List<CustomerEmployee> data = list.size() > 6 ? list.subList(0, 6) : list;
        contactAdapter.setPersons(data);
        contactAdapter.notifyDataSetChanged();
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Codes: 599 is a detail delivered with the no-network alert, 600 and 601 are a detail
        // after the progress dialog, 603 is members, 604 is a picked location, 609 is a contact
        // added, 670 is a failed add, and 699 is a restored detail with no dialog to dismiss.
        switch (msg.what) {
            case 599:
                DialogManager.getInstance(mActivity).dismissProgressDialog();
                //标记当前无网络
                DialogManager.getInstance(mActivity).showAlert(null, StringResources.getString(R.string.maosiwangluoduankaile), StringResources.getString(R.string.queding), new ReportDialogCallback(this));
                // The detail is still bound after the alert, so whatever data came with the
                // message is shown while offline.
                bindDetail((CustomerDetail) msg.obj);
                break;
            case 600:
            case 601:
                DialogManager.getInstance(mActivity).dismissProgressDialog();
                bindDetail((CustomerDetail) msg.obj);
                break;
            case 603:
                bindRefPersons((List<CustomerEmployee>) msg.obj);
                break;
            case 604:
                PointInfo location = (PointInfo) msg.obj;
                // A location whose latitude or longitude is exactly 0 is ignored and leaves the
                // current label unchanged.
                if (location != null && (location.getLatitude() != 0 && location.getLongitude() != 0)) {
                    setLocation(location);
                }
                break;
            case 609:
                DialogManager.getInstance(mActivity).dismissProgressDialog();
                // Only the first returned contact is appended and saved, and the list is redrawn
                // even when nothing came back.
                List<Contact> contactList = (List<Contact>) msg.obj;
                if (contactList != null && contactList.size() > 0) {
                    contacts.add(contactList.get(0));
                    customerPresenter.saveContacts(contacts, customer.getCode());
                }
                showContacts(contacts);
                break;
            case 670:
                DialogManager.getInstance(mActivity).dismissProgressDialog();
                ToastUtil.showShortToast(SOSApplication.getAppContext(), StringResources.getString(R.string.xinzenglianxirenshibai_qingshao));
                break;
            case 699:
                bindDetail((CustomerDetail) msg.obj);
                break;
            default:
                break;
        }
    }

    /**
     * 显示联系人信息
     */
    private void showContacts(List<Contact> list) {
        // Rebuilds every row from scratch; an exception part way through is only printed and
        // leaves the rows built so far.
        try {
            contactListLayout.removeAllViews();
            for (Contact contact : list) {
                addContactView(contact);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Writes "poiName | address" to the label and the customer, and sets location status "1". With
     * that status, taps on the label do nothing and refresh shows the stored description.
     * Coordinates are sent as "longitude,latitude", e.g. "116.3,39.9".
     */
    public void setLocation(PointInfo location) {
        if (location != null) {
            String address = location.getPoiName() + " | " + location.getAddress();
            locationText.setText(address);
            locationText.setTextColor(getResources().getColor(R.color.tabbar_text_select));
            locationText.getPaint().setAntiAlias(true);
            locationText.getPaint().setUnderlineText(false);
            customer.setLocationStatus("1");
            customer.setLocationDesc(address);
            customer.setLocName(location.getPoiName());
            String temp = location.getLongitude() + "," + location.getLatitude();
            customerPresenter.recordLocation(customer.getCode(), temp, address, shouldSync);
            setShouldSync(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root layout params in the XML are not applied against
        // the container.
        View view = inflater.inflate(R.layout.customer_detail_info, null);
        initViews(view);
        bindClickListeners();
        return view;
    }

    private void initViews(View view) {
        nameText = (TextView) view.findViewById(R.id.tv_cus_name);
        typeText = (TextView) view.findViewById(R.id.tv_cus_type);
        addressText = (TextView) view.findViewById(R.id.tv_cus_address);
        arrowImage = (ImageView) view.findViewById(R.id.iv_right);
        locationText = (TextView) view.findViewById(R.id.tv_loc_desc);
        contactTopLayout = (LinearLayout) view.findViewById(R.id.ll_contact_top);
        contactListLayout = (LinearLayout) view.findViewById(R.id.ll_contact_list);
        refPersonCountText = (TextView) view.findViewById(R.id.tv_ref_pereson);
        refPersonsGrid = (ExpandGridView) view.findViewById(R.id.eg_ref_persons);
        personsLayout = (LinearLayout) view.findViewById(R.id.ll_persons_layout);
        moreText = (TextView) view.findViewById(R.id.tv_more);
        recordsLayout = (LinearLayout) view.findViewById(R.id.ll_records);
        recordsList = (ListViewInScrollView) view.findViewById(R.id.listview);
        water1Layout = (LinearLayout) view.findViewById(R.id.ll_water_1);
        water2Layout = (LinearLayout) view.findViewById(R.id.ll_water_2);
        water3Layout = (LinearLayout) view.findViewById(R.id.ll_water_3);
        water4Layout = (LinearLayout) view.findViewById(R.id.ll_water_4);
        // The four sections get a watermark background only when the preference is on.
        if (AppPreferences.isWaterMarkEnabled()) {
            water1Layout.setBackgroundDrawable(new WatermarkDrawable());
            water2Layout.setBackgroundDrawable(new WatermarkDrawable());
            water3Layout.setBackgroundDrawable(new WatermarkDrawable());
            water4Layout.setBackgroundDrawable(new WatermarkDrawable());
        }
    }

    private void bindClickListeners() {
        contactTopLayout.setOnClickListener(this);
        personsLayout.setOnClickListener(this);
        arrowImage.setOnClickListener(this);
        locationText.setOnClickListener(this);
        moreText.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initAdapters();
        refresh();
    }

    /**
     * The arguments must carry the "customer" parcelable, because refresh dereferences it straight
     * after this returns.
     */
    private void initAdapters() {
        Bundle bundle = getArguments();
        this.customer = (CustomerModle) bundle.getParcelable("customer");
        this.restore = bundle.getBoolean("restore", false);
        // The application context is used for the adapters and contact rows, not the activity.
        this.context = mActivity.getApplicationContext();
        this.customerPresenter = new CustomerDetailPresenter(handler);
        this.contactAdapter = new PersonsAdapter(context);
        refPersonsGrid.setAdapter(contactAdapter);
        this.recordsAdapter = new CustomerHistoryAdapter(context);
        recordsAdapter.setShowDetail(false);
        recordsList.setAdapter(recordsAdapter);
    }

    /**
     * Marks the fragment dirty and reruns refresh, which fetches the detail again, or reposts 699
     * when restore is set.
     */
    public void setCustomer(CustomerModle customer) {
        this.customer = customer;
        this.customerUpdated = true;
        refresh();
    }

    /**
     * 统一刷新方法
     */
    public void refresh() {
        // An empty or "0" status shows a red underlined prompt; any other status shows the stored
        // description. The arrow is hidden in both cases.
        if (TextUtils.isEmpty(customer.getLocationStatus()) || "0".equals(customer.getLocationStatus())) {
            arrowImage.setVisibility(View.GONE);
            locationText.setText(StringResources.getString(R.string.weibiaozhukehudingwei_dianji));
            locationText.setTextColor(getResources().getColor(R.color.main_red));
            locationText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            locationText.getPaint().setAntiAlias(true);
        } else {
            arrowImage.setVisibility(View.GONE);
            locationText.setText(customer.getLocationDesc());
        }
        typeText.setText(customer.getTypeName());
        nameText.setText(customer.getName());
        // The restore path never shows a progress dialog, which matches message 699 not dismissing
        // one.
        if (restore) {
            customerPresenter.postDetailMessage(customer.getCode(), 699);
        } else {
            DialogManager.getInstance(mActivity).showProgressDialog(getResources().getString(R.string.log_in_show_progress_tips), StringResources.getString(R.string.zhengzaijiazai___));
            DialogManager.getInstance(getActivity()).setCancelable(true);
            customerPresenter.fetchCustomerDetail(customer.getCode());
        }
    }

    /**
     * Each row is fixed at 60dp. The dial listener gets the phone read back from the row's
     * TextView, so it dials exactly what is displayed.
     */
    private void addContactView(Contact contact) {
        RelativeLayout contactLayout = (RelativeLayout) View.inflate(context, R.layout.customer_detail_contact_item, null);
        contactListLayout.addView(contactLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DateFormatHelper.dpToPx(context, 60.0F)));
        TextView phoneImg = (TextView) contactLayout.findViewById(R.id.item_phone);
        TextView type = (TextView) contactLayout.findViewById(R.id.item_name);
        TextView typeValue = (TextView) contactLayout.findViewById(R.id.item_phone_number);
        type.setText(contact.getName());
        typeValue.setText(contact.getPhone());
        contactLayout.setOnClickListener(new ContactDetailClickListener(this, contact));
        final String phone = typeValue.getText().toString();
        phoneImg.setOnClickListener(new DialClickListener(this, phone));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // CustomerEntryHelper handles the result first, and the codes below are checked only when
        // it returns false. Flows: 400 opens ContactAddActivity as 200; 200 with result 300 sends
        // the JSON to the presenter, which replies with 609 or 670; 17 with "loc" true opens the
        // map as 102; 102 sends the point through message 604; 18 reloads members.
        if (!CustomerEntryHelper.handleActivityResult(mActivity, requestCode, resultCode, data, CustomerEntryHelper.MODE_CONTACT, contacts.size())) {
            if (requestCode == 400) {
                if (data != null) {
                    String name = data.getStringExtra("NAME");
                    String phone = data.getStringExtra("PHONE");
                    Intent intent = new Intent(mActivity, ContactAddActivity.class);
                    intent.putExtra("contactName", name);
                    intent.putExtra("contactPhone", phone);
                    startActivityForResult(intent, 200);//去新建联系人
                }
            } else if (requestCode == 200 && resultCode == 300) {//新建联系人回调
                if (data != null) {
                    handleJsonResult(data);
                }
            } else if (requestCode == 17) {
                if (data != null) {
                    boolean isMap = data.getBooleanExtra("loc", false);
                    if (isMap) {
                        Intent initiativeLocIntent = new Intent();
                        initiativeLocIntent.putExtra(UserTrackActivity.INTENT_USER_TRACK_PAGE_ID, "dwqr");
                        initiativeLocIntent.putExtra("is_to_take_photo", false);
                        initiativeLocIntent.setClass(mActivity, InitiativeLocationActivity.class);
                        startActivityForResult(initiativeLocIntent, 102);
                    }
                }
            } else if (102 == requestCode) {
                if (null != data) {
                    PointInfo pointInfo = (PointInfo) data.getParcelableExtra("pointInfo");
                    // Sent through the handler so the same zero-coordinate check in 604 applies,
                    // but locationPicked is set whatever the point holds.
                    Message msg = new Message();
                    msg.what = 604;
                    msg.obj = pointInfo;
                    handler.sendMessage(msg);
                    locationPicked = true;
                }
            } else if (18 == requestCode) {
                if (data != null) {
                    customerPresenter.loadMembers(customer.getCode());
                    employeesChanged = true;
                }
            }
        }
    }

    /**
     * Finds the first contact with the same id and either puts the new one at the same index or,
     * for action type "4", just removes it. With no match the list is unchanged but still redrawn
     * and saved.
     */
    public void updateContact(Contact contact) {
        for (int i = 0; i < contacts.size(); i++) {
            if (contacts.get(i).getContactId().equals(contact.getContactId())) {
                contacts.remove(i);
                if (!"4".equals(contact.getActionType())) {
                    contacts.add(i, contact);
                }
                break;
            }
        }
        showContacts(contacts);
        customerPresenter.saveContacts(contacts, customer.getCode());
    }

    /**
     * Appends a contact picked or imported for the customer, then redraws and saves the list.
     */
    public void addContact(Contact contact) {
        contacts.add(contact);
        showContacts(contacts);
        customerPresenter.saveContacts(contacts, customer.getCode());
    }

    /**
     * Only the "result" extra is used. The progress dialog shown here is dismissed by reply 609 or
     * 670.
     */
    private void handleJsonResult(Intent data) {
        int pos = data.getIntExtra("pos", -1);
        String name = data.getStringExtra("name");
        String resultStr = data.getStringExtra("result");
        if (resultStr != null && !resultStr.isEmpty()) {
            try {
                DialogManager.getInstance(mActivity).showProgressDialog(getResources().getString(R.string.log_in_show_progress_tips), StringResources.getString(R.string.zhengzaijiazai___));
                DialogManager.getInstance(getActivity()).setCancelable(true);
                JSONObject jsonObject = new JSONObject(resultStr);
                customerPresenter.addContact(customer.getCode(), jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tv_more: {
                Intent intent = new Intent();
                intent.putExtra("code", customer.getCode());
                intent.setClass(mActivity, CustomerHistoryRecordsActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.tv_loc_desc: {
                // Picking a location is offered only while the status is not "1"; once set, the
                // label is not clickable in effect.
                if (!"1".equals(customer.getLocationStatus())) {//初始状态
                    UserTrack.trackClick("bzdz");
                    Intent intent = new Intent();
                    intent.setClass(mActivity, SelectUsedActivity.class);
                    startActivityForResult(intent, 17);
                }
                break;
            }
            case R.id.ll_contact_top:
                UserTrack.trackClick("xzlxr");
                // Passes the current contact count so the helper can take it into account for the
                // add dialog.
                CustomerEntryHelper.showCustomerAddDialog(mActivity, CustomerEntryHelper.MODE_CONTACT, contacts.size());
                break;
            case R.id.ll_persons_layout:
                Intent intent = new Intent();
                intent.setClass(mActivity, CustomerRefEmployeeActivity.class);
                intent.putExtra("customerCode", customer.getCode());
                // Request 18 comes back in onActivityResult, which reloads members and sets
                // employeesChanged.
                startActivityForResult(intent, 18);
                break;
            default:
                break;
        }
    }
}
