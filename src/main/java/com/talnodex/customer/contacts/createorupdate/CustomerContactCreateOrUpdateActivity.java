/*
 * Collects a customer contact's name, phone, business-card image, typed extra items and a
 * web-template form, then either posts the contact to the server or writes it into the local
 * contact cache. Callers start it through the three static starters, which pack ids, customer and
 * card data into the intent. initData reads that intent, initViews binds the views and loadData
 * fills them, sometimes after a background detail query. Submitting runs onCallClick, an optional
 * card upload, fetchTemplateData, saveContact and validateInput, then submitCreate, submitUpdate
 * or a cache save. Picker results come back through onActivityResult and change the shared contact
 * field, which every later step reads.
 */
package com.talnodex.customer.contacts.createorupdate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.ResourceUtils;
import com.talnodex.activity.ImageActivity;
import com.talnodex.activity.NetDataListSelectActivity;
import com.talnodex.activity.PhoneContactActivity;
import com.talnodex.base.BackgroundExecutor;
import com.talnodex.base.callback.ResultCallback;
import com.talnodex.base.http.callback.HttpCallback;
import com.talnodex.config.ApiUrls;
import com.talnodex.customer.data.cache.CustomerContactCache;
import com.talnodex.customer.data.entity.CustomerContact;
import com.talnodex.customer.data.source.CustomerDataSource2;
import com.talnodex.db.entity.TemplateInfo;
import com.talnodex.deprecated._customer.model.CustomerContactItem2;
import com.talnodex.deprecated._customer.net.entity.ContactAddressInfo;
import com.talnodex.deprecated._customer.net.entity.ContactCreateRequestData;
import com.talnodex.deprecated._customer.net.entity.ContactCreateResponse;
import com.talnodex.deprecated._customer.net.entity.ContactDetail;
import com.talnodex.deprecated._customer.net.entity.ContactEntry;
import com.talnodex.deprecated._customer.net.entity.ContactRequestBody;
import com.talnodex.deprecated._customer.net.entity.ContactSaveResult;
import com.talnodex.deprecated._customer.net.entity.ContactUpdateRequest;
import com.talnodex.deprecated._customer.net.entity.ContactUpdateResponse;
import com.talnodex.deprecated._customer.net.request.ContactCreateService;
import com.talnodex.deprecated._customer.net.request.ContactUpdateService;
import com.talnodex.deprecated._customer.view.impl.AddCustomerContactCustomInfoActivity;
import com.talnodex.exreport.widget.ConfirmDialog;
import com.talnodex.im.view.BaseActivity;
import com.talnodex.provider.DataSourceProvider;
import com.talnodex.lib.http.handler.HttpResponse;
import com.talnodex.lib.http.handler.JsonResponseHandler;
import com.talnodex.lib.image.ImageLoader;
import com.talnodex.mgm.AppResources;
import com.talnodex.picselect.ImageSelectorActivity;
import com.talnodex.plugin.WebViewFragment;
import com.talnodex.plugin.bridge.WebContentLoader;
import com.talnodex.plugin.bridge.WebViewCallbacks;
import com.talnodex.plugin.template.TemplateManager;
import com.talnodex.user.util.ActivityLauncher;
import com.talnodex.user.util.DialogListeners;
import com.talnodex.util.AddressCardParser;
import com.talnodex.util.CardScanner;
import com.talnodex.util.ListUtils;
import com.talnodex.util.NumberUtils;
import com.talnodex.util.ToastUtil;
import com.talnodex.widget.dialogfragment.helper.DialogHelper;
import com.talnodex.widget.layout.CustomerContactEditableInfoLinearLayout;
import com.talnodex.widget.layout.ItemEditableLinearLayout;
import com.talnodex.widget.picker.DatePickerDialog2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Receives header and picker clicks through onClick, and the editable item layout's callbacks
 * through openCustomInfoPage, onItemClick and onItemChanged.
 */
public class CustomerContactCreateOrUpdateActivity extends BaseActivity implements View.OnClickListener, CustomerContactEditableInfoLinearLayout.OnRightIconClickListener, ItemEditableLinearLayout.OnEditItemListener<CustomerContactItem2> {

    /**
     * onActivityResult routes each of these request codes to its own handler; any other code is
     * ignored.
     */
    private static final int REQ_CHOOSE_CONTACT = 1;
    private static final int REQ_CUSTOM_INFO = 100;
    private static final int REQ_IMAGE = 101;
    /**
     * Public, so other code can use the same codes as this activity's onActivityResult switch.
     */
    public static final int REQ_CHOOSE_CUSTOMER = 264;
    public static final int REQ_CARD = 800; //拍摄名片返回码
    /**
     * Set to this in initData so anonymous callbacks can reach the activity for toasts, dialogs
     * and runOnUiThread.
     */
    private Activity activity;
    private boolean isInitialized = false;
    private boolean isSubmitting = false;
    /**
     * Read from the intent only on the creating path, defaulting to 101; a contact loaded from the
     * cache keeps 0. Its value picks the title, whether the template URL carries existing data,
     * and whether a new contact is created or updated.
     */
    private int operationType;
    /**
     * Shared model that every picker handler, validateInput and the submit requests read and
     * change.
     */
    private CustomerContact contact;//当前联系人
    /**
     * True when CustomerContact.isOfflineId rejects the incoming id. False means the contact came
     * from the cache and saving writes back to that cache instead of the network.
     */
    private boolean isCreating;
    /**
     * Application context, so image loading and the data source do not hold this activity.
     */
    private Context context;
    /**
     * Set by loadTemplate when no contact template exists, so fetchTemplateData then saves without
     * asking the web view.
     */
    private boolean templateError;
    /**
     * Built on first use by showCardDialog and shown again on later clicks instead of being
     * rebuilt.
     */
    private DialogFragment cardDialog;//新增名片弹窗

    private CustomerContactCache contactRepository;
    private CustomerDataSource2 dataSource;

    /**
     * Taken from the intent; when empty on the creating path, initViews shows the customer picker.
     */
    private String customerCode;//当前客户编号
    private String customerName;//当前客户名称
    /**
     * Filled by loadTemplate and sent with both the create and the update requests.
     */
    private String templateId;
    /**
     * Sent back in every result intent; after a create it is replaced by the id the server
     * returns.
     */
    private String contactId;
    /**
     * Assigned only when initData does not finish early; showCardDialog needs it.
     */
    private FragmentManager fragmentManager;

    private LinearLayout rootLayout;
    private CustomerContactEditableInfoLinearLayout contactInfoLayout;
    private TextView titleView;//上方标题栏
    private TextView rightButton;//右侧提交按钮
    private TextView leftButton;//左侧按钮
    private LinearLayout webViewContainer;//xml中用于承载webView的容器
    private WebViewFragment webViewFragment;//webView
    private LinearLayout customerLayout;//选择客户按钮
    private TextView customerNameView;//客户名称
    private EditText nameEdit;//姓名输入框
    private EditText phoneEdit;//电话输入框
    private ImageView contactListIcon;//联系人图标
    private ImageView cardImage;//名片图标
    private ImageView addCardIcon;//新增名片按钮
    private FrameLayout cardAddFrame;//名片父布局
    private TextView cardAddText;//名片添加文字


    /**
     * Adds each string extra only when it is non-empty, so initData reads null for any value that
     * was left out; operation_type is always written.
     */
    public static void startFromActivity(Activity activity, int requestCode,
                                         String contactId,
                                         String customerCode,
                                         String customerName,
                                         int operationType) {
        Intent intent = new Intent();
        if (!TextUtils.isEmpty(contactId)) {
            intent.putExtra("contact_id", contactId);
        }
        if (!TextUtils.isEmpty(customerCode)) {
            intent.putExtra("customer_code", customerCode);
        }
        if (!TextUtils.isEmpty(customerName)) {
            intent.putExtra("customer_name", customerName);
        }
        intent.putExtra("operation_type", operationType);
        ActivityLauncher.startForResult(activity, CustomerContactCreateOrUpdateActivity.class, intent, requestCode);
    }

    /**
     * Same extras as startFromActivity, with the result delivered to the given fragment instead of
     * an activity.
     */
    public static void startFromFragment(Fragment fragment, int requestCode,
                                         String contactId,
                                         String customerCode,
                                         String customerName,
                                         int operationType) {
        Intent intent = new Intent();
        if (!TextUtils.isEmpty(contactId)) {
            intent.putExtra("contact_id", contactId);
        }
        if (!TextUtils.isEmpty(customerCode)) {
            intent.putExtra("customer_code", customerCode);
        }
        if (!TextUtils.isEmpty(customerName)) {
            intent.putExtra("customer_name", customerName);
        }
        intent.putExtra("operation_type", operationType);
        ActivityLauncher.startForResult(fragment, CustomerContactCreateOrUpdateActivity.class, intent, requestCode);
    }

    /**
     * Sends no contact_id, so the contact id stays null. The scanned name, phone and card path
     * become the new contact's starting values in initData.
     */
    public static void startForCard(Activity activity, int requestCode,
                                    String name,
                                    String phone,
                                    String cardPath,
                                    int operationType) {
        Intent intent = new Intent();
        if (!TextUtils.isEmpty(name)) {
            intent.putExtra("name", name);
        }
        if (!TextUtils.isEmpty(phone)) {
            intent.putExtra("phone_number", phone);
        }
        if (!TextUtils.isEmpty(cardPath)) {
            intent.putExtra("card_path", cardPath);
        }
        intent.putExtra("operation_type", operationType);
        ActivityLauncher.startForResult(activity, CustomerContactCreateOrUpdateActivity.class, intent, requestCode);
    }

    /**
     * Must run before initViews and loadData, which read the fields it sets.
     */
    @Override
    public void initData() {
        activity = this;
        context = getApplicationContext();
        contactRepository = CustomerContactCache.getInstance();
        Intent intent = getIntent();
        contactId = intent.getStringExtra("contact_id");
        // The id test decides between building a fresh contact from the intent extras and loading
        // a stored one.
        isCreating = !CustomerContact.isOfflineId(contactId);
        if (isCreating) {
            contact = new CustomerContact();
            customerCode = intent.getStringExtra("customer_code");
            customerName = intent.getStringExtra("customer_name");
            // A missing operation_type falls back to 101.
            operationType = intent.getIntExtra("operation_type", 101);
            String cardName = intent.getStringExtra("name");
            String phoneNumber = intent.getStringExtra("phone_number");
            String cardPath = intent.getStringExtra("card_path");
            contact.setId(contactId);
            contact.setCustomerCode(customerCode);
            contact.setCustomerName(customerName);
            contact.setName(cardName);
            contact.setPhone(phoneNumber);
            contact.setCardPath(cardPath);
        } else {
            // Falls back to CustomerContact.createDefault when the cache has no entry, so contact
            // is never null after this branch.
            contact = contactRepository.get(contactId);
            if (contact == null) {
                contact = CustomerContact.createDefault();
            }
        }
        // With 102 and no id, nothing can be loaded, so the activity shows a toast and closes
        // without creating the web view fragment or the data source.
        if (102 == operationType && TextUtils.isEmpty(contactId)) {
            ToastUtil.showShortToast(activity, ResourceUtils.getString(AppResources.StringIds.wufahuoqulianxirenxinxi));
            finish();
        } else {
            fragmentManager = getSupportFragmentManager();
            webViewFragment = new WebViewFragment();
            dataSource = DataSourceProvider.getCustomerDataSource(context);
        }


    }


    /**
     * The layout must be set before bindViews, because findView looks inside it.
     */
    @Override
    public void initViews() {
        setContentView(AppResources.LayoutRes2.activity_create_customer_contact);
        bindViews();
        bindListeners();
        // The customer picker appears only when creating without a customer. Otherwise, when
        // creating, the customer passed in the intent is written into the contact; a cached
        // contact keeps its own customer.
        if (TextUtils.isEmpty(customerCode) && isCreating) {
            customerLayout.setVisibility(View.VISIBLE);
        } else {
            customerLayout.setVisibility(View.GONE);
            if (isCreating) {
                contact.setCustomerName(customerName);
                contact.setCustomerCode(customerCode);
            }
        }
    }

    /**
     * Each cast must match the widget type declared in the layout, or it throws
     * ClassCastException.
     */
    private void bindViews() {
        rootLayout = (LinearLayout) findView(AppResources.IdRes.ll_root);
        contactInfoLayout = (CustomerContactEditableInfoLinearLayout) findView(AppResources.IdRes.cll_customer_contact_info_container);
        titleView = (TextView) findView(AppResources.IdRes.top_activity_name);
        rightButton = (TextView) findView(AppResources.IdRes.top_right_btn);
        leftButton = (TextView) findView(AppResources.IdRes.top_left_imgBtn);
        webViewContainer = (LinearLayout) findView(AppResources.IdRes.webViewContainer);
        customerLayout = (LinearLayout) findView(AppResources.IdRes.ll_customer);
        nameEdit = (EditText) findView(AppResources.IdRes.name_edit);
        phoneEdit = (EditText) findView(AppResources.IdRes.et_enter_phone_number);
        contactListIcon = (ImageView) findView(AppResources.IdRes.iv_contact_list);
        customerNameView = (TextView) findView(AppResources.IdRes.tv_customer_name);
        cardImage = (ImageView) findView(AppResources.IdRes.lv_card);
        addCardIcon = (ImageView) findView(AppResources.IdRes.add_card);
        cardAddFrame = (FrameLayout) findView(AppResources.IdRes.frame_card_add);
        cardAddText = (TextView) findView(AppResources.IdRes.tv_card_add);
    }

    /**
     * The two layout listeners deliver item clicks, item changes and right-icon clicks back to
     * this activity.
     */
    private void bindListeners() {
        contactInfoLayout.setEditItemListener(this);
        contactInfoLayout.setOnRightIconClickListener(this);
        rightButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        contactListIcon.setOnClickListener(this);
        customerLayout.setOnClickListener(this);
        addCardIcon.setOnClickListener(this);
        cardImage.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        if (operationType == 102 && isCreating) {
            BackgroundExecutor.getExecutor().submit(new Runnable() {
                @Override
                public void run() {
                    dataSource.queryCustomerContactDetail(contactId, new ResultCallback<CustomerContact>() {
                        @Override
                        public void onSuccess(final CustomerContact result) {
                            if (result == null) {
                                CustomerContactCreateOrUpdateActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.showShortToast(activity, ResourceUtils.getString(AppResources.StringIds.wufahuoqulianxirenxinxi));
                                        finish();
                                    }
                                });
                            } else {
                                // The field is replaced before the UI runnable is posted, so
                                // showContact and later saves see the fetched contact.
                                contact = result;
                                CustomerContactCreateOrUpdateActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showContact(contact);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onFailure(int errorCode, String message) {
                            CustomerContactCreateOrUpdateActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showShortToast(activity, ResourceUtils.getString(AppResources.StringIds.wangluolianjieshibai));
                                }
                            });
                        }
                    });
                }
            });
        } else {
            showContact(contact);
        }
    }

    /**
     * Fills the form from the contact in a fixed order: name and phone, then card image, then, for
     * 102, the detail's address info, entries and custom info, and finally the customer name and
     * the template.
     */
    private void showContact(CustomerContact info) {
        nameEdit.setText(info.getName());
        phoneEdit.setText(info.getPhone());
        //在线路径
        String cardUrl = info.getCardUrl();
        if (!TextUtils.isEmpty(cardUrl)) {
            // showCardImage only checks that its argument is non-empty; the image it loads is
            // chosen from the contact itself.
            showCardImage(cardUrl);
        }

        //离线路径
        String cardPath = info.getCardPath();
        if (!TextUtils.isEmpty(cardPath)) {
            showCardImage(cardPath);
        }

        if (operationType == 102) {
            titleView.setText(ResourceUtils.getString(AppResources.StringIds.bianjilianxiren));
            ContactDetail detail = info.getDetail();
            if (detail == null) {
                return;
            }
            ContactAddressInfo addressInfo = detail.getAddressInfo();
            if (addressInfo != null) {
                // The detail's address info overrides the name and phone set at the top.
                nameEdit.setText(addressInfo.getName());
                phoneEdit.setText(addressInfo.getPhone());
            }

            // addition
            List<ContactEntry> entryList = detail.getEntries();
            List<CustomerContactItem2> contactItemList = new ArrayList<>();
            if (!ListUtils.isEmpty(entryList)) {
                for (ContactEntry entry : entryList) {
                    if (entry != null) {
                        // A type that cannot be parsed becomes 0; for example "1" gives 1 and "x"
                        // gives 0.
                        CustomerContactItem2 itemData = new CustomerContactItem2(entry.getKey(), entry.getValue(), NumberUtils.parseInt(entry.getType(), 0));
                        contactItemList.add(itemData);
                    }
                }
            }
            // Called even with an empty list, which clears any items shown before.
            contactInfoLayout.setItems(contactItemList);

            // custom info
            JsonObject customInfo = detail.getCustomInfo();
            if (customInfo != null) {
                applyCustomInfo(customInfo);
            }
        } else if (!isCreating && info.getDetail() != null && !ListUtils.isEmpty(info.getDetail().getEntries())) {
            List<CustomerContactItem2> offlineItems = new ArrayList<>();
            for (ContactEntry entry : info.getDetail().getEntries()) {
                if (entry != null) {
                    offlineItems.add(new CustomerContactItem2(entry.getKey(), entry.getValue(), NumberUtils.parseInt(entry.getType(), 0)));
                }
            }
            contactInfoLayout.setItems(offlineItems);
        }
        customerNameView.setText(info.getCustomerName());
        // Loaded last so that the template web view starts only after the native fields are
        // filled.
        loadTemplate(contact.getContactId());
    }

    private void applyCustomInfo(JsonObject object){
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // Reports the click to the GrowingIO agent, then dispatches by comparing view identity.
        VdsAgent.onClick(this, view);
        if (view == leftButton) {
            cancelAndFinish();
        } else if (view == rightButton) {
            onCallClick();
        } else if (view == contactListIcon) {
            pickFromPhoneContacts();
        } else if (view == customerLayout) {
            selectCustomer();
        } else if (view == addCardIcon) {
            showCardDialog();
        } else if (view == cardImage) {
            // A preview opens only when a card file path exists; a card with only a remote URL is
            // not opened.
            if (!TextUtils.isEmpty(contact.getCardPath())) {
                previewCard();
            }
        }
    }

    /**
     * Handles the submit button. It rejects a trimmed phone beginning with "-" (" -123" becomes
     * "-123" and is rejected). With a local card path it uploads the card first and continues only
     * on upload success; without one it goes straight to reading the template data.
     */
    private void onCallClick() {
        String phone = phoneEdit.getText().toString().trim();
        if (phone.startsWith("-")) {
            ToastUtil.showShortToastRes(CustomerContactCreateOrUpdateActivity.this, AppResources.StringIds.dianhuahaomageshibudui);

        } else {

            String cardUrl = contact.getCardPath();
            if (TextUtils.isEmpty(cardUrl)) {
                fetchTemplateData();
            } else {
                uploadCard(cardUrl);

            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The REQ_CARD case ignores resultCode, while the contact and image handlers require
        // RESULT_OK.
        switch (requestCode) {
            case REQ_CHOOSE_CONTACT:
                onContactPicked(resultCode, data);
                break;
            case REQ_CUSTOM_INFO:
                onCustomInfoResult(resultCode, data);
                break;
            case REQ_CHOOSE_CUSTOMER:
                onCustomerSelected(resultCode, data);
                break;
            case REQ_IMAGE:
                onImageSelected(resultCode, data);
                break;
            case REQ_CARD:
                onCardResult(data);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Runs the default back handling, then forces a RESULT_CANCELED result.
        super.onBackPressed();
        cancelAndFinish();
    }

    private void cancelAndFinish() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    /**
     * Points the web view fragment at the contact template URL. The arguments are set before the
     * replace transaction, so the fragment reads the URL when it is created.
     * commitAllowingStateLoss lets the commit go through even after the activity state has been
     * saved.
     */
    private void loadTemplate(String templateContactCode) {
        TemplateInfo templateInfo = TemplateManager.getInstance().getContactTemplate();
        if (templateInfo != null) {
            templateId = templateInfo.getTemplateId();
            String data = templateContactCode;
            // 新建时模板不带已有数据
            if (operationType == 101) {
                // With 101, the template URL gets null data, so the form opens without existing
                // values.
                data = null;
            }
            String url = ApiUrls.getContactTemplateUrl(templateId, data);
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            webViewFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(AppResources.IdRes.webViewContainer, webViewFragment).commitAllowingStateLoss();
        } else {
            // Without a template, submitting later skips the web form and saves with null custom
            // info.
            templateError = true;
            Toast toast = Toast.makeText(this, ResourceUtils.getString(AppResources.StringIds.fashengcuowu_weifaxiankehu), Toast.LENGTH_SHORT);
            // Toast.makeText returns a Toast, so this test routes the toast through
            // VdsAgent.showToast.
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
        }
    }

    /**
     * The phone contact picker returns NAME and PHONE extras, which onContactPicked reads.
     */
    private void pickFromPhoneContacts() {
        Intent intent = new Intent(CustomerContactCreateOrUpdateActivity.this, PhoneContactActivity.class);
        intent.putExtra("IS_CUSTOMER", true);
        startActivityForResult(intent, REQ_CHOOSE_CONTACT);
    }

    @Override
    public void openCustomInfoPage() {
        Intent intent = new Intent();
        ActivityLauncher.startForResult(this, AddCustomerContactCustomInfoActivity.class, intent, REQ_CUSTOM_INFO);
    }

    @Override
    public void onItemChanged(CustomerContactItem2 item) {

    }

    /**
     * Only a RESULT_OK answer with data is used. The returned path replaces the card path even
     * when it is empty, but the image is shown only for a non-empty path.
     */
    private void onImageSelected(int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            String imagePath = ImageSelectorActivity.getResultPath(data);
            contact.setCardPath(imagePath);
            if (!TextUtils.isEmpty(imagePath)) {
                showCardImage(imagePath);
            }
        }
    }

    /**
     * Stores the scanned card image path, then fills the name and first phone from the vcf text
     * when the parser accepts it. The phone keeps only the text after its last colon, so "tel:123"
     * becomes "123". A null parsed name clears the name field.
     */
    private void onCardResult(Intent data) {
        if (data != null) {
            String filePath = data.getStringExtra("imgfilepath");
            contact.setCardPath(filePath);
            if (!TextUtils.isEmpty(filePath)) {
                showCardImage(filePath);
            }
            String vcardData = data.getStringExtra("vcf");
            if (TextUtils.isEmpty(vcardData)) {
                return;
            }
            AddressCardParser parser = new AddressCardParser(vcardData);
            if (parser.isValid()) {
                nameEdit.setText(parser.getName() == null ? "" : parser.getName());
                ArrayList<String> phones = parser.phones;
                if (phones != null && !phones.isEmpty()) {
                    String phone = phones.get(0);
                    if (phone.indexOf(":") != -1) {
                        String[] tmp = phone.split(":");
                        phone = tmp[tmp.length - 1];
                    }
                    phoneEdit.setText(phone);
                }
            }
        }
    }

    private void showCardImage(String cardPath) {
        if (!TextUtils.isEmpty(cardPath)) {
            String cardUrl;
            boolean isOffline = contact.isOffline();//是否离线
            if (isOffline) {
                cardUrl = "file://" + contact.getCardPath();
            } else {
                cardUrl = contact.getCardUrl();
            }
            ImageLoader.with(context).load(cardUrl).into(cardImage);
            cardAddFrame.setVisibility(View.GONE);
        }
    }

    /**
     * resultCode is not checked. The customer is changed only when both code and name came back
     * non-empty.
     */
    private void onCustomerSelected(int resultCode, Intent data) {
        if (data != null) {


            String code = data.getStringExtra("code");
            String name = data.getStringExtra("name");
            if (TextUtils.isEmpty(code) || TextUtils.isEmpty(name)) {
                return;
            }
            contact.setCustomerName(name);
            contact.setCustomerCode(code);
            customerNameView.setText(name);
        }
    }

    /**
     * A name or phone missing from the picker result leaves both the form and the contact
     * unchanged.
     */
    private void onContactPicked(int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            String name = data.getStringExtra("NAME");
            String phone = data.getStringExtra("PHONE");
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone)) {
                return;
            }
            nameEdit.setText(name);
            phoneEdit.setText(phone);
            contact.setName(name);
            contact.setPhone(phone);
        }
    }


    /**
     * Result 404 returns at once. Result 200 expects a non-null intent and adds an item only when
     * its key is non-empty. Any other code is ignored.
     */
    private void onCustomInfoResult(int resultCode, Intent data) {//用户自定义
        if (resultCode == 404) {
            return;
        }
        if (resultCode == 200) {
            int type = data.getIntExtra("enter_type", 0);
            String key = data.getStringExtra("type");
            String value = data.getStringExtra("content");
            if (!TextUtils.isEmpty(key)) {
                CustomerContactItem2 item = new CustomerContactItem2(key, value, type);
                contactInfoLayout.addItem(item);
            }
        }
    }

    /**
     * Every item click opens a date picker seeded from the item's current value. A confirmed date
     * is written back as text, and refresh redraws the layout.
     */
    @Override
    public void onItemClick(final CustomerContactItem2 item) {
        DatePickerDialog2.DateItem dateItem = DatePickerDialog2.DateItem.parse(item.getValue());
        DatePickerDialog2 datePickerDialog = new DatePickerDialog2(this, dateItem);
        datePickerDialog.setListener(new DatePickerDialog2.DatePickerListener() {
            @Override
            public void onDateChanged(DatePickerDialog2.DateItem dateItem) {

            }

            @Override
            public void onDateConfirmed(DatePickerDialog2.DateItem dateItem) {
                item.setValue(dateItem.toString());
                contactInfoLayout.refresh();
            }
        });
        datePickerDialog.show(rootLayout);
    }

    /**
     * Asks the list picker for one customer, with datatype 1. The chosen code and name come back
     * to onCustomerSelected.
     */
    private void selectCustomer() {
        Intent i = new Intent();
        i.setClass(this, NetDataListSelectActivity.class);
        i.putExtra("multiselect", false);
        i.putExtra("title", ResourceUtils.getString(AppResources.StringIds.xuanzekehu));
        i.putExtra("datatype", 1);
        startActivityForResult(i, REQ_CHOOSE_CUSTOMER);
    }

    /**
     * Reads the template form from the web view, then saves. A null JSON result shows a toast but
     * still saves with null custom info. An error only shows a dialog and does not save, so the
     * user can submit again.
     */
    private void fetchTemplateData() {
        if (templateError) {
            saveContact(null);
        } else {
            webViewFragment.requestTemplateData(new WebViewCallbacks.JsonResultCallback() {
                @Override
                public void onResult(JsonElement jsonElement) {
                    JsonObject item = null;
                    if (jsonElement == null) {
                        showToast(ResourceUtils.getString(AppResources.StringIds.weihuoqudaomobantianxieneirong));
                    } else {
                        item = jsonElement.getAsJsonObject();
                    }
                    saveContact(item);
                }

                @Override
                public void onError(String error) {
                    ConfirmDialog.getInstance(activity).show(null, error == null ?
                            ResourceUtils.getString(AppResources.StringIds.shujucuowu) : error, ResourceUtils.getString(AppResources.StringIds.queding),
                            new ConfirmDialog.DialogClickListener() {
                                @Override
                                public void onClick() {

                                }
                            });
                }
            });
        }
    }

    /**
     * Nothing is saved unless validation passes. A new contact is created with 101 and updated
     * with 102; any other value does nothing. A cached contact is written to the cache and closes
     * with RESULT_OK.
     */
    private void saveContact(JsonObject content) {
        if (validateInput(content)) {
            if (isCreating) {
                if (operationType == 101) {
                    submitCreate(content);
                } else if (operationType == 102) {
                    submitUpdate(content);
                }
            } else {
                contactRepository.save(contact);
                finishOk();
            }
        }
    }

    /**
     * Sends the contact as a type "2" update. The body, with address info, entries and custom
     * info, is serialized to a JSON string stored inside the request. The loading dialog is
     * dismissed on every outcome. Response code "0" finishes with the saved result; any other code
     * shows the server message.
     */
    private void submitUpdate(JsonObject content) {
        ContactUpdateRequest request = new ContactUpdateRequest();
        request.setContactId(contact.getContactId());
        request.setTemplateId(templateId);
        request.setType("2");

        ContactRequestBody body = new ContactRequestBody();
        ContactAddressInfo info = new ContactAddressInfo(contact.getName(), contact.getPhone());
        info.setCardUrl(contact.getCardUrl());
        body.setAddressInfo(info);
        ArrayList<ContactEntry> contactEntries = collectCustomInfo();
        body.setEntries(contactEntries);
        body.setCustomInfo(content);
        String data = new Gson().toJson(body);
        request.setData(data);
        request.setCustomerCode(contact.getCustomerCode());
        showLoading(ResourceUtils.getString(AppResources.StringIds.qingdengdai), ResourceUtils.getString(AppResources.StringIds.zhengzaitijiaoshuju));
        new ContactUpdateService().request(request, new HttpCallback<ContactUpdateResponse>() {
            @Override
            public void onCancel() {
                CustomerContactCreateOrUpdateActivity.this.dismissLoading();
            }

            @Override
            public void onSuccess(int i, final ContactUpdateResponse response) {
                CustomerContactCreateOrUpdateActivity.this.dismissLoading();
                if ("0".equals(response.getCode())) {
                    finishAfterSave();
                } else {
                    CustomerContactCreateOrUpdateActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast(response.getMessage());
                        }
                    });

                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                CustomerContactCreateOrUpdateActivity.this.dismissLoading();
            }
        });
    }

    /**
     * Marks the contact state "2" and returns result code 203 with the id and the serialized
     * detail.
     */
    private void finishAfterSave() {
        contact.setState("2");
        Intent intent = new Intent();
        intent.putExtra("contact_id", contactId);
        intent.putExtra("contact_detail", contact.toDetailExtra());
        setResult(203, intent);
        finish();
    }

    /**
     * Besides checking input, it writes into the contact, and only after both name and phone pass:
     * it sets name and phone, creates the detail if missing and replaces its entries. It updates
     * the address info, or creates it with the current card URL, and stores custom info, using an
     * empty JsonObject when none is given. A customer is required only when creating.
     */
    private boolean validateInput(JsonObject addition) {
        String name = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast("请输入联系人姓名");
            return false;
        }
        String phone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入联系人电话号码");
            return false;
        }
        contact.setName(name);
        contact.setPhone(phone);
        String code = contact.getCustomerCode();
        String customerName = contact.getCustomerName();

        if (isCreating && (TextUtils.isEmpty(code) || TextUtils.isEmpty(customerName))) {
            showToast("请选择客户");
            return false;
        }

        ContactDetail detail = contact.getDetail();
        if (detail == null) {
            detail = new ContactDetail();
            contact.setDetail(detail);
        }

        detail.setEntries(collectCustomInfo());

        ContactAddressInfo addressInfo = detail.getAddressInfo();
        if (addressInfo == null) {
            addressInfo = new ContactAddressInfo(name, phone);
            addressInfo.setCardUrl(contact.getCardUrl());
            detail.setAddressInfo(addressInfo);
        } else {
            addressInfo.setName(name);
            addressInfo.setPhone(phone);
        }
        // Only the detail gets the empty object; the caller still holds its original, possibly
        // null, content.
        if (addition == null) {
            addition = new JsonObject();
        }
        detail.setCustomInfo(addition);
        return true;
    }

    /**
     * Turns the layout's items into request entries. Type 1 maps to "1"; 0 and any other value map
     * to "0", so an item of type 5 is sent as "0". Null items are skipped.
     */
    private ArrayList<ContactEntry> collectCustomInfo() {
        ArrayList<ContactEntry> results = new ArrayList<>();
        List<CustomerContactItem2> allItems = contactInfoLayout.getItems();
        for (CustomerContactItem2 item : allItems) {
            if (item != null) {
                String dataType = "0";
                if (item.getType() == 0) {
                    dataType = "0";
                } else if (item.getType() == 1) {
                    dataType = "1";
                }
                results.add(new ContactEntry(dataType, item.getKey(), item.getValue()));
            }
        }
        return results;
    }

    /**
     * Posts a one-element JSON array of request bodies with type "1". Custom info is left unset
     * when content is null. On code "0" the first result is used, which assumes the server returns
     * at least one. A contact that is not followed gets an extra toast before the activity closes.
     */
    private void submitCreate(JsonObject content) {
        String customerCode = contact.getCustomerCode();
        String cardName =nameEdit.getText().toString().trim();
        String cardPhone = phoneEdit.getText().toString().trim();
        ContactAddressInfo addressInfo = new ContactAddressInfo(cardName, cardPhone);
        addressInfo.setCardUrl(contact.getCardUrl());
        ContactRequestBody requestBody = new ContactRequestBody();
        ArrayList<ContactEntry> contactEntries = collectCustomInfo();

        requestBody.setAddressInfo(addressInfo);
        if (content != null) {
            requestBody.setCustomInfo(content);
        }
        requestBody.setEntries(contactEntries);
        List<ContactRequestBody> data = new ArrayList<>();
        data.add(requestBody);
        String contactData = new Gson().toJson(data);
        ContactCreateRequestData request = new ContactCreateRequestData(customerCode, templateId, "1", contactData);

        showLoading(ResourceUtils.getString(AppResources.StringIds.qingdengdai), ResourceUtils.getString(AppResources.StringIds.zhengzaitijiaoshuju));
        new ContactCreateService().request(request, new HttpCallback<ContactCreateResponse>() {
            @Override
            public void onCancel() {
                dismissLoading();
                // A cancelled request reports the cancellation, unlike the update path, which only
                // dismisses the dialog.
                showToast(ResourceUtils.getString(AppResources.StringIds.quxiao));
            }

            @Override
            public void onSuccess(int i, ContactCreateResponse contactCreateResponse) {
                dismissLoading();

                if ("0".equals(contactCreateResponse.getCode())) {
                    final ContactSaveResult result = contactCreateResponse.getResults().get(0);//创建单个联系人
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!result.isFollowed()) {
                                showToast(getString(AppResources.StringIds.feiningenjindekehu_qilianxirenjinkezaikehuxiangqingyechakan));
                            }
                            onSaveSuccess(result);
                        }
                    });

                } else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast(ResourceUtils.getString(AppResources.StringIds.tijiaoshibai));
                        }
                    });
                }

            }

            @Override
            public void onFailure(int i, String errorMessage) {
                dismissLoading();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast(ResourceUtils.getString(AppResources.StringIds.tijiaoshibai));
                    }
                });

            }
        });
    }

    /**
     * A null result leaves the activity open. Otherwise the server id replaces contactId and the
     * result is returned with code 201.
     */
    private void onSaveSuccess(ContactSaveResult result) {//保存成功
        if (result != null) {
            contactId = result.getId();
            contact.setId(result.getId());
            Intent data = new Intent();
            data.putExtra("contact_id", contactId);
            data.putExtra("contact_detail", contact.toDetailExtra());
            setResult(201, data);
            finish();
        }
    }

    private void previewCard() {
        boolean isOffline = contact.isLocalCard();
        String imagePath = contact.getCardPath();
        if (isOffline) {
            imagePath = "file://" + imagePath;
        }
        ImageActivity.start(CustomerContactCreateOrUpdateActivity.this, imagePath,
                AppResources.DrawableIds.default_image);
    }

    /**
     * The first call builds the bottom dialog through DialogHelper with three clickable ids. Scan
     * and pick-from-gallery start their flows, and every click, including cancel, dismisses the
     * dialog. Later calls show the same dialog again only when it is not already added.
     */
    private void showCardDialog() {
        if (cardDialog == null) {
            cardDialog = DialogHelper.showDialog(
                    fragmentManager
                    , AppResources.StyleRes.dialog_bottom_anim,
                    AppResources.LayoutRes2.custom_contact_choose_card_dialog,
                    new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            int id = v.getId();
                            if (id == AppResources.IdRes.tv_card_scan) {
                                CardScanner.startScan(activity);
                            } else if (id == AppResources.IdRes.tv_from_path) {
                                ImageSelectorActivity.startForResult(activity, REQ_IMAGE);
                            }
                            cardDialog.dismissAllowingStateLoss();
                        }
                    }, new int[]{
                            AppResources.IdRes.tv_card_scan,
                            AppResources.IdRes.tv_from_path,
                            AppResources.IdRes.tv_cancel
                    });
        } else if (!cardDialog.isAdded()) {
            DialogFragment dialogFragment = cardDialog;
            FragmentManager manager = fragmentManager;
            // The dialog is always a DialogFragment, so it is shown through
            // VdsAgent.showDialogFragment.
            if (!(dialogFragment instanceof DialogFragment)) {
                dialogFragment.show(manager, "CustomDialogFragment");
            } else {
                VdsAgent.showDialogFragment(dialogFragment, manager, "CustomDialogFragment");
            }
        }
    }

    /**
     * Returns only the contact id; the cache save path uses this instead of the detail extras sent
     * by the network paths.
     */
    public void finishOk() {
        Intent data = new Intent();
        data.putExtra("contact_id", contactId);
        setResult(Activity.RESULT_OK, data);
        finish();
    }


    @Override
    public Dialog showLoading(String title, String message) {
        // Shows the dialog on the parent activity when this one is embedded. The title argument is
        // not used; only the message is shown.
        return ConfirmDialog.getInstance(getParent() != null ? getParent() : this).show(message);
    }

    @Override
    public void dismissLoading() {
        ConfirmDialog.getInstance(getParent() != null ? getParent() : this).dismiss();
    }

    /**
     * Uploads the local card image before saving. A missing file returns silently without saving.
     * The response data is split on ";", and the first id becomes the normalized card URL; for
     * "a;b" only "a" is used. A successful response continues with fetchTemplateData even when no
     * path came back.
     */
    private void uploadCard(String imgPath) {
        File file = new File(imgPath);
        if (!file.exists()) {
            return;
        }
        //进行上传
        final Dialog loading = DialogListeners.createLoadingDialog(activity);
        WebContentLoader.upload(imgPath, new JsonResponseHandler(){

            @Override
            protected void onSuccess(Object o, String s) {
                onResponse((HttpResponse<String>) o, s);
            }

            protected void onResponse(HttpResponse<String> response, String result) {
                CustomerContactCreateOrUpdateActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The loading dialog is dismissed on the UI thread on both success and
                        // failure.
                        if(loading != null && loading.isShowing()){
                            loading.dismiss();
                        }
                    }
                });
                boolean success = false;
                if(response.isSuccess()){
                    String filePath = response.getData();//文件路径
                    if(!TextUtils.isEmpty(filePath)){
                        String[] ids = filePath.split(";");
                        if(ids.length > 0){
                            filePath = ApiUrls.getFileUrl(ids[0]);
                            contact.setCardUrl(ApiUrls.normalizeUrl(filePath));
                        }
                    }
                    success = true;
                }

                final boolean temp = success;

                CustomerContactCreateOrUpdateActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(!temp){
                            showToast("名片上传失败");
                        }
                    }
                });

                if(success){
                    fetchTemplateData();
                }
            }

            @Override
            protected void onFailure(int i, boolean b, String s) {
                CustomerContactCreateOrUpdateActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(loading != null && loading.isShowing()){
                            loading.dismiss();
                        }
                        showToast("名片上传失败");
                    }
                });
            }
        });
    }
}
