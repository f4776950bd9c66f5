/*
 * One tab page of the subscription picker: a list of items, each with a check mark, under a header
 * row whose icon shows whether all items are selected. newInstance stores the tab's items in the
 * arguments, and once the activity is created the presenter is started with them. The presenter
 * then pushes the items through showItems, the empty state and the all-selected state. Taps on
 * rows and on the header go back to the presenter to toggle selection. The item list is shared
 * with the adapter and refilled in place.
 */
package com.talnodex.homepage.addsubscription;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.application.SOSApplication;
import com.talnodex.fragment.BaseFragment;
import com.talnodex.homepage.data.entity.SubscriptionItem;
import com.talnodex.homepage.data.entity.SubscriptionTab;
import com.talnodex.homepage.widget.recyclerview.ItemViewHolder;
import com.talnodex.homepage.widget.recyclerview.WrapRecyclerView;
import com.talnodex.homepage.widget.recyclerview.adapter.BaseRecyclerAdapter;
import com.talnodex.homepage.widget.recyclerview.decoration.SpacingDecorationBuilder;
import com.talnodex.homepage.widget.recyclerview.listener.OnItemClickListener;
import com.talnodex.mgm.AppResources;
import com.talnodex.util.DensityUtil2;
import com.talnodex.util.ListUtil;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionListFragment extends BaseFragment implements View.OnClickListener, SubscriptionListContract.SubscriptionListView, OnItemClickListener {
    @BindView(R.id.ll_empty_view)
    LinearLayout llEmptyView;
    @BindView(R.id.rv_subscription_list)
    WrapRecyclerView rvSubscriptionList;

    private Context context;
    private LayoutInflater inflater;
    private View rootView;

    private SubscriptionListPresenter presenter;
    private List<SubscriptionItem> items;
    private SubscriptionAdapter adapter;

    private View headerView;
    private ImageView switchIcon;

    public static SubscriptionListFragment newInstance(SubscriptionTab tab) {
        // Both the tab and its item list are checked before use, and the items are copied into an
        // ArrayList for the arguments bundle.
        ListUtil.checkNotNull(tab);
        List<SubscriptionItem> selections = tab.getItems();
        ListUtil.checkNotNull(selections);
        SubscriptionListFragment fragment = new SubscriptionListFragment();
        Bundle args = new Bundle();
        // The presenter reads these items back from getArguments in loadData.
        args.putParcelableArrayList("subscription_selections", new ArrayList<>(selections));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Data objects are built here, before onCreateView, which binds the adapter created here.
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(AppResources.LayoutRes2.fragment_subscription_item_list, container, false);
        initViews();
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading waits until this point so the views from onCreateView exist when the presenter
        // first reports.
        loadData();
    }

    private void initData() {
        // Uses the application context, so the inflater and adapter do not hold the activity.
        context = SOSApplication.getAppContext();
        presenter = new SubscriptionListPresenter(this);

        inflater = LayoutInflater.from(context);
        // This list is handed to the adapter, and showItems changes its contents rather than
        // replacing it.
        items = new ArrayList<>();
        adapter = new SubscriptionAdapter(context, items, AppResources.LayoutRes2.adapter_home_page_add_subscription_list_item);
    }

    private void initViews() {
        // Binding needs rootView, which onCreateView inflates just before calling this method.
        ButterKnife.bind(this, rootView);

        rvSubscriptionList.setLayoutManager(new LinearLayoutManager(context));

        // The header is inflated with the list as its parent for layout parameters but is not
        // attached here; it is added as a header below.
        headerView = inflater.inflate(AppResources.LayoutRes2.adapter_home_page_add_subscription_list_header, rvSubscriptionList, false);
        headerView.setOnClickListener(this);
        switchIcon = (ImageView) headerView.findViewById(AppResources.IdRes.iv_switch);

        rvSubscriptionList.setAdapter(adapter);
        rvSubscriptionList.addHeaderView(headerView);

        adapter.setOnItemClickListener(this);
        // Tells the adapter that one header row comes before the items, matching the single header
        // added above.
        adapter.setHeaderCount(1);

        // Rows are spaced by 15 dp, converted to pixels.
        SpacingDecorationBuilder decoration = new SpacingDecorationBuilder()
                .setSpace(DensityUtil2.dp2px(context, 15f))
                .setOrientation(1);
        rvSubscriptionList.addItemDecoration(decoration);
    }

    private void loadData() {
        presenter.start(getArguments());
    }

    @Override
    public void showItems(List<SubscriptionItem> items) {
        // Copying into the shared list keeps the adapter's reference to it valid.
        this.items.clear();
        this.items.addAll(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(RecyclerView parent, View itemView, int position, int viewType) {
        presenter.toggleItem(viewType);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Only the header uses this listener, and a tap on it toggles all items.
        if (view == headerView) {
            presenter.toggleAll();
        }
    }

    @Override
    public void showEmptyView() {
        llEmptyView.setVisibility(View.VISIBLE);
        rvSubscriptionList.setVisibility(View.GONE);
    }

    @Override
    public void hideEmptyView() {
        llEmptyView.setVisibility(View.GONE);
        rvSubscriptionList.setVisibility(View.VISIBLE);
    }

    @Override
    public void showAllSelected(boolean selected) {
        // Uses the same two checkbox images as the rows.
        if (selected) {
            switchIcon.setImageResource(AppResources.DrawableIds.checkbox_select);
        } else {
            switchIcon.setImageResource(AppResources.DrawableIds.checkbox_normal);
        }
    }

    public static class SubscriptionAdapter extends BaseRecyclerAdapter<SubscriptionItem> {

        public SubscriptionAdapter(Context context, List<SubscriptionItem> beans, int mItemLayoutId) {
            super(context, beans, mItemLayoutId);
        }

        @Override
        protected void bindData(ItemViewHolder holder, SubscriptionItem itemData, int position) {
            holder.setText(AppResources.IdRes.tv_name, itemData.getName());
            // A selected item shows checkbox_select in its iv_switch, and any other item shows
            // checkbox_normal.
            if (itemData.isSelected()) {
                holder.setImageResource(AppResources.IdRes.iv_switch, AppResources.DrawableIds.checkbox_select);
            } else {
                holder.setImageResource(AppResources.IdRes.iv_switch, AppResources.DrawableIds.checkbox_normal);
            }
        }
    }
}
