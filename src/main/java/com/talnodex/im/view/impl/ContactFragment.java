/*
 * Contact list tab whose layout and behavior depend on mode, which must be set before
 * onActivityCreated. Mode 0 shows a tap-to-search bar and a header of shortcut entries, modes 4
 * and 5 show an inline filter box, and mode 4 can add long-press member removal.
 * MemberSearchPresenter returns contact lists through onGroupsLoaded and onGroupsFiltered, which
 * post runnables that fill contacts and notify ContactLetterAdapter. Group events from EventBus
 * arrive only between onResume and onPause, and all of them lead to refreshContacts, which
 * throttles reloads on handler6. A letter side bar and the SectionIndexer methods map letters to
 * list positions.
 */
package com.talnodex.im.view.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.activity.ContactInfoActivity;
import com.talnodex.activity.CustomerContactsActivity;
import com.talnodex.activity.PhoneContactActivity;
import com.talnodex.activity.SelectGroupActivity;
import com.talnodex.enterprisemanager.activity.InviteColleagueActivity;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.fragment.BasePageFragment;
import com.talnodex.im.b.MemberSearchPresenter;
import com.talnodex.im.model.ContactListModel;
import com.talnodex.im.model.dao.IMGroup;
import com.talnodex.im.model.message.ContactItem;
import com.talnodex.im.view.ActionCallback;
import com.talnodex.im.view.GroupListCallback;
import com.talnodex.im.view.adapter.ContactLetterAdapter;
import com.talnodex.log.Logger;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.messages.CreateGroupMessage;
import com.talnodex.messages.DestroyGroupMessage;
import com.talnodex.messages.ImRefreshEvent;
import com.talnodex.messages.NewGroupMemberMessage;
import com.talnodex.messages.NewGroupNameMessage;
import com.talnodex.messages.RMGroupMemberMessage;
import com.talnodex.treesift.ui.ContactOrgViewTreeSiftActivity;
import com.talnodex.waiqin.R;
import com.talnodex.widget.ItemsInfoDialog;
import com.talnodex.widget.SideBar;
import com.hyphenate.chat.EMMessage;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 联系人[tab]
 */
public class ContactFragment extends BasePageFragment implements View.OnClickListener,
        AbsListView.OnScrollListener, AdapterView.OnItemLongClickListener, SectionIndexer, GroupListCallback, ActionCallback {

    List<ContactItem> contacts = new ArrayList<ContactItem>();
    List<ContactItem> allContacts = new ArrayList<ContactItem>();
    ListView listView;
    TextView noResultText;
    ContactLetterAdapter adapter;
    MemberSearchPresenter presenter;
    private View rootView;
    private LinearLayout clickableSearchBar;
    private FrameLayout editableSearchBar;
    private TextView quickTopView;
    /**
     * Set by the host before onActivityCreated; it enables the long-press remove-member menu only
     * in mode 4.
     */
    public boolean longClickEnabled;
    /**
     * Read from the MODE_MAIN_PAGE argument in onCreate, defaulting to false when the argument is
     * absent.
     */
    public boolean mainPage;

    InputMethodManager inputMethodManager;

    // 界面模式，0 为默认模式
    int mode = 0;
    /**
     * Group being viewed; NewGroupMemberMessage events for any other group id are ignored.
     */
    IMGroup group;
    String filter;
    String keyword;
    String searchText;
    int subType;
    EMMessage message;

    public  void setSearchText(String searchText){
    	this.searchText=searchText;
    }
    public void setGroup(IMGroup group) {
        this.group = group;
    }

    /**
     * Only stores the value; initViews and onActivityCreated read mode, so it must be set before
     * the fragment's activity is created.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setMessage(EMMessage message) {
        this.message = message;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }


    /**
     * EventBus delivers onEventMainThread handlers on the main thread; each group event here leads
     * to a throttled reload.
     */
    @SuppressWarnings("unused")
	public void onEventMainThread(ImRefreshEvent event) {
        refreshContacts();
    }

    public void onEventMainThread(DestroyGroupMessage message) {
        Logger.info("test", "receive ExitGroupMessage");
        refreshContacts();
    }

    public void onEventMainThread(NewGroupNameMessage message) {
        refreshContacts();
    }

    @SuppressWarnings("unused")
	public void onEventMainThread(CreateGroupMessage message) {
        Logger.info("IM", "create Groups Updated!");
        refreshContacts();
    }

    public void onEventMainThread(NewGroupMemberMessage message) {
        // Reloads only for the group shown here, and only when the status is 1.
        if (group != null && group.getImGroupId().equals(message.getGroupId())) {
            if (message.getStatus() == 1) {
                refreshContacts();
            }
        }

    }

    public void onEventMainThread(RMGroupMemberMessage message) {
        // Removal progress is handled only in mode 4: status 0 shows a cancelable progress dialog,
        // 1 dismisses it and reloads, 2 dismisses it and shows a failure toast, and 3 only
        // dismisses it; other statuses do nothing.
        if (mode == 4) {
            if (message.getStatus() == 0) {
                DialogManager.getInstance(getActivity()).showProgressDialog(getString(R.string.common_please_later),
                        StringResources.getString(R.string.zhengzaishanchuchengyuan___));
                DialogManager.getInstance(getActivity()).setCancelable(true);
            } else if (message.getStatus() == 1) {
                dismissLoading();
                refreshContacts();
            } else if (message.getStatus() == 2) {
                dismissLoading();
                Toast toast = Toast.makeText(getActivity(), StringResources.getString(R.string.shanchuchengyuanshibai_qingjiance), Toast.LENGTH_LONG);
                if (!(toast instanceof Toast)) {
                    toast.show();
                } else {
                    VdsAgent.showToast(toast);
                }
            } else if (message.getStatus() == 3) {
                dismissLoading();
                return;
            }
        }
    }

    @Override
    protected String getNickName() {
        // Only the default mode 0 supplies a name to the base class; every other mode returns
        // null.
        return mode == 0 ? "gttxl" : null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
        Bundle bundle = getArguments();
        if(bundle != null) {
            mainPage = bundle.getBoolean("MODE_MAIN_PAGE", false);
        }
    }

    private void initPresenter() {
        presenter = new MemberSearchPresenter(mActivity, this);
        // Needs the attached activity, which is available by the time onCreate runs.
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated against container without attaching it, so its layout params are resolved while
        // the framework does the adding.
        rootView = inflater.inflate(R.layout.fragment_contacts, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        // Views are built before the first reload so the adapter exists by the time results
        // arrive.
        refreshContacts();
        // longClickEnabled must already be set at this point; setting it later has no effect.
        if (mode == 4 && longClickEnabled) {
            listView.setOnItemLongClickListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration lasts only while resumed, so events posted while the fragment is paused are
        // missed and cause no reload.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    private void dismissLoading() {
        DialogManager.getInstance(getActivity()).dismissProgressDialog();
    }

    private void initViews() {
        //搜索栏
        editableSearchBar = (FrameLayout) rootView.findViewById(R.id.fl_editable_search);
        clickableSearchBar = (LinearLayout) rootView.findViewById(R.id.ll_clickable_search);

        //右沿快速定位
        quickTopView = (TextView) rootView.findViewById(R.id.tv_quick_top);
        quickTopView.setOnClickListener(this);

        noResultText = (TextView) rootView.findViewById(R.id.no_result_text);
        TextView dailog = (TextView) rootView.findViewById(R.id.dialog);
        SideBar sidrbar = (SideBar) rootView.findViewById(R.id.sidrbar);
        // The side bar shows the letter being touched in this overlay text view.
        sidrbar.setTextView(dailog);
        //滑动快速导航
        sidrbar.setOnTouchingLetterChangedListener(new ContactSideBarListener(this));

        listView = (ListView) rootView.findViewById(R.id.country_lvcountry);
        listView.setOnScrollListener(this);
        
        
        // 搜索框
        View imSearch = rootView.findViewById(R.id.im_search);
        imSearch.setOnClickListener(this);
        
        EditText filterEdit = (EditText) rootView.findViewById(R.id.filter_edit);//搜索框的内容
        // Mode 0 shows the clickable bar that opens a separate search screen; every other mode
        // shows the inline filter box instead.
        if (mode == 0) { // 新界面，搜索框
            imSearch.setVisibility(View.VISIBLE);
            filterEdit.setVisibility(View.GONE);
            editableSearchBar.setVisibility(View.GONE);
            clickableSearchBar.setVisibility(View.VISIBLE);
            clickableSearchBar.setOnClickListener(this);

        } else {
            imSearch.setVisibility(View.GONE);
            filterEdit.setVisibility(View.VISIBLE);
            editableSearchBar.setVisibility(View.VISIBLE);
            clickableSearchBar.setVisibility(View.GONE);
        }

        // sub headers
        if (mode == 0) {
            View subHeader = createDepartmentHeader();
            // Added before setAdapter, so ListView positions in mode 0 include this one header
            // row.
            listView.addHeaderView(subHeader);
        } else if (mode == 4) {
            setupFilterWatcher();
        }else if (mode == 5) {
        	setupFilterWatcher();
        }

        listView.setOnTouchListener(new ContactListTouchListener(this));

        listView.setOnItemClickListener(itemClickListener);

        // A fresh list is created and passed to the adapter; updateContacts later refills this
        // list in place.
        contacts = new ArrayList<>();
        adapter = new ContactLetterAdapter(getActivity(), contacts, mode);
        listView.setAdapter(adapter);
    }

    private View createDepartmentHeader() {
        // Inflated with listView as parent only so layout params resolve; addHeaderView does the
        // attaching.
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.view_contact_department, listView, false);
        
        View imSearch = root.findViewById(R.id.im_search);
        // The header layout has its own search icon, which is hidden here.
        imSearch.setVisibility(View.GONE);

        // Clicks on each entry go to onClick, which opens the matching screen.
        bindMenuItem(root, R.id.invite_colleagues, StringResources.getString(R.string.yaoqingtongshi),
                R.drawable.communicate_invitation_portrait);
        bindMenuItem(root, R.id.show_by_dept, StringResources.getString(R.string.anbumenchakan),
                R.drawable.communicate_organization_portrait);
        bindMenuItem(root, R.id.group_chat, StringResources.getString(R.string.wodequnliao),
                R.drawable.contact_head_group);
        bindMenuItem(root, R.id.customer_contact, StringResources.getString(R.string.kehulianxiren),
                R.drawable.communicate_customer_portrait);
        bindMenuItem(root, R.id.phone_contact, StringResources.getString(R.string.shoujitongxunlu),
                R.drawable.communicate_addressbook_portrait);
        return root;
    }

    /**
     * Used by modes 4 and 5; the watcher goes on the same filter_edit box that initViews made
     * visible for those modes.
     */
    protected void setupFilterWatcher() {
        EditText filterEdit = (EditText) rootView.findViewById(R.id.filter_edit);//搜索框的内容
        //listener
        filterEdit.addTextChangedListener(new ContactSearchWatcher(this));
    }

    final void sendDelayedFilter(String filters) {
        // Debounces filter text: each call drops the pending MSG_FILTER and queues a new one 200
        // ms later. For example, typing a, b, c quickly hands only abc to handler6, 200 ms after
        // the last keystroke.
        if (handler6 != null) {
            handler6.removeMessages(MSG_FILTER);
            Message message = handler6.obtainMessage();
            message.what = MSG_FILTER;
            message.obj = filters;
            handler6.sendMessageDelayed(message, 200);
        }
    }

    private View bindMenuItem(View rootView, int id, String title, int iconRes) {
        // The id must name a RelativeLayout that contains iv_icon and tv_title, or the cast or the
        // lookup fails.
        RelativeLayout item = (RelativeLayout) rootView.findViewById(id);
        ImageView ivIcon = (ImageView) item.findViewById(R.id.iv_icon);
        ivIcon.setImageResource(iconRes);
        TextView tvTitle = (TextView) item.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        item.setOnClickListener(this);
        return item;
    }


    private void openContactInfo(ContactItem item) {
        Intent intent = new Intent(getActivity(), ContactInfoActivity.class);
        intent.putExtra("im_contact_id", item.getId());
        startActivity(intent);
    }


    private static final int MSG_REFRESH = 1001;
    /**
     * Used for refresh throttling and filter debouncing, separate from the inherited handler that
     * applies list updates.
     */
    private Handler handler6 = new ContactFragmentHandler(this);

    /**
     * 刷新联系人,refresh
     */
    private void refreshContacts() {
        // A pending MSG_REFRESH marks a refresh within the last 1.5 s. Inside that window the
        // pending runnable is replaced by one due when the window ends; for example, a call 400 ms
        // after the last refresh is scheduled 1100 ms out. Outside the window it refreshes at once
        // and opens a new window.
        if (handler6.hasMessages(MSG_REFRESH)) {
            long refreshLong = 1500L - (System.currentTimeMillis() - lastRefreshTime);
            handler6.removeCallbacks(refreshRunnable);
            handler6.postDelayed(refreshRunnable, refreshLong);
        } else {
            handler6.post(refreshRunnable);
            handler6.sendMessageDelayed(handler6.obtainMessage(MSG_REFRESH), 1500L);
            lastRefreshTime = System.currentTimeMillis();
        }
    }

    private long lastRefreshTime;
    private Runnable refreshRunnable = new ContactRefreshRunnable(this);

    void updateContacts(List<ContactItem> result) {
        // The list is cleared in place, so a null or empty result leaves it empty before the
        // adapter is notified.
        contacts.clear();
        if (null != result && result.size() > 0) {
            contacts.addAll(result);
        }
        adapter.notifyDataSetChanged();
    }

    static final int MSG_FILTER = 1002;

    private AdapterView.OnItemClickListener itemClickListener = new ContactItemClickListener(this);

    @Override
    public void onGroupsLoaded(List<ContactItem> members) {
        // The list change runs on the inherited handler rather than inside the presenter callback.
        handler.post(new ContactListUpdateRunnable(this, members));
    }

    @Override
    public void onGroupsFiltered(List<ContactItem> members) {
        handler.post(new ContactListEmptyRunnable(this, members));

    }

    @Override
    public Object[] getSections() {
        // No section labels are returned; only the two position mappings below are implemented.
        return null;
    }

    /**
     * 根据ListView的当前位置获取分类的首字母的Char ascii值
     */
    @Override
    public int getSectionForPosition(int position) {
        // Returns the item's first letter as its char code, for example B gives 66; an empty list
        // or an out-of-range position gives 0.
        char extra = 0;
        try {
            if (contacts.size() > 0) {
                extra = contacts.get(position).getFirstChar();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return extra;
    }

    @Override
    public int getPositionForSection(int section) {
        // Linear scan for the first item whose first letter matches the code; returns -1 when no
        // contact starts with that letter.
        for (int i = 0; i < contacts.size(); i++) {
            ContactItem country = contacts.get(i);
            char firstChar = country.getFirstChar();
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending refresh runnables, throttle markers and filter messages so none of them
        // run after destruction.
        if (handler6 != null) {
            handler6.removeCallbacksAndMessages(null);
        }
    }

    private int scrollAnchor = -1;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Records the last visible position only at the first touch scroll, as the anchor for the
        // quick-top button.
        if (SCROLL_STATE_TOUCH_SCROLL == scrollState && scrollAnchor < 0) {
            scrollAnchor = view.getLastVisiblePosition();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Shown once the top row passes the anchor: with an anchor of 9 the button appears at
        // first visible item 10 and hides again at 9 or less. An anchor of 0 never shows it.
        if (scrollAnchor > 0 && firstVisibleItem > scrollAnchor) {
            showQuickTop();
        } else {
            hideQuickTop();
        }
    }

    private void hideQuickTop() {
        quickTopView.setVisibility(View.GONE);
    }

    private void showQuickTop() {
        quickTopView.setVisibility(View.VISIBLE);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Each shortcut entry from the mode 0 header opens its screen and is tracked under the
        // same ql click name.
        switch (v.getId()) {
            case R.id.ll_clickable_search:
                Intent imsearchIntent = new Intent(getActivity(), IMSearchActivity.class);
                imsearchIntent.putExtra("search_what", "search_contact");
                startActivity(imsearchIntent);
                UserTrack.trackClick("search");
                break;
            case R.id.tv_quick_top:
                scrollListToTop();
                break;
            case R.id.invite_colleagues:
                startActivity(new Intent(getActivity(), InviteColleagueActivity.class));
                UserTrack.trackClick("ql");
                break;
            case R.id.show_by_dept:
                startActivity(new Intent(getActivity(), ContactOrgViewTreeSiftActivity.class));
                UserTrack.trackClick("ql");
                break;
            case R.id.group_chat:
                startActivity(new Intent(getActivity(), SelectGroupActivity.class));
                UserTrack.trackClick("ql");
                break;
            case R.id.customer_contact:
                startActivity(new Intent(getActivity(), CustomerContactsActivity.class));
                UserTrack.trackClick("ql");
                break;
            case R.id.phone_contact:
                startActivity(new Intent(getActivity(), PhoneContactActivity.class));
                UserTrack.trackClick("ql");
                break;
        }
    }

    @Override
    public void onDismiss() {
        // Dismissal returns the list to the top.
        scrollListToTop();
    }

    private void scrollListToTop() {
        // Jumps to the top first, then smooth-scrolls, and hides the button because the top is now
        // visible.
        listView.setSelection(0);
        listView.smoothScrollToPosition(0);
        quickTopView.setVisibility(View.GONE);
    }

    protected void openContactDetail(int position) {
        Intent intent = new Intent(getActivity(), ContactInfoActivity.class);
        // Looks the item up by adapter position; the intent carries both its id and a converted
        // friend object.
        ContactItem contactItem = (ContactItem) adapter.getItem(position);
        String contactId = contactItem.getId();
        intent.putExtra("im_contact_id", contactId);
        intent.putExtra("OTHER_COMPANY_FRIEND", ContactListModel.toIMFriend(contactItem));
        Logger.info("Enter ContactDetail", "id:" + contactId);
        startActivity(intent);

        UserTrack.trackListSelectRow("yhtx", position);
    }

    public void showSearchBar() {
        // loaded is set even before views exist; the bar is shown only once initViews has assigned
        // it.
        loaded = true;
        if (clickableSearchBar != null) {
            clickableSearchBar.setVisibility(View.VISIBLE);
        }
    }

    private boolean loaded = false;


    public void setSubType(int type) {
        this.subType = type;
    }


    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Two-entry menu, remove member and cancel; the listener receives the long-pressed
        // position.
        ArrayList<String> items = new ArrayList<>();
        items.add(StringResources.getString(R.string.yichuqunchengyuan));
        items.add(StringResources.getString(R.string.quxiao));
        ItemsInfoDialog dialog = ItemsInfoDialog.newInstance(items);
        
        dialog.setOnItemClickListener(new ContactDeleteMemberListener(this, position));
        FragmentManager fm = getFragmentManager();
        if (!(dialog instanceof DialogFragment)) {
            dialog.show(fm, "more");
        } else {
            VdsAgent.showDialogFragment((DialogFragment) dialog, fm, "more");
        }

        // Returning true consumes the long press, so the item click listener does not also fire.
        return true;
    }
}
