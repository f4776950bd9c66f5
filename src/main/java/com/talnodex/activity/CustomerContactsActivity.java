package com.talnodex.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.adapter.CustomerContactsAdapter;
import com.talnodex.application.SOSApplication;
import com.talnodex.base.http.RequestBuilder;
import com.talnodex.config.ApiConfig;
import com.talnodex.customercontacts.activity.CustomContactAddEditActivity;
import com.talnodex.db.entity.Contact;
import com.talnodex.db.entity.SyncRecord;
import com.talnodex.db.repo.CustomerContactsRepository;
import com.talnodex.db.repo.DataRecordRepository;
import com.talnodex.util.CustomerEntryHelper;
import com.talnodex.waiqin.R;
import com.talnodex.widget.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The customer contacts kept on the device (table CUSTOMER_CONTACTS), A-Z with a letter side bar.
 * The list is first shown from the local table, then brought up to date from
 * customer/syncCustomerContacts.do with the time of the last sync (contacts the server marks with
 * action type "4" are removed). A tap opens the contact; the add button opens a menu of manual
 * entry, card scan and import from the phone's contacts; the search button opens the contact search.
 */
public class CustomerContactsActivity extends UserTrackActivity implements View.OnClickListener {

    /** Name of the sync record of this table. */
    private static final String RECORD_TABLE = "CUSTOMER_CONTACTS";

    ListView mListView;
    CustomerContactsAdapter adapter;
    final List<Contact> contacts = new ArrayList<Contact>();
    final CustomerContactsRepository contactDao = new CustomerContactsRepository();
    final DataRecordRepository recordDao = new DataRecordRepository();
    /** Time of the last sync of the table; kept by SyncCustomersTask. */
    SyncRecord record;
    SyncCustomersTask syncTask;
    /** Set once the local contacts have been shown, which then starts the sync. */
    boolean loaded;
    private LoadCustomerContactsTask loadTask;
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_contacts);
        findViewById(R.id.top_left_imgBtn).setOnClickListener(this);
        findViewById(R.id.top_right).setOnClickListener(this);
        findViewById(R.id.im_search).setOnClickListener(this);
        emptyView = findViewById(R.id.no_content_prompt_layout);

        SideBar sideBar = (SideBar) findViewById(R.id.sidrbar);
        sideBar.setTextView((TextView) findViewById(R.id.tv_center));
        sideBar.setOnTouchingLetterChangedListener(new ContactIndexScrollListener(this));

        mListView = (ListView) findViewById(R.id.listview);
        adapter = new CustomerContactsAdapter(this, contacts);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new CustomerItemClickListener(this));

        record = recordDao.findByCode(RECORD_TABLE);
        if (record == null) {
            record = new SyncRecord();
            record.setFlag("0");
            record.setSynctype("m60SyncCustomerContacts");
            record.setTablename(RECORD_TABLE);
            record.setLastupdatetime("");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every return, so contacts added or edited elsewhere show up.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        loadTask = new LoadCustomerContactsTask(this);
        loadTask.execute();
    }

    @Override
    protected void onDestroy() {
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        if (syncTask != null) {
            syncTask.cancel(true);
        }
        super.onDestroy();
    }

    /**
     * Works out the contact's index letter (from the pinyin of its name) before it is sorted.
     */
    void assignIndexLetter(Contact contact) {
        contact.getSortLetter();
    }

    /**
     * Shows the empty prompt instead of the list while there are no contacts.
     */
    void updateRecord() {
        boolean empty = contacts.isEmpty();
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        mListView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    /**
     * Asks the server for the contacts changed since the last sync; CustomerLoadCallback hands the
     * answer to SyncCustomersTask.
     */
    void loadCallback() {
        RequestBuilder builder = RequestBuilder.create();
        builder.put("lastUpdateTime", record.getLastupdatetime() == null ? "" : record.getLastupdatetime());
        SOSApplication.getAppDataHelper().post(SOSApplication.getAppContext(), ApiConfig.syncCustomerContactsUrl(),
                builder.buildUserStr(), new CustomerLoadCallback(this));
    }

    void openContactInput() {
        CustomContactAddEditActivity.startAdd(this);
    }

    void openContactDetail(Contact contact) {
        CustomContactDetailActivity.start(this, contact);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        int id = view.getId();
        if (id == R.id.top_left_imgBtn) {
            finish();
        } else if (id == R.id.top_right) {
            showAddMenu(view);
        } else if (id == R.id.im_search) {
            CustomContartSearchActivity.start(this);
        }
    }

    /**
     * The add menu under the add button: manual entry, card scan, import from the phone's
     * contacts (handled by CustomerPopupClickListener, which closes the menu).
     */
    private void showAddMenu(View anchor) {
        View menu = getLayoutInflater().inflate(R.layout.customer_contacts_add_menu, null);
        PopupWindow popupWindow = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // A background lets outside touches and back close the menu.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        CustomerPopupClickListener listener = new CustomerPopupClickListener(this, popupWindow);
        menu.findViewById(R.id.hand_input_view).setOnClickListener(listener);
        menu.findViewById(R.id.scan_view).setOnClickListener(listener);
        menu.findViewById(R.id.im_input_view).setOnClickListener(listener);
        VdsAgent.showAsDropDown(popupWindow, anchor);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            // The phone book's pick (NAME, PHONE) opens the add form filled with it, its number
            // as the first phone row (label "mobile", as the form's own first row).
            Contact picked = new Contact();
            picked.setName(data.getStringExtra("NAME"));
            picked.setContactJson("{\"phone\":[" + new Gson().toJson(Collections.singletonMap(
                    StringResources.getString(R.string.yidongdianhua), data.getStringExtra("PHONE"))) + "]}");
            CustomContactAddEditActivity.startAddWithContact(this, picked);
            return;
        }
        CustomerEntryHelper.handleActivityResult(this, requestCode, resultCode, data, CustomerEntryHelper.MODE_CUSTOM_CONTACT);
    }
}
