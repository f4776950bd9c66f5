/*
 * Builds the sorted contact lists used by chat and report screens. Each loader gathers IMFriend or
 * IMGroup records from EntMemberManager, the application's group map or OrgDao, and converts them
 * with toContactItem or toGroupItem. It then runs assignSortLetters followed by sortList, so every
 * item carries a section letter and is ordered by StarFirstComparator, with names in order inside
 * ties. filterContacts narrows an already built list by name or pinyin, buildReportItems turns a
 * list into MemberItem rows with highlighted names, and markTelStatus flags phone numbers to hide.
 * The pinyin helper and comparator are created once per instance in init.
 */
package com.talnodex.im.model;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.dao.OrgModle;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.im.model.dao.IMGroup;
import com.talnodex.im.model.message.ContactItem;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.report.ReportSearchAllEmpActivity;
import com.talnodex.report.model.MemberItem;
import com.talnodex.server.OrgDao;
import com.talnodex.util.AppPreferences;
import com.talnodex.util.DensityUtil2;
import com.talnodex.util.ImTools;
import com.talnodex.util.ImageOptions;
import com.talnodex.util.PinyinHelper;
import com.talnodex.util.PopMenuUtils;
import com.talnodex.util.SortLetterComparator;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ContactListModel
{
    // 用来处理汉字和拼音的相互转换
    private PinyinHelper mCharacterParser;

    // 用于对列表进行排序
    private SortLetterComparator mPinyinComparator;

    /**
     * Context used to open OrgDao and to convert the 48dp icon size to pixels for every item built
     * here.
     */
    private Context mContext;


    public ContactListModel(Context context)
    {
        mContext = context;
        // init must run here because every loader and filterContacts use the pinyin helper and
        // comparator it creates.
        init();
    }


    private void init()
    {
        // The comparator puts items whose first char is 9734, which assignSortLetters gives
        // contacts with concern state "1", ahead of all others.
        mPinyinComparator = new StarFirstComparator(this);
        // 实例化汉字转拼音类
        mCharacterParser = PinyinHelper.getInstance();
    }


    public List<ContactItem> loadGroupMembers(String groupId)
    {
        // Stays empty if anything fails before sort letters are assigned; the catch returns
        // whatever this holds at that moment, which may be an unsorted list if sortList throws.
        List<ContactItem> groupContacts = new ArrayList<ContactItem>();
        try
        {
            IMGroup group = SOSApplication.getInstance().getImGroups().get(groupId);
            // An unknown group id falls back to a fresh IMGroup instead of failing, so the member
            // loop runs over that object's member set.
            if (group == null)
            {
                group = new IMGroup();
            }
            List<ContactItem> contacts = new ArrayList<ContactItem>();
            // 给群组各个成员的名称添加首字母
            Set<IMFriend> groupUsers = group.getMemberSet();
            for (IMFriend user : groupUsers)
            {
                ContactItem model = toContactItem(user);
                contacts.add(model);
            }
            // Sort letters must be assigned before sorting, because StarFirstComparator compares
            // the first char that assignSortLetters sets.
            groupContacts = assignSortLetters(contacts);
            sortList(groupContacts);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return groupContacts;
    }


    /**
     * @param isShowNoActiveContact 是否包含未激活的成员
     * @param chatType
     * @param orgId
     * @param imlogonids 逗号分隔的成员登录ID
     * @return
     * 
     * @description:加载通讯录列表
     */
    public List<ContactItem> loadContactsByType(boolean isShowNoActiveContact, int chatType, String orgId, String imlogonids)
    {
        // chatType picks the source: 5 with a non-empty id list takes only matching active
        // friends, 2 with a non-empty orgId takes that organization's employees, and anything
        // else, including 5 or 2 with an empty argument, takes all active friends, plus inactive
        // ones when isShowNoActiveContact is true, plus every group when chatType is 1.
        List<ContactItem> data = new ArrayList<ContactItem>();
        // 如果是指定成员加载
        if (chatType == 5 && !TextUtils.isEmpty(imlogonids))
        {
            // Ids are split on commas without trimming, so "a,b" matches login ids a and b but "a,
            // b" matches only a; inactive friends are never included in this branch.
            List<String> imlogonIDs = Arrays.asList(imlogonids.split(","));
            List<IMFriend> user = new ArrayList<IMFriend>(EntMemberManager.getInstance().getActiveFriends());
            for (IMFriend u : user)
            {
                if (u != null && imlogonIDs.contains(u.getLoginId()))
                {
                    ContactItem model = toContactItem(u);
                    data.add(model);
                }
            }
        }
        // 按组织选择成员
        else if (chatType == 2 && !TextUtils.isEmpty(orgId))
        {
            OrgDao dao = new OrgDao(mContext.getApplicationContext());
            List<OrgModle> msgList = dao.getEmployeesByParent(orgId);
            for (OrgModle modle : msgList)
            {
                // Employees are matched to friends by user code; any employee without an entry in
                // EntMemberManager is skipped, so the list can be shorter than the organization.
                IMFriend friend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.USER_CODE, modle.getCode());
                if (friend != null)
                {
                    ContactItem item = toContactItem(friend);
                    data.add(item);
                }
            }
        }
        else
        {
            // 填充通讯录数据
            data = buildFriendList();
            // Inactive members are appended after active ones; their final position is decided
            // later by sortList.
            if (isShowNoActiveContact)
            {
                addFriends(data);
            }

            // Groups become type-1 items, and assignSortLetters files non-concerned type-1 items
            // under '#'.
            if (chatType == 1)
            {
                addGroups(data);
            }
        }

        List<ContactItem> busiData = assignSortLetters(data);
        sortList(busiData);
        return busiData;
    }


    /**
     * @return
     * 
     * @description:获取通讯录列表（没有群组）
     */
    public List<ContactItem> loadAllContacts()
    {
        List<ContactItem> list = new ArrayList<ContactItem>();

        // Same contents as loadContactsByType(true, 0, null, null): active plus inactive members
        // and no groups.
        list = buildFriendList();
        // 未激活的成员
        addFriends(list);

        List<ContactItem> contactItemList = assignSortLetters(list);
        sortList(contactItemList);
        return contactItemList;
    }


    /**
     * @description:按名称或拼音过滤联系人并排序
     * @param filterStr
     * @return
     */
    public synchronized List<ContactItem> filterContacts(String filterStr, List<ContactItem> contacts)
    {
        List<ContactItem> filterContacts = new ArrayList<ContactItem>();
        // An empty or null filter skips matching and sorts the caller's own list in place,
        // returning that same list, so the caller must pass a modifiable list; otherwise a new
        // list is built and only it is sorted.
        if (!TextUtils.isEmpty(filterStr))
        {
            filterContacts.clear();
            filterStr = filterStr.toLowerCase();
            for (ContactItem contact : contacts)
            {
                // Contacts with an empty name never appear in filtered results.
                if (TextUtils.isEmpty(contact.getName()))
                {
                    continue;
                }

                String lowerName = contact.getName().toLowerCase();
                // Matching is case-insensitive: a contact passes if its lower-cased name contains
                // the filter, or its full pinyin or pinyin initials start with it, e.g. filter
                // "ab" keeps a name whose initials begin "ab" even if the name lacks those
                // letters.
                if (lowerName.contains(filterStr) || mCharacterParser.toPinyin(lowerName).startsWith(filterStr)
                        || mCharacterParser.toPinyinInitials(lowerName).startsWith(filterStr))
                {
                    filterContacts.add(contact);
                }
            }
            contacts = filterContacts;
        }

        sortList(contacts);
        return contacts;
    } 


    private List<ContactItem> buildFriendList()
    {
        List<ContactItem> list = new ArrayList<ContactItem>();
        // The manager's active-friend collection is copied first, so the loop iterates a snapshot
        // rather than the manager's own collection.
        List<IMFriend> friends = new ArrayList<IMFriend>(EntMemberManager.getInstance().getActiveFriends());
        for (IMFriend user : friends)
        {
            ContactItem baseInfo = toContactItem(user);
            list.add(baseInfo);
        }
        return list;
    }


    /**
     * Appends one type-1 item per entry in the application's group map, in the map's iteration
     * order; sortList reorders them later.
     */
    private void addGroups(List<ContactItem> list)
    {
        Map<String, IMGroup> groups = SOSApplication.getInstance().getImGroups();
        for (IMGroup groupModle : groups.values())
        {
            ContactItem item = toGroupItem(mContext, groupModle);
            list.add(item);
        }
    }


    /**
     * Maps an IMFriend to a type-0 item. The sort letter and first char copied here are
     * provisional, since assignSortLetters overwrites both for every item it processes. Concern
     * state "1" sets the concern flag; any other value, including null, leaves it false. The icon
     * option uses the chat head icon chosen by login id.
     */
    private ContactItem toContactItem(IMFriend user)
    {
        ContactItem item = new ContactItem();
        item.setId(user.getLoginId());
        item.telStatus = user.getTelStatus();// "1" 表示不显示电话
        item.setDesc(user.getDepartment());
        item.setFirstChar(user.getFirstChar());
        item.setIcon(user.getHeadUrl());
        item.setName(user.getName());
        item.setPhone(user.getTelephone());
        item.setSortLetter(user.getSortLetter());
        item.setType(0);
        boolean isspecialfocus = "1".equals(user.getConcernState()) ? true : false;
        item.setIsConcren(isspecialfocus);
        item.setIConOption(ImageOptions.create(DensityUtil2.dip2px(mContext, 48.0F),
                ImTools.getChatHeadIcon(user.getLoginId())));
        item.activeState = user.getActiveState();
        return item;
    }


    /**
     * Reverse of toContactItem for the fields it copies back; the concern flag, first char, type
     * and icon option are not carried over.
     */
    public static IMFriend toIMFriend(ContactItem item)
    {
        IMFriend user = new IMFriend();
        user.setLoginId(item.getId());
        user.setTelStatus(item.telStatus);
        user.setDepartment(item.getDesc());
        user.setHeadUrl(item.icon);
        user.setName(item.getName());
        user.setTelephone(item.getPhone());
        user.setSortLetter(item.getSortLetter());
        user.setActiveState(item.activeState);
        return user;
    }


    /**
     * Builds a type-1 item from a group; no phone, tel status, active state or concern flag is
     * set, and the icon option uses the default head icon rather than one chosen by id.
     */
    private ContactItem toGroupItem(Context context, IMGroup group)
    {
        ContactItem item = new ContactItem();
        item.setId(group.getImGroupId());
        item.setDesc(group.getDesc());
        item.setFirstChar(group.getFirstChar());
        item.setIcon(group.getGroupImage());
        item.setName(group.getName());
        item.setSortLetter(group.getSortLetter());
        item.setType(1);
        item.setIConOption(ImageOptions.create(DensityUtil2.dip2px(context, 48.0F),
                ImTools.getDefaultChatHeadIcon()));
        return item;
    }


    /**
     * Sets each item's sort letter and first char in place and returns a new list holding the same
     * items in the same order; null input gives an empty list. Rules in order: an empty name gives
     * '#'; a concerned item gets the tebieguanzhu string and char 9734; a type-0 item whose pinyin
     * starts with A to Z gets that letter upper-cased, e.g. pinyin "wang" gives "W" and 'W';
     * everything else, including pinyin starting with a digit and every non-concerned group item,
     * gets '#'.
     */
    private List<ContactItem> assignSortLetters(List<ContactItem> datas)
    {
        String sortstring = "";
        String sortlettter = "";
        List<ContactItem> friendList = new ArrayList<ContactItem>();
        if (datas != null)
        {
            for (ContactItem contact : datas)
            {
                if (!TextUtils.isEmpty(contact.getName()))
                {
                    if (contact.isConcren())
                    {
                        sortlettter = StringResources.getString(R.string.tebieguanzhu);
                        contact.setSortLetter(sortlettter);
                        // StarFirstComparator checks for this exact char to move these items ahead
                        // of all other sections.
                        contact.setFirstChar((char) 9734);
                    }
                    else
                    {
                        String pinyin = mCharacterParser.toPinyin(contact.getName());
                        if (!TextUtils.isEmpty(pinyin) && contact.getType() == 0)
                        {
                            sortstring = pinyin.substring(0, 1).toUpperCase();
                            // 正则表达式，判断首字母是否是英文字母
                            if (sortstring.matches("[A-Z]"))
                            {
                                sortlettter = sortstring;
                                contact.setSortLetter(sortlettter);
                                contact.setFirstChar(sortlettter.charAt(0));
                            }
                            else
                            {
                                sortlettter = "#";
                                contact.setSortLetter(sortlettter);
                                contact.setFirstChar('#');
                            }
                        }
                        else
                        {
                            sortlettter = "#";
                            contact.setSortLetter(sortlettter);
                            contact.setFirstChar('#');
                        }
                    }

                }
                else
                {
                    sortlettter = "#";
                    contact.setSortLetter(sortlettter);
                    contact.setFirstChar('#');
                }
                friendList.add(contact);
            }
        }
        return friendList;
    }


    /**
     * @param userinfos
     * 
     * @description:添加未激活的成员
     */
    private void addFriends(List<ContactItem> userinfos)
    {
        // Inactive members are appended to the caller's list as they are, without checking for
        // items already in it.
        List<IMFriend> friends = new ArrayList<IMFriend>(EntMemberManager.getInstance().getNotActiveFriends());
        for (IMFriend user : friends)
        {
            ContactItem baseInfo = toContactItem(user);
            userinfos.add(baseInfo);
        }
    }


    /**
     * @param contactItems
     * 
     * @description:排序
     */
    private void sortList(List<ContactItem> contactItems)
    {
        // Two passes sort in place, first by name, then by StarFirstComparator. Collections.sort
        // is stable, so items the second comparator treats as equal, such as those with the same
        // first char, keep the name order from the first pass, giving name order inside each
        // section.
        Collections.sort(contactItems, new NameComparator(this));
        Collections.sort(contactItems, mPinyinComparator);
    }


    /**
     * 生成报表搜索用的成员列表，已选中的成员排在前面
     */
    public List<MemberItem> buildReportItems(List<ContactItem> contactItems, String editString, ReportSearchAllEmpActivity reportSearchAllEmpActivity)
    {
        // Rows are built only for items whose id matches a friend by login id; others are skipped.
        // Friends whose user code is in the activity's employee set are flagged requestLocation
        // true and highlighted in red, the rest in grey, and the flagged rows go first with each
        // group keeping input order, e.g. input [A, B, C] with only C in the set yields [C, A, B].
        HashSet<String> activeSet = reportSearchAllEmpActivity.loadEmployeeSet();
        int status = reportSearchAllEmpActivity.getCategoryType();

        List<MemberItem> keyWordItems = new ArrayList<MemberItem>();
        List<MemberItem> activeItems = new ArrayList<MemberItem>();
        for (ContactItem item : contactItems)
        {
            MemberItem member = new MemberItem();
            member.setName(item.getName());
            member.setDepartment(item.getDesc());
            IMFriend imFriend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.LOGIN_ID, item.getId());
            if (imFriend != null)
            {
                member.setId(imFriend.getLoginId());
                if (activeSet.contains(imFriend.getUserCode()))
                {
                    member.setRequestLocation(true);
                    member.setCategory(getLocationStatusText(status, true, reportSearchAllEmpActivity));
                    // spanName ends up null when editString is empty or does not occur in the
                    // friend's name.
                    member.setSpanName(highlightKeyword(editString, true, imFriend.getName(), reportSearchAllEmpActivity));
                    activeItems.add(member);
                }
                else
                {
                    member.setRequestLocation(false);
                    member.setCategory(getLocationStatusText(status, false, reportSearchAllEmpActivity));
                    SpannableString spanableInfo = highlightKeyword(editString, false, imFriend.getName(), reportSearchAllEmpActivity);
                    member.setSpanName(spanableInfo);
                    keyWordItems.add(member);
                }
                member.setHeadUrl(imFriend.getHeadUrl());
            }

        }
        if (activeItems.size() != 0)
        {
            keyWordItems.addAll(0, activeItems);
        }
        return keyWordItems;
    }


    /**
     * 关键词高亮显示
     * 
     * @param target 需要高亮的关键字
     * @param status 状态
     * @param name 联系人姓名
     * */
    private SpannableString highlightKeyword(String target, boolean status, String name, Activity activity)
    {
        // Returns null when target is empty or not found in name. The match is case-sensitive and
        // only the first occurrence is colored, e.g. target "an" in "Dan Anderson" colors indexes
        // 1 to 3, end exclusive.
        SpannableString spanableInfo = null;
        if (!TextUtils.isEmpty(target))
        {
            // 需要处理的内容
            ForegroundColorSpan span;
            if (status)
            {
                span = new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.main_red));
            }
            else
            {
                span = new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.grey));
            }
            if (name.contains(target))
            {
                spanableInfo = new SpannableString(name);
                int k = name.indexOf(target);
                spanableInfo.setSpan(span, k, k + target.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spanableInfo;
    }


    /**
     * initState 1 picks the have or no location request string and 2 the have or no electric fence
     * string, according to status; any other state gives an empty string.
     */
    private String getLocationStatusText(int initState, boolean status, Context context)
    {
        String type = "";
        if (1 == initState)
        {
            if (status)
            {
                type = context.getResources().getString(R.string.have_location_request);
            }
            else
            {
                type = context.getResources().getString(R.string.no_location_request);
            }
        }
        else if (2 == initState)
        {
            if (status)
            {
                type = context.getResources().getString(R.string.have_electric_fence);
            }
            else
            {
                type = context.getResources().getString(R.string.no_electric_fence);
            }
        }
        return type;
    }


    /**
     * 开启隐藏号码时，把不可见成员的电话标记为不显示
     * 
     * @param contactItems
     * @return
     */
    public List<ContactItem> markTelStatus(List<ContactItem> contactItems)
    {
        // Does nothing unless the hide-phone preference is on; the list is changed in place and
        // the same reference is returned, so null comes back as null.
        if (AppPreferences.isHidePhoneNumEnabled())
        {
            if (contactItems != null && contactItems.size() > 0)
            {
                for (ContactItem item : contactItems)
                {
                    String id = item.getId();
                    // Looks the item id up as a login id, like other methods here.
                    IMFriend friend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.LOGIN_ID, id);
                    if (friend != null)
                    {
                        // An exception from the visibility checks leaves this item's telStatus
                        // unchanged, and the loop moves on to the next item.
                        try
                        {
                            boolean isShowPhone = false;
                            // The phone stays visible if the friend's org is visible or the friend
                            // shares a group with the current user; otherwise telStatus becomes
                            // "1". Values are only ever set here, never cleared back.
                            if (PopMenuUtils.isOrgVisible(friend.getUserCode()) || PopMenuUtils.isSameGroupAsSelf(friend.getUserCode()))
                            {
                                isShowPhone = true;
                            }
                            if (!isShowPhone)
                            {
                                item.telStatus = "1";
                            }
                        }
                        catch (Exception e)
                        {
                        }
                    }
                }
            }
        }
        return contactItems;
    }
}
