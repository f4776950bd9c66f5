/*
 * Pull-to-refresh list that shows six identical fixed strings through ReceivedTopLineAdapter.
 * Refresh and load-more only log and post a runnable that runs one second later on the handler
 * created in onCreate. The scroll callbacks only log.
 */
package com.talnodex.userdefined.daily;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.fragment.BaseFragment;
import com.talnodex.server.Callback;
import com.talnodex.waiqin.R;
import com.talnodex.widget.ptrListview.ClassicLoadMoreListView;
import com.talnodex.widget.ptrListview.LoadMoreListener;
import com.talnodex.widget.ptrListview.PtrClassicDefaultFrameLayout;
import com.talnodex.widget.ptrListview.PtrFrameLayout;
import com.talnodex.widget.ptrListview.RefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ReceivedDailyFragment extends BaseFragment implements AdapterView.OnItemClickListener, Callback, LoadMoreListener, RefreshListener {

    private View rootView;

    PtrClassicDefaultFrameLayout refreshLayout;

    ClassicLoadMoreListView listView;

    private ReceivedTopLineAdapter adapter;

    private DailyListMarker listener;

    /**
     * Created in onCreate, so it posts to the looper of the thread that created the fragment,
     * which for fragments is the main thread.
     */
    private Handler handler8;

    private List<String> items =new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler8=new Handler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_received_daily, container, false);

        refreshLayout = (PtrClassicDefaultFrameLayout) rootView.findViewById(R.id.listview_ptr);
        refreshLayout.setOnRefreshListener(this);
        listView = (ClassicLoadMoreListView) rootView.findViewById(R.id.listview);

        items.add("asd");
        items.add("asd");
        items.add("asd");
        items.add("asd");
        items.add("asd");
        items.add("asd");
        // The adapter receives this fragment and the host activity as well as the list.
        adapter = new ReceivedTopLineAdapter(this, mActivity, items, R.layout.daily_received_item);
        listView.setAdapter(adapter);
        listView.setOnMoreRefreshListener(this);

        return rootView;
    }

    @Override
    public <T> void onResult(T json) {

    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
    }


    @Override
    public void onLoadMore() {
        Log.e("ReceivedDailyFragment","onMoreRefresh");

        // Delays ReceivedHasMoreRunnable by 1000 ms.
        handler8.postDelayed(new ReceivedHasMoreRunnable(this), 1000);
    }

    public void onListScrolled() {
        Log.e("ReceivedDailyFragment","onListViewScrolled");

    }

    public void onListScrollFinished() {
        Log.e("ReceivedDailyFragment","onListViewScrolledFinish");
    }

    @Override
    public void onRefresh(PtrFrameLayout frame) {
        Log.e("ReceivedDailyFragment","onRefreshBegin");

        // Delays ReceivedStopRefreshRunnable by 1000 ms.
        handler8.postDelayed(new ReceivedStopRefreshRunnable(this), 1000);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement DailyListMarker; any other host fails with a
        // ClassCastException when the fragment attaches.
        this.listener = (DailyListMarker) activity;
    }


}
