/*
 * Shows one customer contact's details, loaded from the server by the id passed in the launching
 * intent. Setup runs in a fixed order: initData reads the extras and creates the shared objects,
 * initView binds the views, then loadData sends the detail request. Each successful response is
 * copied into the single customerContact instance, and the screen then shows the header fields,
 * the business card, the custom items and an optional template web page. The top-right menu opens
 * the edit screen, whose result triggers a reload, or deletes the contact. The caller gets result
 * 305 after an edit, 201 after a delete, and 0 otherwise.
 */
package com.talnodex.customer.contacts.detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnodex.activity.ImageActivity;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.base.http.callback.RequestCallback;
import com.talnodex.customer.contacts.createorupdate.CustomerContactCreateOrUpdateActivity;
import com.talnodex.customer.data.authority.ContactAuthorityChecker;
import com.talnodex.deprecated._customer.net.entity.ContactDetail;
import com.talnodex.db.dao.OneBadgeDao;
import com.talnodex.db.entity.CustomerContact;
import com.talnodex.db.entity.Template;
import com.talnodex.debug.DebugLog;
import com.talnodex.deprecated._customer.net.entity.ContactBaseInfo;
import com.talnodex.deprecated._customer.net.entity.ContactDeleteRequest;
import com.talnodex.deprecated._customer.net.entity.ContactDeleteResponse;
import com.talnodex.deprecated._customer.net.entity.ContactDetailRequest;
import com.talnodex.deprecated._customer.net.entity.ContactDetailResponse;
import com.talnodex.deprecated._customer.net.entity.CustomItem;
import com.talnodex.deprecated._customer.net.request.ContactDeleteApi;
import com.talnodex.deprecated._customer.net.request.ContactDetailApi;
import com.talnodex.deprecated._customer.widget.SimpleTitleContentIconItemView;
import com.talnodex.lib.image.ImageLoader;
import com.talnodex.log.Logger;
import com.talnodex.mgm.R;
import com.talnodex.plugin.WebViewFragment;
import com.talnodex.plugin.template.TemplateManager;
import com.talnodex.url.UrlHelper;
import com.talnodex.user.utils.DialogUtils;
import com.talnodex.util.ToastUtil;
import com.talnodex.widget.dialog.OptionsDialog;

import java.util.List;

/**
 * 客户联系人详情 界面
 */
public class CustomerContactDetailActivity extends UserTrackActivity implements View.OnClickListener{

    private TextView topLeftTextView;

    private TextView topRightTextView;

    private TextView contactNameView;

    private TextView customerNameView;

    private TextView phoneNumberView;

    private ImageView callIconView;

    private ImageView businessCardView;

    private LinearLayout businessCardLayout;

    private LinearLayout itemContainer;

    /**
     * Created once in initData. showWebFragment attaches it on the first load, and loadWebView
     * reuses it to reload the page after an edit.
     */
    private WebViewFragment webViewFragment;

    private Context appContext;

    private Activity activity;

    /**
     * Decides from the response's operation lists whether the top-right menu stays visible.
     */
    private ContactAuthorityChecker fieldFilter;

    /**
     * The card image URL from the last response's base info, or "" when the base info is absent.
     * It stays null until a response with detail info arrives, and it is handed to ImageActivity
     * when the card is tapped.
     */
    private String headImageUrl;

    private String contactId;

    /**
     * Starts as an empty instance, and each detail response fills it through setters. Fields the
     * response leaves unset keep their earlier values. The same object goes back to the caller
     * under "contact_id" in the 305 and 201 results.
     */
    private CustomerContact customerContact;

    /**
     * The data from the last successful detail response, which can be null. deleteContact reads
     * its template id and detail info.
     */
    private ContactDetail contactDetailData;

    /**
     * Set only when the edit screen returns 203, and never cleared. It selects result 305 over 0
     * on exit, and loadWebView over showWebFragment on a reload.
     */
    private boolean contactUpdated = false;

    private boolean doRealDelete = true; //true表示需要真正删除联系人，false表示仅仅返回result给上游Activity

    /**
     * Only the contact id is passed, so the DOREALDELETE extra is absent and doRealDelete keeps
     * its default of true.
     */
    public static void start(Activity context, int requestCode, String contactId) {
        Intent intent = new Intent();
        intent.putExtra("contact_id", contactId);
        com.talnodex.user.utils.ActivityUtils.startActivityForResult(context, CustomerContactDetailActivity.class, intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData must run before loadData, because requestContactDetail needs the activity field
        // for its loading dialog and the contactId read from the intent.
        super.onCreate(savedInstanceState);
        initData();
        initView();
        loadData();
    }

    private void initData() {
        appContext = getApplicationContext();
        activity = this;
        Intent intent = getIntent();
        // When false, the delete option skips the server call and only returns result 201 to the
        // caller.
        doRealDelete = intent.getBooleanExtra("DOREALDELETE", true);
        contactId = intent.getStringExtra("contact_id");
        // finish() only schedules the close, so onCreate still runs initView and loadData. With an
        // empty id, requestContactDetail then just shows its "cannot load contact" toast.
        if(TextUtils.isEmpty(contactId)) {
            finish();
        }
        webViewFragment = new WebViewFragment();
        customerContact = new CustomerContact();
        fieldFilter = new ContactAuthorityChecker();
    }

    private void initView() {
        setContentView(R.layout.activity_custom_contact_detail);
        findViews();
        bindListeners();
    }

    private void findViews() {
        topLeftTextView = (TextView) findViewById(R.id.top_left_text);
        topRightTextView = (TextView) findViewById(R.id.top_right_text);
        contactNameView = (TextView) findViewById(R.id.contact_name);
        customerNameView = (TextView) findViewById(R.id.customer_name);
        phoneNumberView = (TextView) findViewById(R.id.tv_phone_number);
        callIconView = (ImageView) findViewById(R.id.iv_call_icon);
        businessCardView = (ImageView) findViewById(R.id.iv_business_card);
        businessCardLayout = (LinearLayout) findViewById(R.id.rl_business_card);
        itemContainer = (LinearLayout) findViewById(R.id.ll_custom_item_container);
    }

    private void bindListeners() {
        topLeftTextView.setOnClickListener(this);
        topRightTextView.setOnClickListener(this);
        callIconView.setOnClickListener(this);
        businessCardView.setOnClickListener(this);
    }

    private void loadData() {
        requestContactDetail(contactId);
    }

    /**
     * 根据URL更新名片
     */
    private void updateBusinessCard(String headImgUrl) {
        // INVISIBLE hides the card but keeps its space in the layout, unlike GONE.
        if(TextUtils.isEmpty(headImgUrl)) {
            businessCardLayout.setVisibility(View.INVISIBLE);
        } else {
            businessCardLayout.setVisibility(View.VISIBLE);
            ImageLoader.with(this)
                    .load(UrlHelper.buildImageUrl(headImgUrl))
                    .placeholder(R.drawable.login_head)
                    .into(businessCardView);
        }
    }

    @Override
    public void onClick(View view) {
        // Matches on view identity against the four views registered in bindListeners. Any other
        // view is ignored.
        if(view == topLeftTextView) {
            exitWithResult();
        } else if(view == topRightTextView) {
            showOptionsDialog();
        } else if(view == callIconView) {
            callContact();
        } else if(view == businessCardView) {
            showBusinessCardImage();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 401 is the request code openEditPage passes to the edit screen. Other request codes
            // are ignored.
            case 401: {
                handleEditResult(resultCode, data);
                break;
            }

        }
    }

    private void showBusinessCardImage() {
        Intent intent = new Intent(this, ImageActivity.class);
        // The URL can be null before the first response or "" when the base info was missing.
        // ImageActivity also gets the default drawable to fall back on.
        intent.putExtra("img_url", headImageUrl);
        intent.putExtra("default_img", R.drawable.login_head);
        startActivity(intent);
    }

    @Nullable
    private String getHeadImageUrl(CustomerContact customer) {
        String headImgUrl = customer.getHeadImageUrl();
        if(TextUtils.isEmpty(headImgUrl)) {
            if(customer.isLocalImage()) {
                headImgUrl = "file://" + customer.getLocalImagePath();
            } else {
                headImgUrl = customer.getLocalImagePath();
            }
        }
        if(TextUtils.isEmpty(headImgUrl)) {
            headImgUrl = null;
        }
        return headImgUrl;
    }

    @Override
    public void onBackPressed() {
        // Back goes through exitWithResult, so it returns the same 305 or 0 result as the top-left
        // button.
        exitWithResult();
    }

    private void handleEditResult(int resultCode, Intent data) {
        // Only result 203 with a non-null intent counts. It marks the contact as updated and
        // reloads the detail using the id the edit screen sends back. The contactId field itself
        // is not changed.
        if (resultCode != 0) {
            if(data != null) {
                switch (resultCode) {
                    case 203: {
                        contactUpdated = true;
                        requestContactDetail(data.getStringExtra("contact_id"));
                    }
                }
            }

        }
    }

    /**
     * Used after an edit instead of showWebFragment, because the fragment is already attached. It
     * rebuilds the template URL from the contact code, which may be new, and loads it in place.
     * Any exception from loadUrl is logged and not rethrown.
     */
    void loadWebView() {
        Template templateInfo = TemplateManager.getInstance().getContactTemplate();
        if (templateInfo != null) {
            String templateUrl = templateInfo.getUrl();
            if (customerContact != null) {
                String templateContactUrl = UrlHelper.buildTemplateUrl(templateUrl, customerContact.getCode());
                if (webViewFragment != null) {
                    try {
                        webViewFragment.loadUrl(templateContactUrl);
                    } catch (Exception e) {
                        Logger.errorWithThrowable("CustomerContactDetailActivity", e.getMessage(), e);
                    }
                }
            }
        }
    }

    private void exitWithResult() {
        if(contactUpdated) {
            Intent intent = new Intent();
            // The extra named "contact_id" holds the whole CustomerContact object, not an id
            // string.
            intent.putExtra("contact_id", customerContact);
            setResult(305, intent);
        } else {
            setResult(0);
        }
        finish();
    }

    private void callContact() {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call. The
        // phone comes from the last loaded response.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + customerContact.getPhone()));
        // The dialer is started from the application context, not an activity, which is why
        // FLAG_ACTIVITY_NEW_TASK is set.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(intent);
    }

    private void showOptionsDialog() {
        // The three labels map to edit, delete and cancel, in the same order as the listener's
        // callbacks below.
        final OptionsDialog optionsDialog = new OptionsDialog(this,
                com.talnodex.ResUtil.getString(R.string.bianji),
                com.talnodex.ResUtil.getString(R.string.shanchu),
                com.talnodex.ResUtil.getString(R.string.quxiao));
        optionsDialog.setListener(new OptionsDialog.Listener() {
            @Override
            public void onEdit() {
                openEditPage();
            }

            @Override
            public void onDelete() {
                deleteContact();
            }

            @Override
            public void onCancel() {
                optionsDialog.dismiss();
            }
        }).show();
    }

    private void deleteContact() {
        // A real delete sends the contact code, the customer code and the last loaded template id
        // and detail info. If no detail has loaded yet, it sends an empty template id and a new,
        // empty detail info instead.
        if(doRealDelete) {
            ContactDeleteRequest contactDeleteRequest = new ContactDeleteRequest();
            contactDeleteRequest.setContactCode(customerContact.getCode());
            contactDeleteRequest.setType("4");
            contactDeleteRequest.setCustomerCode(customerContact.getCustomerCode());
            if (contactDetailData != null) {
                contactDeleteRequest.setTemplateId(contactDetailData.getTemplateId());
                contactDeleteRequest.setDetailInfo(contactDetailData.getDetailInfo());
            } else {
                contactDeleteRequest.setTemplateId("");
                contactDeleteRequest.setDetailInfo(new com.talnodex.deprecated._customer.net.entity.ContactDetailInfo());
            }
            // Every callback below dismisses this dialog, after checking it is still showing.
            final Dialog progressDialog = DialogUtils.createLoadingDialog(activity);
            new ContactDeleteApi().request(contactDeleteRequest, new RequestCallback<ContactDeleteResponse>() {
                @Override
                public void onCancel() {
                    CustomerContactDetailActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    });
                }

                @Override
                public void onSuccess(int i, final ContactDeleteResponse mDeleteRsp) {
                    // Each UI change in these callbacks goes through runOnUiThread, so the work is
                    // correct whichever thread delivers the callback.
                    CustomerContactDetailActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    });
                    // Any result other than "0" is a server-side refusal, and its desc text is
                    // shown as a toast. On "0" the badge entry keyed by the contact code is
                    // deleted, then the screen finishes with 201.
                    if (!"0".equals(mDeleteRsp.getResult())) {
                        CustomerContactDetailActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showShortToast(CustomerContactDetailActivity.this.activity, mDeleteRsp.getDesc());
                            }
                        });
                    } else {
                        CustomerContactDetailActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                OneBadgeDao oneBadgeDao = new OneBadgeDao();
                                oneBadgeDao.delete(customerContact.getCode());
                                finishAfterDelete();
                            }
                        });
                    }
                }

                @Override
                public void onFailure(int i, String s) {
                    CustomerContactDetailActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            // A transport failure shows a generic network-failure toast, and the
                            // screen stays open.
                            ToastUtil.showShortToast(CustomerContactDetailActivity.this.activity,
                                    com.talnodex.ResUtil.getString(R.string.wangluolianjieshibai));
                        }
                    });
                }
            });
        } else {
            // The caller asked for no server delete, so 201 with the contact is returned directly,
            // and the caller handles the removal.
            finishAfterDelete();
        }
    }

    private void finishAfterDelete() {

        Intent intent = new Intent();
        intent.putExtra("contact_id", customerContact);
        // 201 tells the caller the contact was deleted, and the contact object is attached for it
        // to use.
        setResult(201, intent);
        finish();
    }

    private void openEditPage() {
        // Passes 401 so onActivityResult can route the reply to handleEditResult. The contact id
        // used is the one from the launching intent.
        CustomerContactCreateOrUpdateActivity.start(activity, 401,
                contactId, customerContact.getCustomerCode(), customerContact.getCustomerName(), 102);
    }

    /**
     * Takes the id as a parameter because a reload after an edit uses the id returned by the edit
     * screen. An empty id only shows a toast, and no request is sent.
     */
    private void requestContactDetail(String contactId) {
        ContactDetailRequest req = new ContactDetailRequest();
        if(TextUtils.isEmpty(contactId)) {
            ToastUtil.showShortToast(this, com.talnodex.ResUtil.getString(R.string.wufahuoqulianxirenxinxi));
        } else {
            req.setContactId(contactId);
            final Dialog progressDialog = DialogUtils.createLoadingDialog(activity);
            new ContactDetailApi().request(req, new RequestCallback<ContactDetailResponse>() {
                @Override
                public void onCancel() {
                    progressDialog.dismiss();
                }

                @Override
                public void onSuccess(int code, ContactDetailResponse rspData) {
                    progressDialog.dismiss();
                    // A non-"0" result returns silently, and the views keep whatever they showed
                    // before.
                    if(!"0".equals(rspData.getResult())) {
                        return;
                    }
                    contactDetailData = rspData.getData();
                    if(contactDetailData != null) {
                        // Setters are called only for the parts present in the response. If the
                        // base info is null, for example, the position, department, email and card
                        // URL from an earlier load remain.
                        customerContact.setName(contactDetailData.getContactName());
                        com.talnodex.deprecated._customer.net.entity.ContactDetailInfo contactDetail = contactDetailData.getDetailInfo();
                        if(contactDetail != null) {
                            ContactBaseInfo addrDetail = contactDetail.getBaseInfo();
                            if(addrDetail != null) {
                                customerContact.setCardImageUrl(addrDetail.getCardImageUrl());

                                customerContact.setPosition(addrDetail.getPosition());
                                customerContact.setDepartment(addrDetail.getDepartment());
                                customerContact.setEmail(addrDetail.getEmail());
                            }
                            customerContact.setExtendJson(contactDetail.getExtendJson().toString());
                        }
                        customerContact.setCustomerName(contactDetailData.getCustomerName());
                        customerContact.setPhone(contactDetailData.getPhone());
                        customerContact.setCode(contactDetailData.getContactCode());
                    }

                    // Both calls post to the UI thread in this order, so the card update inside
                    // showContactInfo runs last. Its URL from getHeadImageUrl decides whether the
                    // card is finally shown.
                    showContactDetail(contactDetailData);

                    showContactInfo(customerContact);

                    // Without data there is no template id or operation list, so the web page and
                    // the menu are left as they are.
                    if (contactDetailData == null) {
                        return;
                    }

                    // The template page is shown only when the response has a template id. The
                    // first load attaches the fragment, and a load after an edit reloads the
                    // existing one.
                    if (!TextUtils.isEmpty(contactDetailData.getTemplateId())) {
                        CustomerContactDetailActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(contactUpdated) {
                                    loadWebView();
                                } else {
                                    showWebFragment();
                                }
                            }
                        });
                    }

                    String operations = contactDetailData.getOperations();
                    List<String> customerOperations = contactDetailData.getCustomerOperations();
                    // When editing is not allowed, the top-right menu is hidden, which removes
                    // both edit and delete. Nothing in this file shows it again.
                    boolean hasOperation = fieldFilter.canEdit(operations, customerOperations);
                    if(!hasOperation) {
                        CustomerContactDetailActivity.this.runOnUiThread(new Runnable(){
                            @Override
                            public void run() {
                                CustomerContactDetailActivity.this.topRightTextView.setVisibility(View.GONE);
                            }
                        });
                    }

                }

                @Override
                public void onFailure(int i, String s) {
                    // On failure the dialog is closed and the message is only logged, so the
                    // screen keeps any earlier content.
                    CustomerContactDetailActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    });
                    DebugLog.log(s);
                }
            });
        }
    }

    private void showContactInfo(final CustomerContact customerContact) {
        // The UI work is posted because this runs inside the request callback.
        if(customerContact != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    contactNameView.setText(customerContact.getName());
                    customerNameView.setText(customerContact.getCustomerName());
                    phoneNumberView.setText(customerContact.getPhone());
                    String headImgUrl = getHeadImageUrl(customerContact);
                    updateBusinessCard(headImgUrl);
                }
            });
        }
    }

    private void showContactDetail(final ContactDetail contactDetailData) {
        if(contactDetailData != null) {
            com.talnodex.deprecated._customer.net.entity.ContactDetailInfo rspData = contactDetailData.getDetailInfo();
            if(rspData != null) {
                final List<CustomItem> customItems = rspData.getCustomItems();
                ContactBaseInfo addressInfo = rspData.getBaseInfo();
                if(addressInfo != null) {
                    // The field is set before the Runnable is posted, so a card tap sees the new
                    // URL even before the UI updates. If the detail info is null, the field keeps
                    // its previous value.
                    headImageUrl = addressInfo.getCardImageUrl();
                } else {
                    headImageUrl = "";
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showCustomItems(customItems);
                        updateBusinessCard(headImageUrl);
                    }
                });
            }
        }
    }

    private void showWebFragment() {
        Template templateInfo = TemplateManager.getInstance().getContactTemplate();
        if (templateInfo != null) {
            String templateUrl = templateInfo.getUrl();
            // Uses the contact code that the current response has just set.
            String templateContactUrl = UrlHelper.buildTemplateUrl(templateUrl, customerContact.getCode());

            Bundle bundle = new Bundle();
            bundle.putString("url", templateContactUrl);
            // The URL reaches the fragment through its arguments under "url". The fragment is
            // placed only while isActivityAlive() is true.
            webViewFragment.setArguments(bundle);
            if(isActivityAlive()) {
                // commitAllowingStateLoss lets the transaction commit even if the activity state
                // has already been saved.
                getSupportFragmentManager().beginTransaction().replace(R.id.webViewContainer, webViewFragment).commitAllowingStateLoss();
            }
        }
    }

    private void showCustomItems(List<CustomItem> itemList) {
        // The container is cleared first so a reload after an edit does not add duplicate rows.
        itemContainer.removeAllViews();
        if(itemList != null) {
            for(CustomItem customItem: itemList) {
                if(customItem == null) {
                    continue;
                }
                String title = customItem.getTitle();
                String content = customItem.getContent();
                // Null items and items with empty content are skipped, but an empty title is kept.
                // For example, [{A,"x"}, {B,""}, null] produces a single row for A.
                if(!TextUtils.isEmpty(content)) {
                    SimpleTitleContentIconItemView itemView = new SimpleTitleContentIconItemView(appContext, title, content);
                    itemContainer.addView(itemView);
                }
            }
        }
    }

}
