/*
 * Shows a pull-to-refresh, load-more list of strings through SignedByMeTopLineAdapter, reusing the
 * sent-by-me list layout. The refresh and load-more callbacks do no work directly. Each posts a
 * task, SignedByMeRefreshTask or SignedByMeLoadMoreTask, built with this fragment, to run one
 * second later on handler7.
 */
package com.talnodex.userdefined.approve;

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

public class SignedByMeApproveFragment extends BaseFragment implements AdapterView.OnItemClickListener, Callback, LoadMoreListener, RefreshListener {

    ClassicLoadMoreListView listView;
    private View rootView;
    private SignedByMeTopLineAdapter adapter;
    /**
     * Created in onCreate, which runs before onCreateView, so it exists before any refresh or
     * load-more callback posts to it; a no-argument Handler binds to the creating thread's looper,
     * here the main thread.
     */
    private Handler handler7;

    private List<String> dataList = new ArrayList<String>();

    public SignedByMeApproveFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler7 = new Handler();
    }

    /**
     * Package-visible like listView; the fragment registers itself as its refresh listener in
     * onCreateView.
     */
    PtrClassicDefaultFrameLayout pullLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_send_by_me_approve, container, false);
        pullLayout = (PtrClassicDefaultFrameLayout)rootView.findViewById(R.id.listview_ptr);
        pullLayout.setOnRefreshListener(this);
        listView = (ClassicLoadMoreListView) rootView.findViewById(R.id.listview);

        dataList.add("asd");
        dataList.add("asd");
        dataList.add("asd");
        dataList.add("asd");
        dataList.add("asd");
        dataList.add("asd");

        adapter = new SignedByMeTopLineAdapter(this, mActivity, dataList, R.layout
                .approve_signedbyme_item);
        listView.setAdapter(adapter);
        // The fragment is both the load-more listener here and the refresh listener above, so both
        // gestures lead to onLoadMore and onRefresh below.
        listView.setOnMoreRefreshListener(this);
        return rootView;
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);

    }

    @Override
    public <T> void onResult(T result) {

    }

    @Override
    public void onLoadMore() {
        Log.e("SignedByMeApproveFragment", "onMoreRefresh");
        // Delays the load-more task by 1000 ms; nothing is loaded synchronously in this callback.
        handler7.postDelayed(new SignedByMeLoadMoreTask(this), 1000);
    }

    public void onListViewScrolled() {
        Log.e("SignedByMeApproveFragment", "onListViewScrolled");
    }

    public void onListViewScrolledFinish() {
        Log.e("SignedByMeApproveFragment", "onListViewScrolledFinish");
    }

    @Override
    public void onRefresh(PtrFrameLayout frame) {
        Log.e("SignedByMeApproveFragment", "onRefreshBegin");
        // The same one-second delay applies to refresh; repeated pulls within that second each
        // post their own task, since nothing cancels earlier ones.
        handler7.postDelayed(new SignedByMeRefreshTask(this), 1000);


    }
}
