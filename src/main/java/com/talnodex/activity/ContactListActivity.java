/*
 * Lists the contacts of one customer and adds new ones. initData loads the customer's contacts as
 * JSON through the service and adds one row per contact. New contacts come back through
 * onActivityResult: CustomerEntryHelper handles its own codes first, the add menu codes start a
 * card scan or the manual entry screen, and a returned contact is added to the screen, the list,
 * the local database and the saved JSON, and is uploaded when the role check fails.
 */
package com.talnodex.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.talnodex.ResUtil;
import com.talnodex.config.ApiConfig;
import com.talnodex.customercontacts.db.ContactsDao;
import com.talnodex.dao.CusContacts;
import com.talnodex.server.CustomerContactsService;
import com.talnodex.userdefined.BaseActivity;
import com.talnodex.util.CustomerEntryHelper;
import com.talnodex.util.json.JsonArrayWrapper;
import com.talnodex.util.json.JsonObjectWrapper;
import com.talnodex.waiqin.R;

public class ContactListActivity extends BaseActivity {

    private String TAG = ContactListActivity.class.getSimpleName();
    Activity activity = this;
    private CustomerContactsService serverRepo;
    private ContactsDao contactsManager;
    private String customerCode;


    private LinearLayout contactContainer;

    /**
     * Holds the same JSON array that is rendered, saved and uploaded, so new contacts must be
     * appended here before saving.
     */
    JsonArrayWrapper contactList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    public int getLayout() {
        return R.layout.contact_list;
    }

    /**
     * The top-right button opens the add popup through its listener; rows are added to
     * contactContainer later.
     */
    @Override
    public void initView() {
        findViewById(R.id.top_left_imgBtn).setOnClickListener(new ContactListFinishClickListener(this));
        topTitle = (TextView) findViewById(R.id.top_activity_name);
        topTitle.setText(ResUtil.getString(R.string.lianxiren));
        findViewById(R.id.top_right_btn).setOnClickListener(new ContactListAddClickListener(this));

        contactContainer = (LinearLayout) findViewById(R.id.ll_phone);
    }

    /**
     * The customer code from the intent keys the load here and every later save, insert and
     * upload.
     */
    @Override
    public void initData() {
        Intent intent = getIntent();
        customerCode = intent.getStringExtra("customerCode");
        serverRepo = new CustomerContactsService(context);
        contactsManager = new ContactsDao(context);
        try {
            // If loading throws, contactList stays null, onActivityResult treats it as empty,
            // and handleContactResult then fails when it puts into it.
            contactList = serverRepo.loadContacts(customerCode);
            for (int i = 0; i < contactList.length(); i++) {
                addContactView(contactList.getJsonObject(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The bottom line is hidden when the list is empty or the load failed; otherwise nothing
        // changes.
        if (contactList != null && contactList.length() != 0) {

        } else {
            findViewById(R.id.last_line).setVisibility(View.GONE);
        }
    }

    /**
     * Null or empty contact objects are skipped. Any exception while reading fields is printed and
     * swallowed, which can leave a row already added but partly filled.
     */
    private void addContactView(JsonObjectWrapper contact) {
        try {
            if (contact == null || contact.length() == 0) {
                return;
            }

            LinearLayout itemView = (LinearLayout) View.inflate(context, R.layout.contact_list_item, null);
            contactContainer.addView(itemView);

            TextView nameTv = (TextView) itemView.findViewById(R.id.item_name);
            TextView phoneTv = (TextView) itemView.findViewById(R.id.item_phone);

            nameTv.setText(contact.getString("name"));
            phoneTv.setText("");

            // The phone text starts empty and stays empty when there is no phone array or the
            // array is empty.
            JsonArrayWrapper phoneList = contact.getJsonArray("phone");
            if (phoneList != null && phoneList.length() > 0) {
                // Only the first phone entry is shown, and only the value of the first key its
                // keys() iterator returns. For example, [{"mobile":"123"}] shows "123".
                JsonObjectWrapper phone = phoneList.getJsonObject(0);
                phoneTv.setText(phone.getString(phone.keys().next()));
            }
            // The row's listener gets the whole contact as a JSON string, not a reference to the
            // object.
            itemView.setOnClickListener(new ContactListDetailClickListener(this, contact.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The order matters: CustomerEntryHelper sees every result first, and when it returns true
     * none of the branches below run.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The current contact count is passed as the position, 0 when the list never loaded.
        if (CustomerEntryHelper.handleActivityResult(activity, requestCode, resultCode, data, CustomerEntryHelper.MODE_CONTACT, contactList == null ? 0 : contactList.length())) {

        } else if (requestCode == 102 && resultCode == 200) {//扫描名片
            // Codes 200 and 201 match the results ContactMenuActivity sets in scanCard and
            // handPutin.
            CustomerEntryHelper.startCardScan(activity);
        } else if (requestCode == 102 && resultCode == 201) {//手动录入
            // The manual entry screen is started with request code 200, so its result of 300 comes
            // back to the last branch below.
            Intent intent = new Intent(activity, ContactAddActivity.class);
            intent.putExtra("pos", contactList == null ? 0 : contactList.length());
            startActivityForResult(intent, 200);
        } else if (requestCode == 200 && resultCode == 300) {
            //获取联系人列表
            if (data != null) {
                handleContactResult(data);
            }
        }
    }

    /**
     * pos and name are read from the result, but only the "result" JSON drives the steps below; an
     * empty or missing string does nothing.
     */
    private void handleContactResult(Intent data) {
        int pos = data.getIntExtra("pos", -1);
        String name = data.getStringExtra("name");
        String contactStr = data.getStringExtra("result");

        if (contactStr != null && !contactStr.isEmpty()) {
            try {
                JsonObjectWrapper contact = new JsonObjectWrapper(contactStr);
                addContactView(contact);

                // Appending before toString makes the saved and uploaded JSON include the new
                // contact.
                contactList.put(contact);

                // The contact is stored in the local database under the same customer code used
                // for the load.
                CusContacts contacts = contactsManager.fromMap(customerCode, contact);
                contactsManager.insert(contacts);

                // The whole list is saved, not just the new entry, replacing the stored JSON for
                // this customer.
                String json = contactList.toString();
                serverRepo.saveContactJson(json, customerCode);

                // Upload happens only when the role check returns false. An exception at any step
                // skips the later steps but keeps those already done.
                if (!ApiConfig.isRoleAllowed()) {
                    serverRepo.uploadContacts(customerCode, contactList, contact);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Both popup items get the popup, so each listener can dismiss it after acting.
     */
    public void onAdd(View view) {
// 创建PopupWindow弹出窗体对象
        View contentView = getLayoutInflater().inflate(R.layout.contact_menu, null);
        PopupWindow popupWindow = new PopupWindow(contentView, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);// 设置PopupWindow可获得焦点
        // A background drawable, even a transparent one, together with outside touch lets a tap
        // outside the popup dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));// 设置PopupWindow的背景
        popupWindow.setOutsideTouchable(true);

        contentView.findViewById(R.id.scan_ll).setOnClickListener(new ContactListScanCardPopupClickListener(this, popupWindow));

        contentView.findViewById(R.id.handputin_ll).setOnClickListener(new ContactListAddPopupClickListener(this, popupWindow));
        // 设置popupWindow显示的位置，显示在参照View下方
        VdsAgent.showAsDropDown(popupWindow, view);
    }
}
