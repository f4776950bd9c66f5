/*
 * Shows a customer's contacts as an alphabetically indexed list that loads from a combined
 * remote/local source in pages of 20. Pull-to-refresh, the create screen's result and onResume all
 * go through reload, which restarts at page 1, while scrolling to the end calls loadNextPage. Each
 * page is fetched on a background executor and handled on the UI thread: it is given index
 * letters, merged into the shared contacts list by id, sorted and shown. The side bar, sticky
 * header and item clicks all read that same list, so it changes only on the UI thread.
 */
package com.talnodex.customer.contacts.list;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.adapter.CustomerContactsAdapter;
import com.talnodex.base.BackgroundExecutor;
import com.talnodex.base.callback.ResultCallback;
import com.talnodex.config.Constants;
import com.talnodex.customer.contacts.createorupdate.CustomerContactCreateOrUpdateActivity;
import com.talnodex.customer.contacts.detail.CustomContactSearchActivity;
import com.talnodex.customer.contacts.detail.CustomerContactDetailActivity;
import com.talnodex.customer.data.entity.ContactEntity;
import com.talnodex.customer.data.source.CustomerDataSource2;
import com.talnodex.customer.data.source.local.CustomerLocalDataSource;
import com.talnodex.customer.data.source.remote.CustomerRemoteDataSource;
import com.talnodex.im.view.BaseActivity;
import com.talnodex.lib.common.utils.CollectionUtil;
import com.talnodex.mgm.AppResources;
import com.talnodex.net.NetErrorHandler;
import com.talnodex.util.ListUtils;
import com.talnodex.util.PinyinHelper;
import com.talnodex.util.SortComparator;
import com.talnodex.waiqin.R;
import com.talnodex.widget.SideBar;
import com.talnodex.widget.SideBarListener;
import com.talnodex.widget.ptrListview.ClassicLoadMoreListView;
import com.talnodex.widget.ptrListview.RefreshListener;
import com.talnodex.widget.ptrListview.LoadMoreListener;
import com.talnodex.widget.ptrListview.LoadMoreListView;
import com.talnodex.widget.ptrListview.PtrClassicDefaultFrameLayout;
import com.talnodex.widget.ptrListview.PtrClassicFrameLayout;
import com.talnodex.widget.ptrListview.PtrFrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as both the load-more listener of the list view and the refresh listener of the
 * pull-to-refresh frame.
 */
public class CustomerContactsActivity extends BaseActivity implements LoadMoreListener, RefreshListener {
    @BindView(R.id.sidrbar)
    SideBar mSideBarView;
    @BindView(R.id.tv_center)
    TextView tvCenter;
    @BindView(R.id.listview)
    ClassicLoadMoreListView listview;
    @BindView(R.id.listview_ptr)
    PtrClassicDefaultFrameLayout listview_ptr;
    @BindView(R.id.tv_sticky_header)
    TextView tvStickyHeader;

    /**
     * Page size requested from the data source; a reply of exactly this size is also what signals
     * that more pages may exist.
     */
    private final int pageSize = 20;

    private CustomerContactsAdapter adapter;
    /**
     * Backing list shared with the adapter; it is mutated in place and then notifyDataSetChanged
     * is called, so it must never be replaced by another list object.
     */
    private List<ContactEntity> contacts = new ArrayList<>();

    /**
     * Next page to request, 1-based; updated after each successful page so that load-more
     * continues from it.
     */
    private int page = 1;
    /**
     * Cleared when a load starts on the background thread and read by onResume, hence volatile.
     */
    private volatile boolean idle = true;

    private CustomerDataSource2 dataSource;

    @Override
    public void initViews() {
        setContentView(AppResources.layout.activity_customer_contacts);
        ButterKnife.bind(this);

        listview_ptr.setOnRefreshListener(this);
        listview.setEmptyView(findViewById(AppResources.id.no_content_prompt_layout));
        listview.setOnMoreRefreshListener(this);
        // No more pages are offered until the first response shows a full page.
        listview.setHasMore(false);

        mSideBarView.setTextView(tvCenter);
        mSideBarView.setOnTouchingLetterChangedListener(new SideBarListener() {
            @Override
            public void onTextSelected(String s) {
                // The arrow entry jumps to the top; other entries jump to the first row whose
                // section matches the letter's first character.
                if (s.equals("\u2191"))
                    listview.setSelection(0);
                else {
                    int position = adapter.getPositionForSection(s.charAt(0));

                    // A -1 from the adapter means no contact has that letter, so the current
                    // position is kept.
                    if (position != -1) {
                        listview.setSelection(position);
                    }
                }
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this,parent, view, position, id);
                // The click position indexes straight into contacts, which relies on the adapter
                // showing the list without extra header rows.
                openDetail(contacts.get(position).getId());
            }
        });
        adapter = new CustomerContactsAdapter(this, contacts);
        listview.setAdapter(adapter);
        listview.setOnScrollListener(new LoadMoreListView(this) {
            @Override
            public View getFooterView() {
                return null;
            }

            @Override
            public void onLoading() {

            }

            @Override
            public void onLoadFinish() {

            }

            @Override
            public void onNoMore() {

            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                super.onScrollStateChanged(view, scrollState);

                NetErrorHandler.handle("");
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                super.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
                // The header is hidden when there is nothing to label or while the list is pulled
                // down. Otherwise it shows the letter of the top visible contact, falling back to
                // the default letter when none was assigned. If the lookup yields null, the
                // previous text stays.
                if (ListUtils.isEmpty(contacts))
                    tvStickyHeader.setVisibility(View.GONE);
                else if (pulledDown)
                    tvStickyHeader.setVisibility(View.GONE);
                else {
                    tvStickyHeader.setVisibility(View.VISIBLE);
                    ContactEntity contactEntity = ListUtils.get(contacts, firstVisibleItem);
                    if (contactEntity != null) {
                        String letter = TextUtils.isEmpty(contactEntity.getFirstLetter()) ? Constants.DEFAULT_LETTER : contactEntity.getFirstLetter();
                        tvStickyHeader.setText(letter);
                    }
                }
            }
        });
        listview_ptr.setOnUIPositionChangeListener(new PtrClassicFrameLayout.OnUIPositionChangeListener() {
            @Override
            public void onUIPositionChange(int position) {
                // A positive offset means the refresh header is being pulled; hiding the sticky
                // header keeps it from overlapping. pulledDown lets onScroll keep it hidden.
                if (position > 0) {
                    pulledDown = true;
                    tvStickyHeader.setVisibility(View.GONE);
                } else {
                    pulledDown = false;
                    if (!ListUtils.isEmpty(contacts))
                        tvStickyHeader.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!idle) {//读取数据更新前为空闲状态
            reload();//重置数据
        }
    }

    @Override
    public void initData() {
        CustomerRemoteDataSource remoteSource = new CustomerRemoteDataSource();
        CustomerLocalDataSource mobileSource = new CustomerLocalDataSource(this);
        dataSource = new CustomerDataSource2(remoteSource, mobileSource);

        // Triggers the pull-to-refresh 100 ms after setup rather than calling reload directly.
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listview_ptr.autoRefresh();
            }
        }, 100);
    }

    private void reload() {
        // The field must be 1 before the request so that the success handler, which checks the
        // field, clears the old list and ends the refresh.
        page = 1;
        loadPage(page);
    }

    private void loadNextPage() {
        loadPage(page);
    }

    private void loadPage(final int page) {
        BackgroundExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Marked as not idle from the first load on, so later returns to the screen in
                // onResume reload the list.
                idle = false;
                // Sorted by name ascending on the data-source side; the list is sorted again
                // locally after merging.
                dataSource.queryContactByPage(
                        ""
                        , page, pageSize, "name", "asc", new ResultCallback<List<ContactEntity>>() {
                            @Override
                            public void onSuccess(final List<ContactEntity> data) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Tests the field, not the parameter: it is still 1 only
                                        // when this response answers a reload.
                                        if (CustomerContactsActivity.this.page == 1) {
                                            listview_ptr.refreshComplete();
                                            contacts.clear();
                                        }
                                        // For example, 20 rows enable load-more and move page to
                                        // 2; a later reply of 7 rows disables it and moves page to
                                        // 3. Longer replies leave the flag unchanged.
                                        if (data.size() < pageSize) {
                                            listview.setHasMore(false);
                                        } else if (data.size() == pageSize) {
                                            listview.setHasMore(true);
                                        }

                                        for (ContactEntity item : data) {
                                            assignLetter(item);
                                        }
                                        mergeContacts(data);
                                        Collections.sort(contacts, new SortComparator());
                                        adapter.notifyDataSetChanged();

                                        updateSideBar();
                                        // Set from the page that was requested, so a response
                                        // always advances to the page right after its own.
                                        CustomerContactsActivity.this.page = page + 1;
                                    }
                                });
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Only the refresh indicator is stopped; the list and the
                                        // load-more state stay unchanged.
                                        listview_ptr.refreshComplete();
                                    }
                                });
                            }
                        });
            }
        });
    }

    // Replaces entries with the same id (and entries without an id) by the new ones
    private void mergeContacts(List<ContactEntity> data) {
        // Each incoming entry scans the whole current list, so an entry added earlier in this same
        // loop is dropped again if it has no id. For example, with contacts [A, B] and data [B',
        // C], B is replaced by B' and the result is [A, B', C] before sorting.
        for (ContactEntity contactEntity : data) {
            Iterator<ContactEntity> iterator = contacts.iterator();
            while (iterator.hasNext()) {
                ContactEntity next = iterator.next();
                String id = next.getId();
                if (TextUtils.isEmpty(id) || id.equals(contactEntity.getId())) {
                    iterator.remove();
                }
            }
            contacts.add(contactEntity);
        }
    }


    private void openDetail(String contactId) {
        // 303 is the detail request code; onActivityResult does not act on it, so returning from a
        // detail screen does not reload through that path.
        CustomerContactDetailActivity.start(this, 303, contactId);
    }

    @OnClick({R.id.top_left_imgBtn, R.id.top_right, R.id.im_search})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this,view);
        int id = view.getId();
        if (id == AppResources.id.top_left_imgBtn) {
            back();
        } else if (id == AppResources.id.top_right) {
            openCreate();
        } else if (id == AppResources.id.im_search) {
            openSearch();
        }
    }

    private void openSearch() {
        CustomContactSearchActivity.start(this);
    }

    private void openCreate() {
        // 302 is the request code that onActivityResult maps to a reload.
        CustomerContactCreateOrUpdateActivity.startFromActivity(this, 302, null, null, null, 101);
    }

    private void back() {
        finish();
    }

    private void updateSideBar() {
        if (mSideBarView != null) {
            // Hidden when empty so the empty-content view is not covered by an index with nothing
            // to jump to.
            if (contacts == null || contacts.size() == 0) mSideBarView.setVisibility(View.GONE);
            else mSideBarView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Derives the index letter from the stored pinyin, or from the name converted to pinyin when
     * none is stored. For example, "zhang" gives "Z", while "3li" or a null name gives "#". If no
     * pinyin can be found at all, no letter is set and the sticky header falls back to the default
     * letter.
     */
    private void assignLetter(ContactEntity contactEntity) {
        String name = contactEntity.getName();
        if (name != null) {
            String pinyin = contactEntity.getPinyin();
            if (CollectionUtil.isEmpty(pinyin)) {
                pinyin = PinyinHelper.getInstance().toPinyin(contactEntity.getName());
            }
            if (!TextUtils.isEmpty(pinyin)) {
                String c = pinyin.substring(0, 1).toUpperCase();
                if (c.matches("[A-Z]")) {
                    contactEntity.setFirstLetter(c);
                    contactEntity.setFirstChar(c.charAt(0));
                } else {
                    contactEntity.setFirstLetter("#");
                    contactEntity.setFirstChar('#');
                }
            }
        } else {
            contactEntity.setFirstLetter("#");
            contactEntity.setFirstChar('#');
        }
    }

    @Override
    public void onLoadMore() {
        loadNextPage();
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadEnd() {

    }

    @Override
    public void onRefresh(PtrFrameLayout ptrFrameLayout) {
        reload();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the create screen's result reloads, and it does so whatever the result code.
        switch (requestCode) {
            case 302:
                onCreateResult(resultCode, data);
                break;
        }
    }

    private void onCreateResult(int resultCode, Intent data) {
        reload();
    }

    /**
     * Shared by the pull-position listener, which writes it, and onScroll, which reads it.
     */
    private boolean pulledDown = false;
}
