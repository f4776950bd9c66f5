package com.talnodex.duang;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnodex.StringResources;
import com.talnodex.camera.ImagePagerActivity;
import com.talnodex.db.entity.Duang;
import com.talnodex.duang.adapter.DuangListAdapter;
import com.talnodex.duang.entity.DuangSift;
import com.talnodex.duang.util.DuangDetailTask;
import com.talnodex.duang.util.DuangFetchTask;
import com.talnodex.duang.util.DuangMessage;
import com.talnodex.duang.util.DuangNavigator;
import com.talnodex.util.StatsFormatter;
import com.talnodex.waiqin.R;
import com.talnodex.widget.dialogfragment.listener.SingleActionListener;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The duang inbox/outbox ("嘟一下" list): a filter (all / sent by me / received / waiting for my
 * confirmation) chosen from the option menu, the stored duangs shown at once and then refreshed
 * from the server (link/getDuang.do), pull to refresh, the next page while scrolling, and the row
 * actions: open, confirm, remind the unconfirmed receivers, open the picture, jump to the business
 * object, delete (long press). Duang events on the bus keep the rows up to date. Shown as the
 * sub-page "com.talnodex.duang.DuangFragment" (the PARAM_TAG SplashActivity passes on).
 */
public class DuangFragment extends Fragment implements SingleActionListener {

    /** Load types of DuangRemoteLoadTask: pull to refresh, new filter, next page, first load. */
    static final int LOAD_REFRESH = 0;
    static final int LOAD_SIFT = 1;
    static final int LOAD_MORE = 2;
    static final int LOAD_FIRST = 3;

    final Handler handler = new Handler(Looper.getMainLooper());

    DuangSift sift = new DuangSift(DuangSift.ALL);
    DuangListAdapter adapter;
    RefreshView refreshView;
    LoadMoreView loadMoreView;
    TextView titleView;

    /** The duang whose delete dialog is open. */
    Duang selectedDuang;

    boolean loading;
    boolean hasMore;
    boolean destroyed;
    /** Page counter; reset to 0 after every local load. */
    int page;

    private AsyncTask localTask;
    private AsyncTask remoteTask;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(0, 24, 0, 24);
        titleView.setOnClickListener(new DuangFragmentOptionClickListener(this));
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        refreshView = new RefreshView(context);
        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new DuangListAdapter(context, new ArrayList<Duang>());
        adapter.setListener(new DuangItemListener(this));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new DuangListScrollListener(this));
        refreshView.addView(recyclerView);
        root.addView(refreshView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        loadMoreView = new LoadMoreView(context);
        loadMoreView.setOnClickListener(new DuangFragmentClickListener(this));
        root.addView(loadMoreView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showSift();
        loadLocal();
        loadRemote(LOAD_FIRST);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The badges learn the current unread count whenever the list comes to the front.
        handler.post(new DuangEventRunnable(this));
    }

    @Override
    public void onDestroyView() {
        destroyed = true;
        cancel(localTask);
        cancel(remoteTask);
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private static void cancel(AsyncTask task) {
        if (task != null && !task.isCancelled()) {
            task.cancel(true);
        }
    }

    private void showSift() {
        titleView.setText(sift.type);
    }

    private void loadLocal() {
        cancel(localTask);
        refreshView.setRefreshing(true);
        localTask = new DuangLocalLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void loadRemote(int loadType, Long... time) {
        cancel(remoteTask);
        loading = true;
        remoteTask = new DuangRemoteLoadTask(this, loadType).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, time);
    }

    /**
     * Reloads the newest duangs from the server (pull to refresh).
     */
    final void refresh() {
        loadRemote(LOAD_REFRESH);
    }

    /**
     * Asks the server for the page before the oldest duang shown.
     */
    final void loadMore() {
        List<Duang> items = adapter.getItems();
        long time = items.isEmpty() ? 0L : StatsFormatter.toLong(items.get(items.size() - 1).getCreateon());
        loadRemote(LOAD_MORE, time);
    }

    final void resetPaging(int page) {
        this.page = page;
        hasMore = true;
    }

    final void hideProgress() {
        refreshView.onLoadComplete();
    }

    /**
     * The option menu: pick the filter, then the stored duangs of that filter show and the server
     * is asked again.
     */
    final void showMenu() {
        final String[] sifts = {DuangSift.ALL, DuangSift.SEND, DuangSift.RECEVIED, DuangSift.UNCONFIRMED};
        new AlertDialog.Builder(getActivity()).setItems(sifts, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (!TextUtils.equals(sift.type, sifts[which])) {
                    sift = new DuangSift(sifts[which]);
                    showSift();
                    loadLocal();
                    loadRemote(LOAD_SIFT);
                }
            }
        }).show();
    }

    final void openDuang(Duang duang) {
        DuangDetailActivity.start(getActivity(), duang.getDuangCode());
    }

    /**
     * Confirms receipt (link/enterDuang.do); the row and the badge change at once and are put back
     * if the call fails.
     */
    final void confirmDuang(Duang duang) {
        new DuangDetailTask(new DuangConfirmCallback(this, duang)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, duang);
    }

    /**
     * Opens who has not confirmed yet, to remind them.
     */
    final void remindDuang(Duang duang) {
        DuangConfirmActivity.start(getActivity(), true, duang.getDuangCode());
    }

    /**
     * Opens the duang's picture.
     */
    final void showDetail(Duang duang) {
        if (!TextUtils.isEmpty(duang.getImage())) {
            Intent intent = new Intent(getActivity(), ImagePagerActivity.class);
            intent.putExtra("image_urls", new String[]{duang.getImage()});
            startActivity(intent);
        }
    }

    /**
     * Opens the business object the duang points to.
     */
    final void shareDuang(Duang duang) {
        DuangNavigator.open(getActivity(), duang);
    }

    /**
     * The delete dialog of {@link #selectedDuang} was confirmed.
     */
    @Override
    public void onConfirm() {
        if (selectedDuang != null) {
            new DuangFetchTask(new DuangSelectListener(this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    selectedDuang);
            selectedDuang = null;
        }
    }

    /**
     * Keeps the rows in step with the duang events: a new duang goes on top, a deleted one leaves,
     * any other change replaces the row.
     */
    public void onEventMainThread(DuangMessage event) {
        if (destroyed || event.getDuang() == null) {
            return;
        }
        Duang duang = event.getDuang();
        if (event.getType() == 1073741823) {
            adapter.addItem(duang);
        } else if (event.getType() == 1073741828 || "-1".equals(duang.getState())) {
            adapter.removeItem(duang);
        } else {
            adapter.updateItem(duang);
        }
    }

    /**
     * Pull-to-refresh frame of the list.
     */
    static class RefreshView extends SwipeRefreshLayout {

        RefreshView(Context context) {
            super(context);
        }

        /** The load ended: the refresh spinner stops. */
        void onLoadComplete() {
            setRefreshing(false);
        }
    }

    /**
     * Footer below the list showing that the next page is loading; a tap reloads the list.
     */
    static class LoadMoreView extends TextView {

        LoadMoreView(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            setText(StringResources.getString(R.string.qingshaohou___));
            setVisibility(View.GONE);
        }

        /** 1 loading (shown), any other state hides it. */
        void setState(int state) {
            setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        }
    }
}
