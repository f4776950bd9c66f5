package com.talnodex.im.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.application.SOSApplication;
import com.talnodex.data.UserInfo;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.im.model.dao.IMGroup;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.util.DensityUtil2;
import com.talnodex.util.ImTools;
import com.talnodex.util.ImageOptions;
import com.talnodex.util.PinyinHelper;
import com.talnodex.util.SortLetterComparator;
import com.talnodex.waiqin.R;
import com.talnodex.widget.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Picks the group members to @-mention (extra "group_id"; started for result 26 by the chat and
 * the share dialog): the other members of the group by letter, with a search box and a letter
 * bar. A tap returns that member; the title's right button switches to picking several, and
 * pressed again returns the checked ones. The result carries "idList" (login ids) and "nameList".
 */
public class GroupAtSelectActivity extends UserTrackActivity {

    GroupAtSelectAdapter adapter;
    ListView listView;
    LinearLayout headerLayout;
    TextView headerText;
    TextView confirmButton;
    InputMethodManager inputMethodManager;
    /** The members shown (all of them, or those matching the search). */
    List<GroupAtContact> items = new ArrayList<GroupAtContact>();
    int lastFirstVisible = -1;
    /** Several members are picked with check boxes; a tap on a row then only toggles its box. */
    boolean showCheckBox;
    boolean selectDisabled;

    private final List<GroupAtContact> allContacts = new ArrayList<GroupAtContact>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imfriend_select);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        ((TextView) findViewById(R.id.top_activity_name)).setText(R.string.qunchengyuan);
        findViewById(R.id.top_left_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        confirmButton = (TextView) findViewById(R.id.top_right_text);
        confirmButton.setText(R.string.duoxuan);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onConfirmClick();
            }
        });
        headerLayout = (LinearLayout) findViewById(R.id.title_layout);
        headerText = (TextView) findViewById(R.id.title_layout_catalog);
        listView = (ListView) findViewById(R.id.pick_friends);
        SideBar sideBar = (SideBar) findViewById(R.id.sidrbar);
        sideBar.setTextView((TextView) findViewById(R.id.dialog));
        sideBar.setOnTouchingLetterChangedListener(new GroupAtLetterListener(this));
        ((EditText) findViewById(R.id.search_group_name)).addTextChangedListener(new GroupAtSearchWatcher(this));

        loadMembers(getIntent().getStringExtra("group_id"));
        items.addAll(allContacts);
        adapter = new GroupAtSelectAdapter(this, this, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new GroupAtItemClickListener(this));
        listView.setOnScrollListener(new GroupAtScrollListener(this));
        listView.setOnTouchListener(new GroupAtTouchListener(this));
    }

    /**
     * The members of the group other than the current user, known colleagues only, by letter.
     */
    private void loadMembers(String groupId) {
        IMGroup group = groupId != null ? SOSApplication.getInstance().getImGroups().get(groupId) : null;
        if (group == null) {
            return;
        }
        String self = UserInfo.getUserInfo().getImLoginId();
        int avatarSize = DensityUtil2.dip2px(this, 40.0f);
        for (IMGroup.Member member : group.getMemberList()) {
            String loginId = member.getImAccount();
            IMFriend friend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.LOGIN_ID, loginId);
            if (friend == null || TextUtils.equals(loginId, self)) {
                continue;
            }
            GroupAtContact contact = new GroupAtContact();
            contact.setLoginId(loginId);
            contact.setName(friend.getName());
            contact.setHeadUrl(friend.getHeadUrl());
            // The letter comes from the name's pinyin, as in the other pickers: the friends the
            // IM sync keeps carry none, and the adapter's sections read its first char.
            String pinyin = PinyinHelper.getInstance().toPinyin(friend.getName());
            String letter = pinyin.length() > 0 && pinyin.substring(0, 1).toUpperCase().matches("[A-Z]")
                    ? pinyin.substring(0, 1).toUpperCase() : "#";
            contact.setSortLetter(letter);
            contact.setFirstChar(letter.charAt(0));
            contact.setDisplayOptions(ImageOptions.create(avatarSize, ImTools.getChatHeadIcon(loginId)));
            allContacts.add(contact);
        }
        Collections.sort(allContacts, new SortLetterComparator());
    }

    int getSectionForPosition(int position) {
        // The scroll listener also asks for the row after the first visible one, which a list of
        // one member does not have.
        return position >= items.size() ? -1 : adapter.getSectionForPosition(position);
    }

    int getPositionForSection(int section) {
        return adapter.getPositionForSection(section);
    }

    /**
     * Shows the members whose name contains the text (all of them for an empty text).
     */
    void filterContacts(String text) {
        items.clear();
        for (GroupAtContact contact : allContacts) {
            if (TextUtils.isEmpty(text) || (contact.getName() != null && contact.getName().contains(text))) {
                items.add(contact);
            }
        }
        adapter.setContacts(items);
    }

    /**
     * A box was checked or cleared; the contact already holds its new state.
     */
    void changeCheckState(GroupAtContact contact, int position) {
        adapter.notifyDataSetChanged();
    }

    private void onConfirmClick() {
        if (!showCheckBox) {
            showCheckBox = true;
            selectDisabled = true;
            confirmButton.setText(R.string.queding);
            confirmButton.setEnabled(false);
            adapter.notifyDataSetChanged();
            return;
        }
        ArrayList<String> ids = new ArrayList<String>();
        ArrayList<String> names = new ArrayList<String>();
        for (GroupAtContact contact : allContacts) {
            if (contact.checked) {
                ids.add(contact.getLoginId());
                names.add(contact.getName());
            }
        }
        returnNoticer(ids, names);
    }

    /**
     * Returns the picked members to the chat.
     */
    void returnNoticer(ArrayList<String> ids, ArrayList<String> names) {
        Intent data = new Intent();
        data.putStringArrayListExtra("idList", ids);
        data.putStringArrayListExtra("nameList", names);
        setResult(RESULT_OK, data);
        finish();
    }
}
