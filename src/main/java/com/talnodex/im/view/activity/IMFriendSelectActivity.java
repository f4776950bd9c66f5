/*
 * Shows a pinyin-sorted, letter-indexed list of the friends passed in the friend_list extra, with
 * a search box, and returns the chosen ids and names to the caller. Each IMFriend becomes a
 * FriendItem whose sort letter is the first pinyin letter of the name. The items are sorted with
 * SortLetterComparator and displayed through FriendSelectAdapter. A side bar and this activity's
 * SectionIndexer methods map letters to list positions. The right button first switches from
 * single to multi mode; a second press collects every checked item and finishes with RESULT_OK.
 * The fields without private, such as friendItems, adapter and multiMode, are reachable by the
 * listener and adapter classes, each of which is constructed with this activity.
 */
package com.talnodex.im.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.log.Logger;
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.util.DensityUtil2;
import com.talnodex.util.ImageOptions;
import com.talnodex.util.ImTools;
import com.talnodex.util.PinyinHelper;
import com.talnodex.util.SortLetterComparator;
import com.talnodex.waiqin.R;
import com.talnodex.widget.ClearEditText;
import com.talnodex.widget.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Page nickname used for user tracking; it matches the value returned by getUserTrackPageName for
 * the matching title.
 */
@NickName("xzry")
public class IMFriendSelectActivity extends UserTrackActivity implements View.OnClickListener, SectionIndexer {

    private TextView titleText;
    private TextView leftText;
    TextView rightText;
    ListView friendListView;
    private ClearEditText searchEditText;
    private LinearLayout iconListLayout;
    LinearLayout titleLayout;
    TextView titleCatalogText;
    private TextView noFriendsText;
    private SideBar sideBar;
    private TextView dialogText;
    private PinyinHelper pinyinHelper;
    private SortLetterComparator pinyinComparator;
    List<FriendItem> friendItems;
    FriendSelectAdapter adapter;
    private ArrayList<IMFriend> friendList;
    InputMethodManager inputMethodManager;

    boolean multiMode;
    boolean multiSelectEnabled;
    private String pageTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imfriend_select);
        // Every launch starts in single mode, so initViews labels the right button multi-select,
        // or blanks it when multi-select is disabled.
        multiMode = false;
        friendList = getIntent().getParcelableArrayListExtra("friend_list");
        Logger.info("IMFriendSelectActivity", "mFriendList size=" + friendList.size() + " content:" + friendList.toString());

        // Multi-select is offered unless the caller explicitly passes false.
        multiSelectEnabled = getIntent().getBooleanExtra("multi_select_enabled", true);
        pageTitle = getIntent().getStringExtra("title");
        initViews();
    }

    private void initViews() {
        // All view setup is inside one try, so an exception part-way is only logged, and the views
        // after that point stay unset.
        try {
            titleText = (TextView) findViewById(R.id.top_activity_name);
            leftText = (TextView) findViewById(R.id.top_left_text);
            rightText = (TextView) findViewById(R.id.top_right_text);
            if (pageTitle != null) {
                titleText.setText(pageTitle);
            }
            if (multiSelectEnabled && multiMode) {
                leftText.setText(StringResources.getString(R.string.quxiao));
                rightText.setText(StringResources.getString(R.string.queding));
            } else {
                leftText.setText(StringResources.getString(R.string.quxiao));
                if(multiSelectEnabled) {
                    rightText.setText(StringResources.getString(R.string.duoxuan));
                } else {
                    rightText.setText("");
                }
            }
            titleLayout = (LinearLayout) findViewById(R.id.title_layout);
            titleCatalogText = (TextView) findViewById(R.id.title_layout_catalog);
            noFriendsText = (TextView) findViewById(R.id.group_list_no_friends);
            pinyinHelper = PinyinHelper.getInstance();
            pinyinComparator = new SortLetterComparator();
            dialogText = (TextView) findViewById(R.id.dialog);
            sideBar = (SideBar) findViewById(R.id.sidrbar);
            sideBar.setTextView(dialogText);
            sideBar.setOnTouchingLetterChangedListener(new LetterIndexListener(this));
            friendListView = (ListView) findViewById(R.id.pick_friends);
            friendListView.setOnItemClickListener(new FriendSelectItemClickListener(this));
            // The items are sorted once here; filterFriends re-sorts whatever list it displays.
            friendItems = buildFriendItems();
            Collections.sort(friendItems, pinyinComparator);
            adapter = new FriendSelectAdapter(this, this, friendItems);
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            friendListView.setAdapter(adapter);
            friendListView.setOnTouchListener(new FriendSelectTouchListener(this));
            friendListView.setOnScrollListener(new FriendListScrollListener(this));
            searchEditText = (ClearEditText) findViewById(R.id.search_group_name);
            searchEditText.addTextChangedListener(new SearchTextWatcher(this));
            leftText.setOnClickListener(this);
            rightText.setOnClickListener(this);
            iconListLayout = (LinearLayout) findViewById(R.id.icon_list_layout);
            iconListLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            Logger.info("testAt", "select at members initview exception: " + Log.getStackTraceString(e));
        }
    }

    private List<FriendItem> buildFriendItems() {
        List<FriendItem> friendItems = new ArrayList<>();
        if (friendList != null) {
            for (IMFriend friend : friendList) {
                FriendItem friendItem = toFriendItem(friend);
                friendItems.add(friendItem);
            }
        }
        return friendItems;
    }

    /**
     * The sort letter is the upper-cased first character of the name's pinyin, kept only when it
     * is A to Z. For example, pinyin starting "zh" gives "Z", while an empty pinyin or one
     * starting with a digit gives "#". The letter is also written back onto the IMFriend itself.
     */
    private FriendItem toFriendItem(IMFriend friend) {
        String letter = "#";
        String pinyin = pinyinHelper.toPinyin(friend.getName());
        if (!TextUtils.isEmpty(pinyin)) {
            String sortString = pinyin.substring(0, 1).toUpperCase();

            if (sortString.matches("[A-Z]")) {
                letter = sortString.toUpperCase();
            }

        } else {
            letter = "#";
        }
        friend.setSortLetter(letter);
        FriendItem friendItem = new FriendItem();
        friendItem.setId(friend.getLoginId());
        friendItem.setDepartment(friend.getDepartment());
        friendItem.setFirstChar(friend.getFirstChar());
        friendItem.setAvatarPath(friend.getHeadUrl());
        friendItem.setName(friend.getName());
        friendItem.setExtra(friend.getTelephone());
        friendItem.setSortLetter(letter);
        friendItem.setSortIndex(0);
        // The avatar options use a 48dp size in pixels and a default head icon chosen from the
        // login id.
        friendItem.setDisplayOptions(ImageOptions.create(DensityUtil2.dpToPx(getApplicationContext(), 48.0F),
                ImTools.getChatHeadIcon(friend.getLoginId())));
        return friendItem;
    }

    /**
     * An empty query restores the full list. Because that is the same friendItems object, the sort
     * below reorders it in place. Otherwise the query is lower-cased ("Zh" becomes "zh"). An item
     * is kept when its raw name contains the query, or when its pinyin or pinyin initials start
     * with it. An empty result hides the catalog header and the list and shows the no-friends text
     * instead.
     */
    void filterFriends(String query) {
        List<FriendItem> filteredFriends = new ArrayList<>();
        if (TextUtils.isEmpty(query)) {
            filteredFriends = friendItems;
            noFriendsText.setVisibility(View.GONE);
            friendListView.setVisibility(View.VISIBLE);
        } else {
            String name = query.toLowerCase();
            filteredFriends.clear();
            for (FriendItem friend : friendItems) {
                String friendName = friend.getName();
                if (friendName.contains(name) || pinyinHelper.toPinyin(friendName).startsWith(name)
                        || pinyinHelper.toPinyinInitials(friendName).startsWith(name)) {
                    filteredFriends.add(friend);
                }
            }
        }
        Collections.sort(filteredFriends, pinyinComparator);
        adapter.setFriends(filteredFriends);
        if (filteredFriends.size() == 0) {
            findViewById(R.id.title_layout).setVisibility(View.GONE);
            noFriendsText.setVisibility(View.VISIBLE);
            friendListView.setVisibility(View.GONE);
        } else {
            noFriendsText.setVisibility(View.GONE);
            friendListView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * No section objects are supplied; sections are identified by character codes instead.
     */
    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * The section for a position is the first character of the item at that position in the full
     * friendItems list, not the filtered one. It is 0 when the list is empty or the lookup throws,
     * for example on an out-of-range position.
     */
    @Override
    public int getSectionForPosition(int position) {
        FriendItem item;
        char firstChar = 0;
        try {
            if (friendItems.size() > 0) {
                item = friendItems.get(position);
                firstChar = item.getFirstChar();
            }
        } catch (Exception e) {
            Logger.info("testAt", "getSectionForPosition exception: " + position + Log.getStackTraceString(e));
        }
        return firstChar;
    }

    /**
     * Scans friendItems for the first item whose first character equals the section code. For
     * example, section 66 ('B') gives the index of the first 'B' item, and 0 is returned when no
     * item matches.
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        for (int index = 0; index < friendItems.size(); index++) {
            char firstChar = friendItems.get(index).getFirstChar();
            if (firstChar == sectionIndex)
                return index;
        }
        return 0;
    }


    /**
     * Delivers the two parallel lists under idList and nameList; the caller receives them in
     * onActivityResult with RESULT_OK.
     */
    void finishWithSelection(ArrayList<String> idList, ArrayList<String> nameList) {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("idList", idList);
        intent.putStringArrayListExtra("nameList", nameList);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Logger.info("testAt", "onclick: " + v);
        switch (v.getId()) {
            case R.id.top_left_text:
                UserTrack.trackClick("qx");
                finish();
                break;
            // In multi mode this press confirms: every checked item in friendItems is collected in
            // list order and returned. Otherwise the press switches to multi mode, refreshes the
            // rows, and relabels the button as confirm while leaving it disabled.
            case R.id.top_right_text:
                if (multiMode) {
                    ArrayList<String> idList = new ArrayList<>();
                    ArrayList<String> nameList = new ArrayList<>();
                    for (FriendItem friend : friendItems) {
                        if (friend.isChecked) {
                            idList.add(friend.getId());
                            nameList.add(friend.getName());
                        }
                    }
                    finishWithSelection(idList, nameList);
                } else {
                    Logger.info("testAt", "switch to multi at mode");
                    multiMode = true;
                    adapter.notifyDataSetChanged();
                    rightText.setText(StringResources.getString(R.string.queding));
                    rightText.setEnabled(false);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    void updateItem(FriendItem friendItem, int position) {

    }

    int selectedIndex = -1;

    /**
     * Returns "xzry" only when the title extra equals the select-people string resource, and the
     * empty string for any other or missing title.
     */
    @Override
    public String getUserTrackPageName() {
        String pageName = getIntent().getStringExtra("title");
        if ((StringResources.getString(R.string.xuanzerenyuan)).equals(pageName)) {
            return "xzry";
        }
        return "";
    }
}
