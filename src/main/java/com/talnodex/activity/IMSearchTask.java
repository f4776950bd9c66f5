/*
 * Runs a keyword search in the background over friends, IM groups and customer conversations, then
 * hands the grouped results to IMSearchActivity. runTask decides which searches to run from the
 * activity's groupSearch, searchWhat and organizationSearch fields. Each search method adds a list
 * under its own label in the shared results map, but only when it found something. A text matches
 * if it contains the keyword or its pinyin form does, and a literal match gets a colored span over
 * the keyword. onTaskResult builds or refreshes the activity's adapter and switches between the
 * result, empty and history views.
 */
package com.talnodex.activity;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.talnodex.adapter.SearchResultAdapter;
import com.talnodex.application.SOSApplication;
import com.talnodex.config.ApiConfig;
import com.talnodex.data.UserInfo;
import com.talnodex.db.entity.EmployeeInfo;
import com.talnodex.db.repo.AllOrganizationRepository;
import com.talnodex.entity.ListItem;
import com.talnodex.im.model.dao.CustomerConversation;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.im.model.dao.IMGroup;
import com.talnodex.im.utils.AsyncTaskBase;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.util.PinyinHelper;
import com.talnodex.util.PopMenuUtils;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class IMSearchTask extends AsyncTaskBase<String, Void, HashMap<String, ArrayList<ListItem>>> {
    /**
     * Shared converter used by matches, so that a keyword can hit either the text itself or its
     * pinyin form.
     */
    private PinyinHelper textUtil = PinyinHelper.getInstance();
    final IMSearchActivity activity;

    /**
     * Collects hits across the search methods within a run, keyed by the activity's label
     * constants; a category with no hits gets no entry, so an empty map means nothing matched.
     */
    HashMap<String, ArrayList<ListItem>> results = new HashMap<>();

    IMSearchTask(IMSearchActivity context) {
        this.activity = context;
    }

    /**
     * Null or empty text never matches. A pinyin-only hit returns true, but callers then add no
     * highlight, because their own name.contains(keyword) check is false.
     */
    private boolean matches(final String text, final String keyword) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        String pinyin = textUtil.toPinyin(text);
        return text.contains(keyword) || pinyin.contains(keyword);
    }

    /**
     * A literal substring test with no pinyin fallback, used for department and phone fields.
     */
    private boolean contains(final String text, final String keyword) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        return text.contains(keyword);
    }

    private void searchFriends(String keyword) {
        List<IMFriend> friends = new ArrayList<>();
        ArrayList<ListItem> list = new ArrayList<>();
        IMFriend friend;
        // When useOrgPriv is "1" and ApiConfig.isNotSysAdmin() is false, candidates come from the
        // organization tree rooted at the user's org code; otherwise every active friend is a
        // candidate.
        if ("1".equals(activity.useOrgPriv) && !ApiConfig.isNotSysAdmin()) {
            AllOrganizationRepository repo = new AllOrganizationRepository();
            List<EmployeeInfo> organizations = repo.findEnabledOrganizations();
            EmployeeInfo root = PopMenuUtils.findEntityIfPresent(UserInfo.getUserInfo().getOrgCode(), organizations);
            ArrayList<PopMenuItem> menu = new ArrayList<>();
            // Each entry that buildMenuTreeDefault leaves in menu is resolved to a friend by uid,
            // and entries with no matching friend are skipped.
            PopMenuUtils.buildMenuTreeDefault(root, true, false, true, organizations, menu);
            for (PopMenuItem item : menu) {
                friend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.UID, item.getUid());
                if (friend != null) {
                    friends.add(friend);
                }
            }
        } else {
            for (IMFriend activeFriend : EntMemberManager.getInstance().getActiveFriends()) {
                friends.add(activeFriend);
            }
        }

        for (IMFriend aFriendList : friends) {
            friend = aFriendList;

            if (friend == null) {
                continue;
            }
            // Cancellation is checked once per friend, so a cancelled run still stores whatever
            // rows it collected before stopping.
            if (isTaskCancelled()) {
                break;
            }
            ListItem item1 = null;
            String name = friend.getName();
            String desc = friend.getDepartment();
            String mobile = friend.getTelephone();
            // Fields are tried in the order name, department, phone, and the first hit decides how
            // the row is shown. Example: keyword "13" found only in the phone number puts the
            // phone in desc with those two digits colored.
            if (matches(name, keyword)) {
                item1 = new ListItem(1, name);
                // Only a literal hit is highlighted, and indexOf returns the first occurrence, so
                // later repeats of the keyword stay plain.
                if (name.contains(keyword)) {
                    SpannableString sp = new SpannableString(name);
                    int pos = name.indexOf(keyword);
                    sp.setSpan(new ForegroundColorSpan(-65536), pos, pos + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    item1.setSpName(sp);
                }
                item1.setDesc(desc);
            } else if (contains(desc, keyword)) {
                item1 = new ListItem(1, name);
                SpannableString sp = new SpannableString(desc);
                int pos = desc.indexOf(keyword);
                // Department hits use a different highlight color from name and phone hits.
                sp.setSpan(new ForegroundColorSpan(-2010799), pos, pos + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                item1.setSpDesc(sp);
                item1.setDesc(desc);
            } else if (contains(mobile, keyword)) {
                item1 = new ListItem(1, name);
                SpannableString sp = new SpannableString(mobile);
                int pos = mobile.indexOf(keyword);
                sp.setSpan(new ForegroundColorSpan(-65536), pos, pos + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                item1.setSpDesc(sp);
                item1.setDesc(mobile);
            }

            // The friend is kept as the row's data so that SearchItemClickListener can open the
            // matching chat or profile.
            if (item1 != null) {
                item1.setData(friend);
                item1.setIcon(friend.getHeadUrl());
                list.add(item1);
            }
        }
        if (list.size() != 0) {
            results.put(IMSearchActivity.CONTACT_LABEL, list);
        }
    }

    private void searchGroups(String keyword) {
        ArrayList<ListItem> list = new ArrayList<>();
        Map<String, IMGroup> groups = SOSApplication.getInstance().getImGroups();
        // A group matches on its own name first. Only if that fails are its members scanned, and
        // the first matching member ends the scan.
        for (IMGroup aGroup : groups.values()) {
            if (isTaskCancelled()) {
                break;
            }
            ListItem item = null;
            String name = aGroup.getName();
            if (matches(name, keyword)) {
                item = new ListItem(1, name);
                if (name.contains(keyword)) {
                    SpannableString sp = new SpannableString(name);
                    int pos = name.indexOf(keyword);
                    sp.setSpan(new ForegroundColorSpan(-65536), pos, pos + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    item.setSpName(sp);
                }
            } else {
                for (IMFriend aMember : aGroup.getMemberSet()) {
                    name = aMember.getName();
                    if (matches(name, keyword)) {
                        item = new ListItem(1, aGroup.getName());
                        if (name.contains(keyword)) {
                            SpannableString sp = new SpannableString("[群成员]" + name);
                            // The span covers the prefixed string, so the offset is shifted by the
                            // prefix length. Example: the prefix is 5 characters, so a keyword at
                            // index 2 of the name starts the span at 7.
                            int pos = name.indexOf(keyword) + "[群成员]".length();
                            sp.setSpan(new ForegroundColorSpan(-65536), pos, pos + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            item.setSpDesc(sp);
                        }
                        // desc is set even for a pinyin-only member hit, which gets no span.
                        item.setDesc("[群成员]" + name);
                        break;
                    }
                }
            }

            if (item != null) {
                item.setData(aGroup);
                item.setIcon(aGroup.getGroupImage());
                list.add(item);
            }
        }
        if (list.size() != 0) {
            results.put(IMSearchActivity.GROUP_LABEL, list);
        }
    }

    private void searchCustomers(String keyword) {
        ArrayList<ListItem> list = new ArrayList<>();
        Map<String, CustomerConversation> customerConversationMap = SOSApplication.getInstance().getCustomerConversations();
        // A null conversation map leaves the customer category out of results entirely.
        if (customerConversationMap == null) {
            return;
        }
        for (CustomerConversation aCustomerConversation : customerConversationMap.values()) {
            if (isTaskCancelled()) {
                break;
            }
            String name = aCustomerConversation.getCustomerName();
            // Customers are matched on their name only.
            if (matches(name, keyword)) {
                ListItem item = new ListItem(1, name);
                if (name.contains(keyword)) {
                    SpannableString sp = new SpannableString(name);
                    int pos = name.indexOf(keyword);
                    sp.setSpan(new ForegroundColorSpan(-65536), pos, pos + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    item.setSpName(sp);
                }
                item.setData(aCustomerConversation);
                item.setIcon(aCustomerConversation.getCustomerIcon());
                list.add(item);
            }
        }
        if (list.size() != 0) {
            results.put(IMSearchActivity.CUSTOMER_LABEL, list);
        }
    }

    @Override
    protected HashMap<String, ArrayList<ListItem>> runTask(String... params) {
        // Only the first parameter is read, as the keyword. It must not be null, because matches
        // passes it to String.contains.
        String keyword = params[0];
        // groupSearch limits the run to groups. Otherwise friends are always searched, and groups
        // and customers are added as well unless searchWhat is "search_work" or organizationSearch
        // is set.
        if (activity.groupSearch) {
            searchGroups(keyword);
        } else {
            searchFriends(keyword);
            if (!activity.searchWhat.equals("search_work") && !activity.organizationSearch) {
                searchGroups(keyword);
                searchCustomers(keyword);
            }
        }
        return results;
    }

    @Override
    protected void onTaskStart() {
        super.onTaskStart();
    }

    @Override
    protected void onTaskResult(HashMap<String, ArrayList<ListItem>> result) {
        super.onTaskResult(result);
        // The adapter is created on the first result, using the form with false for organization
        // or group searches; later runs only swap in the new grouped data.
        if (activity.searchAdapter == null) {
            if (activity.organizationSearch || activity.groupSearch) {
                activity.searchAdapter = new SearchResultAdapter(activity, result, false);
            } else {
                activity.searchAdapter = new SearchResultAdapter(activity, result);
            }
        } else {
            activity.searchAdapter.setGroupedData(result);
        }
        // An empty map, meaning no category had hits, shows the empty view. Otherwise results are
        // shown and message 5 is posted to searchHandler after 33 ms.
        if (result == null || result.size() == 0) {
            activity.hideResults();
            activity.showEmptyView();
            activity.hideHistory();
        } else {
            activity.showResults();
            activity.searchHandler.sendEmptyMessageDelayed(5, 33L);
            activity.hideEmptyView();
        }
    }
}
