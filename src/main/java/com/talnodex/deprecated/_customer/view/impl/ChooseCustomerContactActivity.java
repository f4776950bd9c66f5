/*
 * Contact picker that lists a customer's contacts, a project's contacts or all contacts, grouped
 * under letter headers, and returns the chosen ones to the caller. The static start methods pack
 * select_mode, the customer code or project id, the disallowed ids and the preselected ids into an
 * Intent; initData reads them back, and setupAdapters asks ChooseCustomerContactPresenter to
 * search. Results arrive through showContacts, which replaces the list adapter. Taps keep each
 * CustomerContactItem's selected flag, selectedItems and, in single mode, singleSelected in step,
 * and refreshSelection redraws both lists and the confirm label. confirmSelection returns the
 * choice under the key "data".
 */
package com.talnodex.deprecated._customer.view.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.debugsetting.base.BaseListAdapter;
import com.talnodex.debugsetting.base.BaseViewHolder;
import com.talnodex.deprecated._customer.adapter.SelectedContactAdapter;
import com.talnodex.deprecated._customer.model.entity.ContactGroup;
import com.talnodex.deprecated._customer.model.entity.ContactGroupItem;
import com.talnodex.deprecated._customer.model.entity.CustomerContactItem;
import com.talnodex.deprecated._customer.presenter.ChooseCustomerContactPresenter;
import com.talnodex.deprecated._customer.view.ChooseContactView;
import com.talnodex.im.view.BaseActivity;
import com.talnodex.mgm.AppResources;
import com.talnodex.user.util.ActivityLauncher;
import com.talnodex.util.ListUtils;
import com.talnodex.widget.ClearEditText;
import com.talnodex.widget.SideBar;
import com.talnodex.widget.SideBarListener;
import com.talnodex.widget.layout.ResizeableLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择客户联系人。
 * 支持单选（select_mode 为 0）和多选（select_mode 为 1）两种模式。
 * 单选时以{@link CustomerContactItem}格式返回选中的联系人，多选时以{@code ArrayList<CustomerContactItem>}
 * 形式返回，返回数据的关键字均为 "data"。
 */
public class ChooseCustomerContactActivity extends BaseActivity
        implements TextWatcher, View.OnClickListener,
        AdapterView.OnItemClickListener, SelectedContactAdapter.SelectedContactListener,
        ChooseContactView, SideBarListener, ResizeableLinearLayout.ResizeListener {

    /**
     * Both are set in initData; appContext is the application context handed to both adapters.
     */
    private Activity activity;
    private Context appContext;
    private ChooseCustomerContactPresenter presenter;

    /**
     * 0 means single selection and 1 means multiple selection; any other value read from the
     * Intent is forced to 0 in initData.
     */
    private int selectMode;
    /**
     * When both are present, the customer code is preferred over projectId as the search key in
     * setupAdapters.
     */
    private String customerCode;
    private String projectId;
    private TextView backButton;
    private TextView confirmButton;
    private ClearEditText searchEdit;

    private ListView contactListView;
    private ContactListAdapter contactAdapter;
    /**
     * Only backs the first, empty adapter; showContacts replaces the adapter with one built on the
     * presenter's list, so this list is not what is displayed after that.
     */
    private List<ContactGroup> contactItems;

    private RecyclerView selectedRecycler;
    private SelectedContactAdapter selectedAdapter;
    /**
     * Shared with selectedAdapter, which is built on this same instance, so it is changed in place
     * and followed by notifyDataSetChanged rather than reassigned.
     */
    private ArrayList<CustomerContactItem> selectedItems;

    /**
     * 禁止选中的联系人id。为空时所有联系人都能被选。
     */
    private List<String> disselectableIds;
    /**
     * 需要被选中的ID（已选中的ID）
     */
    private String selectedIds;

    /**
     * 单选模式下当前选中的联系人
     */
    private CustomerContactItem singleSelected = null;

    private ResizeableLinearLayout resizeLayout;
    /**
     * The side bar is shown only while the root layout grows in height; see onScrollChanged.
     */
    private SideBar sideBar;
    private TextView sideBarIndexText;

    /**
     * 从Activity选择客户联系人。
     */
    public static void start(Activity activity, int requestCode, String appNo, int type) {
    	// Passes null for the disallowed ids, so startFromActivity writes no such extra.
    	startFromActivity(activity, requestCode, appNo, type, null);
    }
    /**
	 *
	 * @param activity
	 * @param requestCode
	 * @param appNo 客户编号
	 * @param type 选择模式：0 选择单个联系人，1 选择多个联系人
	 * @param disselectableIds 不能选择的联系人
	 */
    public static void startFromActivity(Activity activity, int requestCode,
    		String appNo, int type, ArrayList<String> disselectableIds) {
        // With a null activity or a mode other than 0 or 1, nothing is launched and the caller
        // never receives a result.
        if (activity == null || !isValidMode(type)) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("select_mode", type);
        intent.putExtra("customer_code", appNo);
        if (disselectableIds != null) {
        	intent.putStringArrayListExtra("param_key_disselectable_contact_ids", disselectableIds);
        }
        // Launched through ActivityLauncher from the activity; the fragment variants call
        // fragment.startActivityForResult, so their result is delivered to the fragment.
        ActivityLauncher.startForResult(activity, ChooseCustomerContactActivity.class, intent, requestCode);
    }

    /**
     * @param fragment 调用该页面的fragment
     * @param requestCode 请求号
     * @param appNo 客户编号
     * @param type 选择模式，单选或多选
     * @param disselectableIds 禁止选择的联系人
     * @param selectedIds 已经选中的联系人
     */
    public static void startForFragment(Fragment fragment, int requestCode,
                                        String appNo, int type,
                                        ArrayList<String> disselectableIds,
                                        String selectedIds) {
        // The fragment must also be attached to an activity; otherwise the call returns without
        // launching.
        if (fragment == null || fragment.getActivity() == null || !isValidMode(type)) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(fragment.getContext(), ChooseCustomerContactActivity.class);

        intent.putExtra("select_mode", type);
        intent.putExtra("customer_code", appNo);
        if (disselectableIds != null) {
            intent.putStringArrayListExtra("param_key_disselectable_contact_ids", disselectableIds);
        }
        // Added only when non-empty, so in any other case getSelectedIds returns null on the
        // opened screen.
        if (!TextUtils.isEmpty(selectedIds)) {
            intent.putExtra("PARAM_KEY_SELECTED_IDS", selectedIds);
        }
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * @param fragment
     * @param requestCode
     * @param appNo 项目ID
     * @param type 选择模式，单选或多选
     * @param disselectableIds
     * @param selectedIds
     */
    public static void startForProject(Fragment fragment, int requestCode,
                                              String appNo, int type,
                                              ArrayList<String> disselectableIds,
                                              String selectedIds) {
        // Same as startForFragment except that appNo is stored as the project id and no customer
        // code is sent, so hasCustomer returns false and setupAdapters searches by projectId.
        if (fragment == null || fragment.getActivity() == null || !isValidMode(type)) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(fragment.getContext(), ChooseCustomerContactActivity.class);

        intent.putExtra("select_mode", type);
        intent.putExtra("PARAM_KEY_PROJECT_ID", appNo);
        if (disselectableIds != null) {
            intent.putStringArrayListExtra("param_key_disselectable_contact_ids", disselectableIds);
        }
        if (!TextUtils.isEmpty(selectedIds)) {
            intent.putExtra("PARAM_KEY_SELECTED_IDS", selectedIds);
        }
        fragment.startActivityForResult(intent, requestCode);
    }

    private static boolean isValidMode(int type) {
        return type == 0 || type == 1;
    }

    @Override
    public void initData() {
        activity = this;
        appContext = this.getApplicationContext();
        Intent intent = getIntent();
        // Defaults to 0 when the extra is absent, and a value such as 2 is replaced by 0 just
        // below.
        selectMode = intent.getIntExtra("select_mode", 0);
        if (!isValidMode(selectMode)) {
            selectMode = 0;
        }
        customerCode = intent.getStringExtra("customer_code");
        // 项目ID
        projectId = intent.getStringExtra("PARAM_KEY_PROJECT_ID");
        disselectableIds = intent.getStringArrayListExtra("param_key_disselectable_contact_ids");
        selectedIds = intent.getStringExtra("PARAM_KEY_SELECTED_IDS");
        presenter = new ChooseCustomerContactPresenter(this);
    }

    @Override
    public void initViews() {
        //这里需要以activity为单位来设置键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(AppResources.LayoutRes2.layout_activity_choose_customer_contact);
        findViews();
        bindListeners();
    }

    @Override
    public void setupAdapters() {
        contactItems = new ArrayList<>();
        contactAdapter = new ContactListAdapter(contactItems, appContext, disselectableIds);
        // Priority: customer code, then project id, then all contacts; for example, with both set,
        // only customerCode is searched.
        if (!TextUtils.isEmpty(customerCode)) {
            // 客户的联系人
            presenter.search(customerCode);
        } else if (!TextUtils.isEmpty(projectId)) {
            presenter.search(projectId);
        } else {
            // 全部的联系人
            presenter.search((String) null);
        }
        contactListView.setAdapter(contactAdapter);
        LinearLayoutManager selectManager = new LinearLayoutManager(this);
        // The selected contacts are shown as a horizontal strip above the list.
        selectManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        selectedRecycler.setLayoutManager(selectManager);
        selectedItems = new ArrayList<>();
        selectedAdapter = new SelectedContactAdapter(appContext, selectedItems);
        selectedAdapter.setListener(this);
        selectedRecycler.setAdapter(selectedAdapter);
    }

    private void findViews() {
        resizeLayout = (ResizeableLinearLayout) findView(AppResources.IdRes.rll_root);
        backButton = (TextView) findView(AppResources.IdRes.tv_back);
        searchEdit = (ClearEditText) findView(AppResources.IdRes.search_group_name);
        contactListView = (ListView) findView(AppResources.IdRes.lv_customer_contacts);
        selectedRecycler = (RecyclerView) findView(AppResources.IdRes.rv_selected_container);
        confirmButton = (TextView) findView(AppResources.IdRes.tv_confirm);
        sideBarIndexText = (TextView) findView(AppResources.IdRes.tv_side_bar_index);
        sideBar = (SideBar) findView(AppResources.IdRes.sb_side_index);
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        contactListView.setOnItemClickListener(this);
        sideBar.setOnTouchingLetterChangedListener(this);
        sideBar.setTextView(sideBarIndexText);
        resizeLayout.setResizeListener(this);
        searchEdit.addTextChangedListener(this);
    }

    /**
     * Confirm does not finish directly: it calls presenter.onViewReady, and the presenter is
     * expected to reach confirmSelection.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v == backButton) {
            presenter.back();
        } else if (v == confirmButton) {
            presenter.onViewReady();
        }
    }

    @Override
    public void back() {
        ChooseCustomerContactActivity.this.finish();
    }

    /**
     * Posted with runOnUiThread so the presenter may call this from any thread; every call,
     * including results after filtering, rebuilds the list adapter.
     */
    @Override
    public void showContacts(final List<ContactGroup> contacts) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                contactAdapter = new ContactListAdapter(contacts, appContext, disselectableIds);
                contactListView.setAdapter(contactAdapter);
                contactAdapter.notifyDataSetChanged();

                // 查询出返回结果后，需要将默认值处理一下
                if (contacts == null || contacts.isEmpty()) {
                    return;
                }
                // 初始化默认选中
                for (ContactGroup group : contacts) {
                    for (CustomerContactItem item : group.getContacts()) {
                        // The contains check stops a contact from being added twice when
                        // showContacts runs again. singleSelected ends up as the last preselected
                        // contact in group order.
                        if (item.isSelected() && !selectedItems.contains(item)) {
                            selectedItems.add(item);
                            singleSelected = item;
                        }
                    }
                }
                selectedAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * In either mode an empty choice gives RESULT_CANCELED with an Intent that has no "data"
     * extra. Single mode returns one item; multi mode returns the whole selectedItems list.
     */
    @Override
    public void confirmSelection() {
        Intent intent = new Intent();
        int code;
        if (selectMode == 0) {
            if (singleSelected != null) {
                intent.putExtra("data", singleSelected);
                code = RESULT_OK;
            } else {
                code = RESULT_CANCELED;
            }
        } else {
            if (!selectedItems.isEmpty()) {
                intent.putParcelableArrayListExtra("data", selectedItems);
                code = RESULT_OK;
            } else {
                code = RESULT_CANCELED;
            }
        }
        setResult(code, intent);
        finish();
    }

    /**
     * Called from the selected strip. Clearing the flag updates the checkbox in the main list;
     * singleSelected is cleared only when it is that exact instance.
     */
    @Override
    public void removeSelected(CustomerContactItem item) {
        selectedItems.remove(item);
        item.setSelected(false);
        if (singleSelected == item) {
            singleSelected = null;
        }
        refreshSelection();
    }

    @Override
    public boolean hasCustomer() {
        return !TextUtils.isEmpty(customerCode);
    }

    @Override
    public String getSelectedIds() {
        return selectedIds;
    }

    /**
     * isEnabled returns false for headers and disallowed contacts, so ListView does not report
     * clicks on them; the instanceof check also skips header rows.
     */
    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        Object item = contactAdapter.getItem(position);
        if (item instanceof CustomerContactItem) {
            CustomerContactItem contactItem = (CustomerContactItem) item;
            // Multi mode toggles the tapped contact. For example, tapping A, then B, then A again
            // leaves selectedItems as [B].
            if (selectMode == 1) {
                boolean isSelected = !contactItem.isSelected();
                contactItem.setSelected(isSelected);
                if (isSelected) {
                    selectedItems.add(contactItem);
                } else {
                    selectedItems.remove(contactItem);
                }
            } else if (selectMode == 0) {
                // Single mode: with nothing selected, the tap selects the contact; tapping the
                // current choice again clears it; tapping another contact moves the choice. For
                // example, with A chosen, tapping B unselects and removes A, then selects and adds
                // B.
                if (singleSelected == null) {
                    contactItem.setSelected(true);
                    selectedItems.add(contactItem);
                    singleSelected = contactItem;
                } else {
                    singleSelected.setSelected(false);
                    selectedItems.remove(singleSelected);
                    if (singleSelected == contactItem) {
                        singleSelected = null;
                    } else {
                        contactItem.setSelected(true);
                        selectedItems.add(contactItem);
                        singleSelected = contactItem;
                    }
                }
            }
            refreshSelection();
        }
    }

    /**
     * Redraws both lists and scrolls the strip toward its end so the newest selection is visible.
     */
    private void refreshSelection() {
        contactAdapter.notifyDataSetChanged();
        selectedAdapter.notifyDataSetChanged();
        selectedRecycler.smoothScrollToPosition(selectedAdapter.getItemCount());
        // 更新确定按钮
        int size = selectedItems.size();
        // With a count above zero, the count is formatted into the queding_shuzi string, for
        // example 3 selected gives that text with 3; zero shows the plain queding string.
        if (size > 0) {
            String temp = getResources().getString(AppResources.StringIds.queding_shuzi);
            confirmButton.setText(String.format(temp, size));
        } else {
            confirmButton.setText(getResources().getString(AppResources.StringIds.queding));
        }
    }

    @Override
    public void onTextSelected(String letter) {
        // The side-bar letter is mapped to the header row with the same tag; -1, meaning no such
        // group, leaves the list where it is.
        int position = contactAdapter.findGroupPosition(letter);
        if (position != -1) {
            contactListView.smoothScrollToPosition(position);
        }
    }

    @Override
    public void onScrollChanged(int w, int h, int oldw, int oldh) {
        // A resize callback despite its name: growing taller shows the side bar, while shrinking
        // or an unchanged height hides it.
        if (h > oldh) {
            sideBar.setVisibility(View.VISIBLE);
        } else {
            sideBar.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every edit sends the whole current search text to the presenter, which can answer
        // through showContacts.
        presenter.filter(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onContactSelected(CustomerContactItem item) {
        // Called by SelectedContactAdapter and forwarded to the presenter unchanged.
        presenter.onItemSelected(item);
    }

    /**
     * Flat list mixing group header rows (ContactGroupItem, view type 0) and contact rows
     * (CustomerContactItem, view type 1), built from the grouped data by BaseListAdapter.
     */
    private static class ContactListAdapter extends BaseListAdapter<ContactGroupItem, CustomerContactItem, ContactGroup> {
        /**
         * 禁止选中的联系人id。为空时所有联系人都能被选。
         */
        private List<String> disselectableIds;

        /**
         * 构造方法
         * @param contacts 数据源
         * @param disselectableIds 禁止选中的联系人id.可以为空
         * @param context ApplicationContext
         */
        public ContactListAdapter(List<ContactGroup> contacts, Context context, List<String> disselectableIds) {
            super(contacts, context);
            this.disselectableIds = disselectableIds;
        }

        @Override
        protected BaseViewHolder createHolder(Context context, ViewGroup parent, Object data) {
            // Returns null for data that is neither a header nor a contact. A contact row's
            // enabled state is fixed here from isSelectable.
            BaseViewHolder ret = null;
            if (data instanceof ContactGroupItem) {
                ret = new GroupItemHolder(context, parent, (ContactGroupItem) data);
            } else if (data instanceof CustomerContactItem) {
                ret = new ContactItemHolder(context, parent, (CustomerContactItem) data, isSelectable(data));
            }
            return ret;
        }

        @Override
        public int getViewTypeCount() {
            // Must equal the number of distinct values getItemViewType returns, which are 0 and 1.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return getItem(position) instanceof ContactGroupItem ? 0 : 1;
        }

        @Override
        public boolean isEnabled(int position) {
            Object item = getItem(position);
            return item instanceof CustomerContactItem && isSelectable(item);
        }

        /**
         * An empty list of disallowed ids allows everything. Non-contact items also count as
         * selectable here, but isEnabled additionally requires a contact.
         */
        private boolean isSelectable(Object item) {
            boolean isSelectable = true;
            if (ListUtils.isEmpty(disselectableIds)) {
                return isSelectable;
            }

            if (item != null && item instanceof CustomerContactItem) {
                CustomerContactItem contactItem = (CustomerContactItem) item;
                // The contact's getId() is compared by equals against each disallowed id.
                if (disselectableIds.contains(contactItem.getId())) {
                    isSelectable = false;
                }
            }
            return isSelectable;
        }

        /**
         * 根据分组标签找到分组在列表中的位置
         *
         * @param letter 分组标签
         * @return 分组的显示顺序索引（ListView格式索引），未找到时为-1
         */
        public int findGroupPosition(String letter) {
            // Linear scan from the top that returns the first header whose tag equals the letter;
            // an empty letter returns -1 at once.
            if (!TextUtils.isEmpty(letter)) {
                for (int i = 0; i < getCount(); i++) {
                    Object item = getItem(i);
                    if (item instanceof ContactGroupItem && ((ContactGroupItem) item).getGroupTag().equals(letter)) {
                        return i;
                    }
                }
                return -1;
            }
            return -1;
        }
    }

    /**
     * Contact row holder; its enabled flag comes from the adapter's isSelectable when the holder
     * is created.
     */
    private static class ContactItemHolder extends BaseViewHolder<CustomerContactItem> {
        private ImageView selectedIcon;
        private TextView contactNameText;
        private TextView customerNameText;
        private TextView phoneText;

        private boolean enabled;

        public ContactItemHolder(Context context, ViewGroup parent, CustomerContactItem mData, boolean enabled) {
            super(context, parent, mData);
            this.enabled = enabled;
        }

        @Override
        public int getLayoutId() {
            return AppResources.LayoutRes2.layout_listview_item_choose_customer_contact_item;
        }

        @Override
        protected void initViews(CustomerContactItem mData) {
            selectedIcon = (ImageView) findView(AppResources.IdRes.iv_selected_icon);
            contactNameText = (TextView) findView(AppResources.IdRes.tv_contact_name);
            customerNameText = (TextView) findView(AppResources.IdRes.tv_customer_name);
            phoneText = (TextView) findView(AppResources.IdRes.tv_phone_number);
        }

        @Override
        public void bindData(CustomerContactItem data) {
            contactNameText.setText(data.getContactName());
            customerNameText.setText(data.getCustomerName());
            phoneText.setText(data.getPhoneNumber());
            // A disabled row always shows check_disable, whatever its selected flag says; enabled
            // rows switch between the two checkbox images.
            getView().setEnabled(this.enabled);

            if (this.enabled) {
                if (data.isSelected()) {
                    selectedIcon.setImageResource(AppResources.DrawableIds.checkbox_org);
                } else {
                    selectedIcon.setImageResource(AppResources.DrawableIds.checkbox__org_hl);
                }
            } else {
                selectedIcon.setImageResource(AppResources.DrawableIds.check_disable);
            }
        }
    }

    /**
     * Header row holder that shows the group's letter tag.
     */
    private static class GroupItemHolder extends BaseViewHolder<ContactGroupItem> {
        private TextView groupTagText;

        public GroupItemHolder(Context context, ViewGroup parent, ContactGroupItem mData) {
            super(context, parent, mData);
        }

        @Override
        public int getLayoutId() {
            return AppResources.LayoutRes2.layout_listview_item_choose_customer_contact_group;
        }

        @Override
        protected void initViews(ContactGroupItem mData) {
            groupTagText = (TextView) findView(AppResources.IdRes.tv_group_tag);
        }

        @Override
        public void bindData(ContactGroupItem data) {
            groupTagText.setText(data.getGroupTag());
        }
    }

    /**
     * Holder for one entry in the horizontal selected-contacts strip; it finds the name view once
     * and exposes it through getContactText.
     */
    public static class SelectedContactHolder extends RecyclerView.ViewHolder {
        // 姓名
        private final TextView contactText;

        public SelectedContactHolder(View itemView) {
            super(itemView);
            contactText = (TextView) itemView.findViewById(AppResources.IdRes.tv_selected_contact);
        }

        public TextView getContactText() {
            return contactText;
        }
    }
}
