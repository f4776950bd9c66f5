/*
 * Shows one IM group's notices in a pull-to-refresh list with load-more paging, backed by a server
 * endpoint and a local GroupNoticeRepo cache. Both pull-down and load-more go through loadNotices,
 * and the response arrives in handleMessage. There, successful pages are merged into the shared
 * notices list, at the head or the tail according to isPullDown, and saved locally; failures fall
 * back to loadLocalNotices. The isRefreshing, isLoadingMore and isFirstLoad flags keep fetches
 * from overlapping, and handleMessage's finally block resets them. Long-pressing a notice lets its
 * author, a group owner or an admin delete it, and results from the detail and send screens update
 * or prepend notices by code.
 */
package com.talnodex.im.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.application.SOSApplication;
import com.talnodex.config.ApiConfig;
import com.talnodex.base.http.RequestBuilder;
import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.net.RequestParams;
import com.talnodex.net.RequestTask;
import com.talnodex.data.UserInfo;
import com.talnodex.db.repo.GroupNoticeRepo;
import com.talnodex.im.model.dao.IMFriend;
import com.talnodex.im.model.dao.IMGroup;
import com.talnodex.model.manager.EntMemberManager;
import com.talnodex.model.manager.EntMemberSelectType;
import com.talnodex.user.entity.GroupNotice;
import com.talnodex.waiqin.R;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.widget.IndexChangeListener;
import com.talnodex.widget.ItemsInfoDialog;
import com.talnodex.widget.ptrListview.ClassicLoadMoreListView;
import com.talnodex.widget.ptrListview.LoadMoreListener;
import com.talnodex.widget.ptrListview.PtrClassicDefaultFrameLayout;
import com.talnodex.widget.ptrListview.PtrFrameLayout;
import com.talnodex.widget.ptrListview.RefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class IMGroupNoticeActivity extends UserTrackActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener,
        IndexChangeListener, LoadMoreListener, RefreshListener {

    static final String TAG = IMGroupNoticeActivity.class.getSimpleName();
    ClassicLoadMoreListView noticeListView;
    GroupNoticeAdapter noticeAdapter;
    /**
     * Shared list behind the adapter; handleMessage, onActivityResult and the paging methods
     * change it, and list-view positions index straight into it.
     */
    List<GroupNotice> notices = new ArrayList<GroupNotice>();
    private Dialog progressDialog;
    private RequestTask noticeRequest;
    private RequestTask deleteRequest;
    private LinearLayout emptyView;
    /**
     * Set by loadNotices from handStyle and read by handleMessage to decide whether a page is
     * prepended or appended.
     */
    private boolean isPullDown = true;
    /**
     * Sent as the pageSize parameter; a server page shorter than this ends paging.
     */
    private final int PAGE_SIZE = 10;
    /**
     * Once false, onLoadMore returns at its first check without sending a request.
     */
    boolean hasMore = true;
    /**
     * Recorded on long press and read by onIndexChanged to pick the notice to delete.
     */
    int selectedPosition = 0;
    protected List<String> adminIds = new ArrayList<String>();
    protected List<String> ownerIds = new ArrayList<String>();
    /**
     * True when the current IM login id is in adminIds or ownerIds, which lets the user delete
     * notices written by others.
     */
    private boolean isOwnerOrAdmin;
    protected String userLoginId;
    private ItemsInfoDialog itemsDialog;
    IMGroup group;
    GroupNoticeRepo noticeDao;
    boolean isFirstLoad;
    boolean isRefreshing;
    boolean isLoadingMore;
    PtrClassicDefaultFrameLayout refreshLayout;
    private String groupId;
    public static boolean sInForeground = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_notice);
        groupId = getIntent().getStringExtra("intent_group_id");
        // group must be found in the application's cached groups, because loadNotices,
        // initPermissions, deletion and the send and detail intents all dereference it.
        group = SOSApplication.getInstance().getImGroups().get(groupId);
        noticeDao = new GroupNoticeRepo();
        initViews();
        isFirstLoad = true;
        // isFirstLoad is set before the first fetch is posted, so a failed first response falls
        // back to the local cache from the current time.
        uiHandler.post(new GroupNoticeRefreshTask(this));
        initPermissions();
    }

    private void initViews() {
        findViewById(R.id.top_left_text).setOnClickListener(this);
        TextView right = (TextView) findViewById(R.id.top_right_text);
        right.setOnClickListener(this);
        right.setText(StringResources.getString(R.string.chuangjian));
        ((TextView) findViewById(R.id.top_activity_name)).setText(StringResources.getString(R.string.qungonggao));
        noticeListView = (ClassicLoadMoreListView) findViewById(R.id.lv_notice);
        noticeAdapter = new GroupNoticeAdapter(this);
        emptyView = (LinearLayout) findViewById(R.id.ll_no_data);
        noticeListView.setAdapter(noticeAdapter);
        noticeListView.setOnItemClickListener(this);
        noticeListView.setOnItemLongClickListener(this);
        noticeListView.setFooterDividersEnabled(false);
        // Load-more stays off until handleMessage enables it after a successful response that was
        // not started by onRefresh.
        noticeListView.setPullLoadEnable(false);
        noticeListView.setOnMoreRefreshListener(this);
        refreshLayout = (PtrClassicDefaultFrameLayout) findViewById(R.id.ptr_im_sec);
        refreshLayout.setPullRefreshEnable(true);
        refreshLayout.setRefreshTimeVisibility(View.GONE);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setTitleTexts(new String[]{StringResources.getString(R.string.xialashuaxin), StringResources.getString(R.string.songkaihuoqu), StringResources.getString(R.string.zhengzaihuoqu___), StringResources.getString(R.string.huoquwancheng)});
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.top_left_text:
                this.finish();
                break;
            case R.id.top_right_text:
                Intent intent = new Intent(IMGroupNoticeActivity.this, IMGroupNoticeSendActivity.class);
                // Only the group code is passed, so the send screen creates a new notice code;
                // request code 100 is not checked in onActivityResult.
                intent.putExtra("groupCode", group.getImGroupId());
                startActivityForResult(intent, 100);
                break;
            default:
                break;
        }
    }

    /**
     * Starts one list request and returns at once; the response is delivered through
     * GroupNoticeListCallback. An unfinished earlier list request is cancelled before the new one
     * is posted.
     */
    private void loadNotices(boolean CheckUpdate, String handStyle, String time) {
        if (noticeRequest != null && !noticeRequest.isFinished()) {
            noticeRequest.cancel(true);

        }
        // handStyle "1" fetches notices newer than time, "2" older ones
        isPullDown = handStyle.equals("1");
        RequestBuilder builder = RequestBuilder.create()
                .put("pageSize", PAGE_SIZE + "")
                .put("time", time)
                .put("handStyle", handStyle)
                .put("type", "0")
                .put("code", group.getImGroupId());
        RequestParams customerParams = builder.buildUserStr();
        noticeRequest = SOSApplication.getAppDataHelper().post(this, ApiConfig.getGroupNoticeUrl(),
                customerParams, new GroupNoticeListCallback(this));
    }

    private void showProgressDialog() {
        progressDialog = DialogManager.getInstance(this).showProgressDialog(
                getResources().getString(R.string.log_in_show_progress_tips),
                getResources().getString(R.string.progress_title));
        progressDialog.setCancelable(true);
        VdsAgent.showDialog(progressDialog);
    }

    /**
     * Callable from any thread. Off the main looper it posts HideProgressRunnable to a main-looper
     * Handler and returns; on the main thread it dismisses the dialog and stops the
     * pull-to-refresh header.
     */
    final void dismissLoading() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new HideProgressRunnable(this));
            return;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (refreshLayout != null) {
            refreshLayout.refreshComplete();
        }

    }


    /**
     * Handles message 1, whose obj is the list ResponseResult. Any exception, such as a bad cast
     * or an updateon that is not a number, is printed and swallowed, and the finally block still
     * clears the three fetch flags so the next refresh or load-more can start.
     */
    @Override
    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case 1:
                    ResponseResult result = (ResponseResult) msg.obj;
                    if (result.isSuccess()) {
                        List<GroupNotice> list = (List<GroupNotice>) result.getConvertedData();
                        // The page is sorted before filtering, so insertNotices keeps the
                        // comparator's order whether it is inserted at index 0 or appended.
                        Collections.sort(list, noticeComparator);
                        List<GroupNotice> insertNotices = new ArrayList<>();
                        if (list.size() > 0) {
                            for (GroupNotice notice : list) {
                                // Notices with state "1" are kept out of both the list and the
                                // local save; any other state, such as the "0" the send screen
                                // writes, is kept.
                                if (!notice.state.equals("1"))
                                    insertNotices.add(notice);
                            }
                            if (insertNotices.size() > 0) {
                                if (isPullDown)
                                    notices.addAll(0, insertNotices);
                                else
                                    notices.addAll(insertNotices);
                                noticeDao.saveNotices(insertNotices, group.getImGroupId());
                            }
                        }
                        // onRefresh sets isLoadingMore, so this reset runs for load-more
                        // pages, for the first load and for fetches that onLoadMore starts. It
                        // ends paging when the server returns fewer than PAGE_SIZE notices,
                        // counted before the state filter drops any of them.
                        if (!isLoadingMore) {
                            noticeListView.onLoadComplete();
                            noticeListView.setPullLoadEnable(true);
                            noticeListView.onLoadComplete();
                            // Example: a page of 7 gives 7 < 10 and ends paging; a page of exactly
                            // 10 keeps it on, even if the next page turns out empty.
                            if (list.size() < PAGE_SIZE) {
                                hasMore = false;
                                noticeListView.setHasMore(false);
                            }
                        }

                        noticeAdapter.notifyDataSetChanged();
                        // The empty view depends on the merged list, not on this page, so an empty
                        // page after earlier ones leaves the list visible.
                        if (notices.size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                            noticeListView.setPullLoadEnable(false);
                        } else {
                            emptyView.setVisibility(View.GONE);
                        }
                    } else {
                        // request failed: fall back to the locally stored notices
                        if (isFirstLoad)
                            loadLocalNotices(System.currentTimeMillis());
                        else if (!isLoadingMore) {
                            if (notices.size() == 0) {
                                loadLocalNotices(System.currentTimeMillis());
                            } else {
                                loadLocalNotices(Long.parseLong(notices.get(notices.size() - 1).updateon));
                            }
                        }
                    }
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            isRefreshing = false;
            isFirstLoad = false;
            isLoadingMore = false;
        }
    }

    /**
     * Reads up to PAGE_SIZE cached notices for this group at the given time and hands them to
     * GroupNoticeListUpdater on uiHandler; notices is not touched here.
     */
    public void loadLocalNotices(long time) {
        List<GroupNotice> params = noticeDao.listNotices(group.getImGroupId(), time, PAGE_SIZE);
        uiHandler.post(new GroupNoticeListUpdater(this, params));
    }

    /**
     * A pull while a fetch is running only stops the header. With notices shown, it asks for those
     * newer than the first item's updateon. With none, it asks with handStyle "2" from the current
     * time, so isPullDown is false and the page is appended.
     */
    @Override
    public void onRefresh(PtrFrameLayout frame) {
        if (isRefreshing) {
            if (refreshLayout != null) {
                refreshLayout.refreshComplete();
            }
            return;
        }
        isRefreshing = true;
        isLoadingMore = true;
        if (notices.size() == 0) {
            loadNotices(false, "2", System.currentTimeMillis() + "");
        } else {
            loadNotices(false, "1", notices.get(0).updateon);
        }
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadEnd() {

    }

    /**
     * Sets isRefreshing but not isLoadingMore. It asks for notices older than the last item's
     * updateon, or older than now when the list is empty.
     */
    @Override
    public void onLoadMore() {
        if (!hasMore) {
            noticeListView.setHasMore(false);
            return;
        }
        if (isRefreshing) {
            noticeListView.onLoadComplete();
            return;
        }
        isRefreshing = true;
        if (notices.size() == 0) {
            loadNotices(false, "2", System.currentTimeMillis() + "");
        } else {
            loadNotices(false, "2", notices.get(notices.size() - 1).updateon);
        }
    }

    /**
     * Splits the group's member list by identity: "1" goes to adminIds, "2" to ownerIds, and any
     * other value to neither. A null list leaves both empty, so only authors can delete. Matching
     * uses the IM login id.
     */
    private void initPermissions() {
        userLoginId = UserInfo.getUserInfo().getImLoginId();
        if (group.getOwnerList() != null) {
            for (IMGroup.Member member : group.getOwnerList()) {
                if ("1".equals(member.getIdentity())) {
                    adminIds.add(member.getImAccount());
                } else if ("2".equals(member.getIdentity())) {
                    ownerIds.add(member.getImAccount());
                }
            }
        }
        isOwnerOrAdmin = adminIds.contains(userLoginId) || ownerIds.contains(userLoginId);
    }

    /**
     * Only an owner, an admin or the author, matched by comparing the IM login id with notice.uid,
     * gets the delete dialog. The one-item dialog is built once and reused. Returning true
     * consumes the long press, so onItemClick does not also fire.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        GroupNotice notice = notices.get(position);
        if (isOwnerOrAdmin || userLoginId.equals(notice.uid)) {
            if (itemsDialog == null) {
                ArrayList<String> items = new ArrayList<>();
                items.add(StringResources.getString(R.string.shanchugonggao));
                itemsDialog = ItemsInfoDialog.newInstance(items);
            }
            itemsDialog.setOnItemClickListener(this);
            FragmentManager fragmentManager = getSupportFragmentManager();
            VdsAgent.showDialogFragment(itemsDialog, fragmentManager, "notice");
            // onIndexChanged reads this instead of its index argument, because the dialog offers
            // only the delete item.
            selectedPosition = position;
        }
        return true;
    }

    private Comparator<GroupNotice> noticeComparator = new NoticeTimeComparator(this);

    /**
     * Deletes the notice at selectedPosition, which must still be in range when the dialog item is
     * picked.
     */
    @Override
    public void onIndexChanged(int index) {
        deleteNotice(notices.get(selectedPosition));
    }

    /**
     * Cancels an unfinished delete, shows a cancelable progress dialog and posts the group code
     * and notice code. The list is not changed here; GroupNoticeResultCallback receives the
     * outcome.
     */
    private void deleteNotice(GroupNotice notice) {
        if (deleteRequest != null && !deleteRequest.isFinished()) {
            deleteRequest.cancel(true);
        }
        showProgressDialog();
        RequestBuilder requestBuilder = RequestBuilder.create()
                .put("groupCode", group.getImGroupId())
                .put("code", notice.code);
        RequestParams params = requestBuilder.buildUserStr();
        deleteRequest = SOSApplication.getAppDataHelper().post(this, ApiConfig.delGroupNoticeUrl(),
                params, new GroupNoticeResultCallback(this));
    }

    /**
     * Posts RemoveNoticeRunnable to uiHandler instead of doing the work inline.
     */
    public void showEmptyState() {
        uiHandler.post(new RemoveNoticeRunnable(this));

    }

    /**
     * Posts DeleteFailedToastRunnable to uiHandler instead of doing the work inline.
     */
    public void refreshNoticeList() {
        uiHandler.post(new DeleteFailedToastRunnable(this));
    }

    /**
     * Returns the cached member's name for uid, or an empty string when EntMemberManager finds no
     * match.
     */
    public String getUserName(String uid) {
        IMFriend jsonMember = EntMemberManager.getInstance().getFriend(EntMemberSelectType.UID, uid);
        if (jsonMember != null) {
            return jsonMember.getName();
        } else {
            return "";
        }
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        GroupNotice notice = notices.get(position);
        Intent intent = new Intent(this, IMGroupNoticeDetailActivity.class);
        intent.putExtra("groupCode", group.getImGroupId());
        intent.putExtra("notice", notice);
        // Request code 101; the detail screen returns the notice only when it was edited.
        startActivityForResult(intent, 101);
    }

    /**
     * Any OK result with data is handled, whether from the send screen (100) or the detail screen
     * (101). A notice whose code is already listed has its content and updateon updated in place,
     * without re-sorting; otherwise the notice is prepended.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            GroupNotice notice = data.getParcelableExtra("notice");
            for (GroupNotice n : notices) {
                if (n.code.equals(notice.code)) {
                    n.content = notice.content;
                    n.updateon = notice.updateon;
                    noticeAdapter.notifyDataSetChanged();
                    return;
                }
            }
            notices.add(0, notice);
            // When it is now the only notice, the empty view is hidden and paging is closed,
            // because the list had been empty before.
            if (notices.size() == 1) {
                emptyView.setVisibility(View.GONE);
                noticeListView.setHasMore(false);
                noticeListView.onLoadComplete();
            }
            noticeAdapter.notifyDataSetChanged();
        }
    }
}
