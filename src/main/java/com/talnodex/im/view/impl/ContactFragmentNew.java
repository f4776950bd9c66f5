/*
 * Contact list tab built on BaseFragment's hooks. initData creates the presenter, and initViews
 * wires a search entry, a letter side bar, a ContactHeaderView header and a ContactLetterAdapter
 * in mode 0. loadData reloads using the same 1.5-second throttle, here on the inherited
 * SafeHandler, and results from onGroupsLoaded are applied by a runnable posted to that handler.
 * It stays registered on EventBus from onCreate to onDestroy, so refresh and friend events are
 * handled even while the fragment is paused.
 */
package com.talnodex.im.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.activity.ContactInfoActivity;
import com.talnodex.im.b.MemberSearchPresenter;
import com.talnodex.im.model.action.FriendOperation;
import com.talnodex.im.model.message.ContactItem;
import com.talnodex.im.view.ActionCallback;
import com.talnodex.im.view.GroupListCallback;
import com.talnodex.im.view.adapter.ContactLetterAdapter;
import com.talnodex.im.view.widget.ContactActionListener;
import com.talnodex.im.view.widget.ContactHeaderView;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.messages.ImRefreshEvent;
import com.talnodex.waiqin.R;
import com.talnodex.widget.SideBar;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 联系人[tab]
 */
public class ContactFragmentNew extends BaseFragment implements View.OnClickListener,
        AbsListView.OnScrollListener, GroupListCallback, ActionCallback {
    private static final int MSG_REFRESH = 1001;

    private long lastRefreshTime;
    private TextView quickTopView;
    private int scrollAnchor = -1;

    private View searchContainer;

    ListView listView;
    ContactLetterAdapter adapter;
    List<ContactItem> contacts = new ArrayList<ContactItem>();
    MemberSearchPresenter presenter;
    ContactHeaderView headerView;

    private AdapterView.OnItemClickListener itemClickListener = new ContactFragmentNewItemClickListener(this);
    private Runnable refreshRunnable = new ContactFragmentNewRefreshRunnable(this);
    private ContactActionListener headerListener = new ContactFragmentNewActionListener(this);

    @Override
    public int getLayoutId() {
        return R.layout.fragment_contacts_new;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole created lifetime, unlike ContactFragment, which is registered
        // only while resumed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {
        // Runs from BaseFragment.onCreate, before any view exists.
        presenter = new MemberSearchPresenter(getActivity().getApplication(), this);
    }

    @Override
    protected void initViews(View view) {

        //搜索框
        searchContainer = view.findViewById(R.id.search_container);
        searchContainer.setOnClickListener(this);

        //滑动快速导航
        TextView dialog = (TextView) view.findViewById(R.id.navigation_tip);
        SideBar sideBar = (SideBar) view.findViewById(R.id.navigation);
        sideBar.setTextView(dialog);
        sideBar.setOnTouchingLetterChangedListener(new ContactFragmentNewSideBarListener(this));

        //bottom
        listView = (ListView) view.findViewById(R.id.contact_list);
        headerView = createHeaderView();
        // The header is added before setAdapter, so ListView positions include it.
        listView.addHeaderView(headerView);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(itemClickListener);

        // Adapter mode 0, the default mode that ContactFragment also uses.
        adapter = new ContactLetterAdapter(getActivity(), contacts, 0);
        listView.setAdapter(adapter);

        quickTopView = (TextView) view.findViewById(R.id.tv_quick_top);
        quickTopView.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        // Same throttle as ContactFragment: the MSG_REFRESH message serves only as a 1.5 s marker
        // checked by hasMessages. For example, a call 300 ms after a refresh defers the runnable
        // by 1200 ms.
        if (handler.hasMessages(MSG_REFRESH)) {
            long refreshLong = 1500L - (System.currentTimeMillis() - lastRefreshTime);
            handler.removeCallbacks(refreshRunnable);
            handler.postDelayed(refreshRunnable, refreshLong);
        } else {
            handler.post(refreshRunnable);
            handler.sendMessageDelayed(handler.obtainMessage(MSG_REFRESH), 1500L);
            lastRefreshTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onGroupsLoaded(List<ContactItem> members) {
        // The list update runs later on the fragment's handler, which is emptied on destroy.
        handler.post(new ContactFragmentNewListUpdateRunnable(this, members));
    }

    /**
     * Filtered results are ignored by this fragment.
     */
    @Override
    public void onGroupsFiltered(List<ContactItem> members) {

    }


    @Override
    public boolean isLazyLoadEnabled() {
        return false;
    }

    @Override
    public void onDismiss() {
        scrollListToTop();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.search_container:
                openSearch();
                break;
            case R.id.tv_quick_top:
                scrollListToTop();
                break;
        }
    }

    private ContactHeaderView createHeaderView() {
        // Uses the activity saved in onAttach, which is set because initViews runs from
        // onCreateView.
        ContactHeaderView headerView = new ContactHeaderView(activity);
        headerView.setHeaderListener(headerListener);
        return headerView;
    }


    private void openSearch() {
        Intent imSearchIntent = new Intent(getActivity(), IMSearchActivity.class);
        imSearchIntent.putExtra("search_what", "search_contact");
        startActivity(imSearchIntent);
        UserTrack.trackClick("search");
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (SCROLL_STATE_TOUCH_SCROLL == scrollState && scrollAnchor < 0) {
            scrollAnchor = view.getLastVisiblePosition();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        if (scrollAnchor > 0 && firstVisibleItem > scrollAnchor) {
            showQuickTop();
        } else {
            hideQuickTop();
        }
    }


    private void scrollListToTop() {
        listView.setSelection(0);
        listView.smoothScrollToPosition(0);
        hideQuickTop();
    }

    private void hideQuickTop() {
        // Null-guarded, and visibility is set only when it actually differs from the current
        // value.
        if (quickTopView != null && quickTopView.getVisibility() != View.GONE) {
            quickTopView.setVisibility(View.GONE);
        }

    }

    private void showQuickTop() {
        if (quickTopView != null && quickTopView.getVisibility() != View.VISIBLE) {
            quickTopView.setVisibility(View.VISIBLE);
        }
    }

    private void openContactInfo(ContactItem item) {
        Intent intent = new Intent(getActivity(), ContactInfoActivity.class);
        intent.putExtra("im_contact_id", item.getId());
        startActivity(intent);
    }

    /**
     * In EventBus 2, onEvent runs on the posting thread; state 4 also queues a reload runnable on
     * the handler after the throttled load.
     */
    public void onEvent(ImRefreshEvent event) {
        loadData();

        if (event.getState() == 4) {
            refreshContacts();
        }
    }

    private void refreshContacts() {
        handler.post(new ContactFragmentNewReloadRunnable(this));
    }

    public void onEvent(FriendOperation friendOperation) {
        // Actions 1 to 3 reload through the throttle; other actions are ignored.
        switch (friendOperation.getAction()) {
            case 1:
            case 2:
            case 3:
                loadData();
                break;
            default:
                break;
        }

    }

}
