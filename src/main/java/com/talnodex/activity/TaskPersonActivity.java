/*
 * Lists a task's creator and executors and lets the user narrow the list by typing. initView reads
 * the creator and comma-separated executor ids from the intent and resolves each through
 * EntMemberManager into ContactMember rows. It fills friendList, gives it to the adapter, and adds
 * a footer showing the count. Each text change runs filterMembers, which builds a filtered list
 * from friendList without changing it, then swaps the adapter contents and toggles the no-result
 * text and footer.
 */
package com.talnodex.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talnodex.StringResources;
import com.talnodex.adapter.ContactMember;
import com.talnodex.adapter.ContactMemberAdapter2;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.userdefined.BaseActivity;
import com.talnodex.util.PinyinHelper;
import com.talnodex.waiqin.R;
import com.talnodex.widget.ClearEditText;

import java.util.ArrayList;
import java.util.List;

//任务人员列表
@NickName(value = "rylb")
public class TaskPersonActivity extends BaseActivity implements TextWatcher {
    /**
     * Full member list: creator first, then executors in id order. filterMembers only reads it.
     */
    List<ContactMember> friendList = new ArrayList<>();
    private ClearEditText searchEdit;
    private ListView listView;
    private ContactMemberAdapter2 adapter;
    private TextView totalNumberText;
    private View footerView;
    private TextView noResultText;
    private PinyinHelper pinyinHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // listView is assigned only in initView, so the next line needs super.onCreate to have run
        // initView; otherwise it throws NullPointerException.
        pinyinHelper = PinyinHelper.getInstance();
        // 给listview设置OnItemClickListener事件
        listView.setOnItemClickListener(new PersonItemClickListener(this));

    }

    @Override
    public int getLayout() {
        return R.layout.activity_task_assign_person;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        //上面的标题栏
        initTopBar();
        LayoutInflater inflater = LayoutInflater.from(this);

        searchEdit = (ClearEditText) findViewById(R.id.search_group_name);
        listView = (ListView) findViewById(R.id.listview_select_group);
        adapter = new ContactMemberAdapter2(this);

        listView.setAdapter(adapter);
        // executeLoginId may hold several ids separated by commas.
        String createrUid = getIntent().getStringExtra("createLoginId");
        String executeUid = getIntent().getStringExtra("executeLoginId");
        //创建人
        if (!TextUtils.isEmpty(createrUid)) {
            // Only ids known to EntMemberManager are listed; an unknown creator id adds no row.
            IMFriend imFriend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.LOGIN_ID, createrUid);
            if (imFriend != null) {
                ContactMember friend = new ContactMember();
                friend.setUid(createrUid);
                friend.setCatalog(StringResources.getString(R.string.chuangjianzhe));
                friend.setName(imFriend.getName());
                friend.setPhone(imFriend.getTelephone());
                friend.setDepartment(imFriend.getDepartment());
                friend.setHeadImageUrl(imFriend.getHeadUrl());
                friendList.add(friend);
            }
        }
        //执行人
        if (!TextUtils.isEmpty(executeUid)) {
            //可以有多个执行人
            String[] split = executeUid.split("\\,");
            //执行人仅为创建者一人时不再列出
            boolean singleMatch = isSingleMatch(createrUid, split);
            //将所有的执行人列出来
            if (!singleMatch) {
                // Duplicates are not removed. A creator who is one of several executors appears
                // twice, once under each catalog.
                for (String uid : split) {
                    IMFriend imFriend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.LOGIN_ID, uid);
                    if (imFriend != null) {
                        ContactMember friend = new ContactMember();
                        friend.setUid(uid);
                        friend.setCatalog(StringResources.getString(R.string.zhixingren));
                        friend.setName(imFriend.getName());
                        friend.setPhone(imFriend.getTelephone());
                        friend.setDepartment(imFriend.getDepartment());
                        friend.setHeadImageUrl(imFriend.getHeadUrl());
                        friendList.add(friend);
                    }
                }
            }
        }
        // Hands the complete list to the adapter before any filtering.
        adapter.setItems(friendList);

        footerView = inflater.inflate(R.layout.taskperson_listview_footer, listView, false);
        listView.addFooterView(footerView);
        totalNumberText = (TextView) footerView.findViewById(R.id.total_number);
        // The count covers every resolved member; for example, a creator plus two known executors
        // shows 3.
        totalNumberText.setText(String.format(context.getString(R.string.total_taskperson), friendList.size()));

        // Every edit then goes through onTextChanged to filterMembers.
        searchEdit.addTextChangedListener(this);
        searchEdit.setOnClickListener(new TaskPersonSearchClickListener(this));

    }

    //执行人是否只有创建者一人
    private boolean isSingleMatch(String createrUid, String[] split) {
        // Examples: creator "u1" with executors "u1" gives true and the executor section is
        // skipped. Executors "u1,u2" gives false, and u1 is listed again as an executor.
        return split != null && split.length == 1 && split[0].equals(createrUid);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Filters on every keystroke using the whole current text, not just the changed range.
        filterMembers(s.toString());

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 上面的标题栏
     */
    private void initTopBar() {
        TextView goBackButton = (TextView) findViewById(R.id.top_left_text);
        TextView activityName = (TextView) findViewById(R.id.top_activity_name);
        // noResultText is found here, so filterMembers relies on initTopBar having run first.
        noResultText = (TextView) findViewById(R.id.no_result_text);
        goBackButton.setText(StringResources.getString(R.string.fanhui));
        activityName.setText(StringResources.getString(R.string.renyuan));

        View viewPolicy = findViewById(R.id.top_right_text);
        viewPolicy.setVisibility(View.GONE);

        goBackButton.setOnClickListener(new BackClickListener(this));

    }

    //过滤相关的通讯录内容
    private void filterMembers(String keyword) {

        List<ContactMember> contacts = new ArrayList<ContactMember>();

        // An empty keyword restores the full list. friendList itself is passed on, not a copy.
        if (TextUtils.isEmpty(keyword)) {
            contacts = friendList;
        } else {
            contacts.clear();
            // Only the keyword is lowercased; the name is compared as stored.
            keyword = keyword.toLowerCase();

            for (ContactMember friend : friendList) {
                String name = friend.getName();
                // A member matches if the name contains the keyword, or if the name's full pinyin
                // or its pinyin initials start with it.
                if (name.contains(keyword)
                        || pinyinHelper.toPinyin(name).startsWith(keyword)
                        || pinyinHelper.toPinyinInitials(name).startsWith(keyword)) {
                    contacts.add(friend);
                }
            }

        }

        // contacts is never null on either branch, so this block always runs.
        if (contacts != null) {
            // With no matches, the footer and its count are hidden and the count is left
            // unchanged.
            if (contacts.size() == 0) {
                noResultText.setVisibility(View.VISIBLE);
                footerView.setVisibility(View.GONE);

            } else {
                noResultText.setVisibility(View.GONE);
                footerView.setVisibility(View.VISIBLE);

                // The footer count now shows the number of matches rather than the total.
                totalNumberText.setText(String.format(context.getString(R.string.total_taskperson), contacts.size()));
            }
            // Replaces the adapter contents; friendList stays intact for the next search.
            adapter.replaceItems(contacts);

        }
    }
}
