/*
 * Screen that lists and edits the employees following up one customer. onCreate reads the customer
 * code and asks CustomerEmployeeRefManager to load the members; the list comes back as message 603
 * on uiHandler and fills PersonsAdapter. The adapter receives this activity as its listener.
 * Through the CustomerPagerCallback methods it can open the member picker in add or delete mode,
 * open a contact card, or remove one link. Picker replies are applied in onActivityResult and the
 * list is reloaded. Leaving through the back key or the left title sends the selected employees as
 * a share and finishes with result 18.
 */
package com.talnodex.customernew.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.activity.ContactInfoActivity;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.application.SOSApplication;
import com.talnodex.config.ApiConfig;
import com.talnodex.customernew.adapter.PersonsAdapter;
import com.talnodex.customernew.customer.CustomerEmployeeRefManager;
import com.talnodex.customernew.entity.CustomerEmployee;
import com.talnodex.customernew.fragment.CustomerPagerCallback;
import com.talnodex.im.view.activity.CreateChatActivity;
import com.talnodex.im.view.widget.ExpandGridView;
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.waiqin.R;

import java.util.List;

@NickName("gjr")
public class CustomerRefEmployeeActivity extends UserTrackActivity implements View.OnClickListener,
        CustomerPagerCallback {
    /**
     * Customer code taken from the customerCode extra. Every load, share, delete and update call
     * is keyed by it.
     */
    private String customerCode;
    private TextView leftText;
    private TextView rightText;
    private TextView titleText;
    private ExpandGridView employeeGrid;
    private PersonsAdapter adapter;
    private CustomerEmployeeRefManager presenter;

    /**
     * Only message 603 is handled here. Its obj must be a List of CustomerEmployee, because the
     * cast is unchecked.
     */
    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 603: {
                List<CustomerEmployee> employees = (List<CustomerEmployee>) message.obj;
                updateEmployees(employees);
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * For admins or owners, two tiles are appended to the list that was passed in: type 0 with the
     * add icon and type 1 with the remove icon, each storing its drawable id as text in headUrl.
     * For example, 3 employees become 5 items, with add at index 3 and remove at index 4.
     */
    private void updateEmployees(List<CustomerEmployee> employees) {
        if (ApiConfig.isAdminOrOwner()) {
            CustomerEmployee addEmployee = new CustomerEmployee();
            addEmployee.setHeadUrl(String.valueOf(R.drawable.btn_add_group));
            addEmployee.setType(0);
            CustomerEmployee moveEmployee = new CustomerEmployee();
            moveEmployee.setHeadUrl(String.valueOf(R.drawable.btn_reduce_group));
            moveEmployee.setType(1);
            employees.add(addEmployee);
            employees.add(moveEmployee);
        }
        adapter.setPersons(employees);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // initViews must run before initData, because initData attaches the adapter to the
        // employeeGrid that initViews looks up.
        super.onCreate(bundle);
        setContentView(R.layout.customer_ref_employee_layout);
        initViews();
        initData();
    }

    /**
     * The load is requested before the adapter is created, so the adapter must exist by the time
     * message 603 reaches updateEmployees.
     */
    private void initData() {
        customerCode = getIntent().getStringExtra("customerCode");
        presenter = new CustomerEmployeeRefManager(uiHandler);
        presenter.loadCustomerMembers(customerCode);
        adapter = new PersonsAdapter(SOSApplication.getAppContext());
        adapter.setListener(this);
        employeeGrid.setAdapter(adapter);
    }

    private void initViews() {
        leftText = (TextView) findViewById(R.id.top_left_text);
        rightText = (TextView) findViewById(R.id.top_right_text);
        // The right title button is hidden; only the left title gets a click listener.
        rightText.setVisibility(View.GONE);
        titleText = (TextView) findViewById(R.id.top_activity_name);
        titleText.setText(StringResources.getString(R.string.genjinren));
        leftText.setOnClickListener(this);
        employeeGrid = (ExpandGridView) findViewById(R.id.eg_ref_persons);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.top_left_text: {
                submitSelection();
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key submits and finishes through submitSelection, then returns false without
        // passing the event to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            submitSelection();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Joins the empCode of each type-2 employee with commas and removes the trailing comma. For
     * example, codes A and B give "A,B", and no matches give an empty string. The add and remove
     * tiles (types 0 and 1) are skipped. The share request is then sent, and result 18 is returned
     * with an empty intent.
     */
    private void submitSelection() {
        List<CustomerEmployee> employees = adapter.getPersons();
        String selections = "";
        for (CustomerEmployee employee : employees) {
            selections = 2 == employee.getType() ? selections + employee.getEmpCode() + "," : selections;
        }
        if (!TextUtils.isEmpty(selections)) {
            selections = selections.substring(0, selections.length() - 1);
        }
        presenter.shareCustomer(customerCode, selections);
        Intent intent = new Intent();
        setResult(18, intent);
        finish();
    }

    /**
     * Uses the same type-2 filter as submitSelection but joins loginId instead. The result is the
     * member list handed to the picker.
     */
    private String getSelectedIds() {
        String ids = "";
        List<CustomerEmployee> employees = adapter.getPersons();
        for (CustomerEmployee employee : employees) {
            ids = 2 == employee.getType() ? ids + employee.getLoginId() + "," : ids;
        }
        return ids.length() > 0 ? ids.substring(0, ids.length() - 1) : ids;
    }

    @Override
    public void onRefresh() {
        // Opens the picker in add mode with the current ids under mMembers. Request code 101
        // routes its reply to onActivityResult.
        Intent intent = new Intent(this, CreateChatActivity.class);
        intent.putExtra("action", "refEmployee");
        intent.putExtra("title", StringResources.getString(R.string.xuanzegenjinren));
        intent.putExtra("mMembers", getSelectedIds());
        startActivityForResult(intent, 101);
    }

    @Override
    public void onDismiss() {
        // Opens the same picker in delete mode, with the delete flag set and the current ids under
        // delMembers.
        Intent intent = new Intent(this, CreateChatActivity.class);
        intent.putExtra("action", "refEmployee");
        intent.putExtra("title", StringResources.getString(R.string.shanchugenjinren));
        intent.putExtra("delete", true);
        intent.putExtra("delMembers", getSelectedIds());
        startActivityForResult(intent, 101);
    }

    @Override
    public void onTabSelected(int position) {
        // position indexes the adapter list, which for admins or owners ends with the two tiles.
        // The contact card is opened by that entry's loginId.
        CustomerEmployee employee = adapter.getPerson(position);
        Intent intent = new Intent(this, ContactInfoActivity.class);
        intent.putExtra("im_contact_id", employee.getLoginId());
        startActivity(intent);
    }

    @Override
    public void onPageChanged(int pageIndex) {
        // pageIndex is used as an adapter position. The delete key is the employee code directly
        // followed by the customer code, for example E1 and C9 give E1C9. The list is then
        // reloaded.
        CustomerEmployee employee = adapter.getPerson(pageIndex);
        presenter.delete(employee.getEmpCode() + customerCode);
        presenter.loadCustomerMembers(customerCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only picker replies with request 101 and non-null data are applied. The members string
        // and the delete flag, which defaults to false, go to updateCustomerEmployees, and then
        // the list is reloaded.
        if (101 == requestCode && null != data) {
            String ids = data.getStringExtra("members");
            boolean delete = data.getBooleanExtra("delete", false);
            presenter.updateCustomerEmployees(ids, customerCode, delete);
            presenter.loadCustomerMembers(customerCode);
        }
    }
}
