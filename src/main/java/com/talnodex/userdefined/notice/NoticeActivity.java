package com.talnodex.userdefined.notice;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.logutil.usertrack.NickName;
import com.talnodex.userdefined.notice.model.NoticeRecord;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告列表: the enterprise's notices, newest first, 20 a page from
 * {@code notice/refreshNoticeByPage.do} through NoticeManager (the local NOTICE table when the
 * network fails). Scrolling to the end loads the next page; a tap opens NoticeDetailActivity.
 * Reached from the "/tz" link of SplashActivity, the notice notification and
 * NoticePreviewActivity after sending. The top-right button starts writing a notice (SendNoticeActivity).
 * <p>
 * NoticeManager answers through this screen's handler: 4|type with a page of records, 8|type on
 * failure, 18 without network; type 1 is the first page, 2 a further page.
 */
@NickName("gg")
public class NoticeActivity extends UserTrackActivity implements View.OnClickListener, AbsListView.OnScrollListener {

    /** The notices shown, in list order; NoticeItemClickListener reads the tapped one's id. */
    final List<NoticeRecord> notices = new ArrayList<>();

    private NoticeManager noticeManager;
    private NoticeListAdapter adapter;
    private ListView listView;
    private boolean loading;
    private boolean hasMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        TextView back = (TextView) findViewById(R.id.top_left_text);
        back.setOnClickListener(this);
        ((TextView) findViewById(R.id.top_activity_name)).setText(StringResources.getString(R.string.gonggao));
        TextView send = (TextView) findViewById(R.id.top_right_text);
        send.setText(getResources().getString(R.string.app_send_notice));
        send.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.listview);
        adapter = new NoticeListAdapter(this, notices, R.layout.item_notice_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new NoticeItemClickListener(this));
        listView.setOnScrollListener(this);
        noticeManager = new NoticeManager(uiHandler);
        refresh();
    }

    private void refresh() {
        loading = true;
        hasMore = true;
        noticeManager.refresh();
    }

    /** Ends the loading state started by refresh or load-more (posted through NoticeRunnable). */
    final void stopRefresh() {
        loading = false;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 4 | 1:
            case 4 | 2:
                List<NoticeRecord> page = (List<NoticeRecord>) msg.obj;
                if (msg.what == (4 | 1)) {
                    notices.clear();
                }
                if (page != null) {
                    for (NoticeRecord record : page) {
                        if (!containsNotice(record.noticeId)) {
                            notices.add(record);
                        }
                    }
                    hasMore = page.size() >= 20;
                } else {
                    hasMore = false;
                }
                adapter.notifyDataSetChanged();
                uiHandler.post(new NoticeRunnable(this));
                break;
            case 8 | 1:
            case 8 | 2:
                uiHandler.post(new NoticeRunnable(this));
                break;
            case 18:
                VdsAgent.showToast(Toast.makeText(this, getResources().getString(R.string.log_in_no_net), Toast.LENGTH_SHORT));
                break;
            default:
                break;
        }
    }

    private boolean containsNotice(String noticeId) {
        for (NoticeRecord record : notices) {
            if (record.noticeId != null && record.noticeId.equals(noticeId)) {
                return true;
            }
        }
        return false;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.top_left_text) {
            finish();
        } else if (v.getId() == R.id.top_right_text) {
            startActivity(new Intent(this, SendNoticeActivity.class));
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The next page is asked for once the last row shows and no request is running.
        if (!loading && hasMore && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loading = true;
            noticeManager.loadMore();
        }
    }
}
