/*
 * Shows one customer contact: a header with the contact and customer names, a list of detail rows
 * built from the contact's JSON, and a menu to edit or delete it. onCreate reads the Contact from
 * the launching intent, builds rows through buildDetailItems and binds them to the adapter;
 * refreshViews repeats this after an edit result returns. Deletion runs from confirmDelete to
 * requestDelete, which posts to the server under a cancellable progress dialog, while
 * deleteContact removes the local record. finish always hands the current contact back under the
 * DATA extra, which callers decode with getContactResult.
 */
package com.talnodex.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.base.http.RequestBuilder;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.config.ApiConfig;
import com.talnodex.customercontacts.activity.CustomContactAddEditActivity;
import com.talnodex.customernew.activity.CustomerDetailActivity;
import com.talnodex.db.entity.Contact;
import com.talnodex.db.repo.CustomerContactsRepository;
import com.talnodex.exreport.widget.CancelCallback;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.log.Logger;
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.net.AppHttpClient;
import com.talnodex.net.RequestParams;
import com.talnodex.util.AppPreferences;
import com.talnodex.util.ToastUtil;
import com.talnodex.util.json.JsonArrayWrapper;
import com.talnodex.util.json.JsonException;
import com.talnodex.util.json.JsonObjectWrapper;
import com.talnodex.waiqin.R;
import com.talnodex.widget.RoundedImageView;
import com.talnodex.widget.recyclerView.DividerBuilder;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 客户联系人详情
 */
@NickName(value = "khlxrxq")
public class CustomContactDetailActivity extends UserTrackActivity {
    /**
     * Used as the log tag when a detail entry fails to parse.
     */
    private static final String className = CustomContactDetailActivity.class.getSimpleName();

    /**
     * This is the contact being displayed; it is replaced when an edit result comes back and is
     * returned to the caller in finish.
     */
    Contact contact;

    private CustomerContactsRepository contactDao;

    @BindView(R.id.top_right_text)
    TextView topRightText;
    @BindView(R.id.head_img)
    RoundedImageView headImg;
    @BindView(R.id.contact_name)
    TextView contactName;
    @BindView(R.id.tv_top)
    TextView tvTop;
    @BindView(R.id.custom_name)
    TextView customName;
    @BindView(R.id.level_layout)
    LinearLayout levelLayout;
    @BindView(R.id.list_view)
    RecyclerView listView;

    /**
     * The adapter is created once in onCreate; later refreshes replace its items rather than the
     * adapter itself.
     */
    private CustomContactAdapter contactAdapter;

    private DialogManager dialogHelper;
    /**
     * Created with the field initialisers, so the handler holding this activity exists before
     * onCreate runs.
     */
    private ResultResponseHandler<Contact> deleteCallback = new CustomContactHttpCallback(this);

    public static void start(Activity activity, Contact contact) {
        Intent intent = new Intent(activity, CustomContactDetailActivity.class);
        intent.putExtra("DATA", contact);
        // Request code 0 is the value getContactResult checks for.
        activity.startActivityForResult(intent, 0);
    }

    public
    @Nullable
    static Contact getContactResult(int requestCode, int resultCode, Intent data) {
        // Only request code 0 with result code 0, the pair used by start and finish, yields a
        // contact; any other pair, or missing data, returns null.
        if (data == null || requestCode != 0 || resultCode != 0) {
            return null;
        }
        return (Contact) data.getSerializableExtra("DATA");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_contact_detail);
        ButterKnife.bind(this);

        // The contact is required here, because refreshViews and the click handlers dereference it
        // without checks.
        contact = (Contact) getIntent().getSerializableExtra("DATA");
        contactDao = new CustomerContactsRepository();
        dialogHelper = DialogManager.getInstance(this);
        contactAdapter = new CustomContactAdapter(buildDetailItems(contact));

        setupViews();
        refreshViews();
    }

    /**
     * Rows are rebuilt from the contact's JSON on every call, so an edited contact replaces all
     * rows.
     */
    private void refreshViews() {
        contactName.setText(contact.getName());
        customName.setText(contact.getCustomerName());
        contactAdapter.setItems(buildDetailItems(contact));
    }

    @Override
    public void finish() {
        // The result is set on every exit path, including the back button in onClick, so the
        // caller sees any edits made here.
        Intent intent = new Intent();
        intent.putExtra("DATA", contact);
        this.setResult(0, intent);
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results carrying a contact extra are treated as edit results; any other result
        // leaves the view untouched.
        if (data != null && data.hasExtra("contact")) {
            contact = CustomContactAddEditActivity.parseContactResult(requestCode,
                    resultCode, data);
            refreshViews();
        }
    }

    private void setupViews() {
        topRightText.setText(R.string.more);
        tvTop.setVisibility(View.GONE);
        customName.setVisibility(View.VISIBLE);
        levelLayout.setVisibility(View.GONE);
        headImg.setImageResource(R.drawable.customer_contact_headimg);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(contactAdapter);
        // Dividers are one unit thick, LineIndicatorProvider decides them per row, and none is
        // drawn after the last row.
        listView.addItemDecoration(new DividerBuilder(this)
                .colorResId(R.color.line)
                .size(1)
                .visibilityProvider(new LineIndicatorProvider(this))
                .showLastDivider(false)
                .build());
    }

    //设置列表
    final private List<CustomContactItem> buildDetailItems(Contact contact) {
        // Rows may be partial: a JSON error stops the loop, shows a toast and returns whatever was
        // gathered so far.
        List<CustomContactItem> list = new NonNullItemList(this);
        try {
            JsonObjectWrapper json = new JsonObjectWrapper(contact.getContactJson());
            // Walks Contact.TYPE_ORDER rather than the JSON keys, so rows follow that fixed order
            // and any type not in it is ignored.
            for (final String type : Contact.TYPE_ORDER) {
                if (json.has(type)) {
                    addItemsOfType(json.getJsonArray(type), type, list);
                }
            }
        } catch (JsonException e) {
            ToastUtil.showShortToast(this, StringResources.getString(R.string.lianxirenxiangqingyichang));
        }

        return list;
    }

    private void addItemsOfType(JsonArrayWrapper array, String type, List<CustomContactItem> list) {
        int length = array.length();
        for (int i = 0; i < length; i++) {
            // Each array element is parsed on its own, so one bad entry is logged and skipped
            // while the rest still appear.
            try {
                JsonObjectWrapper json = array.getJsonObject(i);

                // Single-value types give one row each, dep gives two rows, and addr gives an
                // address row plus one more.
                if ("phone".equals(type) || "mail".equals(type) || "website".equals(type) || "birthday".equals(type) || "social".equals(type)) {
                    addFirstValueItem(json, type, list);
                } else if ("dep".equals(type)) {
                    addDepartmentItems(json, type, list);
                } else if ("addr".equals(type)) {
                    addPhoneMailItems(json, type, list);
                }
            } catch (JsonException e) {
                Logger.errorWithThrowable(className, StringResources.getString(R.string.lianxirenxiangqingjiexicuowu), e);
            }
        }
    }

    /**
     * Used for addr entries. It joins three address parts, whose keys come from string resources,
     * into one row labelled by the entry's label field, then adds a second row for another key
     * through buildItem.
     */
    private void addPhoneMailItems(JsonObjectWrapper json, String type, List<CustomContactItem> list) throws JsonException {
        // Unlike buildItem, this row is added even when the joined text is empty.
        CustomContactItem item = new CustomContactItem();
        item.label = json.getString("label");
        item.content = json.getString(StringResources.getString(R.string.sheng)) + json.getString(StringResources.getString(R.string.shi))
                + json.getString(StringResources.getString(R.string.jiedao1));
        item.type = type;
        list.add(item);
        list.add(buildItem(json, StringResources.getString(R.string.youbian), type));
    }


    /**
     * Adds two rows keyed by two string-resource names; buildItem turns each one into null if its
     * value is empty.
     */
    private void addDepartmentItems(JsonObjectWrapper json, String type, List<CustomContactItem> list) throws JsonException {
        list.add(buildItem(json, StringResources.getString(R.string.bumen), type));
        list.add(buildItem(json, StringResources.getString(R.string.zhiwei), type));
    }

    private void addFirstValueItem(JsonObjectWrapper json, String type, List<CustomContactItem> list) throws JsonException {
        // Only the first key the iterator yields is used; an empty object adds no row.
        Iterator iterator = json.keys();
        if (iterator.hasNext()) {
            list.add(buildItem(json, (String) iterator.next(), type));
        }
    }

    /**
     * The label is the key itself and the content is its value. For empty content the method
     * returns null, and callers pass that result straight to list.add.
     */
    private CustomContactItem buildItem(JsonObjectWrapper json, String name, String type) throws JsonException {
        CustomContactItem item = new CustomContactItem();
        item.label = name;
        item.content = json.getString(name);
        item.type = type;
        if (TextUtils.isEmpty(item.content)) {
            item = null;
        }
        return item;
    }


    @Instrumented
    @OnClick({R.id.top_left_text, R.id.top_right_text, R.id.rl_custom_info})
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.top_left_text:
                finish();
                UserTrack.trackClick("fh");
                break;
            case R.id.top_right_text:
                showActionMenu();
                break;
            case R.id.rl_custom_info:
                // Opens the owning customer's detail page using the contact's customer code.
                CustomerDetailActivity.openCustomerDetail((Context) this, contact.getCustomerCode());
                break;
            default:
                break;
        }
    }

    private void showActionMenu() {
        // Offers three options taken from string resources; CustomContactOptionListener handles
        // the choice.
        dialogHelper.showSingleSelectDialog(null, -1,
                Arrays.asList(StringResources.getString(R.string.bianji), StringResources.getString(R.string.shanchu), StringResources.getString(R.string.quxiao)),
                new CustomContactOptionListener(this)
        );
    }

    final void confirmDelete() {
        // Cancel is the secondary button and has no listener, so only the delete button reaches
        // CustomContactDeleteConfirmListener.
        dialogHelper.showAlertWithSecondary(
                null,
                getString(R.string.confirm_delete_contact),
                getString(R.string.cancel),
                null,
                getString(R.string.delete),
                new CustomContactDeleteConfirmListener(this)
        );
    }

    final void deleteContact() {
        // Removes the local copy keyed by contactId; this touches only the repository, not the
        // server.
        contactDao.deleteByKey(contact.getContactId());
    }

    final void requestDelete() {
        AppHttpClient httpClient = SOSApplication.getAppDataHelper();
        // The request is posted first and the progress dialog shown after it; cancelling the
        // dialog passes the same client to CustomContactCancelListener.
        httpClient.post(this, ApiConfig.deleteCustomerContactUrl(), buildDeleteParams(), deleteCallback);
        showPendingDialog(getString(R.string.please_wait), new CustomContactCancelListener(this, httpClient));
    }

    private RequestParams buildDeleteParams() {
        // Sends the contact's id, JSON, index and customer code, assembled by buildUserStr.
        return new RequestBuilder()
                .put("contactId", contact.getContactId())
                .put("contactJson", contact.getContactJson())
                .put("contactIndex", contact.getContactIndex())
                .put("customerCode", contact.getCustomerCode())
                .buildUserStr();
    }

    /**
     * Edit and delete permission is read from preferences on each call, not cached.
     */
    final boolean canEdit() {
        return AppPreferences.isCustomerEditDelAuthEnabled();
    }

    /**
     * Created the first time it is needed and reused afterwards.
     */
    Dialog permissionDialog;

    final void showPermissionDialog() {
        if (permissionDialog == null) {
            int[] pics = new int[]{R.layout.dialog_permission_contact_edit};
            permissionDialog = dialogHelper
                    .showGuideDialogWithIndicators(
                            pics,
                            getString(R.string.i_know),
                            new CustomContactDismissListener(this),
                            false
                    );
        }
        // A reused dialog is shown again only when it is not already on screen.
        if (!permissionDialog.isShowing()) {
            VdsAgent.showDialog(permissionDialog);
        }
    }

    public void showPendingDialog(String message, CancelCallback callback) {
        // The title comes from a string resource and the caller's message becomes the body.
        dialogHelper.showCancelableProgressDialog(StringResources.getString(R.string.qingshaohou___), message, callback);
        // Cancelable is set after showing, so the user can dismiss the progress dialog.
        dialogHelper.setCancelable(true);
    }

    public void dismissDialog() {
        dialogHelper.dismissProgressDialog();
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface ItemType {}
}
