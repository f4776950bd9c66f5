/*
 * Lets the user pick colleagues from the enterprise member directory and returns or acts on the
 * choice according to how the screen was launched. onCreate turns intent extras into one action
 * flag, some independent flags and an initial selection. initViews then loads a member list chosen
 * by those flags, gives each member a pinyin sort letter, sorts the list and binds it, while a
 * horizontal strip of chips mirrors the chosen members. Search text narrows the list by name, full
 * pinyin or pinyin initials. Confirming returns a result intent, opens a one-to-one chat, or
 * starts group creation and waits for a CreateGroupMessage on EventBus; the group, customer and
 * organization shortcuts start other screens whose results are handled in onActivityResult.
 */
package com.talnodex.im.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import com.talnodex.StringResources;
import com.talnodex.activity.IMCustomerConversationActivity;
import com.talnodex.activity.LocalDataListActivity;
import com.talnodex.activity.SelectGroupActivity;
import com.talnodex.application.SOSApplication;
import com.talnodex.base.ThreadPools;
import com.talnodex.config.ApiConfig;
import com.talnodex.customernew.customer.CustomerDao;
import com.talnodex.customernew.entity.CustomerModle;
import com.talnodex.data.UserInfo;
import com.talnodex.db.entity.EmployeeInfo;
import com.talnodex.db.repo.AllOrganizationRepository;
import com.talnodex.exreport.dao.Organization;
import com.talnodex.exreport.sync.OrganizationDao;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.im.model.dao.CustomerConversation;
import com.talnodex.im.model.dao.GroupOperationHandler;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.im.model.dao.IMGroup;
import com.talnodex.im.view.ChatActivity;
import com.talnodex.log.Logger;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.messages.CreateGroupMessage;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.plugin.model.EmployeeItem;
import com.talnodex.plugin.contact.PluginFunUtil;
import com.talnodex.treesift.ui.ChosenItemAdapter;
import com.talnodex.util.CustomerConversationManager;
import com.talnodex.util.ImTools;
import com.talnodex.util.PinyinHelper;
import com.talnodex.util.PopMenuUtils;
import com.talnodex.util.SortLetterComparator;
import com.talnodex.util.ToastUtil;
import com.talnodex.visit.activity.ScheduleOrgChooseActivity;
import com.talnodex.waiqin.R;
import com.talnodex.widget.ClearEditText;
import com.talnodex.widget.SideBar;
import com.talnodex.widget.popMenu.item.PopMenuItem;
import com.hyphenate.chat.EMMessage;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the SectionIndexer for its own list, so the side bar and header letter read section
 * codes from the friends list that is currently shown.
 */
public class CreateChatActivity extends BaseActivity implements View.OnClickListener, SectionIndexer {
    /**
     * The "action" extra sets at most one of these mode flags in onCreate. initViews and onClick
     * test the flags in a fixed order, so when flags from other extras (jsapi, auth, webview,
     * apply) are also set, the branch that comes first wins.
     */
    private boolean createChatMode;
    boolean addGroupMemberMode;
    private boolean createGroupFromFriendSetMode;
    private boolean deleteMemberMode;
    private boolean shareMode;
    private boolean refEmployeeMode;
    /**
     * Both delete flags are read only for the refEmployee action. They switch the source list to
     * delMembers and skip the preselection from mMembers.
     */
    private boolean deleteRefEmployee;
    private boolean deleteCommonRefEmployee; // 通用多选批量删除
    boolean fromNewProject; // 新建项目
    boolean selectProjectManager; // 选择项目负责人
    boolean editProjectMember; // 编辑项目成员
    boolean removeProjectMember; // 删除项目成员
    boolean addProjectMember; // 新增项目成员
    private boolean fromWebview;//从webview单选/多选
    /**
     * Comma-separated login ids to preselect. In webview mode it is built from the PARAM_CODES
     * user codes; otherwise it is copied from the mMembers extra.
     */
    private String selectedMemberIds;//选中的成员id
    /**
     * Comma-separated login ids. In delete mode a friend is listed when its login id occurs
     * anywhere in this string.
     */
    private String delMembers;//可删除的员工id
    /**
     * Used in two ways: getExcludedMembers hides friends whose login id occurs in it, and
     * getSelectedMemberString puts it at the front of the member string sent to group creation.
     */
    private String exceptMembers; // 不显示的member列表
    private String applyCode;
    private boolean createGroupMode;
    /**
     * Chips for the chosen members, with the login id stored in the code field. The same list
     * object is handed to selectedAdapter, and updateSelection keeps one entry per login id.
     */
    List<PopMenuItem> selectedItems = new ArrayList<PopMenuItem>();

    protected ChosenItemAdapter selectedAdapter;
    protected RelativeLayout confirmLayout;
    private TextView selectGroupView;
    private View selectCustomerView;
    private View selectOrgView;
    ListView friendListView;
    CreateChatFriendSelectAdapter friendAdapter;
    LinearLayout titleLayout;
    TextView catalogText;
    private TextView noFriendsText;
    private TextView hintText;
    private Button confirmButton;
    RecyclerView selectedRecyclerView;
    private PinyinHelper pinyinHelper;
    /**
     * friends is what the adapter and the section index currently show. allFriends keeps the full
     * sorted list, so clearing the search can restore it.
     */
    List<IMFriend> friends;
    private List<IMFriend> allFriends;
    private SortLetterComparator comparator;
    TextView rightText;
    int selectedPosition = -1;
    /**
     * Read in both add-member and delete-member modes and used as the key into the application's
     * group map.
     */
    String groupId;//addGroupMemberMode时群组id
    private boolean applyMode = false;
    boolean approveMode = false;
    /**
     * Loaded only for the add and remove project member modes. The project-manager mode reads the
     * same extra straight from the intent instead.
     */
    private String projectMembers;  // 已存在的项目 member
    boolean jsApiMode = false; // JSAPI模式
    private boolean shareHideOtherCompanyGroup = false; // 分享屏蔽跨企业的群组
    private boolean authMode = false;//授权选择成员
    InputMethodManager inputMethodManager;

    /**
     * Opens the screen in createChat mode, which shows the group, customer and organization
     * shortcuts and ends in a chat rather than in a result.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, CreateChatActivity.class);
        intent.putExtra("action", "createChat");
        activity.startActivity(intent);
    }

    /**
     * Page name reported through getUserTrackPageName. createChat and share replace it with
     * "cjxlt", refEmployee with "gjrlb", and every other action keeps this default.
     */
    private String userTrackPageName = "xzry";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_member_pick);
        // An unknown or missing action leaves every mode flag false. initViews then shows an empty
        // list unless one of the flags read from other extras selects a member source.
        String action = getIntent().getStringExtra("action");

        if ("createGroup".equals(action)) {
            createGroupMode = true;
        } else if ("createChat".equals(action)) {
            userTrackPageName = "cjxlt";
            createChatMode = true;
        } else if ("addGroupMember".equals(action)) {
            addGroupMemberMode = true;
        } else if ("createGroupFromFriendSet".equals(action)) {
            createGroupFromFriendSetMode = true;
        } else if ("share".equals(action)) {
            userTrackPageName = "cjxlt";
            shareMode = true;
        } else if ("refEmployee".equals(action)) {
            userTrackPageName = "gjrlb";
            refEmployeeMode = true;
            deleteRefEmployee = getIntent().getBooleanExtra("delete", false);
            deleteCommonRefEmployee = getIntent().getBooleanExtra("deleteCommon", false);
        } else if ("is_from_new_project".equals(action)) {
            fromNewProject = true;
        } else if ("select_projectmanager".equals(action)) {
            selectProjectManager = true;
        } else if ("edit_project_member".equals(action)) {
            editProjectMember = true;
        } else if ("add_project_member".equals(action)) {
            addProjectMember = true;
        } else if ("remove_project_member".equals(action)) {
            removeProjectMember = true;
        } else if ("deleteGroupMember".equals(action)) {
            deleteMemberMode = true;
        }
        // These flags come from their own extras, independent of the action, so they can combine
        // with any mode.
        shareHideOtherCompanyGroup = getIntent().getBooleanExtra("shareactivity_hide_othercompany_group", false);
        jsApiMode = getIntent().getBooleanExtra("jsapi", false);
        authMode = getIntent().getBooleanExtra("auth", false);
        fromWebview = getIntent().getBooleanExtra("is_from_webview", false);

        if ("apply".equals(getIntent().getStringExtra("actions"))) {
            applyMode = true;
        }

        // In approve mode initViews drops both the current user and applyCode from the list and
        // hides the top-right text.
        approveMode = "approve".equals(getIntent().getStringExtra("fromApprove"));

        // Login id left out of the approve-mode list together with the current user.
        applyCode = getIntent().getStringExtra("mLaunchApplyCode");

        // Webview callers pass employee user codes. Each code is mapped to a login id through the
        // member manager and unknown codes are dropped. For example, codes "c1,c2,c3" with c2
        // unknown become "idA,idC," and the trailing comma is cut below. This preselection reaches
        // only the adapter; no chips are added here.
        if (fromWebview) {
            String codes = getIntent().getStringExtra("PARAM_CODES");
            String[] spl = codes.split(",");//员工传过来的是code
            String ret = "";
            for (String s : spl) {
                IMFriend imFriend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.USER_CODE, s);
                if (imFriend != null) {
                    ret += imFriend.getLoginId() + ",";
                }
            }

            // If no code resolved, selectedMemberIds stays null and nothing is preselected.
            if (!TextUtils.isEmpty(ret)) {
                selectedMemberIds = ret.substring(0, ret.length() - 1);
            }
        } else {
            if (deleteRefEmployee || deleteCommonRefEmployee) {
                delMembers = getIntent().getStringExtra("delMembers");
            } else {
                // Every preselected login id that resolves to a friend also becomes a chip, so the
                // strip and the confirm count match the preselection from the start.
                selectedMemberIds = getIntent().getStringExtra("mMembers");
                if (!TextUtils.isEmpty(selectedMemberIds)) {
                    String[] oriArray = selectedMemberIds.split(",");
                    for (String anOriArray : oriArray) {
                        IMFriend friend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.LOGIN_ID, anOriArray);
                        if (friend != null) {
                            PopMenuItem item = new PopMenuItem<>();
                            item.setName(friend.getName());
                            item.setCode(friend.getLoginId());
                            selectedItems.add(item);
                        }
                    }
                }
            }
        }

        exceptMembers = getIntent().getStringExtra("exceptMembers");
        if (addGroupMemberMode) {
            groupId = getIntent().getStringExtra("group_id");
            // Add-member mode starts with an empty "newmembers" result under code 0. The caller
            // gets this if the user leaves without confirming, because the cancel button does not
            // overwrite it in this mode.
            setResult(0, new Intent().putExtra("newmembers", ""));
        } else if (deleteMemberMode) {
            groupId = getIntent().getStringExtra("group_id");
        } else if (addProjectMember) {
            projectMembers = getIntent().getStringExtra("project_members");
        } else if (removeProjectMember) {
            projectMembers = getIntent().getStringExtra("project_members");
        }
        // friends must exist before initViews, which appends the loaded members to it.
        friends = new ArrayList<>();
        initViews();
    }

    private void initViews() {
        titleLayout = (LinearLayout) findViewById(R.id.title_layout);
        catalogText = (TextView) findViewById(R.id.title_layout_catalog);

        // 顶部navigation bar初始化
        TextView activityNameView = (TextView) findViewById(R.id.top_activity_name);
        // The left text loses its drawable and acts as the cancel button handled in onClick.
        TextView leftTextView = (TextView) findViewById(R.id.top_left_text);
        leftTextView.setCompoundDrawables(null, null, null, null);
        rightText = (TextView) findViewById(R.id.top_right_text);
        rightText.setVisibility(View.VISIBLE);
        rightText.setEnabled(false);
        activityNameView.setText(StringResources.getString(R.string.chuangjianxinliaotian));
        // Title checks run in sequence and later ones overwrite earlier ones. A webview title, set
        // last, therefore wins over a jsapi, auth, project or refEmployee title.
        if (addGroupMemberMode) {
            activityNameView.setText(StringResources.getString(R.string.tianjiaqunchengyuan));
            rightText.setVisibility(View.INVISIBLE);
        } else if (deleteMemberMode) {
            activityNameView.setText(StringResources.getString(R.string.shanchuchengyuan));
            rightText.setVisibility(View.INVISIBLE);
        }
        if (createGroupFromFriendSetMode) {
            activityNameView.setText(StringResources.getString(R.string.tianjiachengyuan));
            rightText.setVisibility(View.INVISIBLE);
        }
        if (applyMode) {
            String actionName = getIntent().getStringExtra("actionName");
            if (actionName == null || actionName.isEmpty()) {
                actionName = StringResources.getString(R.string.shenpiren);
            }
            activityNameView.setText(actionName);
        }

        if (jsApiMode) {
            String title = getIntent().getStringExtra("title");
            if (!TextUtils.isEmpty(title)) {
                activityNameView.setText(title);
            } else {
                activityNameView.setText(StringResources.getString(R.string.tongxunlu));
            }
        }
        if (authMode) {
            String title = getIntent().getStringExtra("title");
            if (!TextUtils.isEmpty(title)) {
                activityNameView.setText(title);
            }
        } else if (fromNewProject || selectProjectManager) {
            String title = getIntent().getStringExtra("title");
            if (!TextUtils.isEmpty(title)) {
                activityNameView.setText(title);
            }
        } else if (editProjectMember || removeProjectMember || addProjectMember) {
            String title = getIntent().getStringExtra("title");
            if (!TextUtils.isEmpty(title)) {
                activityNameView.setText(title);
            }
        }

        if (refEmployeeMode) {
            String title = getIntent().getStringExtra("title");
            if (!TextUtils.isEmpty(title)) {
                activityNameView.setText(title);
            }
        }

        if (fromWebview) {
            String title = getIntent().getStringExtra("PARAM_TITLE");
            if (!TextUtils.isEmpty(title)) {
                activityNameView.setText(title);
            } else {
                activityNameView.setText(StringResources.getString(R.string.xuanzeyuangong));
            }
        }

        leftTextView.setText(StringResources.getString(R.string.quxiao));
        rightText.setText(StringResources.getString(R.string.queding));
        // The top-right label shows the preselected count; for example, "a,b,c" splits into 3 and
        // is formatted with queding__d_.
        if (!TextUtils.isEmpty(selectedMemberIds)) {
            String[] oriArray = selectedMemberIds.split(",");
            rightText.setText(String.format(StringResources.getString(R.string.queding__d_), oriArray.length));
            rightText.setEnabled(true);
        }

        // Whatever the branches above set, the top-right text ends up invisible here, and approve
        // mode later sets it to GONE. Confirming goes through confirmButton, whose label
        // updateConfirmButton keeps in step with the chips.
        rightText.setVisibility(View.INVISIBLE);
        // The group shortcut appears for createChat and share, the customer shortcut only for
        // createChat, and the organization shortcut for createChat and addGroupMember. In other
        // modes these views stay null, which is why filterFriends checks them before toggling
        // them.
        if (createChatMode || shareMode) {
            selectGroupView = (TextView) findViewById(R.id.select_group);
            selectGroupView.setOnClickListener(this);
            selectGroupView.setVisibility(View.VISIBLE);
        }

        if (createChatMode) {
            selectCustomerView = findViewById(R.id.select_customer);
            selectCustomerView.setOnClickListener(this);
            selectCustomerView.setVisibility(View.VISIBLE);
        }

        if (createChatMode || addGroupMemberMode) {
            selectOrgView = findViewById(R.id.select_org);
            selectOrgView.setOnClickListener(this);
            selectOrgView.setVisibility(View.VISIBLE);
        }

        noFriendsText = (TextView) findViewById(R.id.group_list_no_friends);

        pinyinHelper = PinyinHelper.getInstance();
        comparator = new SortLetterComparator();
        TextView dialog = (TextView) findViewById(R.id.dialog);
        // The side bar shows the touched letter in the dialog view, and its listener receives the
        // letter changes.
        SideBar sideBar = (SideBar) findViewById(R.id.sidrbar);
        sideBar.setTextView(dialog);

        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new CreateChatSideBarListener(this));

        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        friendListView = (ListView) findViewById(R.id.pick_friends);
        // The touch and item-click listeners get the activity itself, so they can reach
        // inputMethodManager, the adapter and updateSelection.
        friendListView.setOnTouchListener(new CreateChatTouchListener(this));
        friendListView.setOnItemClickListener((new CreateChatItemClickListener(this)));
        List<IMFriend> members;
        // Exactly one member source is chosen. Approve and the two group-member modes are checked
        // first, so approveMode wins over createChat or share. The nested chain runs only when
        // none of the first five branches matched. Several sources can return null, which
        // buildSortedFriends turns into an empty list.
        if (approveMode) {
            members = getMembersExcludingSelfAndApply();
        } else if (addGroupMemberMode) {
            members = getMembersToAdd(groupId);
        } else if (deleteMemberMode) {
            members = getNotOwnerMembers(groupId);
        } else if (createChatMode || createGroupMode || shareMode || jsApiMode || applyMode) {
            //去除自己
            members = getMembersExcludingSelf();
        } else {
            if (selectProjectManager) {
                members = getProjectMembersExcludingSelf();
            } else if (authMode) {
                members = getOrgMembers();
            } else if (createGroupFromFriendSetMode) {
                members = getExcludedMembers();
            } else if (refEmployeeMode) {
                if (deleteRefEmployee || deleteCommonRefEmployee) {
                    members = getDelMembers();
                } else {
                    members = getAllMembers();
                }
            } else if (fromNewProject || editProjectMember) {
                members = getAllMembers();
            } else if (removeProjectMember) {
                members = getProjectMembers();
            } else if (addProjectMember) {
                members = getNonProjectMembers();
            } else if (fromWebview) {
                members = getEmployeeMembers();
            } else {
                members = new ArrayList<>(0);
            }
        }
        // Members get their sort letters first and are then ordered by the comparator. allFriends
        // then refers to the same list, so it holds the unfiltered view.
        friends.addAll(buildSortedFriends(members));
        Collections.sort(friends, comparator);
        allFriends = friends;

        friendAdapter = new CreateChatFriendSelectAdapter(this, this, friends);
        // Multi-choice is set in sequence and the last setting wins: jsapi uses the "multiple"
        // extra, project-manager selection is always single choice, and webview uses
        // "from_webview_is_multiple".
        if (jsApiMode) {
            boolean multiple = getIntent().getBooleanExtra("multiple", false);
            friendAdapter.setMultiChoice(multiple);
        }
        if (selectProjectManager) {
            friendAdapter.setMultiChoice(false);
        }

        if (fromWebview) {
            boolean isMultiple = getIntent().getBooleanExtra("from_webview_is_multiple", false);
            friendAdapter.setMultiChoice(isMultiple);
        }

        // The preselection is applied before setAdapter, so the first draw already shows the
        // ticked rows.
        friendAdapter.addSelectedFromCsv(selectedMemberIds);
        friendListView.setAdapter(friendAdapter);
        friendListView.setOnScrollListener(new CreateChatScrollListener(this));

        ClearEditText editText = (ClearEditText) findViewById(R.id.search_group_name);
        editText.addTextChangedListener(new CreateChatSearchWatcher(this));
        leftTextView.setOnClickListener(this);
        rightText.setOnClickListener(this);
        if (approveMode) {
            rightText.setVisibility(View.GONE); //审批定位隐藏确定
        }

        hintText = (TextView) findViewById(R.id.tv_hint);
        selectedRecyclerView = (RecyclerView) findViewById(R.id.rv_choosed);
        confirmButton = (Button) findViewById(R.id.btn_sift_confirm);
        confirmButton.setOnClickListener(this);
        confirmButton.setEnabled(false);
        confirmLayout = (RelativeLayout) findViewById(R.id.ll_sift_confirm);

        // The chip strip scrolls horizontally. bindSelectedAdapter installs the chip click
        // handler, and updateConfirmButton sets the initial enabled state and count from any
        // preselected chips.
        selectedRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        selectedAdapter = new ChosenItemAdapter(selectedItems);
        selectedRecyclerView.setAdapter(selectedAdapter);
        bindSelectedAdapter();
        updateConfirmButton();
    }

    /**
     * Returns members that have a name, each tagged with a sort letter: the upper-cased first
     * character of the name's pinyin when it is A–Z, otherwise "#" (for example, a name whose
     * pinyin starts with a digit). A member with an empty name is tagged "#" but left out of the
     * result. Null input gives an empty list.
     */
    private List<IMFriend> buildSortedFriends(List<IMFriend> members) {
        List<IMFriend> sortedMembers = new ArrayList<>();

        if (members != null) {
            for (IMFriend friend : members) {
                if (!TextUtils.isEmpty(friend.getName())) {
                    String pinyin = pinyinHelper.toPinyin(friend.getName());
                    String sortString = pinyin.substring(0, 1).toUpperCase();
                    // 正则表达式，判断首字母是否是英文字母
                    if (sortString.matches("[A-Z]")) {
                        friend.setSortLetter(sortString.toUpperCase());
                    } else {
                        friend.setSortLetter("#");
                    }
                    sortedMembers.add(friend);
                } else {
                    friend.setSortLetter("#");
                }
            }
        }
        return sortedMembers;
    }

    /**
     * Empty text restores allFriends and the shortcut rows. Any other text hides the shortcuts and
     * keeps the members whose lower-cased name contains the lower-cased text, or whose pinyin or
     * pinyin initials start with it. Typing "LI", for example, matches a name whose pinyin begins
     * with "li".
     */
    void filterFriends(String filterText) {
        List<IMFriend> filterDataList = new ArrayList<>();

        if (TextUtils.isEmpty(filterText)) {
            filterDataList = allFriends;
            noFriendsText.setVisibility(View.GONE);
            friendListView.setVisibility(View.VISIBLE);
            if (selectGroupView != null) {
                selectGroupView.setVisibility(View.VISIBLE);
            }
            if (selectCustomerView != null) {
                selectCustomerView.setVisibility(View.VISIBLE);
            }
            if (selectOrgView != null) {
                selectOrgView.setVisibility(View.VISIBLE);
            }
        } else {
            if (selectGroupView != null) {
                selectGroupView.setVisibility(View.GONE);
            }
            if (selectCustomerView != null) {
                selectCustomerView.setVisibility(View.GONE);
            }
            if (selectOrgView != null) {
                selectOrgView.setVisibility(View.GONE);
            }
            String lowerCaseFilterText = filterText.toLowerCase();

            // This clears the fresh list created above, never allFriends, because only the
            // empty-text branch points filterDataList at allFriends.
            filterDataList.clear();
            for (IMFriend sortModel : allFriends) {
                String name = sortModel.getName().toLowerCase();
                if (name.contains(lowerCaseFilterText) || pinyinHelper.toPinyin(name).startsWith(lowerCaseFilterText) || pinyinHelper.toPinyinInitials(name).startsWith
                        (lowerCaseFilterText)) {
                    filterDataList.add(sortModel);
                }
            }
        }

        // friends is replaced as well as the adapter data, so getSectionForPosition and
        // getPositionForSection index the rows that are actually shown.
        Collections.sort(filterDataList, comparator);
        friends = filterDataList;
        friendAdapter.setFriends(filterDataList);
        // With an empty result, get(0) throws and the exception is caught, which also skips the
        // delayed scroll-to-top.
        try {
            catalogText.setText(friends.get(0).getSortLetter());
            uiHandler.postDelayed(new CreateChatScrollToTopRunnable(this), 300);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty result hides the letter header and the list and shows the no-friends text
        // instead.
        if (filterDataList.size() == 0) {
            findViewById(R.id.title_layout).setVisibility(View.GONE);
            noFriendsText.setVisibility(View.VISIBLE);
            friendListView.setVisibility(View.GONE);
        } else {
            noFriendsText.setVisibility(View.GONE);
            friendListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The side bar locates rows through getPositionForSection, so no section array is supplied.
     */
    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * A row's section is its friend's first-character code. A position at or beyond the end, or a
     * failing lookup such as a negative index, falls back to the code of '\0', which is 0.
     */
    @Override
    public int getSectionForPosition(int position) {
        try {
            if (position < friends.size()) {
                return friends.size() > 0 ? friends.get(position).getFirstChar() : ((int) '\0');
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (int) '\0';
    }

    /**
     * Linear scan for the first row whose first-character code equals sectionIndex. Returns 0 when
     * none matches, so an unused letter jumps to the top. For rows B, B, C and a sectionIndex of
     * 'C', the result is 2.
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        for (int i = 0; i < friends.size(); i++) {
            if (friends.get(i).getFirstChar() == sectionIndex) {
                return i;
            }
        }
        return 0;
    }

    /**
     * EventBus calls this on the main thread after a group-creation path has registered the
     * activity. Status 1 either returns the new group id with code 1 in share mode or opens the
     * group chat, then finishes. Status 2 shows a failure toast and keeps the screen open. Both
     * unregister, so the next attempt registers afresh. Any other status only dismisses the
     * progress dialog.
     */
    public void onEventMainThread(CreateGroupMessage createGroupMessage) {
        Logger.debug("CreateChatActivity", "createGroupMessage:" + createGroupMessage.getStatus());
        DialogManager.getInstance(this).dismissProgressDialog();
        switch (createGroupMessage.getStatus()) {
            case 1:
                Logger.info("CreateChatActivity", "create group success!");
                EventBus.getDefault().unregister(this);
                if (shareMode) {
                    Intent resultData = new Intent();
                    resultData.putExtra("groupId", createGroupMessage.getGroupId());
                    setResult(1, resultData);
                } else {
                    Intent intent = new Intent(this, ChatActivity.class);
                    intent.putExtra("chatType", ChatActivity.CHAT_TYPE_GROUP);
                    intent.putExtra("groupId", createGroupMessage.getGroupId());
                    startActivity(intent);
                }
                finish();
                break;
            case 2:
                Logger.info("CreateChatActivity", "create group fail!");
                EventBus.getDefault().unregister(this);
                Toast.makeText(CreateChatActivity.this, StringResources.getString(R.string.chuangjianqunzushibai_qingjiancha), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Each click builds a fresh result intent. For confirm, the order of the mode checks
        // decides the branch, so flags earlier in the chain take precedence.
        Intent data = new Intent();
        switch (v.getId()) {
            case R.id.top_left_text:
                // Cancel writes an empty newmembers result with RESULT_CANCELED, except in
                // add-member mode, which keeps the result set in onCreate, and apply mode, which
                // sets none. Webview mode then overwrites it with RESULT_OK and the ticked
                // members, so leaving a webview picker still reports the selection.
                if (!addGroupMemberMode && !applyMode) {
                    data.putExtra("newmembers", "");
                    setResult(RESULT_CANCELED, data);
                }
                if (fromWebview) {//从webview单选/多选
                    String selectedMembers = friendAdapter.joinSelected();
                    ArrayList<EmployeeItem> plugins = toPluginEntities(selectedMembers);
                    data.putExtra("ORGTREESIFTPARAMS_RESULT", plugins);
                    setResult(RESULT_OK, data);
                }
                finish();
                UserTrack.trackClick("fh");
                break;
            case R.id.btn_sift_confirm:
                // createGroupMode combined with applyMode falls through to the apply branch and
                // returns members instead of creating a group.
                if (createGroupMode && !applyMode) {
                    createGroupFromSelection();
                } else if (createGroupFromFriendSetMode) {
                    createGroupFromSelectedItems();
                } else if (applyMode || authMode || fromNewProject || editProjectMember || addProjectMember | removeProjectMember || selectProjectManager) {
                    String value = friendAdapter.joinSelected();
                    data.putExtra("members", value);
                    setResult(10, data);
                    finish();
                } else if (fromWebview) {//从webview单选/多选
                    String selectedMembers = friendAdapter.joinSelected();
                    ArrayList<EmployeeItem> plugins = toPluginEntities(selectedMembers);//转换回插件实体对象
                    data.putExtra("ORGTREESIFTPARAMS_RESULT", plugins);
                    setResult(RESULT_OK, data);
                    finish();
                } else if (createChatMode || shareMode) {
                    handleSingleSelection();
                } else if (jsApiMode) {
                    JSONArray array = new JSONArray();
                    JSONObject result = new JSONObject();
                    try {
                        for (String selectedLogin : friendAdapter.getSelectedLogins()) {
                            IMFriend friend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.LOGIN_ID, selectedLogin);
                            if (friend != null) {
                                JSONObject object = new JSONObject();
                                object.put("name", friend.getName());
                                object.put("deviceId", PluginFunUtil.stripEntCodePrefix(friend.getLoginId()));
                                object.put("deptName", friend.getDepartment());
                                object.put("empCode", friend.getUserCode());
                                array.put(object);
                            }
                        }
                        result.put("data", array);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    data.putExtra("result", result.toString());
                    setResult(RESULT_OK, data);
                    finish();
                } else if (refEmployeeMode) {
                    // When deleting follow-up people, selecting every row is refused with an alert
                    // and the screen stays open, so at least one remains. The common batch delete
                    // has no such check. The "delete" extra tells the caller how to apply the
                    // returned members.
                    if (deleteRefEmployee && friendAdapter.isAllSelected()) {
                        DialogManager.getInstance(this)
                                .showSimpleAlert(StringResources.getString(R.string.wenxintishi),
                                        StringResources
                                                .getString(R.string.zuishaoxuyaoyigegenjinren));
                    } else {
                        String value = friendAdapter.joinSelected();
                        data.putExtra("members", value);
                        data.putExtra("delete", deleteRefEmployee);
                        setResult(RESULT_OK, data);
                        finish();
                    }
                } else {
                    // Modes not matched above, such as add-member, delete-member and the
                    // friend-set paths, return newmembers through save.
                    save();
                    finish();
                }
                UserTrack.trackClick("qd");
                break;
            // Mirrors the confirm button, except that the project branch leaves out the add and
            // remove project member modes, and the refEmployee branch neither blocks an
            // all-selected delete nor sends the delete flag.
            case R.id.top_right_text:
                if (createGroupMode && !applyMode) {
                    createGroupFromSelection();
                } else if (createGroupFromFriendSetMode) {
                    createGroupFromSelectedItems();
                } else if (applyMode || authMode || fromNewProject || editProjectMember || selectProjectManager) {
                    String value = friendAdapter.joinSelected();
                    data.putExtra("members", value);
                    setResult(10, data);
                    finish();
                } else if (fromWebview) {//从webview单选/多选
                    String selectedMembers = friendAdapter.joinSelected();
                    ArrayList<EmployeeItem> plugins = toPluginEntities(selectedMembers);
                    data.putExtra("ORGTREESIFTPARAMS_RESULT", plugins);
                    setResult(RESULT_OK, data);
                    finish();
                } else if (createChatMode || shareMode) {
                    handleSingleSelection();
                } else if (jsApiMode) {
                    JSONArray array = new JSONArray();
                    JSONObject result = new JSONObject();
                    try {
                        for (String selectedLogin : friendAdapter.getSelectedLogins()) {
                            IMFriend friend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.LOGIN_ID, selectedLogin);
                            if (friend != null) {
                                JSONObject object = new JSONObject();
                                object.put("name", friend.getName());
                                object.put("deviceId", PluginFunUtil.stripEntCodePrefix(friend.getLoginId()));
                                object.put("deptName", friend.getDepartment());
                                object.put("empCode", friend.getUserCode());
                                array.put(object);
                            }
                        }
                        result.put("data", array);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    data.putExtra("result", result.toString());
                    setResult(RESULT_OK, data);
                    finish();
                } else if (refEmployeeMode) {
                    String value = friendAdapter.joinSelected();
                    data.putExtra("members", value);
                    setResult(RESULT_OK, data);
                    finish();
                } else {
                    save();
                    finish();
                }
                UserTrack.trackClick("qd");
                break;
            // In share mode the group selector is awaited under request 1. Otherwise it is opened
            // with "second" and this screen closes.
            case R.id.select_group:
                Intent intent;
                intent = new Intent(CreateChatActivity.this, SelectGroupActivity.class);
                intent.putExtra("shareactivity_hide_othercompany_group", shareHideOtherCompanyGroup);
                if (shareMode) {
                    intent.putExtra("action", "share");
                    startActivityForResult(intent, 1);
                } else {
                    intent.putExtra("second", "second");
                    startActivity(intent);
                    finish();
                }
                break;
            // The customer list opens in single-select mode with datatype 1, and its answer comes
            // back under request 264.
            case R.id.select_customer:
                UserTrack.trackClick("xzkh");
                intent = new Intent(CreateChatActivity.this, LocalDataListActivity.class);
                intent.putExtra("multiselect", false);
                intent.putExtra("title", StringResources.getString(R.string.xuanzekehu));
                intent.putExtra("datatype", 1);
                startActivityForResult(intent, 264);
                break;
            // CreateChatSelectRunnable is run on the cached thread pool rather than on the main
            // thread.
            case R.id.select_org:
                ThreadPools.getCachedPool().execute(new CreateChatSelectRunnable(this));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request 1 comes from the group selector in share mode. A non-empty groupId is
            // forwarded with code 1 and the screen closes; an empty one shows a toast and keeps
            // the screen open; a null intent is ignored.
            case 1:
                if (data != null) {
                    String groupId = data.getStringExtra("groupId");
                    if (!TextUtils.isEmpty(groupId)) {
                        Intent intent = new Intent();
                        intent.putExtra("groupId", groupId);
                        setResult(1, intent);
                        finish();
                    } else {
                        ToastUtil.showLongToast(this, StringResources.getString(R.string.xuanzedequnidbucunzai));
                    }
                }
                break;
            // Request 264 returns a customer name and code. The code is looked up locally; only a
            // customer found there gets a recorded conversation and the customer chat screen, and
            // otherwise a toast names the customer.
            case 264:
                if (data != null) {
                    String customerName = data.getStringExtra("name");
                    String customerCode = data.getStringExtra("code");
                    CustomerDao customerDao = new CustomerDao(this);
                    CustomerModle cm = customerDao.getCustomerByCode(customerCode);
                    if (cm != null) {
                        //跳转到聊天页
                        CustomerConversation cc = new CustomerConversation(cm);
                        CustomerConversationManager.addConversation(this, cc);
                        UserTrack.trackClick("khlt");

                        Intent cci = new Intent(this, IMCustomerConversationActivity.class);
                        cci.putExtra("customerCode", customerCode);
                        cci.putExtra("customerName", customerName);
                        startActivity(cci);
                        finish();
                    } else {
                        ToastUtil.showLongToast(this, StringResources.getString(R.string.kehu) + customerName + StringResources.getString(R.string.bucunzai));
                    }
                }
                break;
            // Request 1000 has two outcomes: result 1000 acts on the picked people at once, and
            // result 1003 adds them to the current selection. Both take the items from
            // ScheduleOrgChooseActivity.takeSelectedItems rather than from the intent, which only
            // has to be non-null.
            case 1000:
                if (resultCode == 1000
                        && data != null) {
                    ArrayList<PopMenuItem> orgMultiSelectedItems = ScheduleOrgChooseActivity.takeSelectedItems();
                    if (orgMultiSelectedItems != null && orgMultiSelectedItems.size() > 0) {
                        List<PopMenuItem> selectedFromOrgPick = new ArrayList<>();
                        List<EmployeeInfo> organizations = new AllOrganizationRepository().findEnabledOrganizations();
                        if (orgMultiSelectedItems != null) {
                            int size = orgMultiSelectedItems.size();
                            for (int i = 0; i < size; i++) {
                                PopMenuItem item = orgMultiSelectedItems.get(i);
                                if (item != null) {
                                    // An item whose organization entry has isEmployee "1" is kept
                                    // as it is. Any other entry counts as a department and is
                                    // replaced by menu items for its descendants, so picking one
                                    // department with three employees below it yields three items.
                                    EmployeeInfo organization = PopMenuUtils.findEntityIfPresent(item.getCode(), organizations);
                                    if ("1".equals(organization.getIsEmployee())) {
                                        selectedFromOrgPick.add(item);
                                    } else {
                                        ArrayList<EmployeeInfo> result = new ArrayList<>();
                                        PopMenuUtils.collectDescendants(organization.getCode(),result,organizations);
                                        List<PopMenuItem> items = PopMenuUtils.toMenuItems(result);
                                        selectedFromOrgPick.addAll(items);
                                    }
                                }
                            }
                        }
                        if (selectedFromOrgPick != null && selectedFromOrgPick.size() > 0) {
                            // In createChat mode, one resulting person opens a one-to-one chat.
                            // Two or more are joined into a login-id string such as "u1,u2,u3" and
                            // sent to group creation, whose outcome arrives in onEventMainThread.
                            if (createChatMode) {
                                if (selectedFromOrgPick.size() == 1) {//只选了一个
                                    String memberId = selectedFromOrgPick.get(0).getLoginId();
                                    Intent intent = new Intent(CreateChatActivity.this, ChatActivity.class);
                                    intent.putExtra("userId", memberId);
                                    intent.putExtra("nick", ImTools.getNickName(memberId));
                                    intent.putExtra("chatType", (EMMessage.ChatType.Chat.ordinal()));//单聊
                                    startActivity(intent);
                                    finish();
                                } else {
                                    StringBuilder sb = new StringBuilder();//拼接群组的成员id
                                    boolean firstFlag = true;
                                    for (int i = 0; i < selectedFromOrgPick.size(); i++) {
                                        if (firstFlag) {
                                            sb.append(selectedFromOrgPick.get(i).getLoginId());
                                            firstFlag = false;
                                        } else {
                                            sb.append(",").append(selectedFromOrgPick.get(i).getLoginId());
                                        }
                                    }
                                    String groupMembers = sb.toString();
                                    if (!TextUtils.isEmpty(groupMembers)) {
                                        Logger.info("IM", "creating group");
                                        EventBus.getDefault().register(CreateChatActivity.this);
                                        DialogManager.getInstance(CreateChatActivity.this).showProgressDialog
                                                (getString(R.string.common_please_later),
                                                        StringResources.getString(R.string.zhengzaichuangjianqunzu___));
                                        GroupOperationHandler.createGroup(this, groupMembers);
                                    }
                                }
                            } else if (addGroupMemberMode) {
                                // In add-member mode the joined login ids replace the empty
                                // newmembers result set in onCreate, still under code 0.
                                StringBuilder sb = new StringBuilder();//拼接群组的成员id
                                boolean firstFlag = true;
                                for (int i = 0; i < selectedFromOrgPick.size(); i++) {
                                    if (firstFlag) {
                                        sb.append(selectedFromOrgPick.get(i).getLoginId());
                                        firstFlag = false;
                                    } else {
                                        sb.append(",").append(selectedFromOrgPick.get(i).getLoginId());
                                    }
                                }
                                String newMembers = sb.toString();
                                setResult(0, new Intent().putExtra("newmembers", newMembers));
                                finish();
                            }
                        }
                    }
                } else if (resultCode == 1003 && data != null) {
                    // Every picked login id that resolves to a friend is ticked in the adapter and
                    // added as a chip. updateSelection ignores ids that are already chosen, so
                    // picking a person twice still adds one chip.
                    ArrayList<PopMenuItem> selectedFromOrgPick = ScheduleOrgChooseActivity.takeSelectedItems();
                    if (selectedFromOrgPick != null && selectedFromOrgPick.size() > 0) {
                        List<PopMenuItem> orgList = new ArrayList<>();
                        List<EmployeeInfo> organizations = new AllOrganizationRepository().findEnabledOrganizations();
                        if (selectedFromOrgPick != null) {
                            int size = selectedFromOrgPick.size();
                            for (int i = 0; i < size; i++) {
                                PopMenuItem item = selectedFromOrgPick.get(i);
                                if (item != null) {
                                    EmployeeInfo organization = PopMenuUtils.findEntityIfPresent(item.getCode(), organizations);
                                    if ("1".equals(organization.getIsEmployee())) {
                                        orgList.add(item);
                                    } else {
                                        ArrayList<EmployeeInfo> result = new ArrayList<>();
                                        PopMenuUtils.collectDescendants(organization.getCode(),result,organizations);
                                        List<PopMenuItem> items = PopMenuUtils.toMenuItems(result);
                                        orgList.addAll(items);
                                    }
                                }
                            }
                        }
                        for (PopMenuItem item : orgList) {
                            IMFriend friend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.LOGIN_ID, item.getLoginId());
                            if (friend != null) {
                                friendAdapter.updateSelection(friend.getLoginId(), true);
                                friendAdapter.notifyDataSetChanged();
                                updateSelection(friend, true);
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * The activity registers before createGroup so that the CreateGroupMessage reaches
     * onEventMainThread. With no selection, nothing is registered and no dialog appears.
     */
    private void createGroupFromSelection() {
        String groupMembers = friendAdapter.joinSelected();
        if (!TextUtils.isEmpty(groupMembers)) {
            Logger.info("IM", "creating group");
            EventBus.getDefault().register(CreateChatActivity.this);
            DialogManager.getInstance(this).showProgressDialog(getString(R.string.common_please_later),
                    StringResources.getString(R.string.zhengzaichuangjianqunzu___));
            GroupOperationHandler.createGroup(this, groupMembers);
        }
    }

    /**
     * The member string is exceptMembers followed by the chip codes. For example, exceptMembers
     * "a,b" and chip c give "a,b,c", so the group holds the existing set plus the new picks. With
     * no chips the string is empty and nothing starts.
     */
    private void createGroupFromSelectedItems() {
        String groupMembers = getSelectedMemberString();
        if (!TextUtils.isEmpty(groupMembers)) {
            Logger.info("IM", "creating group");
            EventBus.getDefault().register(CreateChatActivity.this);
            DialogManager.getInstance(this).showProgressDialog(getString(R.string.common_please_later),
                    StringResources.getString(R.string.zhengzaichuangjianqunzu___));
            GroupOperationHandler.createGroup(this, groupMembers);
        }
    }

    /**
     * With exactly one selection, share mode returns its login id as userId under code 1, and
     * createChat opens a one-to-one chat. Either way the screen closes. Zero or several selections
     * go to createGroupFromSelection, which does nothing for zero.
     */
    private void handleSingleSelection() {
        if (friendAdapter.getSelectedCount() == 1) {
            if (shareMode) {
                Intent data = new Intent();
                data.putExtra("userId", friendAdapter.getFirstSelected());
                setResult(1, data);
            } else {
                String memberId = friendAdapter.getFirstSelected();
                Intent intent = new Intent(CreateChatActivity.this, ChatActivity.class);
                intent.putExtra("userId", memberId);
                intent.putExtra("nick", ImTools.getNickName(memberId));
                intent.putExtra("chatType", EMMessage.ChatType.Chat.ordinal());
                startActivity(intent);
            }
            finish();
        } else {
            createGroupFromSelection();
        }
    }

    /**
     * Active friends whose login id occurs in delMembers; an empty delMembers gives an empty list.
     */
    private List<IMFriend> getDelMembers() {
        List<IMFriend> member = new ArrayList<>();
        Collection<IMFriend> list = EntMemberManager.getInstance().getActiveFriends();
        for (IMFriend friend : list) {
            if (!TextUtils.isEmpty(delMembers)) {
                if (delMembers.contains(friend.getLoginId())) {
                    member.add(friend);
                }
            }
        }
        return member;
    }

    /**
     * Active friends whose login id does not occur in exceptMembers; an empty exceptMembers keeps
     * them all.
     */
    private List<IMFriend> getExcludedMembers() {
        List<IMFriend> members = new ArrayList<>();
        Collection<IMFriend> list = EntMemberManager.getInstance().getActiveFriends();
        for (IMFriend friend : list) {
            if (TextUtils.isEmpty(exceptMembers) || !exceptMembers.contains(friend.getLoginId())) {
                members.add(friend);
            }
        }
        return members;
    }

    /**
     * Organization entries come from the application cache, or from the database when the cache is
     * null or empty. Each entry's code is looked up as a user code and kept only when it matches a
     * friend.
     */
    private List<IMFriend> getOrgMembers() {
        List<IMFriend> member = new ArrayList<>();
        List<Organization> list = SOSApplication.getInstance().getOrganizations();
        if (list == null || list.size() == 0) {
            list = new OrganizationDao(SOSApplication.getAppContext()).findAll();
        }
        if (list != null) {
            for (Organization organization : list) {
                IMFriend friend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.USER_CODE, organization.getCode());
                if (friend != null) {
                    member.add(friend);
                }
            }
        }
        return member;
    }

    /**
     * Members below PARAM_PARENTCODE in the organization tree. Each item's code is a user code,
     * and the item's department flag is stored on the friend so toPluginEntities can report
     * isEmployee later. Returns null when the tree query finds nothing.
     */
    private List<IMFriend> getEmployeeMembers() {
        List<IMFriend> member = new ArrayList<>();
        String parentCode = getIntent().getStringExtra("PARAM_PARENTCODE");
        List<PopMenuItem> items = queryOrgItems(getIntent().getStringExtra("PARAM_TYPE"), parentCode);
        if (items != null && items.size() != 0) {
            for (PopMenuItem item : items) {
                String code = item.getCode();
                IMFriend friend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.USER_CODE, code);
                if (friend != null) {
                    friend.setEmployee(!item.isDepartment());
                    member.add(friend);
                }
            }
        } else {
            member = null;
        }
        return member;
    }

    /**
     * Copies the active friends into a new list, so the sorting and filtering in initViews never
     * reorder the manager's collection.
     */
    private List<IMFriend> getAllMembers() {
        List<IMFriend> member = new ArrayList<>();
        Collection<IMFriend> list = EntMemberManager.getInstance().getActiveFriends();
        for (IMFriend friend : list) {
            member.add(friend);
        }
        return member;
    }

    /**
     * Active friends whose login id exactly equals one of the comma-split project members. Returns
     * null when there are none, and the list is then empty.
     */
    private List<IMFriend> getProjectMembers() {
        List<IMFriend> member = new ArrayList<>();
        String[] members = null;
        if (TextUtils.isEmpty(projectMembers)) {
            return null;
        } else {
            members = projectMembers.split(",");
        }

        List<String> memberList = Arrays.asList(members);
        Collection<IMFriend> list = EntMemberManager.getInstance().getActiveFriends();
        for (IMFriend friend : list) {
            if (friend != null && memberList.contains(friend.getLoginId())) {
                member.add(friend);
            }
        }
        return member;
    }

    /**
     * The complement of getProjectMembers: active friends not in the project. It also returns null
     * when projectMembers is empty, so add mode with no existing members shows an empty list.
     */
    private List<IMFriend> getNonProjectMembers() {
        List<IMFriend> member = new ArrayList<>();
        String[] members = null;
        if (TextUtils.isEmpty(projectMembers)) {
            return null;
        } else {
            members = projectMembers.split(",");
        }
        List<String> memberList = Arrays.asList(members);
        Collection<IMFriend> list = EntMemberManager.getInstance().getActiveFriends();
        for (IMFriend friend : list) {
            if (friend != null && !memberList.contains(friend.getLoginId())) {
                member.add(friend);
            }
        }
        return member;
    }

    /**
     * All active friends except the one whose login id equals the current user's IM login id.
     */
    private List<IMFriend> getMembersExcludingSelf() {
        String imLoginId = UserInfo.getUserInfo().getImLoginId();
        List<IMFriend> members = new ArrayList<>();
        Collection<IMFriend> list = EntMemberManager.getInstance().getActiveFriends();
        for (IMFriend friend : list) {
            if (!friend.getLoginId().equals(imLoginId)) {
                members.add(friend);
            }
        }
        return members;
    }

    /**
     * Reads project_members from the intent, not from the projectMembers field, because that field
     * is loaded only in the add and remove modes. The current user and ids without a matching
     * friend are skipped.
     */
    private List<IMFriend> getProjectMembersExcludingSelf() {
        List<IMFriend> members = new ArrayList<>();
        //取出当前项目人员
        String memberId = getIntent().getStringExtra("project_members");
        if (!TextUtils.isEmpty(memberId)) {
            String[] list = memberId.split(",");
            for (String str : list) {
                if (!str.equals(UserInfo.getUserInfo().getImLoginId())) {
                    IMFriend friend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.LOGIN_ID, str);
                    if (friend != null) {
                        members.add(friend);
                    }
                }
            }
        }
        return members;
    }

    /**
     * Same as getMembersExcludingSelf, but the approve-mode applyCode is also left out.
     */
    private List<IMFriend> getMembersExcludingSelfAndApply() {
        String imLoginId = UserInfo.getUserInfo().getImLoginId();
        List<IMFriend> members = new ArrayList<>();
        Collection<IMFriend> list = EntMemberManager.getInstance().getActiveFriends();
        for (IMFriend friend : list) {
            if (!friend.getLoginId().equals(imLoginId) && !friend.getLoginId().equals(applyCode)) {
                members.add(friend);
            }
        }
        return members;
    }

    /**
     * A group missing from the application's map logs a warning and gives an empty list. Otherwise
     * the result holds active friends who are neither the current user nor already in the group.
     */
    private List<IMFriend> getMembersToAdd(String groupId) {
        String imLoginId = UserInfo.getUserInfo().getImLoginId();
        IMGroup group = SOSApplication.getInstance().getGroupMap().get(groupId);
        List<IMFriend> members;
        if (group == null) {
            Logger.warn("CreateChatActivity", "getMembersToAdd: group is null");
            return new ArrayList<>();
        }
        Set<String> memberIds = group.getMemberIdSet();
        members = new ArrayList<>();
        Collection<IMFriend> list = EntMemberManager.getInstance().getActiveFriends();
        for (IMFriend friend : list) {
            if (!friend.getLoginId().equals(imLoginId) && !memberIds.contains(friend.getLoginId())) {
                members.add(friend);
            }
        }
        return members;
    }

    /**
     * Only members in the group's non-owner id set are offered, so the owner never appears as a
     * row to delete.
     */
    private List<IMFriend> getNotOwnerMembers(String groupId) {
        IMGroup group = SOSApplication.getInstance().getGroupMap().get(groupId);
        Set<String> memberIds = group.getNotOwnerIdSet();
        List<IMFriend> members = new ArrayList<>();
        Collection<IMFriend> list = EntMemberManager.getInstance().getActiveFriends();
        for (IMFriend friend : list) {
            if (memberIds.contains(friend.getLoginId())) {
                members.add(friend);
            }
        }
        return members;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns the selected login ids as newmembers under RESULT_CANCELED (0), the same code the
     * add-member default uses, so callers tell the outcomes apart by the extra, not the code.
     */
    public void save() {
        String value = this.friendAdapter.joinSelected();
        Intent data = new Intent();
        data.putExtra("newmembers", value);
        setResult(RESULT_CANCELED, data);
        finish();
    }

    @Override
    public String getUserTrackPageName() {
        return userTrackPageName;
    }

    /**
     * Keeps the chip strip in step with a row's tick state; it is called from the 1003
     * organization result and, through the activity reference, from the listener classes.
     */
    public void updateSelection(IMFriend friend, boolean isChecked) {
        int index = -1;
        for (int i = 0; i < selectedItems.size(); i++) {
            if (selectedItems.get(i).getCode().equals(friend.getLoginId())) {
                index = i;
                break;
            }
        }
        // 只在选中状态实际发生变化时才更新
        if ((!isChecked || index == -1) && (isChecked || index != -1)) {
            if (isChecked) {
                PopMenuItem item = new PopMenuItem<>();
                item.setName(friend.getName());
                item.setCode(friend.getLoginId());
                selectedItems.add(item);
            } else {
                selectedItems.remove(index);
            }
            selectedAdapter.setItems(selectedItems);
            updateConfirmButton();

            // Scroll target: after a removal, the chip before the removed one; after an addition,
            // the new last chip. Removing the chip at index 0 gives -1, so no scroll is posted.
            int newIndex = !isChecked ? index - 1 : selectedItems.size() - 1;
            // 新的index小于0时不滚动
            if (newIndex >= 0) {
                uiHandler.postDelayed(new CreateChatRefreshRunnable(this, newIndex), 200);
            }
        }
    }

    /**
     * The count comes from the chips, not from the adapter. The button is enabled and the hint
     * hidden only when there is at least one chip. Delete-member mode uses the shanchu__d_ label
     * instead of queding__d_.
     */
    public void updateConfirmButton() {
        int selectedSize = selectedItems.size();
        if (selectedSize <= 0) {
            confirmButton.setEnabled(false);
            hintText.setVisibility(View.VISIBLE);
        } else {
            confirmButton.setEnabled(true);
            hintText.setVisibility(View.GONE);
        }
        if (!deleteMemberMode) {
            confirmButton.setText(String.format(StringResources.getString(R.string.queding__d_), selectedSize));
        } else {
            confirmButton.setText(String.format(StringResources.getString(R.string.shanchu__d_), selectedSize));
        }
    }

    /**
     * Chip clicks are routed to CreateChatSelectorItemListener, which receives the activity so it
     * can reach the adapter and the selection.
     */
    public void bindSelectedAdapter() {
        selectedAdapter.setOnItemClickListener(new CreateChatSelectorItemListener(this));
    }

    /**
     * Returns an empty string when no chip is chosen; otherwise exceptMembers, then each chip code
     * preceded by a comma.
     */
    public String getSelectedMemberString() {
        String groupMembers = "";
        if (this.selectedItems.size() > 0) {
            StringBuilder sb = new StringBuilder();//拼接群组的成员id
            sb.append(exceptMembers);

            for (int i = 0; i < this.selectedItems.size(); i++) {
                sb.append(",").append(this.selectedItems.get(i).getCode());
            }

            groupMembers = sb.toString();
        }
        return groupMembers;
    }

    /**
     * Loads the enabled organization entries and narrows them to the subtree under parentCode. The
     * type argument is passed on but not read by filterOrgItems.
     */
    private List<PopMenuItem> queryOrgItems(String type, String parentCode) {
        AllOrganizationRepository orgRepo = new AllOrganizationRepository();
        List<EmployeeInfo> orgList = orgRepo.findEnabledOrganizations();
        return filterOrgItems(orgList, type, parentCode);
    }

    private List filterOrgItems(List<EmployeeInfo> list, String type, String parentCode) {
        // Gives a result only for a local account with a non-empty enterprise code and a loaded
        // list; every other case returns null.
        if (ApiConfig.isLocalAccount() && !TextUtils.isEmpty(UserInfo.getUserInfo().getEntCode()) && list != null) {
            EmployeeInfo ent = findOrgNode(list, parentCode);
            if (ent != null) {
                ArrayList<PopMenuItem> retList = new ArrayList<PopMenuItem>();
                // Collects the menu items under the node found into retList.
                PopMenuUtils.buildMenuNodeFiltered(ent, true, false, list, retList);
                return retList;
            }
        }
        return null;
    }

    private EmployeeInfo findOrgNode(List<EmployeeInfo> list, String parentKey) {
        EmployeeInfo ent = null;
        // An empty parent key or "-1" selects the first direct child of "-1". Any other key is
        // looked up by id. The result is null when nothing matches.
        if (TextUtils.isEmpty(parentKey) || "-1".equals(parentKey)) {
            ArrayList<EmployeeInfo> retList = PopMenuUtils.getDirectChildren("-1", list);
            if (retList != null && retList.size() > 0)
                ent = retList.get(0);
        } else {
            ent = PopMenuUtils.findEntityById(parentKey, list);
        }

        return ent;
    }

    /**
     * Converts comma-separated login ids into EmployeeItem objects carrying the user code, the
     * name and an isEmployee flag of "1" or "0". Ids that do not resolve to a friend are skipped.
     */
    private ArrayList<EmployeeItem> toPluginEntities(String ids) {
        String[] idArray = ids.split(",");
        ArrayList<EmployeeItem> plugins = new ArrayList<>();
        for (String s : idArray) {
            IMFriend imFriend = EntMemberManager.getInstance().getFriend(EntMemberSelectType.LOGIN_ID, s);
            if (imFriend != null) {
                EmployeeItem employeeItem = new EmployeeItem();
                employeeItem.setCode(imFriend.getUserCode());
                employeeItem.setName(imFriend.getName());
                employeeItem.setIsEmployee(imFriend.isEmployee() ? "1" : "0");
                plugins.add(employeeItem);
            }
        }
        return plugins;
    }

}
