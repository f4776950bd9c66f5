/*
 * Shows a caller-supplied BaseAdapter in a ListFragment with a custom layout and hides the
 * keyboard when the list is touched. onCreateView inflates the layout and gives three of its views
 * fixed ids. onViewCreated then finds the progress container by one of those ids, takes the
 * ListView and installs the adapter. setAdapter must therefore run before the view is created, and
 * the hosting activity must implement InputMethodProvider because onCreate casts it. Lifecycle and
 * visibility callbacks go to the framework first and are then reported to VdsAgent.
 */
package com.talnodex.treesift.ui;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.treesift.InputMethodProvider;
import com.talnodex.waiqin.R;

@Instrumented
public class CommonSearchListFragment extends ListFragment {

     /**
      * Set through setAdapter but only handed to the list in onViewCreated, so a later setAdapter
      * call does not change what the list shows.
      */
     private BaseAdapter adapter;

    /**
     * 隐藏输入法
     */
    SearchInputHider filterListener;

    public void setFilterListener(SearchInputHider filterListener) {
        this.filterListener = filterListener;
    }

    /**
     * 父Activity.
     */
    InputMethodProvider host;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the activity does not implement
        // InputMethodProvider.
        host = (InputMethodProvider) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_search_list, container, false);


        /*
         * 构建自定义的布局：修正ListFragment对ListView ID的要求
         */
        View progressContainer = view.findViewById(R.id.mProgressContainer);
        // onViewCreated looks the progress container up again by 0x00ff0002, so the value set here
        // and the value read there must stay equal.
        progressContainer.setId(0x00ff0002);
        View standardEmptyView = view.findViewById(R.id.mStandardEmptyView);
        standardEmptyView.setId(0x00ff0001);
        View listContainer = view.findViewById(R.id.mListContainer);
        listContainer.setId(0x00ff0003);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        progressContainer = view.findViewById(0x00ff0002);
        listView = this.getListView();

        //指头滑动，隐藏键盘
        listView.setOnTouchListener(new KeyboardScrollListener(this));
        // Installs whatever adapter was set by this point, which is null if setAdapter was never
        // called.
        setListAdapter(adapter);
    }

    private View progressContainer;
    private ListView listView;

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }


    public boolean isProgressHidden() {
        // Reports hidden both before the view exists (field still null) and once the container is
        // GONE.
        return progressContainer == null || progressContainer.getVisibility() == View.GONE;
    }

    /**
     * The position counts header and footer rows, so only clicks between them pass. Example: 2
     * headers, 1 footer and getCount() of 10 accept positions 2 to 8, and position 2 maps to
     * internal index 0.
     */
    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // 排除footer和header的点击
        if ((listView.getFooterViewsCount() <= 0
                || position < listView.getCount() - listView.getFooterViewsCount())
                && position - listView.getHeaderViewsCount() >= 0) {
            int internalPosition = position - listView.getHeaderViewsCount();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this,hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        VdsAgent.onFragmentPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        VdsAgent.onFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
