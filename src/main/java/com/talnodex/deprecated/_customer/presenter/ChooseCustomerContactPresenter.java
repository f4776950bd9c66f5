/*
 * Drives a contact-picker screen. It loads every contact or searches by keyword through a
 * CustomerDataSource2 built from a remote and a local source, and flattens the results into
 * CustomerContactRecord lists. It then groups them into ContactGroup sections, marks contacts
 * already chosen, sorts them and hands them to the view. Loading and searching run on
 * BackgroundExecutor, and their success callbacks rebuild the shared contacts list. filter narrows
 * that list in memory without a new query, so it always works on whatever the latest load or
 * search left.
 */
package com.talnodex.deprecated._customer.presenter;

import android.text.TextUtils;

import com.talnodex.application.SOSApplication;
import com.talnodex.base.BackgroundExecutor;
import com.talnodex.base.callback.ResultCallback;
import com.talnodex.customer.data.entity.ContactEntity;
import com.talnodex.customer.data.entity.CustomerContactGroup;
import com.talnodex.customer.data.source.CustomerDataSource2;
import com.talnodex.customer.data.source.local.CustomerLocalDataSource;
import com.talnodex.customer.data.source.remote.CustomerRemoteDataSource;
import com.talnodex.db.entity.CustomerContactRecord;
import com.talnodex.deprecated._customer.model.CustomerContactModel;
import com.talnodex.deprecated._customer.model.ICustomerContactDataManager;
import com.talnodex.deprecated._customer.model.entity.ContactGroup;
import com.talnodex.deprecated._customer.model.entity.ContactGroupItem;
import com.talnodex.deprecated._customer.model.entity.CustomerContactItem;
import com.talnodex.deprecated._customer.view.ChooseContactView;
import com.talnodex.lib.common.util.StringUtils;
import com.talnodex.util.ListUtils;
import com.talnodex.util.list.group.GroupListUtils;
import com.talnodex.util.list.group.ListConverter;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

public class ChooseCustomerContactPresenter {

    /**
     * Set only when the view reports local data and null otherwise; search then falls back to the
     * injected mManagerExtern.
     */
    private final CustomerContactModel model;
    @Inject
    public ICustomerContactDataManager mManagerExtern;

    private final ChooseContactView view;
    /**
     * Holds the grouped, sorted result of the most recent load or search. sortAndShow rebuilds it
     * and filter only reads it.
     */
    private final List<ContactGroup> contacts;
    private final CustomerDataSource2 dataSource;

    public ChooseCustomerContactPresenter(ChooseContactView view) {
        // Injection runs first, so mManagerExtern is already set by the time the constructor
        // returns.
        SOSApplication.getInstance().inject(this);
        this.view = view;
        // isLocalData is read only once, so whether model exists is fixed for the presenter's
        // lifetime.
        if (view.isLocalData()) {
            model = new CustomerContactModel();
        } else {
            model = null;
        }
        contacts = new ArrayList<>();
        // Each presenter builds its own data source, pairing a remote source with a local one
        // bound to the application context.
        dataSource = new CustomerDataSource2(new CustomerRemoteDataSource(),
                new CustomerLocalDataSource(SOSApplication.getAppContext()));
    }

    /**
     * 返回上个页面
     */
    public void back() {
        view.back();
    }

    public void onViewReady() {
        view.loadData();
    }

    /**
     * 搜索
     */
    public void search(String keyWord) {
        // A null or empty keyword reloads everything instead of searching, so clearing the search
        // box brings back the full list.
        if (TextUtils.isEmpty(keyWord)) {
            loadAllContacts();
        } else {
            searchContacts(keyWord);
        }
    }

    /**
     * 加载全部联系人
     */
    private void loadAllContacts() {
        BackgroundExecutor.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                // Page 1 with Integer.MAX_VALUE as the page size asks for all contacts in a single
                // page, ordered by name ascending.
                dataSource.queryContactByPage(null, 1, Integer.MAX_VALUE,"name","asc", new ResultCallback<List<ContactEntity>>() {
                    @Override
                    public void onSuccess(List<ContactEntity> contactEntities) {
                        List<CustomerContactRecord> contactRecords = toContactRecords(contactEntities);
                        sortAndShow(contactRecords);
                    }

                    @Override
                    public void onFailure(int errorType, String errorDesp) {

                    }
                });
            }
        });
    }

    /**
     * Copies id, name, phone, mobile, group name and group index from each non-null entity. A null
     * or empty input gives an empty list, never null.
     */
    private List<CustomerContactRecord> toContactRecords(List<ContactEntity> entity) {
        List<CustomerContactRecord> records = new ArrayList<>();
        if (!ListUtils.isEmpty(entity)) {
            for (ContactEntity contact : entity) {
                if (contact != null) {
                    CustomerContactRecord contactRecord = new CustomerContactRecord();
                    contactRecord.setId(contact.getId());
                    contactRecord.setName(contact.getName());
                    contactRecord.setPhone(contact.getPhone());
                    contactRecord.setMobile(contact.getMobile());
                    contactRecord.setGroupName(contact.getGroupName());
                    contactRecord.setGroupIndex(contact.getGroupIndex());
                    records.add(contactRecord);
                }
            }
        }
        return records;
    }

    /**
     * 搜索联系人
     */
    private void searchContacts(final String keyWord) {
        // A local CustomerContactModel takes precedence over the injected manager, and when both
        // are null the search is skipped. The chosen manager is only checked for null here, and
        // the query itself goes through dataSource.
        ICustomerContactDataManager contactModel = model != null ? model : mManagerExtern;
        if (contactModel != null) {
            // queryContact takes a list of keywords, so the single keyword is wrapped in a
            // one-element list.
            final List<String> kws = new ArrayList<>(1);
            kws.add(keyWord);
            BackgroundExecutor.getExecutor().submit(new Runnable() {
                @Override
                public void run() {
                    dataSource.queryContact(kws,
                            new ResultCallback<List<CustomerContactGroup>>() {
                                @Override
                                public void onSuccess(List<CustomerContactGroup> contactGroups) {
                                    List<CustomerContactRecord> contactRecords = flattenGroups(contactGroups);
                                    sortAndShow(contactRecords);
                                }

                                @Override
                                public void onFailure(int errorType, String errorDesp) {

                                }
                            });
                }
            });
        }
    }

    /**
     * Each record takes its group name and index from the enclosing group rather than from the
     * entity. Null groups, null entities and entities with an empty id are dropped, and the result
     * is never null.
     */
    private List<CustomerContactRecord> flattenGroups(List<CustomerContactGroup> contactGroups) {
        List<CustomerContactRecord> records = new ArrayList<>();
        if (!ListUtils.isEmpty(contactGroups)) {
            for (CustomerContactGroup group : contactGroups) {
                if (group != null) {
                    String groupName = group.getGroupName();
                    String groupIndex = group.getGroupIndex();
                    List<ContactEntity> groupItems = group.getContacts();
                    if (!ListUtils.isEmpty(groupItems)) {
                        for (ContactEntity entity : groupItems) {
                            if (entity != null && !TextUtils.isEmpty(entity.getId())) {
                                CustomerContactRecord contactRecord = new CustomerContactRecord();
                                contactRecord.setId(entity.getId());
                                contactRecord.setName(entity.getName());
                                contactRecord.setPhone(entity.getPhone());
                                contactRecord.setMobile(entity.getMobile());
                                contactRecord.setGroupName(groupName);
                                contactRecord.setGroupIndex(groupIndex);
                                records.add(contactRecord);
                            }
                        }
                    }
                }
            }
        }
        return records;
    }

    /**
     * 处理数据的显示逻辑，排序
     */
    private void sortAndShow(List<CustomerContactRecord> contactList) {

        // 按分组放入contacts
        contacts.clear();
        // contacts is cleared first so results from a previous load never mix in. The converter
        // builds each new ContactGroup from its header with an empty ArrayList of items.
        GroupListUtils.group(contactList, contacts, new ListConverter<ContactGroupItem, CustomerContactItem, ContactGroup>(){

            @Override
            public ContactGroup createGroup(ContactGroupItem l) {
                return new ContactGroup(l, new ArrayList<CustomerContactItem>());
            }
        });

        // 把customerName中已经存在的联系人标记为选中状态
        String customerName = view.getSelectedContacts();
        if (!TextUtils.isEmpty(customerName) && !contacts.isEmpty()) {
            for (ContactGroup group : contacts) {
                for (CustomerContactItem item : group.getItems()) {
                    if (customerName.contains(item.getId())) {
                        item.setSelected(true);
                    }
                }
            }
        }

        //列表排序
        GroupListUtils.sort(contacts,
                new Comparator<ContactGroup>() {
                    @Override
                    public int compare(ContactGroup lhs, ContactGroup rhs) {
                        // Groups sort with null groups first, then groups without a header, then
                        // groups whose header index is null, and finally by index string.
                        if (lhs == null) {
                            return rhs == null ? 0 : -1;
                        } else if (rhs == null) {
                            return 1;
                        }

                        String leftIndex = null;
                        String rightIndex = null;
                        ContactGroupItem leftItem = lhs.getHeader();
                        ContactGroupItem rightItem = rhs.getHeader();
                        if (leftItem == null) {
                            return rightItem == null ? 0 : -1;
                        } else if (rightItem == null) {
                            return 1;
                        }
                        leftIndex = leftItem.getIndex();
                        rightIndex = rightItem.getIndex();
                        if (leftIndex == null) {
                            return rightIndex == null ? 0 : -1;
                        } else if (rightIndex == null) {
                            return 1;
                        }
                        // compareTo orders by character value, so an index "#" (35) sorts before
                        // "A" (65).
                        return leftIndex.compareTo(rightIndex);
                    }
                },
                new Comparator<CustomerContactItem>() {
                    @Override
                    public int compare(CustomerContactItem lhs, CustomerContactItem rhs) {
                        // Items order by name pinyin with nulls first; compareTo is case sensitive,
                        // so "B" comes before "a".
                        String leftStr = null;
                        String rightStr = null;
                        if (lhs == null) {
                            return rhs == null ? 0 : -1;
                        } else if (rhs == null) {
                            return 1;
                        }
                        leftStr = lhs.getContactNamePinyin();
                        rightStr = rhs.getContactNamePinyin();
                        if (leftStr == null) {
                            return rightStr == null ? 0 : -1;
                        } else if (rightStr == null) {
                            return 1;
                        }

                        return leftStr.compareTo(rightStr);
                    }
                });

        // The view receives the shared contacts list itself, which filter later reads again.
        view.showContacts(contacts);
    }

    /**
     * Filtering works only on the in-memory contacts, and an empty string shows the full list
     * again. The keyword is lowercased before matching, and groups left without matching items are
     * dropped.
     */
    public void filter(String string) {
        List<ContactGroup> filterResult = new ArrayList();
        if (TextUtils.isEmpty(string)) {
            view.showContacts(contacts);
        } else {
            string = string.toLowerCase();
            for (ContactGroup group : contacts) {
                if (group != null) {
                    List<CustomerContactItem> contactItems = group.getItems();
                    if (contactItems != null) {
                        List<CustomerContactItem> filterItems = new ArrayList<>();
                        for (CustomerContactItem item : contactItems) {
                            if (item != null && matches(item, string)) {
                                filterItems.add(item);
                            }
                        }
                        if (filterItems.size() != 0) {
                            // Matches go into a new ContactGroup that reuses the original header,
                            // so contacts stays unchanged and a later empty filter restores
                            // everything.
                            filterResult.add(new ContactGroup(group.getHeader(), filterItems));
                        }
                    }
                }
            }
            view.showContacts(filterResult);
        }
    }

    /**
     * A contact matches when StringUtils.containsKeyword finds the keyword in either its name or
     * its name pinyin.
     */
    private boolean matches(CustomerContactItem contactItem, String kw) {
        return contactItem != null
                && (StringUtils.containsKeyword(contactItem.getContactName(), kw) || StringUtils.containsKeyword(contactItem.getContactNamePinyin(), kw));
    }

    /**
     * 联系人被点击了
     */
    public void onItemSelected(CustomerContactItem customerContactItem) {
        // The clicked item goes straight to the view, and the presenter changes no selection state
        // here.
        view.onContactSelected(customerContactItem);
    }
}
