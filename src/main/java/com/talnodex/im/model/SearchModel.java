package com.talnodex.im.model;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.config.ApiConfig;
import com.talnodex.data.UserInfo;
import com.talnodex.db.entity.EmployeeInfo;
import com.talnodex.db.repo.AllOrganizationRepository;
import com.talnodex.entity.ListItem;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.im.model.dao.IMGroup;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.util.PinyinHelper;
import com.talnodex.util.PopMenuUtils;
import com.talnodex.waiqin.R;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Local search of the IM search screen over colleagues and groups. Each hit is a ListItem (type
 * 1) whose data is the IMFriend or IMGroup, with the matched part highlighted in red; the lists
 * are filed under TYPE_CONTACT and TYPE_GROUP, the section titles SearchResultAdapter shows.
 */
public class SearchModel {

    public static final String TYPE_CONTACT = StringResources.getString(R.string.tongxunlu);
    public static final String TYPE_GROUP = StringResources.getString(R.string.qunliao);

    private static final String MEMBER_PREFIX = "[群成员]";

    private final Context context;
    private final PinyinHelper pinyinHelper = PinyinHelper.getInstance();

    public SearchModel(Context context) {
        this.context = context;
    }

    /**
     * The raw text or its pinyin contains the keyword; empty text never matches.
     */
    private boolean matches(String text, String keyword) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        return text.contains(keyword) || pinyinHelper.toPinyin(text).contains(keyword);
    }

    private static boolean contains(String text, String keyword) {
        return !TextUtils.isEmpty(text) && text.contains(keyword);
    }

    /**
     * The text with its first occurrence of the keyword in red, or null when it does not occur
     * literally (a pinyin-only match).
     */
    private static SpannableString highlight(String text, String keyword, int offset) {
        int pos = text.indexOf(keyword, offset);
        if (pos < 0) {
            return null;
        }
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(0xFFFF0000), pos, pos + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * Colleagues whose name matches (text or pinyin); with matchDetails also those whose
     * department or phone number contains the keyword. With useOrgPriv "1" an administrator
     * below the system admin searches only the staff of the organisation tree under their own
     * organisation; everyone else searches all active colleagues.
     */
    public ArrayList<ListItem> searchContacts(String keyword, String useOrgPriv, boolean matchDetails) {
        ArrayList<ListItem> result = new ArrayList<ListItem>();
        if (TextUtils.isEmpty(keyword)) {
            return result;
        }
        List<IMFriend> friends = new ArrayList<IMFriend>();
        if ("1".equals(useOrgPriv) && !ApiConfig.isNotSysAdmin()) {
            List<EmployeeInfo> organizations = new AllOrganizationRepository().findEnabledOrganizations();
            EmployeeInfo root = PopMenuUtils.findEntityIfPresent(UserInfo.getUserInfo().getOrgCode(), organizations);
            ArrayList<PopMenuItem> menu = new ArrayList<PopMenuItem>();
            if (root != null) {
                PopMenuUtils.buildMenuTreeDefault(root, true, false, true, organizations, menu);
            }
            for (PopMenuItem menuItem : menu) {
                IMFriend friend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.UID, menuItem.getUid());
                if (friend != null) {
                    friends.add(friend);
                }
            }
        } else {
            friends.addAll(EntMemberManager.getInstance().getActiveFriends());
        }
        for (IMFriend friend : friends) {
            if (friend == null) {
                continue;
            }
            String name = friend.getName();
            String department = friend.getDepartment();
            String mobile = friend.getTelephone();
            ListItem item = null;
            if (matches(name, keyword)) {
                item = new ListItem(1, name);
                item.setSpName(highlight(name, keyword, 0));
                item.setDesc(department);
            } else if (matchDetails && contains(department, keyword)) {
                item = new ListItem(1, name);
                item.setSpDesc(highlight(department, keyword, 0));
                item.setDesc(department);
            } else if (matchDetails && contains(mobile, keyword)) {
                item = new ListItem(1, name);
                item.setSpDesc(highlight(mobile, keyword, 0));
                item.setDesc(mobile);
            }
            if (item != null) {
                item.setData(friend);
                item.setIcon(friend.getHeadUrl());
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Groups whose name matches, or else whose member's name matches (that member is shown as
     * the description).
     */
    public ArrayList<ListItem> searchGroups(String keyword) {
        ArrayList<ListItem> result = new ArrayList<ListItem>();
        if (TextUtils.isEmpty(keyword)) {
            return result;
        }
        for (IMGroup group : SOSApplication.getInstance().getImGroups().values()) {
            String groupName = group.getName();
            ListItem item = null;
            if (matches(groupName, keyword)) {
                item = new ListItem(1, groupName);
                item.setSpName(highlight(groupName, keyword, 0));
            } else if (group.getMemberSet() != null) {
                for (IMFriend member : group.getMemberSet()) {
                    String memberName = member.getName();
                    if (matches(memberName, keyword)) {
                        item = new ListItem(1, groupName);
                        String desc = MEMBER_PREFIX + memberName;
                        item.setSpDesc(highlight(desc, keyword, MEMBER_PREFIX.length()));
                        item.setDesc(desc);
                        break;
                    }
                }
            }
            if (item != null) {
                item.setData(group);
                item.setIcon(group.getGroupImage());
                result.add(item);
            }
        }
        return result;
    }
}
